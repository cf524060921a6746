package app.lanlatec

import com.syrono.ai.keyboard.ime.word_tune.LanlaTecTone
import app.analytics2.TextStatsHelper
import java.util.ArrayList

private val CUSTOM_TONE_ID = Regex("""\d+_tone""")

fun resolveToneName(current: String, customTones: ArrayList<LanlaTecTone>): String {
    // A tone counts as custom unless a non-custom tone carries the same name
    val isCustom = customTones.isEmpty() ||
        customTones.none { !CUSTOM_TONE_ID.matches(it.id) && it.name == current }
    return TextStatsHelper.normalizeThemeName(current, isCustom)
}
