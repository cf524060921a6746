/* Stand-in for the GIF API (KLIPY, app.richmedia.KlipyApi), which can't be had: part of
 * LocalBackendServer, under its klipy/ path. It holds the GIFs and stickers a run gives it
 * (hold()) and answers trending, search and categories from them in the API's envelope shape;
 * the files themselves are served under klipy/files/<id>. The key in the request path is neither
 * checked, stored nor printed. */
package com.syrono.ai.keyboard.backend.stub

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import java.net.URLDecoder
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicLong

class LocalGifLibrary(private val baseUrl: () -> String) {
    private class Held(
        val id: Long, val type: String, val title: String, val tags: List<String>,
        val bytes: ByteArray, val mimeType: String, val width: Int, val height: Int,
    )

    private val gson = Gson()
    private val held = CopyOnWriteArrayList<Held>()
    private val nextId = AtomicLong(1)

    /** Holds one item of [type] ("gifs" or "stickers"); returns its id. Tags become its categories. */
    fun hold(
        type: String, title: String, tags: List<String>, bytes: ByteArray,
        mimeType: String = "image/gif", width: Int = 0, height: Int = 0,
    ): Long = nextId.getAndIncrement().also { held.add(Held(it, type, title, tags, bytes, mimeType, width, height)) }

    /** Answers a request under klipy/ ([path] without that prefix). */
    fun handle(path: String, exchange: HttpExchange) {
        val query = (exchange.requestURI.rawQuery ?: "").split('&').filter { '=' in it }.associate {
            URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8")
        }
        val pieces = path.split('/')
        if (pieces.size == 2 && pieces[0] == "files") {
            val item = held.firstOrNull { it.id.toString() == pieces[1] }
            return if (item == null) send(exchange, 404, "application/json", null) else send(exchange, 200, item.mimeType, item.bytes)
        }
        // api/v1/{key}/{type}/{what}
        if (pieces.size != 5 || pieces[0] != "api" || pieces[1] != "v1") return send(exchange, 404, "application/json", null)
        val type = pieces[3]
        val ofType = held.filter { it.type == type }.reversed()
        val body = when (pieces[4]) {
            "trending" -> page(ofType, query)
            "search" -> {
                val words = (query["q"] ?: "").lowercase().split(' ').filter { it.isNotBlank() }
                page(ofType.filter { item -> words.all { w -> item.title.lowercase().contains(w) || item.tags.any { it.lowercase().contains(w) } } }, query)
            }
            "categories" -> JsonObject().apply {
                addProperty("result", true)
                add("data", JsonObject().apply {
                    addProperty("locale", query["locale"])
                    add("categories", JsonArray().apply {
                        ofType.flatMap { item -> item.tags.map { it to item } }.distinctBy { it.first }.forEach { (tag, item) ->
                            add(JsonObject().apply {
                                addProperty("category", tag); addProperty("query", tag); addProperty("preview_url", fileUrl(item))
                            })
                        }
                    })
                })
            }
            else -> return send(exchange, 404, "application/json", null)
        }
        send(exchange, 200, "application/json", gson.toJson(body).toByteArray(Charsets.UTF_8))
    }

    private fun page(items: List<Held>, query: Map<String, String>): JsonObject {
        val perPage = query["per_page"]?.toIntOrNull()?.coerceAtLeast(1) ?: 24
        val page = query["page"]?.toIntOrNull()?.coerceAtLeast(1) ?: 1
        val shown = items.drop((page - 1) * perPage).take(perPage)
        return JsonObject().apply {
            addProperty("result", true)
            add("data", JsonObject().apply {
                add("data", JsonArray().apply { shown.forEach { add(itemJson(it)) } })
                addProperty("current_page", page)
                addProperty("has_next", items.size > page * perPage)
            })
        }
    }

    private fun itemJson(item: Held): JsonObject {
        val format = item.mimeType.substringAfter('/').let { if (it == "jpeg") "jpg" else it }
        val rendition = JsonObject().apply {
            add(format, JsonObject().apply {
                addProperty("url", fileUrl(item)); addProperty("width", item.width)
                addProperty("height", item.height); addProperty("size", item.bytes.size.toLong())
            })
        }
        return JsonObject().apply {
            addProperty("id", item.id)
            addProperty("slug", item.title.lowercase().replace(' ', '-'))
            addProperty("title", item.title)
            add("file", JsonObject().apply { add("hd", rendition); add("md", rendition); add("sm", rendition) })
        }
    }

    private fun fileUrl(item: Held) = "${baseUrl()}klipy/files/${item.id}"

    private fun send(exchange: HttpExchange, code: Int, contentType: String, bytes: ByteArray?) {
        exchange.responseHeaders.add("Content-Type", contentType)
        exchange.sendResponseHeaders(code, bytes?.size?.toLong() ?: -1L)
        bytes?.let { exchange.responseBody.write(it) }
        exchange.close()
    }
}
