package com.syrono.ai.keyboard.lib.kotlin

/**
 * Replaces each `{key}` in this string with the value paired with that key, e.g.
 * `"login/{source}".curlyFormat("source" to "subscription")` gives "login/subscription".
 */
fun String.curlyFormat(vararg args: Pair<String, Any?>): String {
    var result = this
    for ((key, value) in args) {
        result = result.replace("{$key}", value.toString())
    }
    return result
}
