/*
 * Wraps each remote case operation in one pattern: it starts a coroutine on the IO dispatcher,
 * runs a request through networkHandler.executeRequest, and parses a successful response (expected
 * as a raw JSON string) with Gson into the typed response model. A Failure from the handler is
 * passed through unchanged. Any exception while casting or parsing becomes a Failure. The
 * resulting Result is always handed to the caller's callback on the Main dispatcher, so callers
 * can touch UI state but must not expect the callback before the method returns.
 */
package com.ixtarel.rotafono.data.storage

import com.google.gson.Gson
import com.ixtarel.rotafono.data.datasource.CaseDataSourceRemote
import com.ixtarel.rotafono.data.network.remote.api.CaseApi
import com.ixtarel.rotafono.data.network.remote.api.ExtraApi
import com.ixtarel.rotafono.data.network.remote.retrofit.NetworkHandler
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

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

/**
 * Every method goes through networkHandler. getCaseCategories is the only one that uses extraApi,
 * and all the others call caseApi.
 */
class CaseStorageRemote(
    private val caseApi: CaseApi,
    private val extraApi: ExtraApi,
    private val networkHandler: NetworkHandler
) :
    CaseDataSourceRemote {
    /**
     * Fetches one page of cured cases, optionally filtered by category and department. The null
     * filters are forwarded to caseApi as they are.
     */
    override fun getCases(
        page: Int,
        category: String?,
        department: String?,
        callback: CaseDataSourceRemote.Callback<Result<CuredCaseListResponse>>
    ) {
        // A fresh scope is created per call, so nothing in this class keeps or cancels the
        // launched job.
        CoroutineScope(Dispatchers.IO).launch {
            // The whole API call is passed as a block so networkHandler decides how it runs and
            // how its errors map to Result.Failure.
            val result = when (val networkResult = networkHandler.executeRequest {
                caseApi.getCuredCases(
                    page = page,
                    category = category,
                    department = department
                )
            }) {
                is Result.Failure -> networkResult
                is Result.Success<*> -> try {
                    // The success payload is typed as Any here; if it is not a String, this cast
                    // throws ClassCastException, which the catch below turns into a Failure
                    // instead of crashing the coroutine.
                    val json = networkResult.response as String
                    val gson = Gson()
                    val response: CuredCaseListResponse =
                        gson.fromJson(json, CuredCaseListResponse::class.java)
                    // Re-wrapping gives the callback a Result carrying the concrete model type
                    // rather than the untyped payload from the handler.
                    Result.Success(response)
                } catch (exception: Exception) {
                    // Parsing errors are printed and then reported through the same callback path
                    // as network failures, so the caller sees one failure channel.
                    exception.printStackTrace()
                    Result.Failure(exception)
                }
            }

            // Switching to Main means the callback runs on the UI thread; the IO work above has
            // fully finished before this point.
            withContext(Dispatchers.Main) {
                callback.onResult(result)
            }
        }
    }

    /**
     * Loads a single cured case by its id and parses it with the same cast-then-Gson steps as
     * getCases.
     */
    override fun getCaseDetail(
        caseId: String,
        callback: CaseDataSourceRemote.Callback<Result<CuredCaseResponse>>
    ) {
        CoroutineScope(Dispatchers.IO).launch {
            val result = when (val networkResult = networkHandler.executeRequest {
                caseApi.getCuredCaseDetail(caseId = caseId)
            }) {
                is Result.Failure -> networkResult
                is Result.Success<*> -> try {
                    val json = networkResult.response as String
                    val gson = Gson()
                    val response: CuredCaseResponse =
                        gson.fromJson(json, CuredCaseResponse::class.java)
                    Result.Success(response)
                } catch (exception: Exception) {
                    exception.printStackTrace()
                    Result.Failure(exception)
                }
            }

            withContext(Dispatchers.Main) {
                callback.onResult(result)
            }
        }
    }

    /**
     * Submits a new case as a multipart form with its fields, phone numbers and attached files in
     * a single request.
     */
    override fun postCase(
        request: Case,
        fileList: List<UploadFile>,
        callback: CaseDataSourceRemote.Callback<Result<PostCaseResponse>>
    ) {
        CoroutineScope(Dispatchers.IO).launch {
            val networkResult = networkHandler.executeRequest {
                // The body is built inside the executeRequest block, so any exception thrown while
                // building it is raised inside that block rather than in this method.
                var multipartBuilder = MultipartBody.Builder().setType(MultipartBody.FORM)
                // Each nullable text field falls back to an empty string, so every named part is
                // always present in the form even when the Case leaves it unset.
                multipartBuilder = multipartBuilder.addFormDataPart("type", request.type ?: "")
                multipartBuilder = multipartBuilder.addFormDataPart("title", request.title ?: "")
                multipartBuilder = multipartBuilder.addFormDataPart("date", request.date ?: "")
                multipartBuilder = multipartBuilder.addFormDataPart("hour", request.hour ?: "")
                // department is converted with toString(); for example a department of 5 is sent
                // as "5", and a null department as "".
                multipartBuilder = multipartBuilder.addFormDataPart("department", request.department?.toString() ?: "")
                multipartBuilder = multipartBuilder.addFormDataPart("district", request.district ?: "")
                multipartBuilder = multipartBuilder.addFormDataPart("reference", request.reference ?: "")
                multipartBuilder = multipartBuilder.addFormDataPart("description", request.desc ?: "")
                multipartBuilder = multipartBuilder.addFormDataPart("is_public", request.isPublic.toString())
                multipartBuilder = multipartBuilder.addFormDataPart("user", request.userId ?: "")
                multipartBuilder = multipartBuilder.addFormDataPart("origin", request.origin)

                // Adds one "cell_phone[]" part per number, so two numbers give two repeated parts;
                // a null list adds none and an empty list adds none.
                request.cellPhones?.map {
                    multipartBuilder = multipartBuilder.addFormDataPart("cell_phone[]", it)
                }

                // Each file becomes its own "file[]" part carrying the file name and media type. A
                // null file throws at the non-null assertion, inside the block passed to
                // executeRequest.
                for (uploadFile in fileList) {
                    multipartBuilder =
                        multipartBuilder.addFormDataPart(
                            "file[]",
                            uploadFile.name,
                            uploadFile.file!!.asRequestBody(uploadFile.mediaType)
                        )
                }

                // OkHttp keeps parts in the order they were added, so the body lists the form
                // fields first, then the phones, then the files.
                caseApi.postCase(
                    body = multipartBuilder.build()
                )
            }
            // Unlike the read methods, the request result is stored first because the multipart
            // block above makes the inline form unwieldy; the handling that follows is the same.
            val result = when (networkResult) {
                is Result.Failure -> networkResult
                is Result.Success<*> -> try {
                    val json = networkResult.response as String
                    val gson = Gson()
                    val response: PostCaseResponse =
                        gson.fromJson(json, PostCaseResponse::class.java)
                    Result.Success(response)
                } catch (exception: Exception) {
                    exception.printStackTrace()
                    Result.Failure(exception)
                }
            }

            withContext(Dispatchers.Main) {
                callback.onResult(result)
            }
        }
    }

    /**
     * Sends a free-text message attached to an existing case id and parses the reply as a
     * TellUsResponse.
     */
    override fun sendTellUs(
        caseId: String,
        message: String,
        callback: CaseDataSourceRemote.Callback<Result<TellUsResponse>>
    ) {
        CoroutineScope(Dispatchers.IO).launch {
            val result = when (val networkResult = networkHandler.executeRequest {
                caseApi.sendTellUs(
                    caseId = caseId,
                    message = message,
                )
            }) {
                is Result.Failure -> networkResult
                is Result.Success<*> -> try {
                    val json = networkResult.response as String
                    val gson = Gson()
                    val response: TellUsResponse =
                        gson.fromJson(json, TellUsResponse::class.java)
                    Result.Success(response)
                } catch (exception: Exception) {
                    exception.printStackTrace()
                    Result.Failure(exception)
                }
            }

            withContext(Dispatchers.Main) {
                callback.onResult(result)
            }
        }
    }

    /**
     * Fetches the case category list from extraApi instead of caseApi; otherwise it follows the
     * same parse-and-callback flow.
     */
    override fun getCaseCategories(callback: CaseDataSourceRemote.Callback<Result<CategoryListResponse>>) {
        CoroutineScope(Dispatchers.IO).launch {
            val result = when (val networkResult = networkHandler.executeRequest {
                extraApi.getCaseCategoryList()
            }) {
                is Result.Failure -> networkResult
                is Result.Success<*> -> try {
                    val json = networkResult.response as String
                    val gson = Gson()
                    val response: CategoryListResponse =
                        gson.fromJson(json, CategoryListResponse::class.java)
                    Result.Success(response)
                } catch (exception: Exception) {
                    exception.printStackTrace()
                    Result.Failure(exception)
                }
            }

            withContext(Dispatchers.Main) {
                callback.onResult(result)
            }
        }
    }

    /**
     * Uploads files on their own, without case fields, as one multipart request.
     */
    override fun uploadFiles(
        fileList: List<UploadFile>,
        callback: CaseDataSourceRemote.Callback<Result<UploadFilesResponse>>
    ) {
        CoroutineScope(Dispatchers.IO).launch {
            val networkResult = networkHandler.executeRequest {
                // This body has only file parts. OkHttp's build() throws when no parts were added,
                // so an empty fileList fails while the request block runs.
                var multipartBuilder = MultipartBody.Builder().setType(MultipartBody.FORM)

                for (uploadFile in fileList) {
                    multipartBuilder =
                        multipartBuilder.addFormDataPart(
                            "file[]",
                            uploadFile.name,
                            uploadFile.file!!.asRequestBody(uploadFile.mediaType)
                        )
                }

                // The built body goes to caseApi.uploadFiles, and what comes back is parsed as an
                // UploadFilesResponse.
                caseApi.uploadFiles(
                    body = multipartBuilder.build()
                )
            }
            val result = when (networkResult) {
                is Result.Failure -> networkResult
                is Result.Success<*> -> try {
                    val json = networkResult.response as String
                    val gson = Gson()
                    val response: UploadFilesResponse =
                        gson.fromJson(json, UploadFilesResponse::class.java)
                    Result.Success(response)
                } catch (exception: Exception) {
                    exception.printStackTrace()
                    Result.Failure(exception)
                }
            }

            withContext(Dispatchers.Main) {
                callback.onResult(result)
            }
        }
    }

    /**
     * Retrieves the department list; the result has the same shape as the other list calls and is
     * delivered on Main.
     */
    override fun getDepartments(callback: CaseDataSourceRemote.Callback<Result<DepartmentListResponse>>) {
        CoroutineScope(Dispatchers.IO).launch {
            val result = when (val networkResult = networkHandler.executeRequest {
                caseApi.getDepartmentList()
            }) {
                is Result.Failure -> networkResult
                is Result.Success<*> -> try {
                    val json = networkResult.response as String
                    val gson = Gson()
                    val response: DepartmentListResponse =
                        gson.fromJson(json, DepartmentListResponse::class.java)
                    Result.Success(response)
                } catch (exception: Exception) {
                    exception.printStackTrace()
                    Result.Failure(exception)
                }
            }

            withContext(Dispatchers.Main) {
                callback.onResult(result)
            }
        }
    }

    /**
     * Retrieves the department list in its slug form as a separate endpoint, parsed into
     * SlugDepartmentListResponse.
     */
    override fun getSlugDepartments(callback: CaseDataSourceRemote.Callback<Result<SlugDepartmentListResponse>>) {
        CoroutineScope(Dispatchers.IO).launch {
            val result = when (val networkResult = networkHandler.executeRequest {
                caseApi.getSlugDepartmentList()
            }) {
                is Result.Failure -> networkResult
                is Result.Success<*> -> try {
                    val json = networkResult.response as String
                    val gson = Gson()
                    val response: SlugDepartmentListResponse =
                        gson.fromJson(json, SlugDepartmentListResponse::class.java)
                    Result.Success(response)
                } catch (exception: Exception) {
                    exception.printStackTrace()
                    Result.Failure(exception)
                }
            }

            withContext(Dispatchers.Main) {
                callback.onResult(result)
            }
        }
    }

    /**
     * Retrieves the emergency number list; a cast or Gson failure here surfaces to the caller as
     * Result.Failure, like every other method.
     */
    override fun getEmergencyNumbers(callback: CaseDataSourceRemote.Callback<Result<EmergencyNumberListResponse>>) {
        CoroutineScope(Dispatchers.IO).launch {
            val result = when (val networkResult = networkHandler.executeRequest {
                caseApi.getEmergencyNumbers()
            }) {
                is Result.Failure -> networkResult
                is Result.Success<*> -> try {
                    val json = networkResult.response as String
                    val gson = Gson()
                    val response: EmergencyNumberListResponse =
                        gson.fromJson(json, EmergencyNumberListResponse::class.java)
                    Result.Success(response)
                } catch (exception: Exception) {
                    exception.printStackTrace()
                    Result.Failure(exception)
                }
            }

            withContext(Dispatchers.Main) {
                callback.onResult(result)
            }
        }
    }
}
