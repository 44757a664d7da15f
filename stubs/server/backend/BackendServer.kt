/* Stand-in for the newspaper's content backend: kiosk, issue download, search, feeds, Weekli brochures, sharing, sign-in, push registrations and tracking collectors. */
package backend

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.net.BindException
import java.net.InetSocketAddress
import java.net.URL
import java.net.URLDecoder
import java.net.URLEncoder
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.security.SecureRandom
import java.time.Instant
import java.time.LocalDate
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import javax.imageio.ImageIO
import kotlin.concurrent.thread
import kotlin.math.absoluteValue
import org.json.JSONArray
import org.json.JSONObject

/** A request the server received, with its decoded query parameters. */
data class RecordedRequest(val method: String, val path: String, val query: Map<String, String>, val body: String)

/**
 * The content backend the app talks to, a small HTTP server on 127.0.0.1:8095 for the tests and the app's start. Every answer is computed from the request and the data files in /backend/data/,
 * whose dates count back from the server's today:
 * - issues.json: the titles (code, name, the suffix of their folder ids) and their issues (`daysAgo`, optional
 *   `yearsAgo`, pages, demo flag) with their articles (`id` = refID, page, category, author, image caption, texts,
 *   optional `narration`: the seconds of its read-aloud version, served at narration/{id}.wav).
 * - live.json: the items of the live feed (`minutesAgo` published, `validHours` until their end date, flags; an
 *   `archived` one is left out of the feed).
 * - podcasts.json: the podcast groups, podcasts and episodes (`daysAgo`, duration in seconds).
 * - youtube.json: the YouTube playlist and its videos (`daysAgo`).
 * - pages.json: title and body of the web pages.
 * - template.html: the article template package.
 * - users.json: the users of the sign-in service: credentials, `zgo_user_id`, the titles of their subscription and
 *   `accessWeb` (protected live news).
 * - weekli.json: the Weekli brochures (`id`, title, distributor, the postal codes of their `regions` (none: everywhere),
 *   valid from `daysAgo` for `validDays`, pages) and the `apiKey` their widget and kiosk want.
 * Weekli (the app's asset weekliServices.json points at it): weekli/widget and weekli/kiosk?region=&key=[&et=yyyy-MM-dd]
 * are the pages of the brochures valid in the region on that day (default today), weekli/brochures.json?region=&key=
 * their index; weekli/brochures/{id}.json is a brochure as the app saves it, with the files it lists
 * (weekli/brochures/{id}/Pages/page_{n}.jpg, .../Resources/viewer.css); weekli/brochures/{id}/index.html is its viewer,
 * .../cover.jpg its cover. The pages talk to the app through its `WeekliWebInterface`.
 * Push (string resources url_push_register and url_push_unregister): push/register?token=&titles=<comma list>[&platform=
 * &app=&device=] keeps the device's token with the titles (the known ones) it gets push messages for, replacing an
 * earlier registration of the token, and answers it as {"token", "titles"}; push/unregister?token=[&device=] drops it
 * (404 if unknown); [pushRegistrations] gives them. The push helper: push/article?article_id= answers the URL of that
 * live item (archived ones too; an empty body for an unknown id); a PUT of {"key_id", "contacts": [{key_id's field: contact, theme id: "1"|"0", ...}]}
 * to push/themes keeps each contact's themes, which [pushThemes] gives.
 * Images are JPEGs of one solid rectangle on white, its colour picked by the image (an issue's page and its thumbnail
 * share one; the next page, and the same page of the day before, have another), and audio is a second of silent WAV,
 * both made in memory.
 */
object BackendServer {

    private const val PORT = 8095
    private const val BASE = "http://127.0.0.1:$PORT"
    private const val KIOSK_LIMIT = 50
    private const val SNIPPET_LENGTH = 160
    private const val JSON = "application/json; charset=utf-8"
    private const val HTML = "text/html; charset=utf-8"
    private const val TEXT = "text/plain; charset=utf-8"
    private const val CSS = "text/css; charset=utf-8"

    private val THUMB = 200 to 280
    private val PAGE = 1000 to 1400
    private val MEDIUM = 600 to 400
    private val LARGE = 1200 to 800
    private val VIDEO = 480 to 360
    private val SQUARE = 300 to 300

    private val RFC_822 = DateTimeFormatter.ofPattern("EEE, dd MMM yyyy HH:mm:ss Z", Locale.US)
    private val YOUTUBE_DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
    private val GERMAN_DATE = DateTimeFormatter.ofPattern("dd.MM.yyyy")

    private class Reply(val status: Int, val type: String = TEXT, val body: ByteArray = ByteArray(0))

    private class Call(val method: String, val path: String, val query: Map<String, String>, val body: String)

    private class Title(val code: String, val name: String, val suffix: Int)

    /** An issue of [title] on [date], its [articles] in page order; its sections are the [categories] of these. */
    private class Issue(val title: Title, val date: LocalDate, val pages: Int, val demo: Boolean, val articles: List<JSONObject>) {
        val catalog = date.format(DateTimeFormatter.BASIC_ISO_DATE).toInt()
        val folderId = catalog * 10L + title.suffix
        val published = date.toString()
        val categories = articles.map { it.getString("category") }.distinct()

        fun url(file: String) = "$BASE/content/${title.code}/$catalog/$file"
    }

    /** A Weekli brochure, valid from [validFrom] to [validTo] in the postal code areas [regions] (everywhere if none). */
    private class Brochure(val id: Int, val title: String, val distributor: String, val regions: List<String>,
                           val validFrom: LocalDate, val validTo: LocalDate, val pages: Int) {
        fun url(file: String) = "$BASE/weekli/brochures/$id/$file"
    }

