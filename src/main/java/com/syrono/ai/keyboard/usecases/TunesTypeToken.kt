package com.syrono.ai.keyboard.usecases

import com.syrono.ai.keyboard.ime.word_tune.LanlaTecTone
import com.google.gson.reflect.TypeToken

/**
 * Subclass keeps List<LanlaTecTone> at runtime so Gson can parse a JSON array despite type
 * erasure.
 */
class TunesTypeToken: TypeToken<List<LanlaTecTone>>()
