/*
 * Serves as one function object with two jobs, chosen by classId. With 0 it receives a
 * NavGraphBuilder and registers the whole screen graph, mapping each route pattern to content
 * taken from RoutesComposableLambdas, from RoutesScreenContent or from a direct screen call;
 * Routes.AppNavHost invokes it this way when NavHost builds its graph. With any other id it
 * receives a NavOptionsBuilder and sets popUpTo on the start destination. The argument is typed
 * Any? and cast in each branch, so passing the wrong builder for the classId throws
 * ClassCastException.
 */
package com.syrono.ai.keyboard.app

import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.compose.composable
import app.autocorrect.ui.AutocorrectScreen
import app.cloudsync.SyncScreen
import app.dictionary2.ImportRoute
import app.floatingbutton.PermissionRoute
import app.floatingbutton.ShowTrySample
import app.floatingbutton.SuccessScreen
import app.floatingbutton.permissionFlow
import app.home.DeviceLimitScreen
import app.tryout.TryOutScreen
import com.syrono.ai.keyboard.app.clever_meme.CleverMemeHomeScreen

// Case 0 builds the navigation graph; the other cases set popUpTo for a navigate call.
class RoutesNavLambda(val navController: NavHostController, val classId: Int) : Function1<Any?, Unit> {

    /**
     * Despite its name, navOptionsBuilder carries either kind of builder; classId decides which.
     */
    override fun invoke(navOptionsBuilder: Any?) {
        when (classId) {
            0 -> {
                val builder = navOptionsBuilder as NavGraphBuilder
                // In a route pattern, {name} in the path is a required argument and ?key={name} an
                // optional query argument; navigating to "login/settings" matches "login/{source}"
                // with source = "settings". With no navArgument declared, every argument arrives
                // as a String.
                builder.composable("launch_tutorial2", content = RoutesComposableLambdas.launchTutorialScreen2)
                builder.composable("setup", content = RoutesComposableLambdas.setupScreen)
                builder.composable("login/{source}", content = RoutesComposableLambdas.signInScreen)
                builder.composable("emailVerification/{source}", content = RoutesComposableLambdas.verifyEmailScreen)
                // RoutesScreenContent gets the AnimatedContentScope as scope and the
                // NavBackStackEntry as argument, and needs navController to build the survey's
                // completion callback.
                builder.composable("survey") { RoutesScreenContent(navController, 0)(this, it) }
                // Because email is a query argument, both "forgotPassword" and
                // "forgotPassword?email=..." open this screen, the first with email left unset.
                builder.composable("forgotPassword?email={email}", content = RoutesComposableLambdas.forgotPasswordScreen)
                builder.composable("setupSuccess/{message}", content = RoutesComposableLambdas.setupSuccessScreen)
                builder.composable("contactSupport", content = RoutesComposableLambdas.subscriptionSupportScreen)
                // homeV2, dashboard and home all render RoutesScreenContent case 1, which
                // remembers the back stack entry current at its first composition and passes it to
                // HomeScreenV2.
                builder.composable("homeV2") { RoutesScreenContent(navController, 1)(this, it) }
                builder.composable("aiSettings", content = RoutesComposableLambdas.aiSettingsScreen)
                builder.composable("selectPlan", content = RoutesComposableLambdas.selectPlanScreen)
                builder.composable("referrer", content = RoutesComposableLambdas.referrerScreen)
                builder.composable("guides", content = RoutesComposableLambdas.guideScreen)
                builder.composable("grammarProfile", content = RoutesComposableLambdas.grammarProfileScreen)
                builder.composable("onBoardingKeyboardSettingsScreen", content = RoutesComposableLambdas.onBoardingKeyboardSettingsScreen)
                builder.composable("videoPlayer/{type}", content = RoutesComposableLambdas.videoPlayerScreen)
                builder.composable("profile", content = RoutesComposableLambdas.profileScreen)
                builder.composable("settings", content = RoutesComposableLambdas.settingsScreen)
                // Matching uses the whole pattern, so "aiSettings" and these "aiSettings/..."
                // routes do not shadow each other.
                builder.composable("aiSettings/aiWritingAssistance", content = RoutesComposableLambdas.listPromptsScreen)
                builder.composable("aiSettings/customTones", content = RoutesComposableLambdas.customTonesScreen)
                builder.composable("aiSettings/customGrammar", content = RoutesComposableLambdas.customFixGrammarScreen)
                builder.composable("prompt_library/add_prompt", content = RoutesComposableLambdas.addPromptsScreen)
                // Editing differs from adding only by the {id} segment;
                // "prompt_library/edit_prompt/7" gives id = "7" as a String.
                builder.composable("prompt_library/edit_prompt/{id}", content = RoutesComposableLambdas.addPromptsScreenForId)
                builder.composable("prompt_library/prompt/{id}", content = RoutesComposableLambdas.promptScreen)
                builder.composable("settings/localization", content = RoutesComposableLambdas.localizationScreen)
                builder.composable("settings/localization/select-locale", content = RoutesComposableLambdas.selectLocaleScreen)
                // {action} is a required path segment, so
                // "settings/localization/language-pack-manage" without it matches no route.
                builder.composable("settings/localization/language-pack-manage/{action}", content = RoutesComposableLambdas.languagePackManagerScreen)
                builder.composable("settings/localization/subtype/add", content = RoutesComposableLambdas.newSubtypeEditorScreen)
                builder.composable("settings/localization/subtype/edit/{id}", content = RoutesComposableLambdas.subtypeEditorScreen)
                builder.composable("settings/theme", content = RoutesComposableLambdas.themeScreen)
                builder.composable("settings/editThemeChooseBase", content = RoutesComposableLambdas.editThemeChooseBase)
                builder.composable("settings/editTheme", content = RoutesComposableLambdas.editThemeScreen)
                builder.composable("settings/theme/manage/{action}", content = RoutesComposableLambdas.themeManagerScreen)
                builder.composable("settings/keyboard", content = RoutesComposableLambdas.newKeyboardScreen)
                builder.composable("settings/submitFeedback", content = RoutesComposableLambdas.feedbackScreen)
                builder.composable("settings/keyboard/input-feedback", content = RoutesComposableLambdas.newInputFeedbackScreen)
                builder.composable("settings/typing", content = RoutesComposableLambdas.newTypingScreen)
                builder.composable("settings/gestures", content = RoutesComposableLambdas.newGesturesScreen)
                builder.composable("settings/dictionary/syrono", content = RoutesComposableLambdas.syroNoDictionaryScreen)
                builder.composable("notes", content = RoutesComposableLambdas.notesScreen)
                builder.composable("notes/create", content = RoutesComposableLambdas.newNoteEditorScreen)
                builder.composable("notes/edit/{id}", content = RoutesComposableLambdas.noteEditorScreen)
                builder.composable("settings/clipboard", content = RoutesComposableLambdas.newClipboardScreen)
                builder.composable("settings/media", content = RoutesComposableLambdas.newMediaScreen)
                builder.composable("settings/voiceTyping", content = RoutesComposableLambdas.voiceTypingScreen)
                builder.composable("settings/advanced", content = RoutesComposableLambdas.advancedScreen)
                builder.composable("settings/advanced/backup", content = RoutesComposableLambdas.backupScreen)
                builder.composable("settings/advanced/restore", content = RoutesComposableLambdas.restoreScreen)
                builder.composable("devtools", content = RoutesComposableLambdas.devtoolsScreen)
                // The query key and the argument name differ here: "ext/edit/abc?create=xyz"
                // yields id = "abc" and serial_type = "xyz", and without the query serial_type
                // stays unset.
                builder.composable("ext/edit/{id}?create={serial_type}", content = RoutesComposableLambdas.extensionEditScreen)
                builder.composable("ext/export/{id}", content = RoutesComposableLambdas.extensionExportScreen)
                // uuid is optional in the same way, while type is required.
                builder.composable("ext/import/{type}?uuid={uuid}", content = RoutesComposableLambdas.extensionImportScreen)
                builder.composable("ext/view/{id}", content = RoutesComposableLambdas.extensionViewScreen)
                // Routes the code navigates to under other names, joined to the screens it has
                // for them.
                builder.composable("dashboard") { RoutesScreenContent(navController, 1)(this, it) }
                // Each duplicate route is its own destination, so the back stack records the route
                // actually used, and the listener in AppNavHost reports that name rather than the
                // other one.
                builder.composable("home") { RoutesScreenContent(navController, 1)(this, it) }
                builder.composable("mcprompts", content = RoutesComposableLambdas.listPromptsScreen)
                builder.composable("prompt_library/prompts_home", content = RoutesComposableLambdas.listPromptsScreen)
                builder.composable("guide", content = RoutesComposableLambdas.guideScreen)
                // isOnlyPremium arrives as a String such as "true", not a Boolean, since no
                // argument type is declared; plain "selectPlan" stays a separate destination
                // without it.
                builder.composable("selectPlan/{isOnlyPremium}", content = RoutesComposableLambdas.selectPlanScreen)
                builder.composable("settings/theme/create", content = RoutesComposableLambdas.editThemeScreen)
                builder.composable("editCustomTheme", content = RoutesComposableLambdas.editThemeScreen)
                // notes/view and notes/edit render the same lambda, so both open the note editor
                // for {id}.
                builder.composable("notes/view/{id}", content = RoutesComposableLambdas.noteEditorScreen)
                builder.composable("grammarProfile/edit/{id}", content = RoutesComposableLambdas.grammarProfileScreen)
                // This and the following destinations call their screens directly instead of
                // through RoutesComposableLambdas.
                builder.composable("cleverMemeHome") { CleverMemeHomeScreen() }
                // Screens the code navigates to that only the older route tables held
                // (app/navigation ScreenContent and ComposeRouteBlock).
                builder.composable("tryOut") { TryOutScreen() }
                // The renneBex screens take the NavBackStackEntry (it); the other direct screens
                // take no arguments.
                builder.composable("settings/renneBex") { permissionFlow(it) }
                builder.composable("settings/renneBex/permissions") { PermissionRoute(it) }
                builder.composable("settings/renneBex/success") { SuccessScreen(it) }
                builder.composable("settings/renneBex/try") { ShowTrySample(it) }
                builder.composable("settings/typing/autocorrect-languages") { AutocorrectScreen() }
                builder.composable("settings/sync") { SyncScreen() }
                builder.composable("settings/dictionary/syrono/import-gboard") { ImportRoute() }
                builder.composable("deviceLimit") { DeviceLimitScreen() }
            }
            // Cases 1 to 13 all pop up to the graph's start destination, read when the navigate
            // call runs. Any classId above 12 takes the last branch.
            1 -> (navOptionsBuilder as NavOptionsBuilder).popUpTo(navController.graph.findStartDestination().id)
            2 -> (navOptionsBuilder as NavOptionsBuilder).popUpTo(navController.graph.findStartDestination().id)
            3 -> (navOptionsBuilder as NavOptionsBuilder).popUpTo(navController.graph.findStartDestination().id)
            4 -> (navOptionsBuilder as NavOptionsBuilder).popUpTo(navController.graph.findStartDestination().id)
            5 -> (navOptionsBuilder as NavOptionsBuilder).popUpTo(navController.graph.findStartDestination().id)
            6 -> (navOptionsBuilder as NavOptionsBuilder).popUpTo(navController.graph.findStartDestination().id)
            7 -> (navOptionsBuilder as NavOptionsBuilder).popUpTo(navController.graph.findStartDestination().id)
            8 -> (navOptionsBuilder as NavOptionsBuilder).popUpTo(navController.graph.findStartDestination().id)
            9 -> (navOptionsBuilder as NavOptionsBuilder).popUpTo(navController.graph.findStartDestination().id)
            10 -> (navOptionsBuilder as NavOptionsBuilder).popUpTo(navController.graph.findStartDestination().id)
            11 -> (navOptionsBuilder as NavOptionsBuilder).popUpTo(navController.graph.findStartDestination().id)
            // findStartDestination follows nested graphs down to their own start destinations, so
            // the id is that of a screen and never of a nested graph.
            12 -> (navOptionsBuilder as NavOptionsBuilder).popUpTo(navController.graph.findStartDestination().id)
            else -> (navOptionsBuilder as NavOptionsBuilder).popUpTo(navController.graph.findStartDestination().id)
        }
    }
}