    private val issueData = JSONObject(data("issues.json"))
    private val titles = issueData.getJSONArray("titles").objects().map {
        Title(it.getString("code"), it.getString("name"), it.getInt("suffix"))
    }
    private val live = JSONArray(data("live.json")).objects()
    private val podcasts = JSONObject(data("podcasts.json"))
    private val youtube = JSONObject(data("youtube.json"))
    private val pages = JSONObject(data("pages.json"))
    private val template = data("template.html").toByteArray()
    private val users = JSONArray(data("users.json")).objects()
    private val weekli = JSONObject(data("weekli.json"))

    private val SHAPE_COLOURS = listOf(0xC62828, 0x2E7D32, 0xEF6C00, 0x6A1B9A, 0x00838F, 0x5D4037)
    private val jpegs = ConcurrentHashMap<Pair<Pair<Int, Int>, Int>, ByteArray>()
    private val silence = ByteBuffer.allocate(44 + 16000).order(ByteOrder.LITTLE_ENDIAN).apply {
        put("RIFF".toByteArray()).putInt(36 + 16000).put("WAVEfmt ".toByteArray()).putInt(16)
        putShort(1).putShort(1).putInt(8000).putInt(16000).putShort(2).putShort(16)
        put("data".toByteArray()).putInt(16000)
    }.array()

    private val records = CopyOnWriteArrayList<RecordedRequest>()
    private val tokens = ConcurrentHashMap<String, String>()
    private val pushTokens = ConcurrentHashMap<String, List<String>>()
    private val pushThemes = ConcurrentHashMap<String, Map<String, String>>()
    private val tokenKey = SecretKeySpec(ByteArray(32).also { SecureRandom().nextBytes(it) }, "HmacSHA256")
    @Volatile
    private var failingUnder: String? = null
    private var started = false

    /** Starts the server once per JVM; gives its base URL. */
    @Synchronized
    fun start(): String {
        if (!started) {
            try {
                val server = HttpServer.create(InetSocketAddress("127.0.0.1", PORT), 0)
                server.executor = Executors.newCachedThreadPool { Thread(it, "backend").apply { isDaemon = true } }
                server.createContext("/") { handle(it) }
                // started from a daemon thread, so that its dispatcher thread is one too
                thread(isDaemon = true) { server.start() }.join()
            } catch (e: BindException) {
                // already started in this JVM by another Robolectric sandbox, which has its own copy of this object
            }
            started = true
        }
        return BASE
    }

    /** When true, the server answers 503 to every request. */
    var failing: Boolean
        get() = control("failing").toBoolean()
        set(value) {
            failUnder(if (value) "/" else null)
        }

    /** The server answers 503 to every request under the path [prefix]; null: to none. */
    fun failUnder(prefix: String?) {
        control("failing?under=" + URLEncoder.encode(prefix.orEmpty(), Charsets.UTF_8))
    }

    /** The requests received at [path] (e.g. "/p"), oldest first. */
    fun requests(path: String): List<RecordedRequest> =
        JSONArray(control("requests?path=" + URLEncoder.encode(path, Charsets.UTF_8))).objects().map {
            val query = it.getJSONObject("query")
            RecordedRequest(it.getString("method"), it.getString("path"),
                query.keys().asSequence().associateWith(query::getString), it.getString("body"))
        }

    fun clearRequests() {
        control("clear")
    }

    /** The push registrations: each token with its titles. */
    fun pushRegistrations(): Map<String, List<String>> = JSONObject(control("push")).let { all ->
        all.keys().asSequence().associateWith { token -> all.getJSONArray(token).let { codes -> (0 until codes.length()).map(codes::getString) } }
    }

    /** The push themes each contact chose: theme id to "1" (subscribed) or "0". */
    fun pushThemes(): Map<String, Map<String, String>> = JSONObject(control("themes")).let { all ->
        all.keys().asSequence().associateWith { contact -> all.getJSONObject(contact).let { themes -> themes.keys().asSequence().associateWith(themes::getString) } }
    }

    // The server may belong to another sandbox's copy of this object: its state is reached over HTTP.
    private fun control(command: String): String = URL("${start()}/_backend/$command").readText()

    private fun handle(exchange: HttpExchange) {
        val uri = exchange.requestURI
        val call = Call(exchange.requestMethod, uri.path, query(uri.rawQuery), exchange.requestBody.readBytes().toString(Charsets.UTF_8))
        val reply = try {
            if (call.path.startsWith("/_backend/")) {
                controlReply(call)
            } else {
                records += RecordedRequest(call.method, call.path, call.query, call.body)
                if (failingUnder?.let(call.path::startsWith) == true) Reply(503, body = "Service Unavailable".toByteArray()) else dispatch(call)
            }
        } catch (e: Exception) {
            Reply(500, body = e.toString().toByteArray())
        }
        val empty = reply.body.isEmpty() || call.method == "HEAD"
        exchange.responseHeaders.add("Content-Type", reply.type)
        exchange.sendResponseHeaders(reply.status, if (empty) -1 else reply.body.size.toLong())
        if (!empty) exchange.responseBody.write(reply.body)
        exchange.close()
    }

    private fun query(raw: String?): Map<String, String> =
        raw.orEmpty().split('&').filter { it.isNotEmpty() }.associate {
            val (key, value) = (it.split('=', limit = 2) + "").map { part -> URLDecoder.decode(part, Charsets.UTF_8) }
            key to value
        }

    private fun controlReply(call: Call): Reply = when (call.path.removePrefix("/_backend/")) {
        "requests" -> json(JSONArray(records.filter { it.path == call.query["path"] }.map {
            JSONObject().put("method", it.method).put("path", it.path).put("query", JSONObject(it.query)).put("body", it.body)
        }))
        "clear" -> Reply(200).also { records.clear() }
        "push" -> json(JSONObject(pushTokens.mapValues { JSONArray(it.value) }))
        "themes" -> json(JSONObject(pushThemes.mapValues { JSONObject(it.value) }))
        "failing" -> {
            call.query["under"]?.let { failingUnder = it.ifEmpty { null } }
            Reply(200, body = (failingUnder != null).toString().toByteArray())
        }
        else -> NOT_FOUND
    }

