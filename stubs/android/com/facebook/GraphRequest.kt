// Stand-in for Facebook Login / Graph API: no Facebook app or Graph server here; the login result (token and profile fields) comes back in the result intent.
package com.facebook

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import org.json.JSONObject

/**
 * No Graph server: a "me" request answers from the profile fields kept with the access token
 * (only the fields asked for in parameters["fields"]; default id,name), a delete request answers
 * {"success": true}. Callbacks run on the main looper, after executeAsync returns.
 */
class GraphRequest private constructor(
    val accessToken: AccessToken?,
    val graphPath: String?,
    private val answer: (GraphRequest) -> GraphResponse,
    private val deliver: (GraphResponse) -> Unit,
) {
    var parameters: Bundle = Bundle()

    fun interface Callback {
        fun onCompleted(response: GraphResponse)
    }

    fun interface GraphJSONObjectCallback {
        fun onCompleted(obj: JSONObject?, response: GraphResponse?)
    }

    fun executeAsync() {
        Handler(Looper.getMainLooper()).post { deliver(answer(this)) }
    }

    companion object {
        @JvmStatic
        fun newMeRequest(accessToken: AccessToken?, callback: GraphJSONObjectCallback?): GraphRequest =
            GraphRequest(accessToken, "me", ::answerMe) { callback?.onCompleted(it.jsonObject, it) }

        @JvmStatic
        fun newDeleteObjectRequest(accessToken: AccessToken?, id: String?, callback: Callback?): GraphRequest =
            GraphRequest(accessToken, id, { req ->
                if (req.accessToken == null) GraphResponse(null, FacebookException("An active access token must be used"))
                else GraphResponse(JSONObject().put("success", true))
            }) { callback?.onCompleted(it) }

        private fun answerMe(req: GraphRequest): GraphResponse {
            val accessToken = req.accessToken ?: return GraphResponse(null, FacebookException("An active access token must be used"))
            val fields = (req.parameters.getString("fields") ?: "id,name").split(',').map { it.trim() }
            val json = JSONObject()
            for (f in fields) {
                val value: Any? = when (f) {
                    "id" -> accessToken.userId
                    "first_name" -> accessToken.firstName
                    "last_name" -> accessToken.lastName
                    "name" -> listOfNotNull(accessToken.firstName, accessToken.lastName).joinToString(" ").ifBlank { null }
                    "email" -> accessToken.email
                    "picture" -> accessToken.pictureUrl?.let { JSONObject().put("data", JSONObject().put("url", it)) }
                    else -> null
                }
                if (value != null) json.put(f, value)
            }
            return GraphResponse(json)
        }
    }
}
