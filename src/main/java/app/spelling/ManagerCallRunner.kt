package app.spelling

import calls.CallManager

/**
 * Runs [call] against [manager] and returns its result.
 */
internal suspend fun <T> runManagerCall(call: suspend (CallManager) -> T, manager: CallManager): T = call(manager)