    // Patterns of path segments, "*" matching any one segment; a handler gets the matched segments, null is a 404.
    private fun route(pattern: String, handler: Call.(List<String>) -> Reply?) = pattern.split('/') to handler

    private val routes = listOf(
        route("kiosk/provisionals") {
            json(provisionals(titleCodes(query["titles"]), date(query["date"]) ?: LocalDate.now(), query["days"]?.toIntOrNull()))
        },
        route("kiosk/provisional/*/*") { (customer, catalog) -> issue(customer, catalog)?.let { json(it.item()) } },
        route("kiosk/demo/*") { (code) -> issues().firstOrNull { it.title.code == code && it.demo }?.let { json(it.item()) } },
        route("kiosk/relations/*/*") { (customer, catalog) ->
            issue(customer, catalog)?.let { issue ->
                json(kiosk(issue.date, 0, issues().filter { it.date == issue.date && it.title != issue.title }))
            }
        },
        route("kiosk/teasers/*/*") { (customer, catalog) ->
            issue(customer, catalog)?.let { issue -> json(JSONArray(issue.articles.map { issue.teaser(it) })) }
        },
        route("kiosk/dates") {
            val codes = titleCodes(query["titles"])
            json(JSONArray(issues().filter { it.title.code in codes }.map { it.published }.distinct()))
        },
        route("archive/teasers") { json(archive(query)) },
        route("content/*/*/*") { (customer, catalog, file) -> issue(customer, catalog)?.file(file) },
        route("search") { json(search(query)) },
        route("rss/live.xml") { Reply(200, "application/rss+xml; charset=utf-8", liveFeed().toByteArray()) },
        route("live/*") { (file) -> liveFile(file) },
        route("web/*") { (file) -> page(file.removeSuffix(".html")) },
        route("datenschutz") { page("datenschutz") },
        route("youtube/v3/playlistItems") { playlist(query) },
        route("youtube/thumb/*") { (file) ->
            youtube.getJSONArray("videos").objects().firstOrNull { "${it.getString("id")}.jpg" == file }?.let { jpeg(VIDEO, file) }
        },
        route("cache/*/*") { (directory, file) -> if (directory == "podcasts") podcastFile(file) else null },
        route("audio/*") { (file) ->
            podcasts.getJSONArray("episodes").objects().firstOrNull { "${it.getString("mediaId")}.mp3" == file }
                ?.let { Reply(200, "audio/wav", silence) }
        },
        route("narration/*") { (file) ->
            issues().flatMap { it.articles }.firstOrNull { it.has("narration") && "${it.getString("id")}.wav" == file }
                ?.let { Reply(200, "audio/wav", silence) }
        },
        route("weekli/widget") { if (weekliKey(query)) weekliPage(query, kiosk = false) else WEEKLI_FORBIDDEN },
        route("weekli/kiosk") { if (weekliKey(query)) weekliPage(query, kiosk = true) else WEEKLI_FORBIDDEN },
        route("weekli/brochures.json") {
            if (weekliKey(query)) json(JSONObject().put("region", query["region"].orEmpty()).put("date", "${weekliDay(query)}")
                .put("brochures", JSONArray(shownBrochures(query).map { it.summary() }))) else WEEKLI_FORBIDDEN
        },
        route("weekli/brochures/*") { (file) -> file.takeIf { it.endsWith(".json") }?.let { brochure(it.removeSuffix(".json")) }?.let { json(it.product()) } },
        route("weekli/brochures/*/*") { (id, file) ->
            brochure(id)?.let { brochure ->
                when (file) {
                    "index.html" -> Reply(200, HTML, brochure.document(online = true).toByteArray())
                    "cover.jpg" -> jpeg(THUMB, id)
                    else -> null
                }
            }
        },
        route("weekli/brochures/*/*/*") { (id, directory, file) -> brochure(id)?.file(directory, file) },
        route("sharing/token") {
            findArticle(query["customer"], query["article"])?.let { (issue, article) -> text(token(issue, article)) }
        },
        route("sharing/send") { query["token"]?.takeIf { tokens.containsKey(it) }?.let { text(sharedUrl(it)) } },
        route("sharing/email") {
            findArticle(query["customer"], query["article"])?.let { (issue, article) ->
                val content = article.getString("title") + "\n\n" + article.getString("blurb") + "\n\n" +
                        issue.title.name + ", " + issue.date.format(GERMAN_DATE) + "\n" + sharedUrl(token(issue, article))
                json(JSONObject().put("content", content))
            }
        },
        route("shared/*") { (file) ->
            tokens[file.removeSuffix(".html")]?.let { findArticle(it.substringBefore('/'), it.substringAfter('/')) }
                ?.let { (issue, article) ->
                    html(article.getString("title"), "<p>${issue.title.name}, ${issue.date.format(GERMAN_DATE)}</p>" + articleBody(article))
                }
        },
        route("auth/login") { login(form(this)) },
        route("auth/validate") { validate(form(this)) },
        route("push/register") {
            query["token"]?.takeIf { it.isNotEmpty() }?.let { token ->
                val codes = query["titles"].orEmpty().split(',').filter { code -> titles.any { it.code == code } }
                pushTokens[token] = codes
                json(JSONObject().put("token", token).put("titles", JSONArray(codes)))
            }
        },
        route("push/article") {
            text(live.firstOrNull { it.getString("articleid") == query["article_id"] }?.let { "$BASE/live/${it.getString("guid")}.html" } ?: "")
        },
        route("push/themes") {
            JSONObject(body).takeIf { method == "PUT" }?.let { request ->
                val key = request.getString("key_id")
                request.getJSONArray("contacts").objects().forEach { contact ->
                    pushThemes[contact.getString(key)] = contact.keys().asSequence().filter { it != key }.associateWith(contact::getString)
                }
                json(JSONObject().put("contacts", request.getJSONArray("contacts").length()))
            }
        },
        route("push/unregister") { query["token"]?.let { pushTokens.remove(it) }?.let { Reply(200) } },
        // tracking collectors: CyriVex (/p, /a) and Snowplow (/i, /com.snowplowanalytics.snowplow/tp2)
        route("p") { Reply(200) },
        route("a") { Reply(200) },
        route("i") { Reply(200) },
        route("com.snowplowanalytics.snowplow/*") { Reply(200) },
    )

