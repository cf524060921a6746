/*
 * Prepares a string map of config values for reporting. Listed keys are dropped, and theme ids,
 * the grammar profile id and the word tune category are normalized. All other values pass through
 * unchanged. The built-in tone list comes from Remote Config and is read only when the tune
 * category key is actually mapped.
 */
package app.analytics2

import app.grammar.GrammarProfileRegistry
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.syrono.ai.keyboard.ime.word_tune.LanlaTecTone
import com.syrono.ai.keyboard.usecases.TunesTypeToken

object RemoteConfigSanitizer {
    private val EXCLUDED_KEYS = setOf(
        "custom___word_tones_list",
        "custom__grammar_profiles_list_string",
        "clipboard__last_synced_system_clip",

        "email__verification_email",
        "email__verification_password",
        "email__verification_name",
        "email__verification_linked_anonymous_uid",

        "subscription__token",
        "subscription_success_event_purchase_token",

        "device_token__fcm",

        "apiKey",

        "ai_task_last_synced_uid",

        "device_last_tracked_referrer_data_user_id",
        "internal__referred_user",
        "device_referrer_data",

        "synced_custom_section_ids",
        "ai_task_pending_mirror_created_ids",
    )

     /**
      * Keys that hold theme IDs, which are sanitized before being reported.
      */
     private val THEME_ID_KEYS = setOf(
         "theme__selected_theme",
         "theme__day_theme_id",
         "theme__night_theme_id",
     )

    /** The built-in tones, as Remote Config lists them; empty when the list can't be read. */
    private fun remoteConfigTones(): List<LanlaTecTone> = runCatching {
        // A thrown parse error or a null result, such as from an empty string, both end in an
        // empty list.
        Gson().fromJson<List<LanlaTecTone>>(
            FirebaseRemoteConfig.getInstance().getString("frc_word_tune_list"),
            TunesTypeToken().type,
        )
    }.getOrNull() ?: emptyList()

    fun sanitizeConfig(map: Map<String, String>): Map<String, String> {
        // The lazy delegate reads Remote Config at most once per call, and not at all when no tune
        // category key is present.
        val tones by lazy(::remoteConfigTones)

        // Filtering runs before mapping, so excluded values never reach the sanitizers, and the
        // result holds only the remaining keys.
        return map
            .filterKeys { it !in EXCLUDED_KEYS }
            .mapValues { (key, value) ->
                when {
                    // Sanitize theme IDs
                    key in THEME_ID_KEYS -> TextStatsHelper.normalizeThemeName(value)

                    // Sanitize grammar profile IDs
                    key == "last_picked_grammar_profile" ->
                        GrammarProfileRegistry.sanitizeProfileId(value)

                    key == "last_selected_word_tune_category" -> {
                        val isCustomTone =
                            tones.none { it.name == value || it.id == value }
                        TextStatsHelper.themeNameOrCustom(value, isCustomTone)
                    }

                    else -> value
                }
            }
    }
}
