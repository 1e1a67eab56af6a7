// Stand-in for the app's backend (runs in-process in tests and local runs): the records it keeps in
// memory and the seed data file it starts from.
package com.ixtarel.rotafono.stubs.server

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File

/** A registered user (email/password or social login). */
data class StandInUser(
    val id: String,
    val name: String?,
    val lastname: String?,
    val email: String,
    val password: String?,
    val cellphone: String? = null,
    val gender: String? = null,
    val dateBorn: String? = null,
    val documentType: Int? = null,
    val documentNumber: String? = null,
    val department: Int? = null,
    val district: String? = null,
    val isTerms: String? = null,
    val photoUrl: String? = null,
    val star: Int = 0,
    val isActive: Boolean = true,
    val provider: String? = null,
    val providerId: String? = null,
) {
    val username: String get() = email.substringBefore('@')
}

/** A file received in a multipart body and served back at [url]. */
data class StandInUpload(
    val id: String,
    val fileName: String,
    val contentType: String,
    val bytes: ByteArray,
    val url: String,
) {
    /** image, audio, video or application, from the content type. */
    val fileType: String
        get() = contentType.substringBefore('/').let { if (it == "image" || it == "audio" || it == "video") it else "application" }
}

/** A message sent with POST case/enviarcuentanos. */
data class StandInTellUs(val caseId: String, val message: String, val userId: String?, val createdAt: String)

/**
 * A case: posted by a user through case/addcase (published = false) or a published one from the seed.
 * [parts] holds the text parts as received; [content] the rows served as CaseContent.
 */
data class StandInCase(
    val id: String,
    val chatId: String?,
    val type: String,
    val title: String,
    val date: String,
    val hour: String,
    val department: Int?,
    val district: String,
    val reference: String,
    val description: String,
    val isPublic: Boolean,
    val userId: String?,
    val origin: String,
    val cellPhones: List<String>,
    val createdAt: String,
    val status: Int,
    val published: Boolean,
    val slug: String,
    val bannerUrl: String,
    val anonymous: Boolean,
    val showAuthor: Boolean,
    val curationAt: String,
    val content: List<JsonObject>,
    val parts: Map<String, List<String>> = emptyMap(),
    val files: List<StandInUpload> = emptyList(),
    val tellUs: List<StandInTellUs> = emptyList(),
)

class StandInDepartment(val id: Int, val slug: String, val name: String)

class StandInPlace(val lat: Double, val lon: Double, val data: JsonObject)

/** The seed data file: fixed catalogue data plus the initial users and published cases. */
class StandInSeed(file: File) {
    private val root: JsonObject = JsonParser.parseString(file.readText(Charsets.UTF_8)).asJsonObject

    val users: List<StandInUser> = root.array("users").map { it.asJsonObject }.map { u ->
        StandInUser(
            id = u.str("id")!!, name = u.str("name"), lastname = u.str("lastname"), email = u.str("email")!!,
            password = u.str("password"), cellphone = u.str("cellphone"), gender = u.str("gender"),
            dateBorn = u.str("date_born"), documentType = u.int("document_type"), documentNumber = u.str("document_number"),
            department = u.int("department"), district = u.str("district"), isTerms = u.str("isTerms"),
            photoUrl = u.str("photo_url"), star = u.int("star") ?: 0, isActive = u.bool("isActive") ?: true,
        )
    }
    val categories: List<JsonObject> = root.array("categories").map { it.asJsonObject }
    val departments: List<StandInDepartment> = root.array("departments").map { it.asJsonObject }
        .map { StandInDepartment(it.int("id")!!, it.str("slug")!!, it.str("name")!!) }
    val emergencyNumbers: List<JsonObject> = root.array("emergencyNumbers").map { it.asJsonObject }
    val exchangeRate: JsonObject = root.getAsJsonObject("exchangeRate")
    val places: List<StandInPlace> = root.array("weather").map { it.asJsonObject }
        .map { StandInPlace(it.get("lat").asDouble, it.get("lon").asDouble, it) }
    val rss: JsonObject = root.getAsJsonObject("rss")
    val sections: List<JsonObject> = root.array("sections").map { it.asJsonObject }
    val notes: List<JsonObject> = root.array("notes").map { it.asJsonObject }
    val sponsors: JsonArray = root.array("sponsors")
    /** The Mediastream platform's media (account, id, title, duration_ms) the notes and cases play. */
    val media: List<JsonObject> = root.array("media").map { it.asJsonObject }
    val cases: List<StandInCase> = root.array("cases").map { it.asJsonObject }.map { c ->
        StandInCase(
            id = c.str("case_id")!!, chatId = null, type = c.str("type")!!, title = c.str("title")!!,
            date = c.str("date")!!, hour = c.str("hour")!!, department = c.int("department"),
            district = c.str("district") ?: "", reference = c.str("reference") ?: "",
            description = c.str("description") ?: "", isPublic = true, userId = c.str("user_id"), origin = "app",
            cellPhones = emptyList(), createdAt = c.str("created_at")!!, status = c.int("status") ?: 2,
            published = true, slug = c.str("slug")!!, bannerUrl = c.str("banner_url") ?: "",
            anonymous = c.bool("anonymous") ?: false, showAuthor = c.bool("rotafonista_sign") ?: true,
            curationAt = c.str("datetime_curation")!!, content = c.array("content").map { it.asJsonObject },
        )
    }
}

internal fun JsonObject.array(key: String): JsonArray = getAsJsonArray(key) ?: JsonArray()
internal fun JsonObject.str(key: String): String? = get(key)?.takeUnless { it.isJsonNull }?.asString
internal fun JsonObject.int(key: String): Int? = get(key)?.takeUnless { it.isJsonNull }?.asInt
internal fun JsonObject.bool(key: String): Boolean? = get(key)?.takeUnless { it.isJsonNull }?.asBoolean