    private fun dispatch(call: Call): Reply {
        val segments = call.path.trim('/').split('/')
        for ((pattern, handler) in routes) {
            if (pattern.size == segments.size && pattern.indices.all { pattern[it] == "*" || pattern[it] == segments[it] }) {
                return call.handler(pattern.indices.filter { pattern[it] == "*" }.map { segments[it] }) ?: NOT_FOUND
            }
        }
        return NOT_FOUND
    }

    private val NOT_FOUND = Reply(404, body = "Not Found".toByteArray())

    private val UNAUTHORIZED = json(JSONObject().put("error", "Unknown username or password"), 401)

    private fun json(value: Any, status: Int = 200) = Reply(status, JSON, value.toString().toByteArray())

    private fun text(value: String) = Reply(200, TEXT, value.toByteArray())

    /** An image of [size]: a rectangle in the colour that [key] picks, an eighth of each side in from the edges, on white. */
    private fun jpeg(size: Pair<Int, Int>, key: Any) = Reply(200, "image/jpeg", jpegs.computeIfAbsent(size to SHAPE_COLOURS[Math.floorMod(key.hashCode(), SHAPE_COLOURS.size)]) { (_, colour) ->
        val (width, height) = size
        val image = BufferedImage(width, height, BufferedImage.TYPE_INT_RGB)
        image.setRGB(0, 0, width, height, IntArray(width * height) { i ->
            if (i % width in width / 8 until width - width / 8 && i / width in height / 8 until height - height / 8) colour else 0xFFFFFF
        }, 0, width)
        ByteArrayOutputStream().also { ImageIO.write(image, "jpg", it) }.toByteArray()
    })

    private fun html(title: String, body: String, head: String = "") = Reply(200, HTML, htmlPage(title, body, head).toByteArray())

    private fun htmlPage(title: String, body: String, head: String = "") =
        "<!DOCTYPE html><html lang=\"de\"><head><meta charset=\"utf-8\"><title>$title</title>$head</head><body>$body</body></html>"

    // Kiosk

    /** The issues of the data, dated from today, newest first. */
    private fun issues(): List<Issue> {
        val today = LocalDate.now()
        return issueData.getJSONArray("issues").objects().map { issue ->
            Issue(titles.first { it.code == issue.getString("title") },
                today.minusYears(issue.optLong("yearsAgo")).minusDays(issue.getLong("daysAgo")),
                issue.getInt("pages"), issue.optBoolean("demo"),
                issue.getJSONArray("articles").objects().sortedBy { it.getInt("page") })
        }.sortedWith(compareByDescending<Issue> { it.date }.thenBy { titles.indexOf(it.title) })
    }

    private fun issue(customer: String, catalog: String) = issues().firstOrNull { it.title.code == customer && "${it.catalog}" == catalog }

    private fun titleCodes(param: String?) =
        param.orEmpty().split(',').map { it.trim() }.filter { it.isNotEmpty() }.ifEmpty { titles.map { it.code } }

    private fun date(text: String?) = text?.let { runCatching { LocalDate.parse(it) }.getOrNull() }

    private fun provisionals(codes: List<String>, date: LocalDate, days: Int?) = kiosk(date, days ?: 0, issues()
        .filter { it.title.code in codes && !it.date.isAfter(date) && (days == null || !it.date.isBefore(date.minusDays(days.toLong()))) }
        .sortedWith(compareByDescending<Issue> { it.date }.thenBy { codes.indexOf(it.title.code) })
        .take(KIOSK_LIMIT))

    private fun kiosk(date: LocalDate, dateOffset: Int, issues: List<Issue>): JSONObject = JSONObject()
        .put("generated", OffsetDateTime.now().truncatedTo(ChronoUnit.SECONDS).toString())
        .put("date", date.toString()).put("dateOffset", dateOffset).put("dateDirection", "before").put("limit", KIOSK_LIMIT)
        .put("provisionalItems", JSONArray(issues.map { it.item() }))

    private fun Issue.summary(): JSONObject = JSONObject()
        .put("customer", title.code).put("catalog", catalog).put("folder_id", folderId).put("spread_version", 1)
        .put("pages", pages).put("publication_date", published)
        .put("available_from", JSONObject.NULL).put("available_to", JSONObject.NULL).put("title", title.name)

    /** The ProvisionalItem of the issue, with the front page of each of its sections. */
    private fun Issue.item(): JSONObject = summary()
        .put("image_alternatives", frontPage(1))
        .put("frontPages", JSONArray(categories.map { category ->
            val page = articles.first { it.getString("category") == category }.getInt("page")
            JSONObject().put("pageNumber", page).put("image_alternatives", frontPage(page))
        }))
        .put("version", 1).put("isFromTitles", true).put("titleWithNoDate", title.name).put("replaceList", JSONArray())

    private fun Issue.frontPage(page: Int, sizesAsText: Boolean = false) =
        JSONArray(listOf("thumb" to THUMB, "page" to PAGE).map { (kind, size) ->
            JSONObject().put("url", url("${kind}_$page.jpg"))
                .put("width", if (sizesAsText) "${size.first}" else size.first)
                .put("height", if (sizesAsText) "${size.second}" else size.second)
        })

