/*
 * Maps an integer code to one piece of content for the keyboard's settings, currency and language
 * screens, and returns it as a plain two-argument function object. Each call switches on the
 * stored code, which the class calls hex. Most branches treat the first argument as a Compose
 * Composer and the second as its change flags, then run a composable body through the private
 * render helper. One branch instead reads a CurrencyOption and returns its key. Several codes
 * share identical content, and any unknown code falls back to the menu icon.
 */
package app.keyboard.animation

import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.autocorrect.ui.AutocorrectScreen
import app.common.localizedString
import app.common.localizedStringWithArgs
import app.currency2.CurrencyOption
import app.currency2.LanguageSection
import app.currency2.LoadingIndicator
import app.currency2.NoSearchResults
import app.currency2.SwitchHintText
import app.settings.SplashScreen
import app.strings.StringResources
import app.theme.AppColors
import app.ui.compose.ComposeUiHelperScreen
import app.util.SearchBarSlot

/**
 * hex is fixed at construction and picks the branch on every invoke; codes 0 to 28 are handled
 * explicitly.
 */
class ScreenContentLambda(val hex: Int) : (Any?, Any?) -> Any? {

    /**
     * The changed argument is dropped; only hex is stored.
     */
    constructor(changed: Int, hex: Int) : this(hex)

    /**
     * For rendering codes, first must be a Composer and second an Int, or the casts in render
     * throw ClassCastException. For code 22, second must be a CurrencyOption.
     */
    override fun invoke(first: Any?, second: Any?): Any? {
        when (hex) {
            // Codes 0 and 25 show the same reset text and differ only in that this one forces a 14
            // sp font size.
            0 -> render(first, second) {
                Text(
                    localizedString(StringResources.reset),
                    color = AppColors.Accent,
                    style = MaterialTheme.typography.k.copy(fontSize = 14.sp, fontWeight = FontWeight.y),
                )
            }
            // Whole-screen entries pass the constant 1 as the flags, so whatever second holds is
            // ignored.
            1 -> render(first, 1) { HapticSettings() }
            2 -> render(first, 1) { AutoCorrectTrigger() }
            3 -> render(first, second) { SearchBarSlot() }
            4 -> render(first, second) {
                Text(localizedString(StringResources.languages_currency_search))
            }
            5 -> render(first, second) {
                Icon(M0.c_2.y(), localizedString(StringResources.cd_search))
            }
            6 -> render(first, second) {
                Icon(H7.j_2.G(), localizedString(StringResources.media_search_clear_query))
            }
            7 -> render(first, second) {
                // This icon has a null content description, unlike the other icons here.
                Icon(Y8.b_2.E(), null, tint = AppColors.White)
            }
            8 -> render(first, second) { SearchBarSlot() }
            9 -> render(first, second) {
                Icon(
                    p4.r_2.t(),
                    localizedString(StringResources.languages_pick_layout_back),
                    tint = AppColors.IconTint,
                )
            }
            10 -> render(first, second) {
                Text(localizedString(StringResources.localization_search_languages))
            }
            // This repeats code 5, as code 12 repeats code 6 and codes 8 and 13 repeat code 3, so
            // either code of a pair renders the same thing.
            11 -> render(first, second) {
                Icon(M0.c_2.y(), localizedString(StringResources.cd_search))
            }
            12 -> render(first, second) {
                Icon(H7.j_2.G(), localizedString(StringResources.media_search_clear_query))
            }
            13 -> render(first, second) { SearchBarSlot() }
            14 -> render(first, second) {
                Text(localizedString(StringResources.languages_remove_confirm_body_2))
            }
            15 -> render(first, second) {
                Text(localizedString(StringResources.languages_change_currency))
            }
            16 -> render(first, second) {
                Text(localizedString(StringResources.languages_remove_language), color = AppColors.White)
            }
            17 -> render(first, second) { BottomSheetDefaults.DragHandle() }
            18 -> render(first, 1) { LanguageSection() }
            19 -> render(first, 1) { LoadingIndicator() }
            20 -> render(first, 1) { NoSearchResults() }
            21 -> render(first, 1) { SwitchHintText() }
            // This branch is not composable. For example, invoke(anything, option) with a
            // CurrencyOption returns option.key, which is the only result from this class other
            // than Unit.
            22 -> return (second as CurrencyOption).key
            23 -> render(first, 1) { SearchBarSlot() }
            24 -> render(first, second) {
                // The description text comes from localizedStringWithArgs, not localizedString,
                // and the tint is Color.b.
                Icon(G7.d_2.A(), localizedStringWithArgs(StringResources.menu), tint = Color.b)
            }
            25 -> render(first, second) {
                Text(
                    localizedString(StringResources.reset),
                    color = AppColors.Accent,
                    style = MaterialTheme.typography.k.copy(fontWeight = FontWeight.y),
                )
            }
            26 -> render(first, 1) { SplashScreen() }
            27 -> render(first, 1) { ComposeUiHelperScreen() }
            28 -> render(first, 1) { AutocorrectScreen() }
            else -> render(first, second) {
                Icon(G7.d_2.A(), localizedStringWithArgs(StringResources.menu), tint = Color.b)
            }
        }
        // Every rendering branch falls through to here, so callers receive Unit after the content
        // is emitted.
        return Unit
    }
}

// Runs composable content with the composer and change flags handed to this lambda.
@Suppress("UNCHECKED_CAST")
private fun render(composer: Any?, changed: Any?, content: @Composable () -> Unit) {
    (content as (Composer, Int) -> Unit).invoke(composer as Composer, changed as Int)
}
