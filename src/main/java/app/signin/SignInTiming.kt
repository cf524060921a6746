/*
 * Turns the timings recorded for one sign-in attempt into analytics parameters. findUnstoppedCover
 * picks the first cover that counts as really shown. toEventParams builds the event map around
 * that cover, adding optional values only when they are non-null.
 */
package app.signin

// Google 登录过程中的覆盖、停止与焦点丢失等时间记录，用于生成埋点参数。
internal data class SignInTiming(
    val attemptId: String?,
    val route: String?,
    val credentialUi: String,
    val covers: List<GoogleSignInCover>,
    val stops: List<SignInStop>,
    val returns: Int,
    val timeToHostMs: Long?,
    val timeToHostClosedMs: Long?,
    val focusLosses: List<Long>,
    val elapsedMs: Long?,
    val requestIndex: Int?,
    val attemptElapsedMs: Long?,
    val timeToReleaseMs: Long?,
) {
    /**
     * A cover whose top is a foreign activity counts at once. A cover whose top is null or the
     * app's own activity counts only if no leftApp stop falls 0 to 999 after it. For example, a
     * cover at 500 is rejected by a leaving stop at 1200, because 700 < 1000. A leaving stop at
     * 1600 does not reject it.
     */
    fun findUnstoppedCover(): GoogleSignInCover? {
        return covers.firstOrNull { cover ->
            if (cover.top == null || isOwnActivity(cover.top)) {
                // 覆盖出现后 1 秒内即离开应用的，不算作真正展示
                stops.all { s -> !s.leftApp || s.at < cover.at || s.at - cover.at >= 1000 }
            } else {
                true
            }
        }
    }

    /**
     * Null optional values leave their key out rather than storing null, while missing activity
     * names fall back to "unknown".
     */
    fun toEventParams(): Map<String, Any?> = buildMap {
        attemptId?.let { put("google_attempt_id", it) }
        route?.let { put("credential_route", it) }
        put("credential_ui", credentialUi)
        val realCover = findUnstoppedCover()
        // 已过滤掉覆盖后立即离开应用的情况
        put("sheet_shown", realCover != null)
        if (realCover != null) {
            put("time_to_sheet_ms", realCover.at)
            put(
                "sheet_evidence",
                when {
                    // Evidence is checked in order: atReturn first, then a foreign top, otherwise
                    // the cover qualified because no quick leave followed it.
                    realCover.atReturn -> "top_at_return"
                    realCover.top != null && !isOwnActivity(realCover.top) -> "task_top"
                    else -> "no_leave_after"
                },
            )
        }
        // 该覆盖出现之后第一次失去焦点的时间
        realCover?.let { c -> focusLosses.firstOrNull { it >= c.at }?.let { put("time_to_ui_focus_ms", it) } }
        // These use the first recorded cover whether or not it passed the shown filter, so
        // time_to_cover_ms can differ from time_to_sheet_ms.
        covers.firstOrNull()?.let { c ->
            put("time_to_cover_ms", c.at)
            // 只取 task 顶部 Activity 名称的末段
            put("top_at_cover", c.top?.substringAfterLast('.') ?: "unknown")
        }
        put("cover_count", covers.size)
        timeToHostMs?.let { put("time_to_host_ms", it) }
        timeToHostClosedMs?.let { put("time_to_host_closed_ms", it) }
        put("screen_stopped", stops.isNotEmpty())
        stops.firstOrNull()?.let { s ->
            put("time_to_stop_ms", s.at)
            put("top_at_stop", s.top?.substringAfterLast('.') ?: "unknown")
        }
        put("stop_count", stops.size)
        put("left_app", stops.any { it.leftApp })
        stops.firstOrNull { it.leftApp }?.let { put("time_to_leave_ms", it.at) }
        put("return_count", returns)
        requestIndex?.let { put("request_index", it) }
        attemptElapsedMs?.let { put("attempt_elapsed_ms", it) }
        // released is true exactly when timeToReleaseMs is present.
        put("released", timeToReleaseMs != null)
        timeToReleaseMs?.let { put("time_to_release_ms", it) }
    }

    override fun toString(): String =
        "GoogleSignInTiming(attemptId=$attemptId, route=$route, credentialUi=$credentialUi, covers=$covers, " +
            "stops=$stops, returns=$returns, timeToHostMs=$timeToHostMs, timeToHostClosedMs=$timeToHostClosedMs, " +
            "focusLosses=$focusLosses, elapsedMs=$elapsedMs, requestIndex=$requestIndex, " +
            "attemptElapsedMs=$attemptElapsedMs, timeToReleaseMs=$timeToReleaseMs)"
}
