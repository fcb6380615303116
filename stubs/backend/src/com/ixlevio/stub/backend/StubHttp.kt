/*
 * The HTTP plumbing of the stub backend, the small replacement of the app's REST server used by
 * the start command and the tests: the JDK's HTTP server, a route table and JSON answers.
 */
package com.ixlevio.stub.backend

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.Executors

class Request(
    val method: String,
    val path: String,
    val params: Map<String, List<String>>,
    val headers: Map<String, String>,
    val rawBody: ByteArray,
    val pathArgs: List<String>
) {
    fun param(name: String): String? = params[name]?.firstOrNull()
    fun paramList(name: String): List<String> = params[name] ?: emptyList()
    val bodyText: String get() = String(rawBody, Charsets.UTF_8)
    val json: JsonObject by lazy {
        if (bodyText.isBlank()) JsonObject() else JsonParser.parseString(bodyText).let { if (it.isJsonObject) it.asJsonObject else JsonObject() }
    }
    fun arg(i: Int) = pathArgs[i]
    val token: String? get() = headers["authorization"]

    /** The parts of a multipart body, by name. */
    val uploads: Map<String, List<Upload>> by lazy { Multipart.parse(headers["content-type"], rawBody) }

    /** The text parts of a multipart body, by name; file parts are kept as their file names. */
    val parts: Map<String, List<String>> by lazy { uploads.mapValues { (_, list) -> list.map { it.name ?: String(it.bytes, Charsets.UTF_8) } } }
}

class Reply(val status: Int, val body: Any?, val type: String = "application/json")

fun ok(body: Any?) = Reply(200, body)
fun file(bytes: ByteArray, type: String) = Reply(200, bytes, type)
fun created(body: Any?) = Reply(201, body)
fun error(status: Int, message: String) = Reply(status, mapOf("body" to mapOf("error_message" to message)))

class Route(val method: String, pattern: String, val handler: (Request) -> Reply) {
    val regex = Regex("^" + pattern.replace(Regex("\\{[a-z_]+\\}"), "([^/]+)") + "$")
}

open class StubHttp {
    protected val gson: Gson = GsonBuilder().serializeNulls().create()
    private val routes = ArrayList<Route>()
    private var server: HttpServer? = null
    val requests: MutableList<String> = java.util.Collections.synchronizedList(ArrayList())

    fun route(method: String, pattern: String, handler: (Request) -> Reply) {
        routes.add(Route(method, pattern, handler))
    }

    /** Starts on a free loopback port and returns the base URL the app is pointed at. */
    fun start(port: Int = 0): String {
        val http = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
        http.executor = Executors.newCachedThreadPool()
        http.createContext("/") { exchange -> handle(exchange) }
        http.start()
        server = http
        return "http://127.0.0.1:${http.address.port}/"
    }

    fun stop() {
        server?.stop(0)
        server = null
    }

    private fun handle(exchange: HttpExchange) {
        val reply = try {
            val path = exchange.requestURI.rawPath.trimStart('/')
            val request = Request(
                exchange.requestMethod,
                path,
                parseQuery(exchange.requestURI.rawQuery),
                exchange.requestHeaders.entries.associate { it.key.lowercase() to it.value.first() },
                exchange.requestBody.readBytes(),
                emptyList()
            )
            requests.add("${request.method} $path")
            dispatch(request)
        } catch (e: Exception) {
            e.printStackTrace()
            error(500, e.toString())
        }
        val bytes = when (val body = reply.body) {
            null -> ByteArray(0)
            is ByteArray -> body
            else -> gson.toJson(body).toByteArray()
        }
        exchange.responseHeaders.add("Content-Type", reply.type)
        exchange.sendResponseHeaders(reply.status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) exchange.responseBody.use { it.write(bytes) } else exchange.close()
    }

    private fun dispatch(request: Request): Reply {
        for (route in routes) {
            if (route.method != request.method) continue
            val match = route.regex.find(request.path) ?: continue
            val args = match.groupValues.drop(1).map { URLDecoder.decode(it, "UTF-8") }
            return route.handler(Request(request.method, request.path, request.params, request.headers, request.rawBody, args))
        }
        return error(404, "No route for ${request.method} ${request.path}")
    }

    private fun parseQuery(query: String?): Map<String, List<String>> {
        if (query.isNullOrEmpty()) return emptyMap()
        val map = LinkedHashMap<String, MutableList<String>>()
        query.split("&").filter { it.isNotEmpty() }.forEach {
            val key = URLDecoder.decode(it.substringBefore("="), "UTF-8")
            val value = URLDecoder.decode(it.substringAfter("=", ""), "UTF-8")
            map.getOrPut(key) { ArrayList() }.add(value)
        }
        return map
    }
}

/** A part of a multipart body: a file's name (none for a text part), type and bytes. */
class Upload(val name: String?, val type: String, val bytes: ByteArray)

/** Reads the parts of a multipart/form-data body. */
object Multipart {
    fun parse(contentType: String?, body: ByteArray): Map<String, List<Upload>> {
        val boundary = contentType?.substringAfter("boundary=", "")?.trim('"') ?: return emptyMap()
        if (boundary.isEmpty()) return emptyMap()
        val text = String(body, Charsets.ISO_8859_1)
        val map = LinkedHashMap<String, MutableList<Upload>>()
        text.split("--$boundary").forEach { part ->
            val headerEnd = part.indexOf("\r\n\r\n")
            if (headerEnd < 0) return@forEach
            val headers = part.substring(0, headerEnd)
            val name = Regex("name=\"([^\"]*)\"").find(headers)?.groupValues?.get(1) ?: return@forEach
            val fileName = Regex("filename=\"([^\"]*)\"").find(headers)?.groupValues?.get(1)
            val type = Regex("(?i)content-type:\\s*([^\r\n;]+)").find(headers)?.groupValues?.get(1)?.trim() ?: "text/plain"
            val value = part.substring(headerEnd + 4).removeSuffix("\r\n")
            map.getOrPut(name) { ArrayList() }.add(Upload(fileName, type, value.toByteArray(Charsets.ISO_8859_1)))
        }
        return map
    }
}
