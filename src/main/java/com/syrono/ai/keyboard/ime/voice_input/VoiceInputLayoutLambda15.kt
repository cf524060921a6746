/*
 * Selection callback that saves a chosen value to preferences and mirrors it into Compose state.
 * The constructor taking prefs first gives variant 0: it takes a VoiceLanguage, stores its isoCode
 * in the voice typing language preference, and keeps the whole language in state. The other
 * constructor gives variant 1: it stores a prompt string both in a chat preference and in state.
 */
package com.syrono.ai.keyboard.ime.voice_input

import androidx.compose.runtime.MutableState
import com.syrono.ai.keyboard.app.prompts_libs.PromptScreenKt
import dev.patrickgold.jetpref.datastore.CachedPreferenceModel
import dev.patrickgold.jetpref.datastore.model.CustomPreferenceData

class VoiceInputLayoutLambda15 private constructor(
    val `$switching_field`: Int,
    val `$prefs`: CachedPreferenceModel,
    val `$voiceInputLanguage$delegate`: MutableState<Any?>,
) : (Any?) -> Unit {

    constructor(
        `$prefs`: CachedPreferenceModel,
        `$voiceInputLanguage$delegate`: MutableState<Any?>,
    ) : this(
        0,
        `$prefs`,
        `$voiceInputLanguage$delegate`,
    )

    /**
     * The selected prompt state goes into the field named for the voice language, so variant 1
     * writes the prompt through that name.
     */
    constructor(
        `$selectedPrompt$delegate`: MutableState<Any?>,
        `$prefs`: CachedPreferenceModel,
    ) : this(
        1,
        `$prefs`,
        `$selectedPrompt$delegate`,
    )

    override fun invoke(p0: Any?) {
        when (`$switching_field`) {
            0 -> {
                // The argument must be a VoiceLanguage in this variant, or the cast throws.
                val lang = p0 as VoiceLanguage
                (`$prefs`.getValue(VoiceInputLayoutKt.`$$delegatedProperties`[0]).smartbar.voiceTypingSelectedLanguage as CustomPreferenceData<Any>)
                    .set(lang.isoCode, true)
                `$voiceInputLanguage$delegate`.value = lang
            }

            else -> {
                val prompt = p0 as String
                (PromptScreenKt.`PromptScreen$lambda$0`(`$prefs`).chatGpt.mContentView as CustomPreferenceData<Any>)
                    .set(prompt, true)
                `$voiceInputLanguage$delegate`.value = prompt
            }
        }
    }
}
