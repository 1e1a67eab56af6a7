/*
 * Record screen view model that adds nothing to BaseViewModel.
 */
package com.ixtarel.rotafono.presentation.flow.publish.record

import com.ixtarel.rotafono.presentation.utils.base.BaseViewModel

class RecordViewModel: BaseViewModel() {
}
