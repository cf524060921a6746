package app.navigation

/**
 * Builds the routes of the sign-in destinations ("login/{source}", "emailVerification/{source}")
 * and fills other route templates. A source names where sign-in was opened from, e.g.
 * "LOGIN_SOURCE_LAUNCHER".
 */
object AuthRoutes {
    @JvmStatic
    fun loginRoute(source: String): String = buildRoute("login/{source}", "source" to source)

    @JvmStatic
    fun emailVerificationRoute(source: String): String = buildRoute("emailVerification/{source}", "source" to source)

    /** Replaces each "{name}" of [template] by its value; the values are used as given (encode them first). */
    @JvmStatic
    fun buildRoute(template: String, vararg args: Pair<String, String>): String =
        args.fold(template) { route, (name, value) -> route.replace("{$name}", value) }

    /**
     * Fills the "{name}" placeholders of a destination's route template with the entry's
     * arguments, [argument] giving each one's value (null leaves the placeholder as it is), so
     * "login/{source}" with source "x" gives "login/x".
     */
    @JvmStatic
    fun resolveRoute(template: String, argument: (String) -> String?): String =
        Regex("\\{([^}]+)\\}").replace(template) { match -> argument(match.groupValues[1]) ?: match.value }
}
