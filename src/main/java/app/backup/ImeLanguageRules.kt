/*
 * Keeps a weak reference to the IME service and decides from language, region, layout, script and
 * composer whether Hindi input should be used.
 */
package app.backup

import com.syrono.ai.keyboard.FlorisImeService
import java.lang.ref.WeakReference

object ImeLanguageRules {
    /**
     * Weak, so this object does not keep the service alive.
     */
    private var FlorisImeServiceReference = WeakReference<FlorisImeService?>(null)
    fun getServiceReference() = FlorisImeServiceReference

    fun setServiceReference(r: WeakReference<FlorisImeService?>) {
        FlorisImeServiceReference = r
    }
    fun shouldUseHindiInput(
        language: String,
        region: String,
        charactersLayoutId: String,
        script: String,
        composerId: String
    ): Boolean {
        if (language != "hi") return false
        // Checks run in order, so US region or Latin script wins over the layout checks:
        // hi/US/hindi gives true, while hi/IN/marathi with Devanagari script gives false.
        if (region == "US" || script.equals("Latn", ignoreCase = true)) return true
        if (charactersLayoutId in DEVANAGARI_CHARACTER_LAYOUTS) return false
        if (charactersLayoutId == "handwriting") return false
        if (composerId.startsWith("transliteration")) return false
        return true
    }

    private val DEVANAGARI_CHARACTER_LAYOUTS = setOf("hindi", "devanagari", "marathi")
}
