/*
 * Pairs a CaseCategory with a mutable selection flag that starts unselected.
 */
package com.ixtarel.rotafono.presentation.flow.main.home.items

import com.ixtarel.rotafono.domain.model.CaseCategory

class FilterItem(
    val category: CaseCategory,
    var isSelected: Boolean = false
)
