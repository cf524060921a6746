package com.syrono.ai.keyboard.ime.grammar

import android.content.Context
import app.backup.AppResolver
import app.navigation.AppPrefs
import com.google.gson.Gson
import com.syrono.ai.keyboard.analytics.Analytics
import com.syrono.ai.keyboard.app.home.ai_settings.parseGrammarProfilesSafely
import java.util.UUID

/**
 * Adds a custom grammar profile named [name] whose instruction is [content] to the stored list
 * (prefs.chatGpt.customGrammarProfile), and has the prompt syncer mirror the change.
 */
fun saveGrammarProfile(name: String, context: Context, prefs: AppPrefs, content: String) {
    val current = parseGrammarProfilesSafely(prefs.chatGpt.customGrammarProfile.get())
    val profile = GrammarProfile(UUID.randomUUID().toString(), name, "", content, null, "")
    prefs.chatGpt.customGrammarProfile.set(Gson().toJson(current + profile))
    Analytics.track("add_grammar_profile", mapOf("name" to name))
    AppResolver.resolveApp(context).promptSyncer.value.scheduleRegenerate()
}
