/*
 * Declares the remote calls for cases: a paged listing, detail, posting with attachments, sending
 * a message on a case, and the lookup lists of categories, departments and emergency numbers. Each
 * delivers a Result through the nested Callback instead of returning it.
 */
package com.ixtarel.rotafono.data.datasource

import com.ixtarel.rotafono.domain.extra.Result
import com.ixtarel.rotafono.domain.model.Case
import com.ixtarel.rotafono.domain.model.UploadFile
import com.ixtarel.rotafono.domain.model.json.CategoryListResponse
import com.ixtarel.rotafono.domain.model.json.CuredCaseListResponse
import com.ixtarel.rotafono.domain.model.json.CuredCaseResponse
import com.ixtarel.rotafono.domain.model.json.DepartmentListResponse
import com.ixtarel.rotafono.domain.model.json.EmergencyNumberListResponse
import com.ixtarel.rotafono.domain.model.json.PostCaseResponse
import com.ixtarel.rotafono.domain.model.json.SlugDepartmentListResponse
import com.ixtarel.rotafono.domain.model.json.TellUsResponse
import com.ixtarel.rotafono.domain.model.json.UploadFilesResponse

interface CaseDataSourceRemote {
    /**
     * page picks the page of the listing; category and department are nullable and may be passed
     * as null.
     */
    fun getCases(page: Int, category: String?, department: String?, callback: Callback<Result<CuredCaseListResponse>>)
    fun getCaseDetail(caseId: String, callback: Callback<Result<CuredCaseResponse>>)
    /**
     * Sends the case together with its files, whereas uploadFiles below sends files alone and
     * reports an UploadFilesResponse instead.
     */
    fun postCase(request: Case, fileList: List<UploadFile>, callback: Callback<Result<PostCaseResponse>>)
    fun sendTellUs(caseId: String, message: String, callback: Callback<Result<TellUsResponse>>)
    fun getCaseCategories(callback: Callback<Result<CategoryListResponse>>)
    fun uploadFiles(fileList: List<UploadFile>, callback: Callback<Result<UploadFilesResponse>>)
    fun getDepartments(callback: Callback<Result<DepartmentListResponse>>)
    fun getSlugDepartments(callback: Callback<Result<SlugDepartmentListResponse>>)
    fun getEmergencyNumbers(callback: Callback<Result<EmergencyNumberListResponse>>)

    /**
     * Contravariant in T, so one Callback<Any> fits every method here.
     */
    interface Callback<in T> {
        fun onResult(result: T)
    }
}
