package com.syrono.ai.keyboard.backend.internals

import com.google.gson.Gson
import retrofit2.Response

/**
 * The exception for a failed response: a 401 gives [UnauthorizedError]; any other status gives
 * [ApiError] with the "message" of the JSON error body, or "code:status message" without one.
 * The error body can be read only once, so a caller that has read it passes its text.
 */
fun Response<*>.apiError(errorText: String? = runCatching { errorBody()?.string() }.getOrNull()): Exception {
    if (code() == 401) return UnauthorizedError()
    val message = runCatching { Gson().fromJson(errorText, Map::class.java)?.get("message") as? String }.getOrNull()
    return ApiError(message?.takeIf { it.isNotBlank() } ?: "${code()}:${message()}")
}
