// Stand-in for the app's backend (its REST hosts cannot be reached here): one in-process MockWebServer
// port answers the five hosts of /work/shared/API.md, told apart by path, from in-memory state
// (users, tokens, cases, uploads, tell-us messages) and a seed data file. It also answers, on the same
// port, the Mediastream platform's media information asked by the Mediastream stand-in, and serves a
// plain placeholder picture (one solid colour per kind) for each of the seed's pictures.
package com.ixtarel.rotafono.stubs.server

import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetAddress
import java.net.URLConnection
import java.net.URLEncoder
import java.security.SecureRandom
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import javax.imageio.ImageIO
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer

/**
 * Start with [start] (returns the base URL, e.g. http://127.0.0.1:40123, to pass as the system property
 * rotafono.server) and stop with [shutdown]. [writeChat] creates a new case's chat document; by default
 * it writes chat_rotafono/{id} into the Firestore stand-in. The seed's pictures are paths (/pictures/{kind}/...)
 * that every answer gives with this server's address.
 */
class BackendStandIn(
    seed: File,
    private val writeChat: (chatId: String, fields: Map<String, Any?>) -> Unit = ::createChatDocument,
) {
    private val data = StandInSeed(seed)
    private val lock = Any()
    private val gson = GsonBuilder().serializeNulls().disableHtmlEscaping().create()
    private val random = SecureRandom()
    private val server = MockWebServer()
    private var baseUrl = ""

    private val userList = ArrayList(data.users)
    private val tokenUsers = HashMap<String, String>()
    private val caseList = ArrayList(data.cases)
    private val uploadList = ArrayList<StandInUpload>()
    private var nextUserId = (userList.mapNotNull { it.id.toIntOrNull() }.maxOrNull() ?: 0) + 1
    private var nextCaseId = (caseList.mapNotNull { it.id.toIntOrNull() }.maxOrNull() ?: 0) + 1

    fun start(): String {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse =
                synchronized(lock) { route(StandInRequest(request)) }
        }
        server.start(InetAddress.getByName("127.0.0.1"), 0)
        baseUrl = "http://127.0.0.1:${server.port}"
        return baseUrl
    }

    fun shutdown() = server.shutdown()

    // ---- read-only views for tests ----
    fun users(): List<StandInUser> = synchronized(lock) { userList.toList() }
    fun cases(): List<StandInCase> = synchronized(lock) { caseList.toList() }
    fun tellUs(): List<StandInTellUs> = synchronized(lock) { caseList.flatMap { it.tellUs } }
    fun uploads(): List<StandInUpload> = synchronized(lock) { uploadList.toList() }
    /** The user a bearer token was issued to, or null. */
    fun userOfToken(token: String): StandInUser? = synchronized(lock) { tokenUsers[token]?.let(::userById) }

    private fun route(req: StandInRequest): MockResponse {
        val get = req.method == "GET"
        val post = req.method == "POST"
        val s = req.segments
        return when {
            // host A
            post && req.path == "/perfil/socialLogin" -> socialLogin(req)
            post && req.path == "/admin/login" -> login(req)
            post && req.path == "/admin/register" -> register(req)
            post && req.path == "/admin/logout" -> logout(req)
            get && req.path == "/admin/user" -> profile(req)
            get && req.path == "/admin/user/me" -> myProfile(req)
            req.method == "PUT" && req.path == "/admin/update" -> updateProfile(req)
            post && req.path == "/admin/updateprofilephoto" -> updatePhoto(req)
            post && req.path == "/admin/recover" -> recover(req)
            post && req.path == "/case/addcase" -> addCase(req)
            get && req.path == "/case/casospublicados" -> publishedCases(req)
            get && s.size == 3 && s[0] == "case" && s[1] == "publicado" -> publishedCase(s[2])
            get && req.path == "/api/getdepartments" ->
                ok { add("data", jsonArray(data.departments) { obj("id" to it.id, "name" to it.name) }) }
            get && req.path == "/api/getDepartmentSlug" ->
                ok { add("data", jsonArray(data.departments) { obj("id" to it.slug, "name" to it.name) }) }
            post && req.path == "/admin/multimediaToS3" -> uploadFiles(req)
            get && req.path == "/api/emergency-numbers" -> ok { add("data", jsonArray(data.emergencyNumbers) { it }) }
            post && req.path == "/case/enviarcuentanos" -> tellUs(req)
            get && req.path == "/index/homeApp" -> home()
            get && s.size == 3 && s[0] == "notas" && s[1] == "getrelated" -> related(s[2])
            get && req.path == "/sponsors/public" -> ok { add("data", data.sponsors.deepCopy()) }
            // host B
            get && req.path == "/prod/rotafono_categorias" -> ok { add("categorias", jsonArray(data.categories) { it }) }
            get && req.path == "/prod/rotafono_nota_listado" ->
                noteList(req) { note -> req.query("categoria").let { it == null || categorySlug(note) == it } }
            get && req.path == "/prod/rotafono_tag_listado" ->
                noteList(req) { note -> req.query("tag").let { tag -> tag == null || note.array("tags").any { it.asString == tag } } }
            get && req.path == "/prod/rotafono_nota_detalle" -> noteDetail(req.query("nid"))
            // host C, weather, RSS
            get && req.path == "/api/TipoCambioWidget" -> exchangeRate()
            get && req.path == "/data/2.5/weather" -> weather(req)
            get && req.path == "/feed" -> rss()
            // the Mediastream platform: a media's information by account and id
            get && s.size == 3 && s[0] == "mediastream" -> media(s[1], s[2])
            // files uploaded to this server, the seed's pictures
            get && s.size >= 2 && s[0] == "files" -> file(s[1])
            get && s.size >= 2 && s[0] == "pictures" -> picture(s[1])
            else -> fail(404, "Recurso no encontrado")
        }
    }

    // ---- users ----

    private fun socialLogin(req: StandInRequest): MockResponse {
        val email = req.part("email")?.trim()?.lowercase()
        val provider = req.part("provider")?.trim()
        val providerId = req.part("id")?.trim()?.takeIf { it.isNotEmpty() }
        var user = userList.firstOrNull { providerId != null && it.provider == provider && it.providerId == providerId }
            ?: userList.firstOrNull { !email.isNullOrEmpty() && it.email == email }
        if (user == null) {
            if (email.isNullOrEmpty()) return fail(400, "El correo es requerido")
            user = StandInUser(
                id = (nextUserId++).toString(), name = req.part("name"), lastname = req.part("lastname"), email = email,
                password = null, photoUrl = req.part("photoUrl")?.takeIf { it.isNotBlank() },
                provider = provider, providerId = providerId,
            )
            userList += user
        } else if (user.provider == null && providerId != null) {
            user = save(user.copy(provider = provider, providerId = providerId, photoUrl = user.photoUrl ?: req.part("photoUrl")))
        }
        return session(user)
    }

    private fun login(req: StandInRequest): MockResponse {
        val email = req.form["email"]?.trim()?.lowercase()
        val password = req.form["password"]
        if (email.isNullOrEmpty() || password.isNullOrEmpty()) return fail(400, "Correo y contraseña son requeridos")
        val user = userList.firstOrNull { it.email == email }
        if (user == null || user.password != password) return fail(401, "El correo o la contraseña son incorrectos")
        return session(user)
    }

    private fun register(req: StandInRequest): MockResponse {
        val f = req.form
        listOf("name" to "El nombre es requerido", "lastname" to "El apellido es requerido",
            "email" to "El correo es requerido", "password" to "La contraseña es requerida")
            .firstOrNull { f[it.first].isNullOrBlank() }?.let { return fail(400, it.second) }
        val email = f["email"]!!.trim().lowercase()
        if (userList.any { it.email == email }) return fail(409, "El correo ya se encuentra registrado")
        val user = StandInUser(
            id = (nextUserId++).toString(), name = f["name"], lastname = f["lastname"], email = email,
            password = f["password"], cellphone = f["cellphone"]?.takeIf { it.isNotBlank() }, isTerms = f["isTerms"],
        )
        userList += user
        return session(user)
    }

    private fun session(user: StandInUser): MockResponse {
        val token = ByteArray(24).also(random::nextBytes).joinToString("") { "%02x".format(it) }
        tokenUsers[token] = user.id
        return ok {
            addProperty("token", token)
            add("data", obj("id" to user.id, "star" to user.star, "isActive" to user.isActive))
        }
    }

    private fun logout(req: StandInRequest): MockResponse {
        val token = req.token
        if (token == null || tokenUsers.remove(token) == null) return forbidden()
        return ok { addProperty("response", "Sesión cerrada") }
    }

    private fun profile(req: StandInRequest): MockResponse {
        val user = req.query("id")?.let(::userById) ?: return fail(404, "Usuario no encontrado")
        return ok { add("data", profileJson(user)) }
    }

    private fun myProfile(req: StandInRequest): MockResponse {
        val user = caller(req) ?: return forbidden()
        return ok { add("data", profileJson(user)) }
    }

    private fun updateProfile(req: StandInRequest): MockResponse {
        val user = caller(req) ?: return forbidden()
        val f = req.form
        val email = f["email"]?.trim()?.lowercase()?.takeIf { it.isNotEmpty() }
        if (email != null && userList.any { it.email == email && it.id != user.id }) {
            return fail(409, "El correo ya se encuentra registrado")
        }
        val updated = save(
            user.copy(
                name = f["name"] ?: user.name, lastname = f["lastname"] ?: user.lastname,
                cellphone = f["cellphone"] ?: user.cellphone, email = email ?: user.email,
                gender = f["gender"] ?: user.gender, dateBorn = f["date_born"] ?: user.dateBorn,
                documentType = f["document_type"]?.toIntOrNull() ?: user.documentType,
                documentNumber = f["document_number"] ?: user.documentNumber,
                department = f["department"]?.toIntOrNull() ?: user.department,
                district = f["district"] ?: user.district, isTerms = f["isTerms"] ?: user.isTerms,
            )
        )
        return ok { add("data", profileJson(updated)) }
    }

    private fun updatePhoto(req: StandInRequest): MockResponse {
        val user = caller(req) ?: return forbidden()
        val part = req.parts.firstOrNull { it.name == "file" && it.fileName != null } ?: return fail(400, "El archivo es requerido")
        val upload = store(part)
        save(user.copy(photoUrl = upload.url))
        return ok { add("data", obj("photo_url" to upload.url)) }
    }

    private fun recover(req: StandInRequest): MockResponse {
        val email = req.form["email"]?.trim()?.lowercase()
        val (type, message) = when {
            email.isNullOrEmpty() -> "BadRequest" to "El correo es requerido"
            userList.none { it.email == email } -> "NotFound" to "El correo no existe en nuestros registros"
            else -> return ok { addProperty("message", "Te enviamos un correo para recuperar tu contraseña"); addProperty("errorMessage", "") }
        }
        return json(200, obj("status" to false, "statusCode" to 200, "message" to message, "errorType" to type, "errorMessage" to message))
    }

    private fun caller(req: StandInRequest): StandInUser? = req.token?.let { tokenUsers[it] }?.let(::userById)

    private fun userById(id: String): StandInUser? = userList.firstOrNull { it.id == id }

    private fun save(user: StandInUser): StandInUser {
        userList[userList.indexOfFirst { it.id == user.id }] = user
        return user
    }

    private fun profileJson(u: StandInUser) = obj(
        "id" to u.id, "name" to u.name, "lastname" to u.lastname, "username" to u.username, "email" to u.email,
        "cellphone" to u.cellphone, "gender" to u.gender, "date_born" to u.dateBorn, "document_type" to u.documentType,
        "document_number" to u.documentNumber, "department" to u.department, "district" to u.district,
        "isTerms" to u.isTerms, "photo_url" to u.photoUrl, "star" to u.star, "isActive" to u.isActive,
    )

    // ---- cases ----

    private fun addCase(req: StandInRequest): MockResponse {
        val user = caller(req) ?: return forbidden()
        val text = { name: String -> req.part(name)?.trim() ?: "" }
        listOf(
            "type" to "Tipo de caso es requerido", "title" to "Título es requerido", "date" to "Fecha es requerida",
            "hour" to "Hora es requerida", "department" to "Departamento es requerido",
            "district" to "Distrito es requerido", "description" to "Descripción es requerida",
        ).firstOrNull { text(it.first).isEmpty() }?.let { return fail(400, it.second) }
        if (data.categories.none { it.str("id") == text("type") }) return fail(400, "Tipo de caso no válido")
        val department = text("department").toIntOrNull()?.takeIf { id -> data.departments.any { it.id == id } }
            ?: return fail(400, "Departamento no válido")

        val id = (nextCaseId++).toString()
        val files = req.parts.filter { it.name == "file[]" && it.fileName != null }.map(::store)
        val content = files.mapIndexed { index, upload ->
            val type = when (upload.fileType) { "image" -> "photo"; "audio" -> "audio"; "video" -> "video"; else -> "file" }
            obj("id" to "$id-${index + 1}", "index" to index, "type" to type, "content" to upload.url,
                "jwplayer_id" to null, "mediastream_jobid" to null, "mediastream_id" to null, "meta" to null)
        }
        val title = text("title")
        val case = StandInCase(
            id = id, chatId = randomId(), type = text("type"), title = title, date = text("date"), hour = text("hour"),
            department = department, district = text("district"), reference = text("reference"),
            description = text("description"), isPublic = text("is_public") != "false", userId = user.id,
            origin = text("origin").ifEmpty { "app" }, cellPhones = req.parts.filter { it.name == "cell_phone[]" }.map { it.text },
            createdAt = LocalDateTime.now(ZONE).format(DATE_TIME), status = 0, published = false,
            slug = slugOf(title) + "-" + id, bannerUrl = files.firstOrNull { it.fileType == "image" }?.url ?: "",
            anonymous = false, showAuthor = true, curationAt = "", content = content,
            parts = req.parts.filter { it.fileName == null }.groupBy({ it.name }, { it.text }), files = files,
        )
        writeChat(case.chatId!!, linkedMapOf(
            "id" to case.chatId, "case_id" to case.id, "sender" to mapOf("user_id" to user.id), "type" to case.type,
            "title" to case.title, "description" to case.description, "district" to case.district, "origin" to case.origin,
            "unread_messages_user" to 0, "unread_messages_admin" to 0, "state" to case.status,
            "attended_message_sent" to false, "is_spam" to false, "last_message" to null,
        ))
        caseList += case
        return ok { add("data", caseJson(case)) }
    }

    private fun publishedCases(req: StandInRequest): MockResponse {
        val page = req.query("page")?.toIntOrNull()?.coerceAtLeast(1) ?: 1
        val perPage = req.query("per_page")?.toIntOrNull()?.coerceAtLeast(1) ?: 10
        val published = req.query("published")?.toBooleanStrictOrNull() ?: true
        val type = req.query("type")?.takeIf { it.isNotEmpty() }
        val department = req.query("department")?.takeIf { it.isNotEmpty() }?.let { q ->
            (data.departments.firstOrNull { it.slug == q || it.id.toString() == q } ?: return ok { add("data", JsonArray()) }).id
        }
        val list = caseList
            .filter { it.published == published && (type == null || it.type == type) && (department == null || it.department == department) }
            .sortedByDescending { epoch(it.curationAt.ifEmpty { it.createdAt }) }
            .drop((page - 1) * perPage).take(perPage)
        return ok { add("data", jsonArray(list) { curedCaseJson(it) }) }
    }

    private fun publishedCase(id: String): MockResponse {
        val case = caseList.firstOrNull { it.published && (it.id == id || it.slug == id) } ?: return fail(404, "Caso no encontrado")
        return ok { add("data", curedCaseJson(case)) }
    }

    private fun uploadFiles(req: StandInRequest): MockResponse {
        val files = req.parts.filter { it.name == "file[]" && it.fileName != null }
        if (files.isEmpty()) return fail(400, "No se recibieron archivos")
        val uploads = files.map(::store)
        return ok { add("data", jsonArray(uploads) { obj("s3_url" to it.url, "file_type" to it.fileType) }) }
    }

    private fun tellUs(req: StandInRequest): MockResponse {
        val caseId = req.part("case_id")?.trim()
        val message = req.part("mensaje")?.trim()
        if (message.isNullOrEmpty()) return fail(400, "El mensaje es requerido")
        val index = caseList.indexOfFirst { it.id == caseId }
        if (index < 0) return fail(404, "Caso no encontrado")
        val case = caseList[index]
        val entry = StandInTellUs(case.id, message, req.token?.let { tokenUsers[it] }, LocalDateTime.now(ZONE).format(DATE_TIME))
        caseList[index] = case.copy(tellUs = case.tellUs + entry)
        return ok { }
    }

    private fun caseJson(c: StandInCase) = obj(
        "id" to c.id, "id_firebase" to c.chatId, "title" to c.title, "description" to c.description, "date" to c.date,
        "hour" to c.hour, "department" to c.department, "district" to c.district, "reference" to c.reference,
        "type" to c.type, "cell_phone" to c.cellPhones, "text_status" to STATUS_TEXTS.getOrElse(c.status) { "" },
        "is_public" to c.isPublic, "id_user" to c.userId, "status" to c.status, "active" to true,
        "created_at" to c.createdAt, "update_at" to c.createdAt, "isRPP" to false, "origin" to c.origin,
    )

    private fun curedCaseJson(c: StandInCase) = obj(
        "case_id" to c.id, "type" to c.type,
        "type_val" to (data.categories.firstOrNull { it.str("id") == c.type }?.str("name") ?: c.type),
        "title" to c.title, "date" to c.date, "hour" to c.hour,
        "date_timestamp" to happened(c.date, "00:00"), "hour_timestamp" to happened(c.date, c.hour),
        "description" to c.description, "banner_url" to c.bannerUrl, "status" to c.status,
        "department" to (c.department ?: 0),
        "department_value" to (data.departments.firstOrNull { it.id == c.department }?.name ?: ""),
        "district" to c.district, "anonymous" to c.anonymous, "rotafonista_sign" to c.showAuthor, "slug" to c.slug,
        "timestamp" to epoch(c.createdAt), "timestamp_published" to epoch(c.curationAt), "reference" to c.reference,
        "datetime_curation" to c.curationAt, "created_at" to c.createdAt,
        "user" to if (c.anonymous) null else c.userId?.let(::userById)?.let(::profileJson),
        "content" to JsonArray().also { array -> c.content.forEach { array.add(it.deepCopy()) } },
    )

    // ---- uploads ----

    private fun store(part: StandInPart): StandInUpload {
        val name = part.fileName!!.substringAfterLast('/').ifEmpty { "archivo" }
        val declared = part.contentType?.substringBefore(';')?.trim()?.takeIf { it.isNotEmpty() && '*' !in it }
        val contentType = declared ?: URLConnection.guessContentTypeFromName(name)
            ?: part.contentType?.substringBefore('/')?.takeIf { it.isNotBlank() }?.let { "$it/octet-stream" }
            ?: "application/octet-stream"
        val id = "u${uploadList.size + 1}"
        val url = "$baseUrl/files/$id/" + URLEncoder.encode(name, "UTF-8").replace("+", "%20")
        return StandInUpload(id, name, contentType, part.bytes, url).also { uploadList += it }
    }

    private fun file(id: String): MockResponse {
        val upload = uploadList.firstOrNull { it.id == id } ?: return fail(404, "Archivo no encontrado")
        return MockResponse().setResponseCode(200).setHeader("Content-Type", upload.contentType).setBody(Buffer().write(upload.bytes))
    }

    private fun picture(kind: String): MockResponse {
        val colour = PICTURE_COLOURS[kind] ?: return fail(404, "Archivo no encontrado")
        val image = BufferedImage(320, 180, BufferedImage.TYPE_INT_RGB)
        image.createGraphics().apply { color = Color(colour); fillRect(0, 0, image.width, image.height); dispose() }
        val png = ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
        return MockResponse().setResponseCode(200).setHeader("Content-Type", "image/png").setBody(Buffer().write(png))
    }

    private fun media(account: String, id: String): MockResponse {
        val media = data.media.firstOrNull { it.str("account") == account && it.str("id") == id } ?: return fail(404, "Media no encontrada")
        return ok { add("data", media.deepCopy()) }
    }

    // ---- editorial notes ----

    private fun sortedNotes() = data.notes.sortedByDescending { it.int("fecha_publicacion") ?: 0 }

    private fun categorySlug(note: JsonObject) = note.getAsJsonObject("categoria")?.str("slug_categoria")

    private fun home(): MockResponse {
        val blocks = JsonObject()
        for (section in data.sections) {
            val slug = section.str("section")
            blocks.add(section.str("key"), obj(
                "type" to (section.int("type") ?: 1),
                "info" to obj("title" to section.str("title"), "section" to slug),
                "data" to jsonArray(sortedNotes().filter { categorySlug(it) == slug }) { it.deepCopy() },
            ))
        }
        return ok { add("data", obj("bloques" to blocks)) }
    }

    private fun noteList(req: StandInRequest, filter: (JsonObject) -> Boolean): MockResponse {
        val start = req.query("inicio")?.toIntOrNull()?.coerceAtLeast(0) ?: 0
        val limit = req.query("limite")?.toIntOrNull()?.coerceAtLeast(0) ?: 10
        val notes = sortedNotes().filter(filter).drop(start).take(limit)
        return ok { add("listado", jsonArray(notes) { it.deepCopy() }) }
    }

    private fun noteById(id: String?) = data.notes.firstOrNull { id != null && (it.str("_id") == id || it.str("slug") == id) }

    private fun noteDetail(id: String?): MockResponse {
        val note = noteById(id) ?: return fail(404, "Nota no encontrada")
        return ok { add("nota", note.deepCopy()) }
    }

    private fun related(id: String): MockResponse {
        val note = noteById(id) ?: return fail(404, "Nota no encontrada")
        val notes = sortedNotes().filter { it !== note && categorySlug(it) == categorySlug(note) }.take(4)
        val place = note.getAsJsonObject("location_department")?.int("id")
        val cases = caseList.filter { it.published }.sortedByDescending { epoch(it.curationAt) }
            .sortedBy { if (it.department == place) 0 else 1 }.take(3)
        return ok {
            add("data", obj(
                "notas_relacionadas" to jsonArray(notes) { it.deepCopy() },
                "casos_similares" to jsonArray(cases) { curedCaseJson(it) },
            ))
        }
    }

    // ---- exchange rate, weather, RSS ----

    private fun exchangeRate(): MockResponse {
        val rate = data.exchangeRate
        return json(200, obj("content" to obj(
            "price" to obj("purchase" to rate.get("purchase").deepCopy(), "sale" to rate.get("sale").deepCopy()),
            "font" to rate.get("font").deepCopy(),
        )))
    }

    /**
     * Unlike OpenWeatherMap's current-weather endpoint, which answers 401 when the appid key is
     * missing or invalid, this stub never reads a key. It gives the nearest seed place by squared
     * lat/lon distance instead of locating the point, and it returns only coord, weather, main
     * (temp, feels_like, pressure, humidity), wind, sys.country, name and cod, so fields such as
     * visibility, clouds, dt, timezone, sunrise and sunset are missing.
     */
    private fun weather(req: StandInRequest): MockResponse {
        val lat = req.query("lat")?.toDoubleOrNull()
        val lon = req.query("lon")?.toDoubleOrNull()
        if (lat == null || lon == null) return json(400, obj("cod" to "400", "message" to "Nothing to geocode"))
        val place = data.places.minByOrNull { (it.lat - lat) * (it.lat - lat) + (it.lon - lon) * (it.lon - lon) }
            ?: return json(404, obj("cod" to "404", "message" to "city not found"))
        val p = place.data
        val celsius = { key: String -> p.getAsJsonObject("main").get(key).asDouble }
        val temp = { c: Double ->
            when (req.query("units")) { "metric" -> c; "imperial" -> c * 9 / 5 + 32; else -> c + 273.15 }
                .let { Math.round(it * 100) / 100.0 }
        }
        val wind = p.getAsJsonObject("wind")
        val speed = wind.get("speed").asDouble.let { if (req.query("units") == "imperial") Math.round(it * 223.694) / 100.0 else it }
        return json(200, obj(
            "coord" to obj("lon" to place.lon, "lat" to place.lat),
            "weather" to p.get("weather").deepCopy(),
            "main" to obj(
                "temp" to temp(celsius("temp")), "feels_like" to temp(celsius("feels_like")),
                "pressure" to p.getAsJsonObject("main").get("pressure"), "humidity" to p.getAsJsonObject("main").get("humidity"),
            ),
            "wind" to obj("speed" to speed, "deg" to wind.get("deg")),
            "sys" to obj("country" to p.str("country")),
            "name" to p.str("name"),
            "cod" to 200,
        ))
    }

    private fun rss(): MockResponse {
        val esc = { s: String? ->
            (s ?: "").replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")
        }
        val xml = StringBuilder()
        xml.append("""<?xml version="1.0" encoding="UTF-8"?>""").append('\n')
        xml.append("""<rss version="2.0" xmlns:media="http://search.yahoo.com/mrss/"><channel>""")
        xml.append("<title>").append(esc(data.rss.str("title"))).append("</title>")
        xml.append("<link>").append(esc(data.rss.str("link"))).append("</link>")
        for (item in data.rss.array("items").map { it.asJsonObject }) {
            xml.append("<item><title>").append(esc(item.str("title"))).append("</title>")
            xml.append("<link>").append(esc(item.str("link"))).append("</link>")
            xml.append("<pubDate>").append(esc(item.str("pubDate"))).append("</pubDate>")
            xml.append("""<media:content url="""").append(esc(item.str("mediaUrl")))
                .append("""" type="""").append(esc(item.str("mediaType"))).append(""""/></item>""")
        }
        xml.append("</channel></rss>")
        return MockResponse().setResponseCode(200).setHeader("Content-Type", "application/rss+xml; charset=UTF-8").setBody(withAddress(xml.toString()))
    }

    // ---- JSON answers ----

    private fun ok(fill: JsonObject.() -> Unit): MockResponse =
        json(200, obj("status" to true, "statusCode" to 200, "message" to "").apply(fill))

    private fun fail(code: Int, message: String): MockResponse = json(code, obj("status" to false, "message" to message))

    /** 403 with an empty body: the app reads it as an expired session. */
    private fun forbidden(): MockResponse = MockResponse().setResponseCode(403)

    private fun json(code: Int, body: JsonElement): MockResponse = MockResponse().setResponseCode(code)
        .setHeader("Content-Type", "application/json; charset=UTF-8").setBody(withAddress(gson.toJson(body)))

    /** The seed's picture paths, quoted in a JSON string or an XML attribute, with this server's address. */
    private fun withAddress(text: String) = text.replace("\"/pictures/", "\"$baseUrl/pictures/")

    private fun obj(vararg fields: Pair<String, Any?>): JsonObject = JsonObject().apply {
        for ((key, value) in fields) add(key, if (value is JsonElement) value else gson.toJsonTree(value))
    }

    private fun <T> jsonArray(items: List<T>, map: (T) -> JsonElement) = JsonArray().apply { items.forEach { add(map(it)) } }

    private fun randomId(): String = (1..20).map { ID_CHARS[random.nextInt(ID_CHARS.length)] }.joinToString("")

    private companion object {
        val ZONE: ZoneId = ZoneId.of("America/Lima")
        val DATE_TIME: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
        val DATE: DateTimeFormatter = DateTimeFormatter.ofPattern("dd/MM/yyyy")
        /** "22:40" as the seed has it, "9:5:00" as the app sends it. */
        val HOUR: DateTimeFormatter = DateTimeFormatter.ofPattern("H:m[:s]")
        /** Placeholder picture colours by kind: note, case, sponsor logo, news. */
        val PICTURE_COLOURS = mapOf("note" to 0x1E88E5, "case" to 0xFB8C00, "sponsor" to 0x43A047, "news" to 0x8E24AA)
        const val ID_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789"
        /** By ChatCaseStatus order: WITHOUT_REVIEW, IN_REVIEW, ATTENDED, SPAM, REPORTED. */
        val STATUS_TEXTS = listOf("Sin revisar", "En revisión", "Atendido", "Spam", "Reportado")

        /** Seconds since the epoch of a "yyyy-MM-dd HH:mm:ss" time in Lima; 0 when blank or unreadable. */
        fun epoch(dateTime: String): Int =
            runCatching { LocalDateTime.parse(dateTime, DATE_TIME).atZone(ZONE).toEpochSecond().toInt() }.getOrDefault(0)

        /** Seconds since the epoch of a "dd/MM/yyyy" date at an [HOUR] in Lima; 0 when unreadable. */
        fun happened(date: String, hour: String): Int = runCatching {
            LocalDate.parse(date, DATE).atTime(LocalTime.parse(hour, HOUR)).atZone(ZONE).toEpochSecond().toInt()
        }.getOrDefault(0)

        fun slugOf(text: String): String = java.text.Normalizer.normalize(text.lowercase(), java.text.Normalizer.Form.NFD)
            .replace(Regex("\\p{M}"), "").replace(Regex("[^a-z0-9]+"), "-").trim('-').ifEmpty { "caso" }
    }
}
