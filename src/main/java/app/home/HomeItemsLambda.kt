/*
 * Renders home-screen and settings entries, picking one of ten bodies by `variant`; any value
 * outside 0 to 8 renders the sign-up button. Most bodies build a click callback around
 * `navController` and an integer code, and cache it in a composer remembered slot. That callback
 * is rebuilt only when the `navController` instance changes, and is then handed to a row, card,
 * banner or button. Variants 5 and 6 also take a scope from `p1`: 5 passes everything straight to
 * `NavigationPreferences.Group`, while 6 emits a backup row and a restore row. Variants 0 to 4, 6
 * and the default first let the composer skip unchanged work, whereas 5, 7 and 8 always run.
 */
package app.home

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.dropUnlessResumed
import com.syrono.ai.keyboard.R
import app.auth.AuthNavigationAction
import app.buttons.ActionButtons
import app.common.StringResources
import app.home.components.HomeComponents
import androidx.navigation.NavHostController
import app.preferences.NavigationPreferences
import app.prompts.PromptComponents
import app.routes.RouteAction

/**
 * Home and settings list items that navigate with [navController]; [variant] selects the item.
 */
class HomeItemsLambda(
    val navController: NavHostController,
    val variant: Int,
) : Function3<Any?, Any?, Any?, Any?> {
    /**
     * The `Composer` arrives in `p2` and the change bits in `p3`. Only variants 5 and 6 read `p1`.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (variant) {
            0 -> {
                val composer = p2 as Composer
                val changed = p3 as Int
                // The composer uses the change bits to decide whether to run this body or reuse
                // the output of the previous composition.
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    val navChanged = composer.changedInstance(navController)
                    var onClick = composer.rememberedValue()
                    if (navChanged || onClick === Composer.Empty) {
                        // Each variant passes its own integer code to `RouteAction`, so only that
                        // code tells the entries' click targets apart.
                        onClick = RouteAction(navController, 12)
                        composer.updateRememberedValue(onClick)
                    }
                    // `dropUnlessResumed` wraps the cached click, so a tap takes effect only while
                    // the lifecycle is resumed. Repeated taps during a navigation transition are
                    // dropped rather than stacked.
                    HomeBanners.Banner(null, dropUnlessResumed(null, onClick as () -> Unit, composer, 0, 1), composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            1 -> {
                val composer = p2 as Composer
                val changed = p3 as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    val icon = R.drawable.ic_settings_outline
                    val title = StringResources.getFormattedString(R.string.settings, arrayOf<Any?>(), composer)
                    val summary = StringResources.getFormattedString(R.string.theme_language_keyboard_more, arrayOf<Any?>(), composer)
                    val navChanged = composer.changedInstance(navController)
                    var onClick = composer.rememberedValue()
                    if (navChanged || onClick === Composer.Empty) {
                        onClick = RouteAction(navController, 10)
                        composer.updateRememberedValue(onClick)
                    }
                    // All four home rows pass a fixed string key and a float. Only the
                    // customise-AI row uses 0.85f instead of 0.0f.
                    HomeComponents.HomeItem(icon, title, summary, 0.0f, "home_item_settings", onClick as () -> Unit, composer, 24576, 8)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            2 -> {
                val composer = p2 as Composer
                val changed = p3 as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    val icon = R.drawable.ic_chatgpt_black
                    // The title and feedback strings are looked up through `getString` with an
                    // array of pairs. The other strings go through `getFormattedString` with an
                    // array of arguments.
                    val title = StringResources.getString(R.string.customise_ai, arrayOf<Pair<*, *>>(), composer)
                    val summary = StringResources.getFormattedString(R.string.personalize_your_ai_experience, arrayOf<Any?>(), composer)
                    val navChanged = composer.changedInstance(navController)
                    var onClick = composer.rememberedValue()
                    if (navChanged || onClick === Composer.Empty) {
                        onClick = RouteAction(navController, 11)
                        composer.updateRememberedValue(onClick)
                    }
                    // This row passes a different trailing pair of ints from the settings, guides
                    // and feedback rows, alongside its 0.85f value.
                    HomeComponents.HomeItem(icon, title, summary, 0.85f, "home_item_customize_ai", onClick as () -> Unit, composer, 27648, 0)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            3 -> {
                val composer = p2 as Composer
                val changed = p3 as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    val icon = R.drawable.ic_guides_outline
                    val title = StringResources.getFormattedString(R.string.guides, arrayOf<Any?>(), composer)
                    val summary = StringResources.getFormattedString(R.string.learn_how_to_use_syrono, arrayOf<Any?>(), composer)
                    val navChanged = composer.changedInstance(navController)
                    var onClick = composer.rememberedValue()
                    if (navChanged || onClick === Composer.Empty) {
                        onClick = RouteAction(navController, 9)
                        composer.updateRememberedValue(onClick)
                    }
                    HomeComponents.HomeItem(icon, title, summary, 0.0f, "home_item_guides", onClick as () -> Unit, composer, 24576, 8)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            4 -> {
                val composer = p2 as Composer
                val changed = p3 as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    val icon = R.drawable.ic_feedback_outline
                    val title = StringResources.getString(R.string.submit_feedback, arrayOf<Pair<*, *>>(), composer)
                    val summary = StringResources.getString(R.string.submit_feedback_summary, arrayOf<Pair<*, *>>(), composer)
                    val navChanged = composer.changedInstance(navController)
                    var onClick = composer.rememberedValue()
                    if (navChanged || onClick === Composer.Empty) {
                        onClick = RouteAction(navController, 13)
                        composer.updateRememberedValue(onClick)
                    }
                    // The feedback row has the same shape as the settings and guides rows. Only
                    // the icon, strings, key and route code differ.
                    HomeComponents.HomeItem(icon, title, summary, 0.0f, "home_item_feedback", onClick as () -> Unit, composer, 24576, 8)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            5 -> {
                val scope = p1 as yb.p_2
                val composer = p2 as Composer
                val changed = p3 as Int
                // The scope, composer and raw change bits are all forwarded unchanged, so any skip
                // decision rests with `NavigationPreferences.Group`.
                NavigationPreferences.Group(navController, scope, composer, changed)
            }
            6 -> {
                val scope = p1 as yb.p_2
                val composer = p2 as Composer
                var changed = p3 as Int
                // When the caller has not already recorded whether the scope changed, the composer
                // is asked and the answer is folded into `changed`.
                if ((changed and 6) == 0) {
                    changed = changed or if (composer.changed(scope)) 4 else 2
                }
                if (composer.shouldExecute((changed and 0x13) != 18, changed and 1)) {
                    val backupIcon = R.drawable.ic_archive
                    val backupTitle = StringResources.getString(R.string.backup_and_restore__back_up__title, arrayOf<Pair<*, *>>(), composer)
                    val backupSummary = StringResources.getString(R.string.backup_and_restore__back_up__summary, arrayOf<Pair<*, *>>(), composer)
                    val backupChanged = composer.changedInstance(navController)
                    var onBackup = composer.rememberedValue()
                    // The backup and restore callbacks occupy two successive remembered slots, so
                    // their order must stay the same on every composition.
                    if (backupChanged || onBackup === Composer.Empty) {
                        onBackup = RouteAction(navController, 15)
                        composer.updateRememberedValue(onBackup)
                    }
                    // Only the bits for the scope parameter are kept, and the same masked value
                    // goes to both row calls.
                    val scopeChanged = changed and 0xe
                    // Emits the backup row first; the restore row below is built the same way,
                    // with its own icon, strings and route code.
                    t7.b_2.a(scope, null, backupIcon, false, backupTitle, backupSummary, null, null, onBackup as () -> Unit, composer, scopeChanged, 229)
                    val restoreIcon = R.drawable.ic_settings_backup_restore
                    val restoreTitle = StringResources.getString(R.string.backup_and_restore__restore__title, arrayOf<Pair<*, *>>(), composer)
                    val restoreSummary = StringResources.getString(R.string.backup_and_restore__restore__summary, arrayOf<Pair<*, *>>(), composer)
                    val restoreChanged = composer.changedInstance(navController)
                    var onRestore = composer.rememberedValue()
                    if (restoreChanged || onRestore === Composer.Empty) {
                        onRestore = RouteAction(navController, 16)
                        composer.updateRememberedValue(onRestore)
                    }
                    t7.b_2.a(scope, null, restoreIcon, false, restoreTitle, restoreSummary, null, null, onRestore as () -> Unit, composer, scopeChanged, 229)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            7 -> {
                // Branches 7 and 8 skip the change check entirely. They show the same title and
                // differ only in the route code given to `RouteAction`.
                val title = StringResources.getString(R.string.create_custom_fix_grammar, arrayOf<Pair<*, *>>(), p2 as Composer)
                // After the cast on the line above, `p2` is already known to be a `Composer`, so
                // no second cast is needed here.
                val composer = p2
                val navChanged = composer.changedInstance(navController)
                var onClick = composer.rememberedValue()
                if (navChanged || onClick === Composer.Empty) {
                    onClick = RouteAction(navController, 19)
                    composer.updateRememberedValue(onClick)
                }
                // The card gets an empty second string.
                PromptComponents.CreatePromptCard(title, "", onClick as () -> Unit, composer, 48)
            }
            8 -> {
                val title = StringResources.getString(R.string.create_custom_fix_grammar, arrayOf<Pair<*, *>>(), p2 as Composer)
                val composer = p2
                val navChanged = composer.changedInstance(navController)
                var onClick = composer.rememberedValue()
                if (navChanged || onClick === Composer.Empty) {
                    onClick = RouteAction(navController, 18)
                    composer.updateRememberedValue(onClick)
                }
                PromptComponents.CreatePromptCard(title, "", onClick as () -> Unit, composer, 48)
            }
            else -> {
                val composer = p2 as Composer
                val changed = p3 as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    val title = StringResources.getFormattedString(R.string.sign_up, arrayOf<Any?>(), composer)
                    val navChanged = composer.changedInstance(navController)
                    var onClick = composer.rememberedValue()
                    if (navChanged || onClick === Composer.Empty) {
                        // Unlike the other branches, the sign-up button navigates through
                        // `AuthNavigationAction` rather than `RouteAction`.
                        onClick = AuthNavigationAction(navController, 12)
                        composer.updateRememberedValue(onClick)
                    }
                    // The filled button sits 8dp below the content above it and receives the
                    // cached sign-up callback.
                    ActionButtons.FilledButton(
                        title,
                        null,
                        onClick as () -> Unit,
                        Modifier.padding(top = 8.dp),
                        null,
                        null,
                        false,
                        false,
                        16,
                        composer,
                        805309440,
                        498,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
        // Every variant ends here, and the lambda always returns `Unit`.
        return Unit
    }
}
