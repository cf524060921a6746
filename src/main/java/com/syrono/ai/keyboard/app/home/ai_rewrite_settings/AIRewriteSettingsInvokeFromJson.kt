/*
 * Keeps the generic type List<GrammarProfile> so Gson can read a JSON array of profiles.
 */
package com.syrono.ai.keyboard.app.home.ai_rewrite_settings

import com.syrono.ai.keyboard.ime.grammar.GrammarProfile
import com.google.gson.reflect.TypeToken

class AIRewriteSettingsInvokeFromJson: TypeToken<List<GrammarProfile>>() {
}
