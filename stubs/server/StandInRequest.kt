// Stand-in for the app's backend (runs in-process in tests and local runs): reading a recorded request
// (path, query, bearer token, form and multipart bodies).
package com.ixtarel.rotafono.stubs.server

import java.net.URLDecoder
import okhttp3.HttpUrl
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartReader
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer

/** One part of a multipart body. */
class StandInPart(val name: String, val fileName: String?, val contentType: String?, val bytes: ByteArray) {
    val text: String get() = bytes.toString(Charsets.UTF_8)
}

class StandInRequest(recorded: RecordedRequest) {
    val method: String = recorded.method ?: "GET"
    private val url: HttpUrl? = recorded.requestUrl
    val path: String = url?.encodedPath ?: "/"
    val segments: List<String> = url?.pathSegments?.filter { it.isNotEmpty() } ?: emptyList()
    private val contentType: String? = recorded.getHeader("Content-Type")
    private val body: ByteArray = recorded.body.readByteArray()

    val token: String? = recorded.getHeader("Authorization")
        ?.takeIf { it.startsWith("Bearer ", ignoreCase = true) }?.substring(7)?.trim()?.takeIf { it.isNotEmpty() }

    fun query(name: String): String? = url?.queryParameter(name)

    /** application/x-www-form-urlencoded fields (last value wins). */
    val form: Map<String, String> by lazy {
        if (contentType?.startsWith("application/x-www-form-urlencoded") != true) return@lazy emptyMap()
        body.toString(Charsets.UTF_8).split('&').filter { it.isNotEmpty() }.associate { pair ->
            val key = pair.substringBefore('=')
            val value = if ('=' in pair) pair.substringAfter('=') else ""
            URLDecoder.decode(key, "UTF-8") to URLDecoder.decode(value, "UTF-8")
        }
    }

    /** multipart/form-data parts in body order. */
    val parts: List<StandInPart> by lazy {
        val boundary = contentType?.toMediaTypeOrNull()?.parameter("boundary") ?: return@lazy emptyList()
        val result = ArrayList<StandInPart>()
        MultipartReader(Buffer().write(body), boundary).use { reader ->
            while (true) {
                val part = reader.nextPart() ?: break
                val disposition = part.headers["Content-Disposition"] ?: ""
                val name = NAME.find(disposition)?.groupValues?.get(1) ?: continue
                val fileName = FILENAME.find(disposition)?.groupValues?.get(1)
                result += StandInPart(name, fileName, part.headers["Content-Type"], part.body.readByteArray())
            }
        }
        result
    }

    /** The text of the first part called [name]. */
    fun part(name: String): String? = parts.firstOrNull { it.name == name && it.fileName == null }?.text

    private companion object {
        val NAME = Regex("""(?:^|;)\s*name="([^"]*)"""")
        val FILENAME = Regex("""(?:^|;)\s*filename="([^"]*)"""")
    }
}
