/*
 * Decides which preference lines take part in settings sync and merges a remote list of lines into
 * the local one. Every decision goes by the key that SubtypeMigration.extractKey pulls from a
 * line, checked against the fixed whitelist KEYS and against sets of keys the caller marks as
 * customized. mergeSettingsForSync is the main path: it narrows the remote lines with
 * keepSyncedKeyLines, drops those the client customized, prunes local whitelisted lines the remote
 * no longer carries, then hands both sides to SubtypeMigration for the final merge.
 */
package app.navigation

object SyncSettingsFilter {
    private val SYNCED_GROUP_PREFIXES = setOf(
        "keyboard__",
        "gestures__",
        "glide__",
        "input_feedback__",
        "correction__",
        "suggestion__",
        "smartbar__",
        "clipboard__",
        "localization__",
        "theme__",
        "media__",
        "spelling__",
        "advanced__"
    )

    /**
     * Whitelist of synced keys: a key outside it is never taken from the remote lines and never
     * pruned from the local lines by mergeSettingsForSync.
     */
    private val KEYS = setOf(
        "keyboard__number_row",
        "keyboard__emojis_in_symbol_keyboard",
        "keyboard__hinted_number_row_enabled",
        "keyboard__hinted_number_row_mode",
        "keyboard__hinted_symbols_enabled",
        "keyboard__hinted_symbols_mode",
        "keyboard__utility_key_enabled",
        "keyboard__utility_key_action",
        "keyboard__space_bar_language_display_enabled",
        "keyboard__border_less_enabled",
        "keyboard__font_size_multiplier_portrait",
        "keyboard__font_size_multiplier_landscape",
        "keyboard__ai_features_font_size_multiplier",
        "keyboard__one_handed_mode",
        "keyboard__one_handed_mode_scale_factor",
        "keyboard__floating_mode_enabled",
        "keyboard__split_keyboard_enabled",
        "keyboard__floating_scale",
        "keyboard__landscape_input_ui_mode",
        "keyboard__height_factor_portrait",
        "keyboard__height_factor_landscape",
        "keyboard__key_spacing_vertical",
        "keyboard__key_spacing_horizontal",
        "keyboard__bottom_offset_portrait",
        "keyboard__bottom_offset_landscape",
        "keyboard__popup_enabled",
        "keyboard__merge_hint_popups_enabled",
        "keyboard__long_press_delay",
        "keyboard__space_bar_switches_to_characters",
        "gestures__swipe_up",
        "gestures__swipe_down",
        "gestures__swipe_left",
        "gestures__swipe_right",
        "gestures__space_bar_swipe_up",
        "gestures__space_bar_swipe_left",
        "gestures__space_bar_swipe_right",
        "gestures__space_bar_long_press",
        "gestures__delete_key_swipe_left",
        "gestures__delete_key_long_press",
        "gestures__swipe_distance_threshold",
        "gestures__handwriting_speed",
        "gestures__handwriting_stroke_width",
        "gestures__swipe_velocity_threshold",
        "glide__enabled",
        "glide__show_trail",
        "glide__trail_fade_duration",
        "glide__show_preview",
        "glide__preview_refresh_delay",
        "glide__immediate_backspace_deletes_word",
        "input_feedback__audio_enabled",
        "input_feedback__audio_activation_mode",
        "input_feedback__audio_volume",
        "input_feedback__audio_feat_key_press",
        "input_feedback__audio_feat_key_long_press",
        "input_feedback__audio_feat_key_repeated_action",
        "input_feedback__audio_feat_gesture_swipe",
        "input_feedback__audio_feat_gesture_moving_swipe",
        "input_feedback__haptic_enabled",
        "input_feedback__haptic_activation_mode",
        "input_feedback__haptic_vibration_mode",
        "input_feedback__haptic_vibration_duration",
        "input_feedback__haptic_vibration_strength",
        "input_feedback__haptic_feat_key_press",
        "input_feedback__haptic_feat_key_long_press",
        "input_feedback__haptic_feat_key_repeated_action",
        "input_feedback__haptic_feat_gesture_swipe",
        "input_feedback__haptic_feat_gesture_moving_swipe",
        "correction__auto_capitalization",
        "correction__auto_space_punctuation",
        "correction__double_space_period",
        "correction__remember_caps_lock_state",
        "correction__next_sentence_completion",
        "suggestion__api30_inline_suggestions_enabled",
        "suggestion___enabled",
        "suggestion__auto_correction_enabled",
        "suggestion__transliteration_auto_write_off",
        "suggestion__auto_correction_off_languages",
        "suggestion__undo_auto_correct_on_backspace",
        "suggestion__display_mode",
        "suggestion__block_possibly_offensive",
        "suggestion__clipboard_content_enabled",
        "suggestion__clipboard_content_timeout",
        "suggestion__enable_system_user_dictionary",
        "suggestion__enable_floris_user_dictionary",
        "smartbar__enabled",
        "smartbar__layout",
        "smartbar__action_arrangement",
        "smartbar__flip_toggles",
        "smartbar__shared_actions_auto_expand_collapse",
        "smartbar__shared_actions_expand_with_animation",
        "smartbar__extended_actions_placement",
        "smartbar__hide_smartbar_toggle",
        "smartbar__voice_typing_toggle",
        "smartbar__voice_typing_retry_toggle",
        "clipboard__use_internal_clipboard",
        "clipboard__sync_to_floris",
        "clipboard__sync_to_system",
        "clipboard__history_enabled",
        "clipboard__clean_up_old",
        "clipboard__clean_up_after",
        "clipboard__limit_history_size",
        "clipboard__max_history_size",
        "clipboard__clear_primary_clip_deletes_last_item",
        "localization__display_language_names_in",
        "localization__subtypes",
        "localization__turkish_q_layout_migrated",
        "localization__subtype_upgrades_done",
        "theme__selected_theme",
        "theme__mode",
        "theme__day_theme_id",
        "theme__night_theme_id",
        "media__emoji_preferred_skin_tone",
        "media__emoji_preferred_hair_style",
        "media__emoji_spacing",
        "spelling__language_mode",
        "spelling__use_contacts",
        "spelling__use_udm_entries",
        "advanced__settings_theme",
        "advanced__settings_language",
        "advanced__show_app_icon",
        "advanced__incognito_mode"
    )