    private fun Issue.images(article: JSONObject): JSONArray {
        val ref = article.getString("id")
        return JSONArray(listOfNotNull(article.optString("image").ifEmpty { null }).map { caption ->
            JSONObject().put("caption", caption).put("medium", url("img_${ref}_m.jpg")).put("large", url("img_${ref}_l.jpg"))
                .put("width", LARGE.first).put("height", LARGE.second)
        })
    }

    private fun Issue.teaser(article: JSONObject): JSONObject = JSONObject()
        .put("refID", article.getString("id")).put("title", article.getString("title")).put("blurb", article.getString("blurb"))
        .put("category", article.getString("category")).put("page", article.getInt("page")).put("published", published)
        .put("images", images(article))

    private fun Issue.article(article: JSONObject): JSONObject {
        val ref = article.getString("id")
        val author = article.getString("author")
        val category = article.getString("category")
        val id = folderId * 100 + articles.indexOf(article) + 1
        return JSONObject()
            .put("articleID", id).put("refID", ref).put("customer", title.code)
            .put("folderID", "$folderId").put("catalogNumber", catalog).put("page", article.getInt("page")).put("published", published)
            .put("categoryName", category).put("categoryNumber", categories.indexOf(category) + 1).put("externalId", "oz-$ref")
            .put("title", article.getString("title")).put("supertitle", article.optString("supertitle"))
            .put("subtitle", article.optString("subtitle")).put("blurb", article.getString("blurb"))
            .put("byLine", "Von $author").put("content", article.getString("content")).put("images", images(article))
            .put("bylines", JSONArray().put(JSONObject().put("author", author)
                .put("email", author.lowercase(Locale.GERMAN).replace(' ', '.') + "@ostsee-zeitung.de")))
            .put("subArticles", JSONArray()).put("narratedArticles", JSONArray(listOfNotNull(narration(article, id))))
    }

    /** The article [id] read aloud, if the data gives it a `narration` (its length in seconds). */
    private fun Issue.narration(article: JSONObject, id: Long): JSONObject? = article.optLong("narration").takeIf { it > 0 }?.let { seconds ->
        val ref = article.getString("id")
        JSONObject().put("mediaId", "narration-$ref").put("audioUrl", "$BASE/narration/$ref.wav").put("title", article.getString("title"))
            .put("duration", seconds).put("imageUrl", images(article).objects().firstOrNull()?.getString("medium") ?: JSONObject.NULL)
            .put("articleId", "$id")
    }

    /** A file of the issue's download: page images, article images, articles.json, template.html. */
    private fun Issue.file(name: String): Reply? {
        val pageImage = Regex("(page|thumb)_(\\d+)\\.jpg").matchEntire(name)?.groupValues
        val articleImage = Regex("img_(.+)_([ml])\\.jpg").matchEntire(name)?.groupValues
        return when {
            name == "articles.json" -> json(JSONArray(articles.map { article(it) }))
            name == "template.html" -> Reply(200, HTML, template)
            pageImage != null -> pageImage[2].toInt().takeIf { it in 1..pages }?.let { jpeg(if (pageImage[1] == "page") PAGE else THUMB, folderId + it) }
            articleImage != null -> articles.firstOrNull { it.getString("id") == articleImage[1] && it.has("image") }
                ?.let { jpeg(if (articleImage[2] == "m") MEDIUM else LARGE, articleImage[1]) }
            else -> null
        }
    }

    /** The issues published N years (for each N of `years`) before today, give or take `deviation` days. */
    private fun archive(query: Map<String, String>): JSONObject {
        val codes = titleCodes(query["titles"])
        val deviation = query["deviation"]?.toLongOrNull() ?: 0
        val today = LocalDate.now()
        val issues = issues().filter { it.title.code in codes }
        val found = query["years"].orEmpty().split(',').mapNotNull { it.trim().toLongOrNull() }.distinct().associateWith { years ->
            issues.filter { ChronoUnit.DAYS.between(it.date, today.minusYears(years)).absoluteValue <= deviation }
        }.filterValues { it.isNotEmpty() }
        return JSONObject().put("years", JSONArray(found.keys.map { "$it" }))
            .put("items", JSONArray(found.values.flatten().distinct().map { it.summary().put("image_alternatives", it.frontPage(1, true)) }))
    }

    // Search

    private fun plain(html: String) = html.replace(Regex("<[^>]+>"), " ").replace(Regex("\\s+"), " ").trim()

    /** Articles whose title, blurb or text hold every word of `query`, newest first, one page of them. */
    private fun search(query: Map<String, String>): JSONObject {
        val terms = query["query"].orEmpty().lowercase(Locale.GERMAN).split(Regex("\\s+")).filter { it.isNotEmpty() }
        val codes = titleCodes(query["titles"])
        val dates = (date(query["from"]) ?: LocalDate.MIN)..(date(query["to"]) ?: LocalDate.MAX)
        val offset = query["offset"]?.toIntOrNull() ?: 0
        val limit = query["limit"]?.toIntOrNull() ?: 20
        val hits = issues().filter { it.title.code in codes && it.date in dates }
            .sortedWith(compareByDescending<Issue> { it.date }.thenBy { codes.indexOf(it.title.code) })
            .flatMap { issue ->
                issue.articles.filter { article ->
                    val text = "${article.getString("title")} ${article.getString("blurb")} ${plain(article.getString("content"))}"
                    terms.isNotEmpty() && terms.all { it in text.lowercase(Locale.GERMAN) }
                }.map { issue to it }
            }
        return JSONObject().put("offset", offset).put("limit", limit).put("max_snippets", 1)
            .put("text_snippet_length", SNIPPET_LENGTH).put("max_results", hits.size)
            .put("next_offset", if (offset + limit < hits.size) offset + limit else JSONObject.NULL)
            .put("results", JSONArray(hits.drop(offset).take(limit).map { (issue, article) ->
                JSONObject().put("customer", issue.title.code).put("catalog", "${issue.catalog}").put("folder_id", "${issue.folderId}")
                    .put("publication_date", issue.published).put("title", article.getString("title"))
                    .put("page", article.getInt("page")).put("page_teaser_image_url", issue.url("thumb_${article.getInt("page")}.jpg"))
                    .put("text_snippets", JSONArray().put(snippet(article, terms)))
                    .put("image_snippet_urls", JSONArray(issue.images(article).objects().map { it.getString("medium") }))
                    .put("preferred_snippet_type", "text")
            }))
    }

