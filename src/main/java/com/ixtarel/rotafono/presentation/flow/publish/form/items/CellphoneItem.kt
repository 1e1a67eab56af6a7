package com.ixtarel.rotafono.presentation.flow.publish.form.items

/**
 * An extra contact number typed in the form, with the error of its last check.
 */
data class CellphoneItem(var cellphone: String? = null, var error: String? = null)
