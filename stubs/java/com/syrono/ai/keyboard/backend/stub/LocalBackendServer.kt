/* Stand-in for the app's backend (the server behind ApiService, GoServer and the user's own-key chat
 * completions), which can't be had: a small HTTP server on 127.0.0.1 (JDK com.sun.net.httpserver, a
 * free port) that keeps accounts, users, AI tasks, referrers, feedback, mail requests and tracking
 * in memory, stores what it is given and returns it, and answers the AI endpoints with
 * RuleBasedAnswers and describes images by their size and main colour (an account serves three devices, as the app's device-limit screen expects);
 * it also answers the geo-IP lookups the app routes here, the GIF API (LocalGifLibrary, klipy/) and, as cloud
 * storage, the files put in [files] under their bucket paths. It sells nothing: a purchase check
 * passes only for a token a test registered ([registerPurchase]), and subscription info answers
 * "no subscription" for everyone else. start() publishes its
 * address in the "backend.url" system property, which the Remote Config defaults
 * (app.config.remoteConfigDefaults) read. */
package com.syrono.ai.keyboard.backend.stub

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.syrono.ai.keyboard.backend.encryption.EncryptionHelper
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Base64
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import kotlin.math.sqrt

class LocalBackendServer private constructor(
    private val server: HttpServer,
    private val encryptionKey: String,
) {
    /** The base URL, ending in "/". */
    val baseUrl: String = "http://127.0.0.1:${server.address.port}/"

    private val gson = Gson()
    private val users = ConcurrentHashMap<String, JsonObject>()
    private val tasks = ConcurrentHashMap<String, MutableMap<String, JsonObject>>()
    private val referrers = ConcurrentHashMap<String, MutableList<JsonObject>>()
    private val mailTimes = ConcurrentHashMap<String, MutableList<Long>>()
    private val received = ConcurrentHashMap<String, MutableList<JsonElement>>()
    private val purchases = ConcurrentHashMap<String, String>()

    /** Registers a store purchase token for a product; v2/verifyPurchase accepts only such tokens. */
    fun registerPurchase(token: String, productId: String) {
        purchases[token] = productId
    }

    /** The GIFs and stickers the GIF API stand-in serves (its klipy/ path). */
    val gifs = LocalGifLibrary { baseUrl }

    /** The files the cloud-storage stand-in serves, by bucket path (e.g. "sample-media/guide_main.mp4"). */
    val files = ConcurrentHashMap<String, ByteArray>()

    /** What each path was sent, in order (JSON bodies; multipart uploads as their text fields). */
    fun received(path: String): List<JsonElement> = received[path]?.toList() ?: emptyList()

    /** The user record kept for this key (the token's uid, or the token itself). */
    fun user(key: String): JsonObject? = users[key]

    /** The user record that now carries this name. */
    fun userNamed(name: String): JsonObject? = users.values.firstOrNull { it.str("name") == name }

    fun stop() {
        server.stop(0)
        if (System.getProperty("backend.url") == baseUrl) System.clearProperty("backend.url")
    }

    private class Reply(val code: Int, val body: JsonElement?, val headers: Map<String, String> = emptyMap())

    private fun ok(body: JsonElement? = null) = Reply(200, body)

    private fun error(code: Int, message: String) = Reply(code, JsonObject().apply { addProperty("message", message) })

    private fun handle(exchange: HttpExchange) {
        exchange.requestURI.path.trimStart('/').takeIf { it.startsWith("klipy/") }?.let { return gifs.handle(it.removePrefix("klipy/"), exchange) }
        files[exchange.requestURI.path.trimStart('/')]?.let { exchange.sendResponseHeaders(200, it.size.toLong()); exchange.responseBody.write(it); return exchange.close() }
        val reply = try {
            val path = exchange.requestURI.path.trimStart('/')
            val raw = exchange.requestBody.readBytes()
            val contentType = exchange.requestHeaders.getFirst("Content-Type") ?: ""
            val encrypted = exchange.requestHeaders.getFirst("Content-Encryption") == "encrypted"
            val body: JsonElement = when {
                contentType.startsWith("multipart/form-data") -> JsonNull.INSTANCE
                raw.isEmpty() -> JsonNull.INSTANCE
                encrypted -> {
                    val e = JsonParser.parseString(String(raw, Charsets.UTF_8)).asJsonObject
                    JsonParser.parseString(
                        EncryptionHelper.decrypt(e.str("ciphertext")!!, e.str("tag")!!, e.str("iv")!!, e.str("salt")!!, encryptionKey)
                    )
                }
                else -> JsonParser.parseString(String(raw, Charsets.UTF_8))
            }
            val key = userKey(exchange.requestHeaders.getFirst("authorization"))
            val parts = if (contentType.startsWith("multipart/form-data")) multipart(raw, contentType) else emptyMap()
            received.getOrPut(path) { CopyOnWriteArrayList() }.add(
                if (parts.isEmpty()) body else JsonObject().apply {
                    parts.forEach { (name, part) -> if (part.filename == null) addProperty(name, String(part.bytes, Charsets.UTF_8)) }
                }
            )
            val answer = route(path, body.takeIf { it.isJsonObject }?.asJsonObject ?: JsonObject(), key, exchange, parts)
            if (encrypted && answer.code == 200 && answer.body != null) {
                val sealed = EncryptionHelper.encrypt(gson.toJson(answer.body), encryptionKey)
                Reply(200, JsonObject().apply { sealed.forEach { (k, v) -> addProperty(k, v) } })
            } else {
                answer
            }
        } catch (e: Exception) {
            error(400, "Bad request: ${e.message}")
        }
        val bytes = reply.body?.let { gson.toJson(it).toByteArray(Charsets.UTF_8) }
        reply.headers.forEach { (k, v) -> exchange.responseHeaders.add(k, v) }
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(reply.code, bytes?.size?.toLong() ?: -1L)
        bytes?.let { exchange.responseBody.write(it) }
        exchange.close()
    }

    /** The account a request speaks for: the uid of a JWT-shaped token, else the token itself. */
    private fun userKey(authorization: String?): String {
        val token = authorization?.removePrefix("Bearer ")?.trim().orEmpty()
        if (token.isEmpty() || token == "null") return "anonymous"
        claims(authorization)?.let { claims -> (claims.str("user_id") ?: claims.str("sub"))?.let { return it } }
        return token
    }

    /** The claims of a JWT-shaped token, if it is one. */
    private fun claims(authorization: String?): JsonObject? {
        val pieces = authorization?.removePrefix("Bearer ")?.trim().orEmpty().split('.')
        if (pieces.size != 3) return null
        return runCatching {
            JsonParser.parseString(String(Base64.getUrlDecoder().decode(pieces[1]), Charsets.UTF_8)).asJsonObject
        }.getOrNull()
    }

    private fun JsonObject.str(name: String): String? = get(name)?.takeUnless { it.isJsonNull }?.asString

    private fun JsonObject.num(name: String): Double = get(name)?.takeUnless { it.isJsonNull }?.asDouble ?: 0.0

    private fun userFor(key: String): JsonObject = users.getOrPut(key) {
        JsonObject().apply {
            addProperty("name", "")
            addProperty("email", "")
            addProperty("plan", "free")
            addProperty("tokensUsed", 0L)
            addProperty("dailyUsedToken", 0L)
            addProperty("lastUsedDate", 0L)
            addProperty("freeAllowedTokens", FREE_TOKENS)
            addProperty("createdAt", System.currentTimeMillis())
            addProperty("justRegisteredNow", true)
            addProperty("deleted", false)
            addProperty("subscribedBefore", false)
            addProperty("dailyUsedImages", 0L)
            addProperty("totalImagesUsed", 0L)
            addProperty("voiceSecondsUsed", 0.0)
            addProperty("voiceSecondsLimit", FREE_VOICE_SECONDS)
        }
    }

    /** Copies the named fields that the request carries onto the user. */
    private fun JsonObject.takeFrom(request: JsonObject, vararg names: String) {
        for (name in names) request.get(name)?.takeUnless { it.isJsonNull }?.let { add(name, it) }
    }

    /** A mail request may go out three times an hour per account. */
    private fun mayMail(key: String): Boolean {
        val now = System.currentTimeMillis()
        val times = mailTimes.getOrPut(key) { CopyOnWriteArrayList() }
        times.removeAll { now - it > 3_600_000L }
        if (times.size >= 3) return false
        times.add(now)
        return true
    }

    private fun route(path: String, req: JsonObject, key: String, exchange: HttpExchange, parts: Map<String, Part>): Reply {
        return when (path) {
            "v1/ping" -> ok()
            "v1/signIn" -> synchronized(users) {
                val isNew = !users.containsKey(key)
                val user = userFor(key)
                user.takeFrom(req, "name", "deviceId")
                claims(exchange.requestHeaders.getFirst("authorization"))?.str("email")?.let { user.addProperty("email", it) }
                req.str("deviceId")?.let { rememberDevice(user, it, exchange) }
                user.addProperty("justRegisteredNow", isNew)
                val referredBy = req.str("referredUserId")
                if (isNew && referredBy != null && referredBy != key) {
                    referrers.getOrPut(referredBy) { CopyOnWriteArrayList() }.add(JsonObject().apply {
                        addProperty("name", user.str("name") ?: "")
                        addProperty("createdAt", System.currentTimeMillis())
                        addProperty("token", 0L)
                    })
                }
                ok(user)
            }
            "v1/signInAnonymous" -> {
                val deviceId = req.str("deviceId")
                val user = userFor(key).also { if (deviceId != null) { it.addProperty("deviceId", deviceId); rememberDevice(it, deviceId, exchange) } }
                val verified = users.entries.firstOrNull { (k, u) ->
                    k != key && u.str("deviceId") == deviceId && !u.str("email").isNullOrEmpty()
                }
                ok(JsonObject().apply {
                    addProperty("isVerifiedAccountPresent", verified != null)
                    addProperty("email", verified?.value?.str("email"))
                    add("user", user)
                })
            }
            "v1/getUser" -> ok(userFor(key))
            "v1/deleteUser" -> ok().also { userFor(key).apply { addProperty("deleted", true); takeFrom(req, "reason") } }
            "v1/reactivateUser" -> ok().also { userFor(key).addProperty("deleted", false) }
            "v1/updateUser" -> ok().also { userFor(key).takeFrom(req, "deviceId", "appVersionCode", "attribution") }
            "v1/updateFcmToken" -> {
                userFor(key).takeFrom(req, "fcmToken")
                ok(JsonObject().apply { addProperty("message", "FCM token updated") })
            }
            "v1/updateUserCountry" -> {
                userFor(key).takeFrom(req, "country")
                ok(JsonObject().apply { addProperty("message", "Country updated"); addProperty("country", req.str("country")) })
            }
            "v1/updateUserRegion" -> {
                val user = userFor(key).apply { takeFrom(req, "ipCountry", "ipState", "ipCity") }
                ok(JsonObject().apply {
                    addProperty("ipCountry", user.str("ipCountry"))
                    addProperty("ipState", user.str("ipState"))
                    addProperty("ipCity", user.str("ipCity"))
                })
            }
            "v1/getSubscriptionInfo" -> ok(JsonObject().apply {
                // "No subscription": every field of the info empty, unless a verified purchase is held.
                val productId = userFor(key).str("productId")
                add("subscriptionInfo", JsonObject().apply {
                    addProperty("status", productId?.let { 4 }) // SUBSCRIPTION_PURCHASED
                    addProperty("productId", productId)
                    addProperty("planId", productId)
                })
                addProperty("success", true)
            })
            "v2/verifyPurchase" -> {
                val productId = purchases[req.str("tokenId")]
                if (productId == null || req.str("productId").let { it != null && it != productId }) {
                    error(409, "Purchase could not be verified")
                } else {
                    userFor(key).apply { addProperty("plan", "premium"); addProperty("productId", productId); addProperty("subscribedBefore", true) }
                    ok(JsonObject().apply { addProperty("plan", "premium"); addProperty("message", "Purchase verified"); addProperty("successEventPending", false) })
                }
            }
            "v1/syncUnknownPurchasedToken" -> ok(JsonObject().apply { add("email", JsonNull.INSTANCE); addProperty("isPremiumPresent", false) })
            "v1/successEventStatus" -> ok(JsonObject().apply { addProperty("successEventPending", false); add("acknowledgedBy", JsonNull.INSTANCE) })
            "v1/markSuccessEventSent" -> ok(JsonObject().apply { addProperty("message", "Marked ${req.str("tokenId")}") })
            "v1/welcomeOffer" -> ok()
            "v1/billingErrorOnAndroid" -> {
                val email = userFor(key).str("email")
                if (email.isNullOrEmpty()) {
                    ok(JsonObject().apply { addProperty("success", false); addProperty("message", "No e-mail on the account") })
                } else {
                    ok(JsonObject().apply { addProperty("success", true); addProperty("message", "Payment link sent to $email") })
                }
            }
            "v1/sendVerificationLink" -> {
                if (!mayMail(key)) {
                    Reply(429, JsonObject().apply { addProperty("message", "Too many verification mails") }, mapOf("Retry-After" to "3600"))
                } else {
                    userFor(key).takeFrom(req, "name", "email")
                    ok(JsonObject().apply { addProperty("message", "Verification link sent to ${req.str("email")}") })
                }
            }
            "v1/sendChromeWebStoreLink" -> ok(JsonObject().apply { addProperty("message", "Chrome Web Store link sent to ${req.str("email")}") })
            "v1/sendAppLink" -> {
                val email = req.str("email").orEmpty().ifBlank { userFor(key).str("email").orEmpty() }
                ok(JsonObject().apply {
                    when {
                        email.isBlank() -> { addProperty("message", "No e-mail"); addProperty("sent", false); addProperty("reason", "no_email") }
                        !mayMail(key) -> { addProperty("message", "Rate limited"); addProperty("sent", false); addProperty("reason", "rate_limited") }
                        else -> { addProperty("message", "${req.str("product")} link sent"); addProperty("sent", true); addProperty("email", email) }
                    }
                })
            }
            "v1/getAllAITasks" -> ok(JsonObject().apply {
                add("tasks", JsonArray().apply { tasks[key]?.values?.forEach { add(it) } })
            })
            "v1/syncAITasks" -> {
                val mine = tasks.getOrPut(key) { ConcurrentHashMap() }
                req.getAsJsonArray("tasks")?.forEach { t ->
                    val task = t.asJsonObject
                    val id = task.str("id") ?: return@forEach
                    if (task.get("isDeleted")?.asBoolean == true) mine.remove(id) else mine[id] = task.apply { addProperty("isSynced", true) }
                }
                ok()
            }
            "v1/deleteAITasks" -> {
                req.getAsJsonArray("ids")?.forEach { tasks[key]?.remove(it.asString) }
                ok()
            }
            "v1/referrers" -> ok(JsonObject().apply {
                add("referrers", JsonArray().apply { referrers[key]?.forEach { add(it) } })
            })
            "v1/serverAnalytics" -> ok(JsonObject().apply { addProperty("message", "Stored ${req.str("event")}"); addProperty("shouldProcess", true) })
            "v1/trackSubscriptionIntent" -> ok(JsonObject().apply { addProperty("message", "Stored intent for ${req.str("planId")}") })
            "v1/glideTraces" -> ok(JsonObject().apply { addProperty("stored", req.getAsJsonArray("records")?.size() ?: 0) })
            "v1/trackRequest", "v1/trackRetry", "v1/trackTextReplace", "v1/trackSupportClick",
            "v1/trackReferrerMetaDataAndroid", "v1/feedback" -> ok()
            "v1/chatGpt", "v1/lanlaTec", "v1/fixGrammar", "v1/translate", "v1/reply" -> aiText(path, req, key)
            "v1/getNextSentenceSuggestion" -> nextSentence(req, key)
            "v1/describeImage" -> describeImage(req, key)
            "v1/voiceLanguages" -> ok(voiceLanguages())
            "v1/transcribe" -> transcribe(parts, key)
            "chat/completions" -> ownKeyCompletion(req, exchange.requestHeaders.getFirst("Authorization"))
            else -> if (path.startsWith("geo/")) geoLookup(path.removePrefix("geo/"), exchange) else error(404, "No such endpoint: $path")
        }
    }

    /**
     * The geo-IP services the app asks (addressed as geo/<host><path>): the caller's own address,
     * placed where the "geo.country", "geo.region" and "geo.city" system properties say (else the
     * machine's locale country), in each service's own answer shape.
     */
    private fun geoLookup(hostPath: String, exchange: HttpExchange): Reply {
        val ip = exchange.remoteAddress.address.hostAddress
        val country = System.getProperty("geo.country") ?: java.util.Locale.getDefault().country.ifEmpty { "US" }
        val region = System.getProperty("geo.region") ?: ""
        val city = System.getProperty("geo.city") ?: ""
        val host = hostPath.substringBefore('/')
        val rest = hostPath.removePrefix(host)
        return ok(JsonObject().apply {
            when {
                host == "get.geojs.io" && rest.endsWith("geo.json") -> {
                    addProperty("country_code", country); addProperty("region", region); addProperty("city", city); addProperty("ip", ip)
                }
                host == "get.geojs.io" -> { addProperty("country", country); addProperty("ip", ip) }
                host == "api.bigdatacloud.net" -> {
                    addProperty("countryCode", country); addProperty("principalSubdivision", region)
                    addProperty("city", city); addProperty("locality", city)
                }
                host == "api.country.is" -> { addProperty("country", country); addProperty("ip", ip) }
                host == "api.ipify.org" -> addProperty("ip", ip)
                host == "ip-api.com" -> { addProperty("status", "success"); addProperty("countryCode", country); addProperty("query", ip) }
                else -> return error(404, "No such geo service: $host")
            }
        })
    }

    /**
     * The voice-typing language catalogue: the languages the transcribe stand-in takes, labelled
     * and placed by the JVM's own locale data.
     */
    private fun voiceLanguages(): JsonObject = JsonObject().apply {
        addProperty("version", "local-1")
        add("languages", JsonArray().apply {
            for (code in VOICE_LANGUAGES) {
                val countries = java.util.Locale.getAvailableLocales()
                    .filter { it.language == code && it.country.length == 2 }
                    .map { it.country }.distinct().sorted()
                add(JsonObject().apply {
                    addProperty("code", code)
                    addProperty("label", java.util.Locale(code).getDisplayLanguage(java.util.Locale.ENGLISH))
                    add("primaryCountries", JsonArray())
                    add("alsoSpokenIn", JsonArray().apply { countries.forEach { add(it) } })
                })
            }
        })
    }

    /** Keeps each device an account signs in from, named by the device headers the app sends. */
    private fun rememberDevice(user: JsonObject, deviceId: String, exchange: HttpExchange) {
        val devices = user.getAsJsonArray("devices") ?: JsonArray().also { user.add("devices", it) }
        if (devices.any { it.asJsonObject.str("id") == deviceId }) return
        val make = exchange.requestHeaders.getFirst("X-Device-Make").orEmpty()
        val model = exchange.requestHeaders.getFirst("X-Device-Model").orEmpty()
        devices.add(JsonObject().apply {
            addProperty("id", deviceId)
            addProperty("name", "$make $model".trim())
            addProperty("firstUsedAt", System.currentTimeMillis())
        })
    }

    /**
     * An account serves its first DEVICE_LIMIT devices; when it last signed in from a later one,
     * the AI endpoints answer 403 with the device-limit body (code, limit, the devices in use).
     */
    private fun deviceLimit(user: JsonObject): Reply? {
        val devices = user.getAsJsonArray("devices") ?: return null
        val index = devices.indexOfFirst { it.asJsonObject.str("id") == user.str("deviceId") }
        if (index < DEVICE_LIMIT) return null
        return Reply(403, JsonObject().apply {
            addProperty("code", "DEVICE_LIMIT_REACHED")
            addProperty("message", "Device limit reached")
            addProperty("limit", DEVICE_LIMIT)
            add("devices", JsonArray().apply {
                devices.take(DEVICE_LIMIT).forEach { d ->
                    add(JsonObject().apply {
                        addProperty("name", d.asJsonObject.str("name"))
                        add("firstUsedAt", d.asJsonObject.get("firstUsedAt"))
                    })
                }
            })
        })
    }

    /** Free accounts have FREE_TOKENS; a request past them gets 402. */
    private fun aiText(path: String, req: JsonObject, key: String): Reply {
        val user = userFor(key)
        deviceLimit(user)?.let { return it }
        if (user.str("plan") == "free" && user.num("tokensUsed") >= user.num("freeAllowedTokens")) {
            return error(402, "Free tokens used up. Upgrade to Premium")
        }
        val input = req.str("userContent").orEmpty()
        val language = req.str("language") ?: "en"
        val reply = JsonObject()
        val output: String = when (path) {
            "v1/fixGrammar" -> RuleBasedAnswers.fixGrammar(input, req.str("type")).also { reply.addProperty("text", it) }
            "v1/translate" -> RuleBasedAnswers.translate(input, language).also { reply.addProperty("text", it) }
            "v1/reply" -> RuleBasedAnswers.replies(input).joinToString("\n").also { reply.addProperty("text", it) }
            "v1/lanlaTec" -> RuleBasedAnswers.rewrite(input, req.str("tone") ?: "").let { variants ->
                reply.add("variants", JsonArray().apply { variants.forEach { add(it) } })
                variants.joinToString(" ")
            }
            // The single-reply prompt is answered with replies in three moods.
            else -> if ("reply_single" in listOf(req.str("systemContent"), req.str("promptId"))) {
                RuleBasedAnswers.moodReplies(input).also { reply.add("responses", gson.toJsonTree(it)) }.values.flatten().joinToString(" ")
            } else RuleBasedAnswers.chat(input, listOfNotNull(req.str("systemContent"), req.str("promptId")).joinToString(" ")).also { reply.addProperty("text", it) }
        }
        val inputTokens = RuleBasedAnswers.countTokens(input + " " + (req.str("systemContent") ?: ""))
        val outputTokens = RuleBasedAnswers.countTokens(output)
        val used = inputTokens + outputTokens
        val total = user.num("tokensUsed").toLong() + used
        val daily = user.num("dailyUsedToken").toLong() + used
        user.addProperty("tokensUsed", total)
        user.addProperty("dailyUsedToken", daily)
        user.addProperty("lastUsedDate", System.currentTimeMillis())
        reply.addProperty("tokensUsed", used)
        reply.addProperty("totalTokensUsedByUser", total)
        reply.add("tokenUsageResponse", JsonObject().apply {
            addProperty("tokensUsed", used)
            addProperty("totalTokensUsedByUser", total)
            addProperty("dailyTokenUsed", daily)
        })
        reply.addProperty("model", MODEL)
        reply.addProperty("provider", PROVIDER)
        reply.addProperty("tokenExpired", false)
        reply.addProperty("inputToken", inputTokens)
        reply.addProperty("outputToken", outputTokens)
        reply.addProperty("cachedToken", 0L)
        return ok(reply)
    }

    /** No vision model: the decoded picture is described by its size and its average colour's
     *  nearest name; each described image counts for the user. */
    private fun describeImage(req: JsonObject, key: String): Reply {
        val user = userFor(key)
        deviceLimit(user)?.let { return it }
        val image = runCatching { javax.imageio.ImageIO.read(Base64.getDecoder().decode(req.str("base64Image").orEmpty()).inputStream()) }
            .getOrNull() ?: return error(400, "No readable image")
        val sum = LongArray(3)
        for (y in 0 until image.height) for (x in 0 until image.width) {
            val p = image.getRGB(x, y)
            sum[0] += (p shr 16 and 0xff).toLong(); sum[1] += (p shr 8 and 0xff).toLong(); sum[2] += (p and 0xff).toLong()
        }
        val avg = sum.map { it / (image.width.toLong() * image.height) }
        val colour = COLOURS.minByOrNull { (_, c) -> (0..2).sumOf { (c[it] - avg[it]) * (c[it] - avg[it]) } }!!.first
        val total = user.num("totalImagesUsed").toLong() + 1
        val daily = user.num("dailyUsedImages").toLong() + 1
        user.addProperty("totalImagesUsed", total)
        user.addProperty("dailyUsedImages", daily)
        return ok(JsonObject().apply {
            addProperty("text", "A ${image.width} by ${image.height} picture, mostly $colour.")
            add("usageData", JsonObject().apply { addProperty("totalImagesUsed", total); addProperty("totalImagesUsedInDay", daily) })
        })
    }

    private fun nextSentence(req: JsonObject, key: String): Reply {
        val user = userFor(key)
        deviceLimit(user)?.let { return it }
        // Like the other AI endpoints, a free account past its tokens gets 402; the words
        // suggested count against them.
        if (user.str("plan") == "free" && user.num("tokensUsed") >= user.num("freeAllowedTokens")) {
            return error(402, "Free tokens used up")
        }
        val text = req.str("userContent").orEmpty()
        val words = RuleBasedAnswers.nextWords(text)
        val live = user.num("nextSentenceLiveTokens").toLong() + words.size
        user.addProperty("nextSentenceLiveTokens", live)
        user.addProperty("tokensUsed", user.num("tokensUsed").toLong() + words.size)
        val tokens = JsonArray()
        for ((word, logprob) in words) {
            val token = " $word"
            val bytes = JsonArray().apply { token.toByteArray(Charsets.UTF_8).forEach { add(it.toInt() and 0xff) } }
            tokens.add(JsonObject().apply {
                addProperty("token", token)
                addProperty("logprob", logprob)
                add("bytes", bytes)
                add("top_logprobs", JsonArray().apply {
                    add(JsonObject().apply { addProperty("token", token); addProperty("logprob", logprob); add("bytes", bytes) })
                })
            })
        }
        return ok(JsonObject().apply {
            add("logprobsContent", tokens)
            addProperty("liveTokensUsed", words.size.toLong())
            addProperty("model", MODEL)
            addProperty("provider", PROVIDER)
            addProperty("liveTokensExpired", false)
            add("tokenData", JsonObject().apply {
                addProperty("inputTokens", RuleBasedAnswers.countTokens(text).toString())
                addProperty("outputTokens", words.size.toString())
                addProperty("cachedTokens", "0")
            })
            addProperty("totalLiveTokensUsed", live)
            addProperty("rawLength", words.sumOf { it.first.length + 1 })
        })
    }

    /**
     * No speech model: a WAV recording is measured, silence gives an empty text and speech gives
     * its length; the seconds count against the free voice allowance (402 when used up).
     */
    private fun transcribe(parts: Map<String, Part>, key: String): Reply {
        val user = userFor(key)
        deviceLimit(user)?.let { return it }
        val audio = parts.values.firstOrNull { it.filename != null } ?: return error(400, "No audio part")
        val language = parts["language"]?.let { String(it.bytes, Charsets.UTF_8) } ?: "en"
        val (seconds, loud) = measureWav(audio.bytes)
        val usedBefore = user.num("voiceSecondsUsed")
        val limit = user.num("voiceSecondsLimit")
        if (user.str("plan") == "free" && usedBefore + seconds > limit) {
            return error(402, "Free voice minutes used up")
        }
        user.addProperty("voiceSecondsUsed", usedBefore + seconds)
        val text = if (loud) "[%.1f s of speech, %s]".format(java.util.Locale.ROOT, seconds, language) else ""
        return ok(JsonObject().apply {
            addProperty("text", text)
            addProperty("voiceSecondsUsed", usedBefore + seconds)
            addProperty("voiceSecondsLimit", limit)
            addProperty("model", MODEL)
        })
    }

    /** Length in seconds and whether any 16-bit sample rises above a quiet floor (RMS). */
    private fun measureWav(bytes: ByteArray): Pair<Double, Boolean> {
        if (bytes.size < 44 || String(bytes, 0, 4, Charsets.US_ASCII) != "RIFF" || String(bytes, 8, 4, Charsets.US_ASCII) != "WAVE") {
            // Not a WAV file: counted as compressed audio at 16 kB/s with content.
            return bytes.size / 16_000.0 to bytes.isNotEmpty()
        }
        val buf = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN)
        var pos = 12
        var channels = 1
        var rate = 16_000
        var bits = 16
        var dataStart = -1
        var dataLen = 0
        while (pos + 8 <= bytes.size) {
            val id = String(bytes, pos, 4, Charsets.US_ASCII)
            val len = buf.getInt(pos + 4)
            if (id == "fmt ") {
                channels = buf.getShort(pos + 10).toInt()
                rate = buf.getInt(pos + 12)
                bits = buf.getShort(pos + 22).toInt()
            } else if (id == "data") {
                dataStart = pos + 8
                dataLen = minOf(len, bytes.size - dataStart)
                break
            }
            pos += 8 + len + (len and 1)
        }
        if (dataStart < 0) return 0.0 to false
        val seconds = dataLen.toDouble() / (rate * channels * (bits / 8)).coerceAtLeast(1)
        if (bits != 16 || dataLen < 2) return seconds to (dataLen > 0)
        var sum = 0.0
        val n = dataLen / 2
        for (i in 0 until n) {
            val s = buf.getShort(dataStart + i * 2).toDouble()
            sum += s * s
        }
        return seconds to (sqrt(sum / n) > 500.0)
    }

    /** The user's own-key chat completion: a key must look like one ("sk-..."). */
    private fun ownKeyCompletion(req: JsonObject, authorization: String?): Reply {
        val apiKey = authorization?.removePrefix("Bearer ")?.trim().orEmpty()
        if (!apiKey.startsWith("sk-") || apiKey.length < 20) {
            return Reply(401, JsonObject().apply {
                add("error", JsonObject().apply { addProperty("message", "Incorrect API key provided") })
            })
        }
        val messages = req.getAsJsonArray("messages") ?: JsonArray()
        val system = messages.map { it.asJsonObject }.firstOrNull { it.str("role") == "system" }?.str("content")
        val user = messages.map { it.asJsonObject }.lastOrNull { it.str("role") == "user" }?.str("content").orEmpty()
        val answer = RuleBasedAnswers.chat(user, system)
        return ok(JsonObject().apply {
            addProperty("model", req.str("model"))
            add("choices", JsonArray().apply {
                add(JsonObject().apply {
                    addProperty("index", 0)
                    add("message", JsonObject().apply { addProperty("role", "assistant"); addProperty("content", answer) })
                    addProperty("finish_reason", "stop")
                })
            })
        })
    }

    private class Part(val filename: String?, val bytes: ByteArray)

    private fun multipart(raw: ByteArray, contentType: String): Map<String, Part> {
        val boundary = contentType.substringAfter("boundary=").trim('"')
        val text = String(raw, Charsets.ISO_8859_1)
        val out = LinkedHashMap<String, Part>()
        for (section in text.split("--$boundary")) {
            val headerEnd = section.indexOf("\r\n\r\n")
            if (headerEnd < 0) continue
            val headers = section.substring(0, headerEnd)
            val name = Regex("name=\"([^\"]*)\"").find(headers)?.groupValues?.get(1) ?: continue
            val filename = Regex("filename=\"([^\"]*)\"").find(headers)?.groupValues?.get(1)
            val content = section.substring(headerEnd + 4).removeSuffix("\r\n")
            out[name] = Part(filename, content.toByteArray(Charsets.ISO_8859_1))
        }
        return out
    }

    companion object {
        const val FREE_TOKENS = 10_000L
        const val FREE_VOICE_SECONDS = 600.0
        const val DEVICE_LIMIT = 3
        private const val MODEL = "local-rules"
        private const val PROVIDER = "local"
        private val VOICE_LANGUAGES = listOf("en", "es", "fr", "de", "it", "pt", "hi", "ar", "ru", "ja", "ko", "zh")
        private val COLOURS = listOf(
            "black" to listOf(0L, 0L, 0L), "white" to listOf(255L, 255L, 255L), "grey" to listOf(128L, 128L, 128L),
            "red" to listOf(220L, 30L, 30L), "green" to listOf(30L, 160L, 30L), "blue" to listOf(30L, 60L, 220L),
            "yellow" to listOf(240L, 220L, 40L), "orange" to listOf(250L, 140L, 20L), "purple" to listOf(130L, 40L, 150L),
            "brown" to listOf(120L, 70L, 30L),
        )

        /**
         * Binds 127.0.0.1 on a free port, starts serving and sets the "backend.url" system
         * property to its base URL. encryptionKey is the passphrase for "Content-Encryption:
         * encrypted" bodies (Remote Config's frc_prompt_encryption_key on the app side).
         */
        fun start(encryptionKey: String = ""): LocalBackendServer {
            val http = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
            val backend = LocalBackendServer(http, encryptionKey)
            http.createContext("/") { backend.handle(it) }
            http.executor = Executors.newCachedThreadPool { r -> Thread(r, "local-backend").apply { isDaemon = true } }
            http.start()
            System.setProperty("backend.url", backend.baseUrl)
            return backend
        }
    }
}