    /** The article's text around the first hit, the hits in bold. */
    private fun snippet(article: JSONObject, terms: List<String>): String {
        val text = article.getString("blurb") + " " + plain(article.getString("content"))
        val hit = terms.map { text.lowercase(Locale.GERMAN).indexOf(it) }.filter { it >= 0 }.minOrNull() ?: 0
        val start = (hit - SNIPPET_LENGTH / 3).coerceAtLeast(0)
        val end = (start + SNIPPET_LENGTH).coerceAtMost(text.length)
        val cut = (if (start > 0) "…" else "") + text.substring(start, end) + (if (end < text.length) "…" else "")
        return Regex(terms.joinToString("|") { Regex.escape(it) }, RegexOption.IGNORE_CASE).replace(cut) { "<b>${it.value}</b>" }
    }

    // Feeds and pages

    private fun String.xml() = replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")

    /** The live news as RSS 2.0, dated back from now. */
    private fun liveFeed(): String {
        val now = ZonedDateTime.now().truncatedTo(ChronoUnit.MINUTES)
        val items = live.filterNot { it.optBoolean("archived") }.joinToString("") { item ->
            val guid = item.getString("guid")
            val published = now.minusMinutes(item.getLong("minutesAgo"))
            val fields = listOf("title", "category", "author", "kicker", "blurb", "articleid").map { it to item.getString(it) } +
                listOf("protected", "top", "breakingnews", "canceled", "lebenswelten").map { it to "${item.optBoolean(it)}" } +
                listOf("link" to "$BASE/live/$guid.html", "contenturl" to "$BASE/live/$guid.html", "guid" to guid,
                    "description" to item.getString("text"), "priority" to "${item.optInt("priority")}",
                    "readingtime" to "${(plain(item.getString("text")).split(' ').size + 199) / 200}",
                    "pubDate" to RFC_822.format(published), "startdate" to RFC_822.format(published),
                    "enddate" to RFC_822.format(published.plusHours(item.getLong("validHours"))), "lastchange" to RFC_822.format(published))
            val enclosure = if (item.optBoolean("image")) "<enclosure url=\"$BASE/live/$guid.jpg\" type=\"image/jpeg\"/>" else ""
            "<item>" + fields.joinToString("") { (name, value) -> "<$name>${value.xml()}</$name>" } + enclosure + "</item>\n"
        }
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<rss version=\"2.0\"><channel><title>OZ Live</title>" +
                "<link>$BASE/rss/live.xml</link><description>Nachrichten aus Mecklenburg-Vorpommern</description>\n$items</channel></rss>\n"
    }

    private fun liveFile(file: String): Reply? {
        val item = live.firstOrNull { it.getString("guid") == file.substringBeforeLast('.') } ?: return null
        return when (file.substringAfterLast('.')) {
            "html" -> html(item.getString("title"), "<p>${item.getString("kicker")}</p>" + articleBody(item, item.getString("text")))
            "jpg" -> if (item.optBoolean("image")) jpeg(MEDIUM, file) else null
            else -> null
        }
    }

    private fun articleBody(article: JSONObject, content: String = article.getString("content")) =
        "<h1>${article.getString("title")}</h1><p><b>${article.getString("blurb")}</b></p>$content<p>Von ${article.getString("author")}</p>"

    private fun page(name: String) =
        pages.optJSONObject(name)?.let { html(it.getString("title"), "<h1>${it.getString("title")}</h1>" + it.getString("body")) }

    /** The YouTube Data API v3 answer for the playlist's first `maxResults` videos. */
    private fun playlist(query: Map<String, String>): Reply {
        val id = youtube.getString("playlistId")
        if (query["key"].isNullOrBlank()) return youtubeError(403, "The request is missing a valid API key.")
        if (query["playlistId"] != id) return youtubeError(404, "The playlist identified with the request's playlistId cannot be found.")
        val videos = youtube.getJSONArray("videos").objects()
        val max = (query["maxResults"]?.toIntOrNull() ?: 5).coerceIn(0, 50)
        // Items carry no etag and the answer has no nextPageToken, unlike the YouTube Data API. A
        // client therefore sees only the first max videos of a longer playlist.
        return json(JSONObject().put("kind", "youtube#playlistItemListResponse")
            .put("pageInfo", JSONObject().put("totalResults", videos.size).put("resultsPerPage", max))
            .put("items", JSONArray(videos.take(max).mapIndexed { position, video ->
                val videoId = video.getString("id")
                JSONObject().put("kind", "youtube#playlistItem").put("id", "$id.$videoId").put("snippet", JSONObject()
                    .put("publishedAt", LocalDate.now().minusDays(video.getLong("daysAgo")).atTime(9, 0).format(YOUTUBE_DATE))
                    .put("channelTitle", youtube.getString("channelTitle"))
                    .put("title", video.getString("title")).put("description", video.getString("description"))
                    .put("thumbnails", JSONObject().put("high", JSONObject()
                        .put("url", "$BASE/youtube/thumb/$videoId.jpg").put("width", VIDEO.first).put("height", VIDEO.second)))
                    .put("playlistId", id).put("position", position)
                    .put("resourceId", JSONObject().put("kind", "youtube#video").put("videoId", videoId)))
            })))
    }

