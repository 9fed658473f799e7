package stubserver

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import java.io.FileInputStream
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.KeyStore
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext

/**
 * Stand-in for the app's own backends (not the real services): HTTPS on 127.0.0.1:443 (or the
 * stub.ip setting's loopback address) for the host names that target/stub-hosts maps to this
 * machine, told apart by the Host header. It
 * serves only the endpoints that the app's jobs call, answering from its data files
 * (stubs/server/data/<host>/<name>.json) by the request's parameters.
 */
object StubServer {

    /** [token]: the Bearer token of the request's Authorization header, when it has one. */
    class Request(val params: Map<String, String>, val token: String? = null)

    private val gson = Gson()
    private var server: HttpsServer? = null
    private val routes = HashMap<String, (Request) -> Pair<Int, Any>>()

    /** Paths the app called, in order, e.g. "api.service.example/Dashboard/GetHomePatch" (added from the server's threads while a test reads it). */
    val calls = java.util.concurrent.CopyOnWriteArrayList<String>()

    private val stores = java.util.concurrent.ConcurrentHashMap<String, MutableMap<String, Any>>()

    /** An in-memory store of what the app posted (accounts, tokens, ...), by name; stop() clears them. */
    fun store(name: String): MutableMap<String, Any> = stores.getOrPut(name) { java.util.concurrent.ConcurrentHashMap() }

    fun route(hostAndPath: String, handler: (Request) -> Pair<Int, Any>) {
        routes[hostAndPath.lowercase()] = handler
    }

    /** The data file for [name] under [host], parsed, or null when there is none. */
    fun data(host: String, name: String): JsonElement? =
        StubServer::class.java.getResourceAsStream("/stubserver/$host/$name.json")?.reader()?.use { JsonParser.parseReader(it) }

    /** A reply the route writes itself as it goes: [length] bytes, written by [write]. */
    class Stream(val length: Long, val write: (java.io.OutputStream) -> Unit)

    /** Wraps [data] the way the app's responses carry it. */
    fun ok(data: Any?, message: String = "Success"): Pair<Int, Any> =
        200 to JsonObject().apply {
            addProperty("Success", true)
            addProperty("Message", message)
            add("Data", gson.toJsonTree(data))
        }

    @Synchronized
    fun start() {
        if (server != null) return
        Routes.install()
        val password = "changeit".toCharArray()
        val keyStore = KeyStore.getInstance("PKCS12")
        FileInputStream(System.getProperty("stub.keystore", "target/stub-keystore.p12")).use { keyStore.load(it, password) }
        val kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm())
        kmf.init(keyStore, password)
        val ssl = SSLContext.getInstance("TLS")
        ssl.init(kmf.keyManagers, null, null)
        val s = HttpsServer.create(InetSocketAddress(System.getProperty("stub.ip", "127.0.0.1"), 443), 0)
        s.httpsConfigurator = HttpsConfigurator(ssl)
        s.createContext("/") { exchange -> handle(exchange) }
        s.start()
        server = s
    }

    @Synchronized
    fun stop() {
        server?.stop(0)
        server = null
        calls.clear()
        stores.clear()
    }

    private fun handle(exchange: HttpExchange) {
        val host = (exchange.requestHeaders.getFirst("Host") ?: "").substringBefore(':').lowercase()
        val path = exchange.requestURI.path.trimStart('/')
        val params = HashMap<String, String>()
        exchange.requestURI.rawQuery?.let { params.putAll(form(it)) }
        val raw = exchange.requestBody.readBytes()
        val body = raw.toString(Charsets.UTF_8)
        val type = exchange.requestHeaders.getFirst("Content-Type") ?: ""
        if (body.isNotBlank()) {
            if (type.contains("json") || body.trimStart().startsWith("{")) {
                runCatching { JsonParser.parseString(body).asJsonObject }.getOrNull()?.entrySet()?.forEach { (k, v) ->
                    params[k] = if (v.isJsonPrimitive) v.asString else v.toString()
                }
            } else if (type.contains("multipart/form-data")) {
                params.putAll(multipart(raw, type.substringAfter("boundary=").trim('"')))
            } else if (type.contains("form")) {
                params.putAll(form(body))
            }
        }
        calls.add("$host/$path")
        val handler = routes["$host/$path".lowercase()]
        val (status, reply) = try {
            handler?.invoke(Request(params, exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")))
                ?: (404 to JsonObject().apply { addProperty("Success", false); addProperty("Message", "Not found") })
        } catch (e: Exception) {
            400 to JsonObject().apply { addProperty("Success", false); addProperty("Message", e.message ?: "Bad request") }
        }
        if (reply is Stream) {
            exchange.responseHeaders.add("Content-Type", "application/octet-stream")
            exchange.sendResponseHeaders(status, reply.length)
            runCatching { exchange.responseBody.use { reply.write(it) } }
            return
        }
        val bytes = if (reply is ByteArray) reply else (if (reply is String) reply else gson.toJson(reply)).toByteArray()
        exchange.responseHeaders.add("Content-Type",
            if (reply is ByteArray) java.net.URLConnection.guessContentTypeFromName(path)
            else if (reply is String && reply.startsWith("<")) "text/html; charset=utf-8" else "application/json; charset=utf-8")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun form(s: String): Map<String, String> = s.split('&').filter { it.contains('=') }.associate {
        URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8")
    }

    /** A multipart body's text parts by name; a file part as its file name, and its size under "<name>.bytes". */
    private fun multipart(raw: ByteArray, boundary: String): Map<String, String> =
        String(raw, Charsets.ISO_8859_1).split("--$boundary").flatMap { part ->
            val head = part.substringBefore("\r\n\r\n", "")
            val name = Regex("name=\"([^\"]*)\"").find(head)?.groupValues?.get(1) ?: return@flatMap emptyList()
            val value = part.substringAfter("\r\n\r\n").removeSuffix("\r\n")
            val file = Regex("filename=\"([^\"]*)\"").find(head)?.groupValues?.get(1)
            if (file != null) listOf(name to file, "$name.bytes" to value.length.toString())
            else listOf(name to String(value.toByteArray(Charsets.ISO_8859_1), Charsets.UTF_8))
        }.toMap()
}
