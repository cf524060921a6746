/*
 * A function object set up in one of two modes: holding a MutableState, or holding a
 * CachedPreferenceModel. Only one of these two values is non-null, because each public constructor
 * fills one and leaves the other null. In state mode, invoke casts its argument to the type its
 * classId expects and usually writes it, or a value derived from it, into the state; ids 25 and 26
 * read the state instead. In preference mode, ids 0 to 6 store a Boolean or Int preference and
 * send an analytics event, and any other id adds three items to a lazy list.
 */
package com.syrono.ai.keyboard.app.home.theme

import com.syrono.ai.keyboard.app.AppPrefs

import android.content.Context
import android.widget.inline.InlineContentView
import androidx.compose.foundation.lazy.LazyListIntervalContent
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import com.syrono.ai.keyboard.analytics.Analytics
import com.syrono.ai.keyboard.app.home.frontend.onBoardingKeyboardSettingsPrefs
import com.syrono.ai.keyboard.app.home.typing.NewTypingScreen4
import com.syrono.ai.keyboard.ime.clever_reply.ReplyTypes
import dev.patrickgold.jetpref.datastore.CachedPreferenceModel
import dev.patrickgold.jetpref.datastore.model.BooleanPreferenceData


// Several lambda bodies share this class; classId selects which one runs.
class ThemeScreenLambda1 private constructor(
    private val stateHolder: MutableState<Any?>?,
    val prefs: CachedPreferenceModel<*>?,
    private val classId: Int,
) : (Any?) -> Any? {

    /**
     * State mode: prefs is left null, so invoke skips the preference branch and goes through the
     * when over classId.
     */
    constructor(state: MutableState<Any?>, classId: Int) : this(state, null, classId)

    /**
     * Preference mode: stateHolder is left null, but invoke returns through invokeWithPrefs before
     * it ever reads the state.
     */
    constructor(prefs: CachedPreferenceModel<*>, classId: Int) : this(null, prefs, classId)

    /**
     * Setter cases return Unit, while cases 25 and 26 return the stored value; if the argument is
     * not the type a case expects, the cast throws ClassCastException.
     */
    public override fun invoke(p1: Any?): Any? {
        // Built with the preference model: the layout and keyboard settings lambdas below.
        if (prefs != null) return invokeWithPrefs(prefs, p1)
        // This is non-null here, because the only constructor that leaves prefs null sets the
        // state.
        val state = stateHolder!!
        when (classId) {
            // Ids 0 to 4, 7, 8, 10 to 13, 16 to 19, 24 and the else branch all store the incoming
            // String unchanged.
            0 -> {
                val text = p1 as String
                run {
                    state.value = text
                    return Unit
                }
            }

            1 -> {
                val text = p1 as String
                run {
                    state.value = text
                    return Unit
                }
            }

            2 -> {
                val text = p1 as String
                run {
                    state.value = text
                    return Unit
                }
            }

            3 -> {
                val text = p1 as String
                run {
                    state.value = text
                    return Unit
                }
            }

            4 -> {
                val text = p1 as String
                run {
                    state.value = text
                    return Unit
                }
            }

            // Ids 5 and 6 turn the Float into an Int with toInt, which drops the fraction toward
            // zero: 3.7f is stored as 3, and -1.5f as -1.
            5 -> {
                val value = p1 as Float
                run {
                    state.value = value.toInt()
                    return Unit
                }
            }

            6 -> {
                val value = p1 as Float
                run {
                    state.value = value.toInt()
                    return Unit
                }
            }

            7 -> {
                val text = p1 as String
                run {
                    state.value = text
                    return Unit
                }
            }

            8 -> {
                val text = p1 as String
                run {
                    state.value = text
                    return Unit
                }
            }

            9 -> {
                // The state gets only the isFocused Boolean, not the FocusState object.
                val focusState = p1 as FocusState
                run {
                    state.value = focusState.isFocused
                    return Unit
                }
            }

            10 -> {
                val text = p1 as String
                run {
                    state.value = text
                    return Unit
                }
            }

            11 -> {
                val text = p1 as String
                run {
                    state.value = text
                    return Unit
                }
            }

            12 -> {
                val text = p1 as String
                run {
                    state.value = text
                    return Unit
                }
            }

            13 -> {
                val text = p1 as String
                run {
                    state.value = text
                    return Unit
                }
            }

            14 -> {
                // Ids 14 and 23 store the whole TextFieldValue, so the selection and composition
                // go along with the text.
                val newText = p1 as TextFieldValue
                run {
                    state.value = newText
                    return Unit
                }
            }

            15 -> {
                // Id 15 stores the Boolean it is given as-is.
                val checked = p1 as Boolean
                run {
                    state.value = checked
                    return Unit
                }
            }

            16 -> {
                val text = p1 as String
                run {
                    state.value = text
                    return Unit
                }
            }

            17 -> {
                val text = p1 as String
                run {
                    state.value = text
                    return Unit
                }
            }

            18 -> {
                val text = p1 as String
                run {
                    state.value = text
                    return Unit
                }
            }

            19 -> {
                val text = p1 as String
                run {
                    state.value = text
                    return Unit
                }
            }

            20 -> {
                val replyType = p1 as ReplyTypes
                run {
                    // The value is written only when it differs by == from the current one, so
                    // passing the same ReplyTypes again changes nothing.
                    if (state.value != replyType) state.value = replyType
                    return Unit
                }
            }

            21 -> {
                // The Offset is cast but not used, and the state is cleared to null whatever the
                // position is.
                val offset = p1 as Offset
                run {
                    state.value = null
                    return Unit
                }
            }

            22 -> {
                // Like id 21, the position does not matter; the state is always set to false.
                val offset = p1 as Offset
                run {
                    state.value = false
                    return Unit
                }
            }

            23 -> {
                val newText = p1 as TextFieldValue
                run {
                    state.value = newText
                    return Unit
                }
            }

            24 -> {
                val text = p1 as String
                run {
                    state.value = text
                    return Unit
                }
            }

            25 -> {
                // The Context is not used; the InlineContentView already stored in the state is
                // returned, and the !! throws if nothing has been stored yet.
                val context = p1 as Context
                return (state.value as InlineContentView?)!!
            }

            26 -> {
                // The Density is not used; the state must already hold an IntOffset, or the cast
                // throws.
                val density = p1 as Density
                return state.value as IntOffset
            }

            else -> {
                // Any classId above 26 lands here and expects a String.
                val text = p1 as String
                run {
                    state.value = text
                    return Unit
                }
            }
        }
    }

    /**
     * Each numbered branch casts the argument, writes one preference through set(value, true), and
     * tracks one event; the else branch builds list content instead, and every path returns Unit.
     */
    private fun invokeWithPrefs(model: CachedPreferenceModel<*>, o: Any?): Any? {
        when (classId) {
            0 -> {
                // Here the event is sent before the write and the flag is turned into a String,
                // while ids 1 to 4 send the raw Boolean after the write.
                val enabled = o as Boolean
                Analytics.track("theme_layout_settings_submitted", mapOf(Pair("theme_borderless", enabled.toString()), Pair("type", "theme_borderless")))
                themeScreenPrefs(model).keyboard.borderLessEnabled.set(enabled, true)
            }
            1 -> {
                // This writes the preference reached as suggestion.fcmToken after casting it to
                // BooleanPreferenceData, which throws if it has another type, then tracks the
                // event with source "onboarding".
                val enabled = o as Boolean
                (onBoardingKeyboardSettingsPrefs(model).suggestion.fcmToken as BooleanPreferenceData).set(enabled, true)
                Analytics.track("change_config_auto_correction", mapOf(Pair("enabled", enabled), Pair("source", "onboarding")))
            }
            // This writes suggestion.isMaturedVersion, then tracks the event with source
            // "onboarding".
            2 -> {
                val enabled = o as Boolean
                onBoardingKeyboardSettingsPrefs(model).suggestion.isMaturedVersion.set(enabled, true)
                Analytics.track("change_config_suggestions", mapOf(Pair("enabled", enabled), Pair("source", "onboarding")))
            }
            // Like id 1, this casts correction.interceptors to BooleanPreferenceData before
            // setting it, then tracks.
            3 -> {
                val enabled = o as Boolean
                (onBoardingKeyboardSettingsPrefs(model).correction.interceptors as BooleanPreferenceData).set(enabled, true)
                Analytics.track("change_config_auto_capitalization", mapOf(Pair("enabled", enabled), Pair("source", "onboarding")))
            }
            // This sets keyboard.numberRow, then tracks the event with source "onboarding".
            4 -> {
                val enabled = o as Boolean
                onBoardingKeyboardSettingsPrefs(model).keyboard.numberRow.set(enabled, true)
                Analytics.track("change_config_number_row", mapOf(Pair("enabled", enabled), Pair("source", "onboarding")))
            }
            // Expects an Int, not a Float; the event carries the value as a String, for example 3
            // becomes "3", before fontSizeMultiplierPortrait is set.
            5 -> {
                val multiplier = o as Int
                Analytics.track("theme_layout_settings_submitted", mapOf(Pair("font_multiplier", multiplier.toString()), Pair("type", "font_multiplier")))
                themeScreenPrefs(model).keyboard.fontSizeMultiplierPortrait.set(multiplier, true)
            }
            // The same pattern as id 5, storing into heightFactorPortrait under the
            // "height_multiplier" event keys.
            6 -> {
                val multiplier = o as Int
                Analytics.track("theme_layout_settings_submitted", mapOf(Pair("height_multiplier", multiplier.toString()), Pair("type", "height_multiplier")))
                themeScreenPrefs(model).keyboard.heightFactorPortrait.set(multiplier, true)
            }
            else -> {
                // For any id above 6, the argument is taken as the lazy list content, and three
                // items are added in order, each rendering NewTypingScreen4 with the same model
                // and ids 10, 11 and 12; their order here is the order in which they are added.
                val lazyColumn = o as LazyListIntervalContent
                lazyColumn.item(content = ComposableLambdaImpl(NewTypingScreen4(model, 10), true, 863665250))
                lazyColumn.item(content = ComposableLambdaImpl(NewTypingScreen4(model, 11), true, 1596079819))
                lazyColumn.item(content = ComposableLambdaImpl(NewTypingScreen4(model, 12), true, 708042282))
            }
        }
        // The result does not depend on the branch taken.
        return Unit
    }
}
