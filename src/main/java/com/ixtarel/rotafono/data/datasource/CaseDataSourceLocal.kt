/*
 * Synchronous reads of cases and case categories, returned directly as lists instead of through
 * callbacks.
 */
package com.ixtarel.rotafono.data.datasource

import com.ixtarel.rotafono.domain.model.Case
import com.ixtarel.rotafono.domain.model.CaseCategory

interface CaseDataSourceLocal {
    fun getCases(): List<Case>
    fun getCaseCategories(): List<CaseCategory>
}
