/*
 * Envelope for error bodies with no data, read by NetworkHandler from failed responses.
 */
package com.ixtarel.rotafono.data.network.base

class ErrorResponse(status: Boolean, message: String) : BaseResponse<Any>(status, message, null)