    private val EXCLUDED_KEYS = setOf(
        "keyboard__foldable_separate_size",
        "keyboard__foldable_seen_unfolded",
        "keyboard__foldable_seen_on_device",
        "keyboard__foldable_profile_seeded",
        "keyboard__height_factor_portrait_unfolded",
        "keyboard__height_factor_landscape_unfolded",
        "keyboard__font_size_multiplier_portrait_unfolded",
        "keyboard__font_size_multiplier_landscape_unfolded",
        "suggestion__total_auto_correction",
        "suggestion__total_auto_correction_reverts",
        "suggestion__auto_correction_language_counts",
        "suggestion__auto_correction_disable_recommendation",
        "suggestion__adaptive_window_corrections",
        "suggestion__adaptive_window_reverts",
        "suggestion__adaptive_level",
        "suggestion__adaptive_arm",
        "suggestion__adaptive_arm_reported",
        "suggestion__auto_correction_variant_misspelling",
        "localization__active_subtype_id",
        "smartbar__shared_actions_expanded",
        "smartbar__extended_actions_expanded",
        "smartbar__voice_typing_selected_language",
        "theme__ai_features_color_by_theme",
        "smartbar__ai_features_color",
        "smartbar__voice_typing_recent_languages",
        "clipboard__pinned_section_expanded",
        "clipboard__last_synced_system_clip",
        "media__emoji_recently_used",
        "media__emoji_recently_used_max_size",
        "theme__editor_display_colors_as",
        "theme__editor_display_kbd_after_dialogs",
        "theme__editor_level",
        "advanced__force_incognito_mode_from_dynamic"
    )

