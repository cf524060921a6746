/*
 * Wraps one of several click actions in a single no-argument function object, with the integer
 * kind picking the action and two untyped slots carrying its inputs. Each kind reads those slots
 * under a different cast, so the caller must pair a kind with matching value types; a mismatch
 * throws a ClassCastException only when the callback runs, not when it is built. The secondary
 * constructor is the one typed entry point and fixes the kind to 2.
 */
package com.syrono.ai.keyboard.app.home

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.navigation.NavHostController
import co.syrono.keyboard.predictionengine.database.UserDictionaryWord
import com.syrono.ai.keyboard.analytics.Analytics
import com.syrono.ai.keyboard.app.home.ai_settings.SettingsItem
import com.syrono.ai.keyboard.ime.chat_gpt.ChatItem
import com.syrono.ai.keyboard.ime.word_tune.LanlaTecTone
import com.syrono.ai.keyboard.lib.SyroNoLocale
import com.syrono.ai.keyboard.lib.snygg.SnyggRule
import com.syrono.ai.keyboard.lib.kotlin.curlyFormat

// Shared click callback; [kind] selects which action runs on the two captured values.
class GuideScreenCallback(
    private val kind: Int,
    private val navController: Any?,
    private val guide: Any?,
) : () -> Unit {
    /**
     * Builds the kind 2 callback, storing the settings item in the second slot so invoke can track
     * its analytics event and then navigate to its route.
     */
    constructor(
        screenClass: SettingsItem,
        navController: NavHostController,
    ) : this(2, navController, screenClass)

    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (kind) {
            0 -> {
                // The guide's path is passed to curlyFormat under the "type" key to build the
                // videoPlayer route, which is then navigated to.
                val type = (guide as Guide).path
                (navController as NavHostController).navigate("videoPlayer/{type}".curlyFormat("type" to type))
            }
            1 -> {
                (navController as (UserDictionaryWord) -> Unit)(guide as UserDictionaryWord)
            }
            2 -> {
                val screenClass = guide as SettingsItem
                // A null analytics event skips tracking only; navigation below still happens.
                screenClass.analyticsEvent?.let { Analytics.track(it, null) }
                (navController as NavHostController).navigate(screenClass.route)
            }
            3 -> {
                val controller = navController as NavHostController
                // Hand the chosen locale back to the previous screen before leaving
                controller.previousBackStackEntry?.savedStateHandle?.set(
                    "SelectLocaleScreen.languageTag",
                    (guide as SyroNoLocale).buildLocaleString('-'),
                )
                // Popping comes after the write so the screen returned to finds the language tag;
                // with no previous entry the tag is dropped but the pop still runs.
                controller.popBackStack()
            }
            // A null keyboard controller skips showing the keyboard, but focus is still requested.
            4 -> {
                (navController as SoftwareKeyboardController?)?.show()
                (guide as FocusRequester).requestFocus()
            }
            // Replaces whatever rule the state held, which recomposes anything reading it.
            5 -> {
                (guide as MutableState<SnyggRule?>).value = navController as SnyggRule
            }
            6 -> {
                (navController as (String) -> Unit)((guide as ChatItem).text)
            }
            // Passes the tone's enum-style name, not a display label, to the string callback.
            7 -> {
                (navController as (String) -> Unit)((guide as LanlaTecTone).name)
            }
            else -> {
                (navController as (String) -> Unit)(guide as String)
            }
        }
    }
}
