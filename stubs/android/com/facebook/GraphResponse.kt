// Stand-in for Facebook Login / Graph API: no Facebook app or Graph server here; the login result (token and profile fields) comes back in the result intent.
package com.facebook

import org.json.JSONObject

/** What a GraphRequest answers: the JSON object, or an error when there is none. */
class GraphResponse(val jsonObject: JSONObject?, val error: FacebookException? = null)
