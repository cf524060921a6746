package com.syrono.ai.keyboard.app.devtools

import androidx.compose.runtime.Composable
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.app.florisPreferenceModel
import com.syrono.ai.keyboard.ime.dictionary.DictionaryManager
import com.syrono.ai.keyboard.lib.compose.FlorisScreen
import com.syrono.ai.keyboard.lib.compose.stringRes
import dev.patrickgold.jetpref.datastore.ui.Preference
import dev.patrickgold.jetpref.datastore.ui.PreferenceLayout
import dev.patrickgold.jetpref.datastore.ui.SwitchPreference
import androidx.compose.runtime.getValue
import dev.patrickgold.jetpref.datastore.model.observeAsState

/**
 * Route "devtools": the DevToolsPreferences switches (all but the first need devtools enabled), a crash on purpose
 * to test the crash report, and clearing the old user dictionary database.
 */
@Composable
fun DevtoolsScreen() {
    FlorisScreen {
        title = stringRes(R.string.devtools__title)
        previewFieldVisible = true
        content {
            PreferenceLayout(florisPreferenceModel(), scrollable = false) {
                val devtools = prefs.devtools
                val devtoolsEnabled by devtools.enabled.observeAsState()
                SwitchPreference(
                    devtools.enabled,
                    title = stringRes(R.string.devtools__enabled__label),
                    subtitle = stringRes(R.string.devtools__enabled__summary),
                )
                val rows = listOf(
                    Triple(devtools.showHeapMemoryStats, R.string.devtools__show_heap_memory_stats__label, R.string.devtools__show_heap_memory_stats__summary),
                    Triple(devtools.showPrimaryClip, R.string.devtools__show_primary_clip__label, R.string.devtools__show_primary_clip__summary),
                    Triple(devtools.showInputStateOverlay, R.string.devtools__show_input_state_overlay__label, R.string.devtools__show_input_state_overlay__summary),
                    Triple(devtools.showSpellingOverlay, R.string.devtools__show_spelling_overlay__label, R.string.devtools__show_spelling_overlay__summary),
                    Triple(devtools.showKeyTouchBoundaries, R.string.devtools__show_key_touch_boundaries__label, R.string.devtools__show_key_touch_boundaries__summary),
                    Triple(devtools.showDragAndDropHelpers, R.string.devtools__show_drag_and_drop_helpers__label, R.string.devtools__show_drag_and_drop_helpers__summary),
                )
                for ((pref, label, summary) in rows) {
                    SwitchPreference(pref, title = stringRes(label), subtitle = stringRes(summary), enabledIf = { devtoolsEnabled })
                }
                Preference(
                    title = stringRes(R.string.devtools__test_crash_report__label),
                    subtitle = stringRes(R.string.devtools__test_crash_report__summary),
                    enabledIf = { devtoolsEnabled },
                    onClick = { throw DebugOnPurposeCrashException() },
                )
                Preference(
                    title = stringRes(R.string.devtools__clear_udm_internal_database__label),
                    subtitle = stringRes(R.string.devtools__clear_udm_internal_database__summary),
                    enabledIf = { devtoolsEnabled },
                    onClick = {
                        val manager = DictionaryManager.default()
                        manager.loadUserDictionariesIfNecessary()
                        manager.florisUserDictionaryDao()?.deleteAll()
                    },
                )
            }
        }
    }
}
