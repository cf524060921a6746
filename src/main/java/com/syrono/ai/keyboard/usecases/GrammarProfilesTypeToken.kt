/*
 * Keeps List<GrammarProfile> at runtime so Gson can parse JSON arrays.
 */
package com.syrono.ai.keyboard.usecases

import com.syrono.ai.keyboard.ime.grammar.GrammarProfile
import com.google.gson.reflect.TypeToken

class GrammarProfilesTypeToken: TypeToken<List<GrammarProfile>>()