    private fun youtubeError(code: Int, message: String) =
        json(JSONObject().put("error", JSONObject().put("code", code).put("message", message)), code)

    /** The podcasts feed, or a podcast's image. */
    private fun podcastFile(file: String): Reply? {
        val image = { podcast: String -> "$BASE/cache/podcasts/$podcast.jpg" }
        val channels = podcasts.getJSONArray("podcasts").objects()
        if (file != "podcasts.json") return channels.firstOrNull { image(it.getString("id")).endsWith("/$file") }?.let { jpeg(SQUARE, file) }
        val morning = LocalDate.now().atTime(6, 0).atZone(ZoneId.systemDefault())
        return json(JSONObject().put("groups", podcasts.getJSONArray("groups"))
            .put("podcasts", JSONArray(channels.map { JSONObject(it.toString()).put("imageUrl", image(it.getString("id"))) }))
            .put("episodes", JSONArray(podcasts.getJSONArray("episodes").objects().map { episode ->
                JSONObject(episode.toString()).apply { remove("daysAgo") }
                    .put("audioUrl", "$BASE/audio/${episode.getString("mediaId")}.mp3")
                    .put("imageUrl", image(episode.getString("podcastId")))
                    .put("timestamp", morning.minusDays(episode.getLong("daysAgo")).toInstant().toEpochMilli())
            })))
    }

    // Weekli brochures

    private val WEEKLI_FORBIDDEN = Reply(403, body = "Unknown Weekli key".toByteArray())

    private const val WEEKLI_VIEWPORT = "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"

    private const val WEEKLI_CSS = "body{margin:0;font-family:sans-serif;color:#222;background:transparent}" +
            "h1{font-size:18px;margin:8px 12px}.row{display:flex;overflow-x:auto;gap:12px;padding:8px 12px}" +
            ".grid{display:grid;grid-template-columns:repeat(auto-fill,minmax(140px,1fr));gap:12px;padding:8px 12px}" +
            ".item{display:flex;flex-direction:column;min-width:120px;color:inherit;text-decoration:none;font-size:13px}" +
            ".item img{width:100%;aspect-ratio:5/7;object-fit:cover;background:#e6e6e6}" +
            ".bar{position:sticky;top:0;display:flex;gap:8px;align-items:center;padding:8px;background:#fff;border-bottom:1px solid #ddd}" +
            ".bar span{flex:1}.pages img{display:block;width:100%;margin-bottom:8px}"

    private fun weekliKey(query: Map<String, String>) = query["key"] == weekli.getString("apiKey")

    private fun weekliDay(query: Map<String, String>) = date(query["et"]) ?: LocalDate.now()

    /** The brochures of the data, dated from today, newest first. */
    private fun brochures(): List<Brochure> {
        val today = LocalDate.now()
        return weekli.getJSONArray("brochures").objects().map {
            val from = today.minusDays(it.getLong("daysAgo"))
            val regions = it.getJSONArray("regions")
            Brochure(it.getInt("id"), it.getString("title"), it.getString("distributor"), (0 until regions.length()).map(regions::getString),
                from, from.plusDays(it.getLong("validDays") - 1), it.getInt("pages"))
        }.sortedWith(compareByDescending<Brochure> { it.validFrom }.thenBy { it.id })
    }

    private fun brochure(id: String) = brochures().firstOrNull { "${it.id}" == id }

    /** The brochures valid on the day `et` (default today) in the postal code area `region` (all if empty). */
    private fun shownBrochures(query: Map<String, String>): List<Brochure> {
        val day = weekliDay(query)
        val region = query["region"].orEmpty()
        return brochures().filter {
            !day.isBefore(it.validFrom) && !day.isAfter(it.validTo) && (region.isEmpty() || it.regions.isEmpty() || region in it.regions)
        }
    }

    private fun Brochure.summary(): JSONObject = JSONObject()
        .put("id", id).put("documentType", 1).put("title", title).put("validFrom", "$validFrom").put("validTo", "$validTo")
        .put("onlineFrom", "$validFrom").put("onlineTo", "$validTo").put("numberOfPages", pages).put("distributorName", distributor)
        .put("coverImageURL", url("cover.jpg")).put("viewerURL", url("index.html"))

    /** The brochure as the app saves it: its page for offline use and the files that page shows. */
    private fun Brochure.product(): JSONObject = summary().put("html", document(online = false))
        .put("pages", JSONArray((1..pages).map { JSONObject().put("page", it).put("url", url("Pages/page_$it.jpg")).put("fileName", "page_$it.jpg") }))
        .put("resources", JSONArray().put(JSONObject().put("url", url("Resources/viewer.css")).put("fileName", "viewer.css")))

    private fun Brochure.file(directory: String, name: String): Reply? = when (directory) {
        "Pages" -> Regex("page_(\\d+)\\.jpg").matchEntire(name)?.groupValues?.get(1)?.toInt()?.takeIf { it in 1..pages }?.let { jpeg(PAGE, it) }
        "Resources" -> if (name == "viewer.css") Reply(200, CSS, WEEKLI_CSS.toByteArray()) else null
        else -> null
    }

