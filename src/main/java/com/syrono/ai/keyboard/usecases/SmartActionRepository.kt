package com.syrono.ai.keyboard.usecases

import android.content.Context

import com.syrono.ai.keyboard.app.AppPrefs
import com.syrono.ai.keyboard.backend.SyroNoServer
import com.syrono.ai.keyboard.backend.SyroNoServerV2

class SmartActionRepository(
    context: Context,
    private val syroNoServer: SyroNoServer,
    private val syroNoServerV2: SyroNoServerV2,
    private val blockingPref: OnBoardingPreference,
    private val prefs: AppPrefs
) {

    /**
     * The fourth argument is always null and the phase is always "phase3"; type defaults to
     * "keyboard".
     */
    suspend fun chatgptV2(input: String, option: String, option2: String?, subOption: String?, type: String = "keyboard") =
        syroNoServerV2.chatGptV2(input, option, subOption, null, option2, "phase3", type)

    /**
     * request fix grammar v2
     */
    suspend fun requestFixGrammarV2(
        text: String,
        grammarTone: String,
        option: String,
        profileTone: String?,
        requestId: String?,
        grammarCheckText: String?): String {
        return syroNoServerV2.fixGrammarV2(text = text, version = option, tone = grammarTone, grammarProfile = profileTone, requestId = requestId, grammarCheckText = grammarCheckText).let {
            // Remove one pair of surrounding double quotes, e.g. "\"Hello\"" becomes "Hello";
            // other text is returned unchanged.
            if (it.startsWith("\"") && it.endsWith("\"")) {
                it.substring(1, it.length - 1)
            } else {
                it
            }
        }
    }

    companion object
}
