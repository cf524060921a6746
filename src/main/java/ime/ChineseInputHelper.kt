/*
 * Decides whether a key press on a Chinese subtype should commit the pending composing text,
 * either alone or before the key itself is handled. It also maps zh language tags ending in pinyin
 * or zhengma to their Chinese display names.
 */
package ime

import app.keyboard.keydata.KeyData
import app.keyboard.KeyType
import app.keyboard.KeyVariation
import app.subtype.Subtype

/** Decides how a key press interacts with pending Chinese composing text. */
object ChineseInputHelper {

    // Key variations that always take Latin input, so nothing is composed there.
    private val LATIN_FIELDS = setOf(
        KeyVariation.PASSWORD, KeyVariation.EMAIL_ADDRESS, KeyVariation.URI,
    )

    /**
     * Only the language part of the primary locale is compared, so any region or script variant of
     * zh qualifies.
     */
    fun hasSupportedCommitBehavior(subtype: Subtype): Boolean {
        return subtype.primaryLocale.language == "zh"
    }

    fun resolveCommitAction(
        data: KeyData,
        subtype: Subtype,
        composingText: String,
        keyVariation: KeyVariation,
        restrictedLatinContext: Boolean,
    ): Edge {
        // Any of these guards returns NONE before the key is examined, so a space typed in a
        // password field leaves composing untouched.
        if (restrictedLatinContext || composingText.isEmpty() || !hasSupportedCommitBehavior(subtype) || keyVariation in LATIN_FIELDS) return Edge.NONE

        return when {
        // Space keys commit without being typed, letters and apostrophes keep composing, and
        // digits or symbols commit first and are then typed.
        data.code == ' '.code || data.code == 12288                                         -> Edge.COMMIT_ONLY

        (data.type == KeyType.CHARACTER || data.type == KeyType.NUMERIC) && data.code > 0 -> when (data.code) {
        '\''.code                                            -> Edge.NONE

        else                                                 -> when (Character.isLetter(data.code)) {
        true -> Edge.NONE
        else -> Edge.COMMIT_THEN_KEY

        }

        }

        else                                                -> Edge.NONE

        }
    }

    fun localizedInputName(languageTag: String): String? {
        // For example "zh_pinyin" gives 拼音, while "zh-CN" or "en_pinyin" gives null.
        if (!languageTag.startsWith("zh", ignoreCase = true)) return null

        when {
        languageTag.endsWith("pinyin", ignoreCase = true) -> return "拼音"
        languageTag.endsWith("zhengma", ignoreCase = true) -> return "郑码"
        }

        return null
    }


}