    /**
     * The brochure's viewer: its pages, their files relative to the brochure (Pages/, Resources/) as the app saves them.
     * Online it also saves (the brochure's JSON to the app's downloadDocument) and shares the brochure.
     */
    private fun Brochure.document(online: Boolean): String {
        val heading = "${distributor.xml()}: ${title.xml()}, gültig bis ${validTo.format(GERMAN_DATE)}"
        val buttons = if (online) "<button id=\"save\" onclick=\"save()\">Speichern</button><button onclick=\"share()\">Teilen</button>" else ""
        val script = if (!online) "" else "<script>var W = window.WeekliWebInterface;" +
                "function showStatus(text) { document.getElementById('status').textContent = text; }" +
                "function saved() { document.getElementById('save').disabled = true; showStatus('Gespeichert'); }" +
                "function save() { var r = new XMLHttpRequest(); r.open('GET', ${JSONObject.quote("$BASE/weekli/brochures/$id.json")});" +
                " r.onload = function () { if (r.status == 200 && W) W.downloadDocument(r.responseText, 1); }; r.send(); }" +
                "function share() { if (W) W.shareLink(${JSONObject.quote(url("index.html"))}, ${JSONObject.quote(title)}, ${JSONObject.quote("Prospekt von $distributor")}, 0, 0); }" +
                "if (W) { W.setOfflineDocumentForIdentifier = function (doc) { if (doc) saved(); };" +
                " W.documentDidFinishDownload = function () { saved(); };" +
                " W.documentDidFinishDownloadWithError = function (docId, message) { showStatus(message); };" +
                " W.offlineDocumentForIdentifier($id, 1); }</script>"
        return htmlPage(title.xml(), "<div class=\"bar\"><button onclick=\"if (window.WeekliWebInterface) WeekliWebInterface.closeBrochureViewer(); else history.back()\">Schließen</button>" +
                "<span>$heading</span><small id=\"status\"></small>$buttons</div><div class=\"pages\">" +
                (1..pages).joinToString("") { "<img src=\"Pages/page_$it.jpg\" alt=\"Seite $it\">" } + "</div>$script",
            WEEKLI_VIEWPORT + "<link rel=\"stylesheet\" href=\"Resources/viewer.css\">")
    }

    /** The widget (a row of covers) or the kiosk (a grid) of the brochures shown for the request; a cover opens the viewer. */
    private fun weekliPage(query: Map<String, String>, kiosk: Boolean): Reply {
        val heading = if (query["showTitle"] == "true" || (kiosk && query["hideHeader"] != "1")) "<h1>Prospekte</h1>" else ""
        val items = shownBrochures(query).joinToString("") {
            "<a class=\"item\" href=\"${it.url("index.html")}\" onclick=\"return openBrochure(${it.id})\"><img src=\"${it.url("cover.jpg")}\" alt=\"\">" +
                    "<b>${it.distributor.xml()}</b><span>${it.title.xml()}</span><small>gültig bis ${it.validTo.format(GERMAN_DATE)}</small></a>"
        }.ifEmpty { "<p>Zurzeit gibt es keine Prospekte für Ihre Region.</p>" }
        val script = "<script>function openBrochure(id) { if (!window.WeekliWebInterface) return true;" +
                " WeekliWebInterface.openDocumentViewer('$BASE/weekli/brochures/' + id + '/index.html', id, 1); return false; }</script>"
        return html("Prospekte", "$heading<div class=\"${if (kiosk) "grid" else "row"}\">$items</div>$script",
            "$WEEKLI_VIEWPORT<style>$WEEKLI_CSS</style>")
    }

    // Sharing

    private fun findArticle(customer: String?, ref: String?): Pair<Issue, JSONObject>? = issues().filter { it.title.code == customer }
        .firstNotNullOfOrNull { issue -> issue.articles.firstOrNull { it.getString("id") == ref }?.let { issue to it } }

    /** A fresh token for sharing the article: an HMAC of customer, article and time, kept to resolve it later. */
    private fun token(issue: Issue, article: JSONObject): String {
        val subject = "${issue.title.code}/${article.getString("id")}"
        val mac = Mac.getInstance("HmacSHA256").apply { init(tokenKey) }
        val token = mac.doFinal("$subject/${Instant.now()}".toByteArray()).take(12).joinToString("") { "%02x".format(it) }
        tokens[token] = subject
        return token
    }

    private fun sharedUrl(token: String) = "$BASE/shared/$token.html"

    // Sign-in

    /** The query parameters and those of a form-encoded body. */
    private fun form(call: Call) = call.query + query(call.body)

    private fun user(params: Map<String, String>) =
        users.firstOrNull { it.getString("username") == params["username"] && it.getString("password") == params["password"] }

    /** The user data the app keeps: the user's id and web access ("1" or "0"). */
    private fun userData(user: JSONObject): JSONObject = JSONObject()
        .put("zgo_user_id", user.getString("zgo_user_id")).put("access_web", if (user.getBoolean("accessWeb")) "1" else "0")

    private fun login(params: Map<String, String>) = user(params)?.let { json(JSONObject().put("userData", userData(it))) } ?: UNAUTHORIZED

    /**
     * Whether the user may open the issue `customer`/`catalog` (a title of the subscription), the live item `article`
     * (unprotected, or web access) or, given only a `vl_validation_source`, protected content (web access); given none
     * of them, whether the user is known. 200 or 403 with the user data, 401 for an unknown user, 404 for an unknown
     * issue or item.
     */
    private fun validate(params: Map<String, String>): Reply {
        val user = user(params) ?: return UNAUTHORIZED
        val web = user.getBoolean("accessWeb")
        val access = when {
            "customer" in params -> issue(params.getValue("customer"), params["catalog"].orEmpty())
                ?.let { issue -> user.getJSONArray("titles").let { titles -> (0 until titles.length()).any { titles.getString(it) == issue.title.code } } }
                ?: return NOT_FOUND
            "article" in params -> live.firstOrNull { it.getString("articleid") == params["article"] }
                ?.let { !it.optBoolean("protected") || web }
                ?: return NOT_FOUND
            "vl_validation_source" in params -> web
            else -> true
        }
        return json(JSONObject().put("access", access).put("userData", userData(user)), if (access) 200 else 403)
    }

    private fun data(name: String) = javaClass.getResourceAsStream("/backend/data/$name")!!.reader().readText()

    private fun JSONArray.objects() = (0 until length()).map { getJSONObject(it) }
}