    /**
     * Passed unchanged to SubtypeMigration.filterSubtypeEntries as the last argument of each
     * merge; its single key is also in KEYS, so it can arrive from the remote side like any other
     * synced key.
     */
    private val LIST_MARKERS_RESET_BY_SYNC: Set<String> =
        setOf("localization__subtype_upgrades_done")

    /**
     * Drops each line whose extracted key is among SubtypeMigration.getSubtypeMarkerKeys() and
     * keeps the rest in their order; the check uses those marker keys, not EXCLUDED_KEYS.
     */
    fun filterOutExcludedLines(lines: List<String>): List<String> =
        lines.filterNot { line ->
            SubtypeMigration.getSubtypeMarkerKeys().contains(
                SubtypeMigration.extractKey(line)
            )
        }

    /**
     * Keeps a line only if SubtypeMigration.isValidEntry accepts it and its key is in KEYS,
     * preserving order. The short-circuit && means extractKey runs only on valid lines, and the !!
     * requires it to return a key for each of them, else a NullPointerException is thrown.
     */
    fun keepSyncedKeyLines(lines: List<String>): List<String> =
        lines.filter { line ->
            SubtypeMigration.isValidEntry(line) &&
                    KEYS.contains(SubtypeMigration.extractKey(line)!!)
        }

    /**
     * Hands out the same KEYS set that keepSyncedKeyLines and mergeSettingsForSync filter by.
     */
    fun getKeys(): Set<String> = KEYS

    /**
     * Merges remote lines (version) into local lines (current). Keys in clientCustomizedIds keep
     * their local value. serverCustomizedIdsOrNull limits pruning: when null, any whitelisted
     * local key missing from the remote may be removed; when non-null, only keys it contains.
     */
    fun mergeSettingsForSync(
        current: List<String>,
        version: List<String>,
        clientCustomizedIds: Set<String>,
        serverCustomizedIdsOrNull: Set<String>?
    ): List<String> {
        // Remote lines that fail validation or carry a key outside KEYS never reach the merge.
        val filteredRemoteLines = keepSyncedKeyLines(version)

        // A client-customized key keeps its local value: its remote line is dropped here and the
        // prune below spares its local line. With clientCustomizedIds = {"theme__mode"}, a remote
        // theme__mode line is discarded whatever its value.
        val remoteLinesEligibleForApply = filteredRemoteLines.filterNot { line ->
            clientCustomizedIds.contains(SubtypeMigration.extractKey(line))
        }

        // Keys the remote still supplies after filtering; mapNotNull skips lines without a key and
        // duplicate keys collapse into one entry.
        val serverCustom = remoteLinesEligibleForApply.mapNotNull { line ->
            SubtypeMigration.extractKey(line)
        }.toSet()

        // Drop local synced keys that the remote side no longer provides
        val keptLocalLines = current.filterNot { line ->
            val key = SubtypeMigration.extractKey(line)
            // A local line is dropped only when all five conditions hold. Take local
            // glide__show_trail, not client-customized and absent from the eligible remote lines:
            // with serverCustomizedIdsOrNull null or {"glide__show_trail"} it is removed, with
            // {"glide__enabled"} it is kept. A localization__active_subtype_id line, or any line
            // without a key, is always kept.
            val shouldRemove =
                key != null &&
                        KEYS.contains(key) &&
                        !clientCustomizedIds.contains(key) &&
                        !serverCustom.contains(key) &&
                        (serverCustomizedIdsOrNull == null || serverCustomizedIdsOrNull.contains(key))
            shouldRemove
        }

        // The pruned local lines are merged with the eligible remote lines by
        // SubtypeMigration.mergeLines first; that result, the eligible remote lines, the untouched
        // current list and LIST_MARKERS_RESET_BY_SYNC then go to filterSubtypeEntries, whose
        // output is returned directly.
        return SubtypeMigration.filterSubtypeEntries(
            remoteLinesEligibleForApply,
            SubtypeMigration.mergeLines(keptLocalLines, remoteLinesEligibleForApply),
            current,
            LIST_MARKERS_RESET_BY_SYNC
        )
    }
}
