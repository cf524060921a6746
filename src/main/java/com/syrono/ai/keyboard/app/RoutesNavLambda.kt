package com.syrono.ai.keyboard.app

import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.`Navigator$$ExternalSyntheticLambda1`
import androidx.tracing.Trace
import com.syrono.ai.keyboard.app.home.HomeScreenV2Lambda
import com.syrono.ai.keyboard.app.setup.SetupScreenLambda

// Case 0 builds the navigation graph; the other cases set popUpTo for a navigate call.
class RoutesNavLambda(val navController: NavHostController, val classId: Int) : Function1<Any?, Unit> {

    /**
     * The parameter is Any? because this class serves both as graph builder and as popUpTo
     * options. Each branch's cast sets the real type, and a mismatch throws ClassCastException.
     */
    override fun invoke(navOptionsBuilder: Any?) {
        when (classId) {
            0 -> {
                // Each call registers one flat destination. A route like "settings/keyboard" is
                // its own destination and is not nested under "settings".
                val builder = navOptionsBuilder as NavGraphBuilder
                Trace.composable(builder, "launch_tutorial2", `ComposableSingletons$RoutesKt`.`_lambda$_1760850252`)
                Trace.composable(builder, "setup", `ComposableSingletons$RoutesKt`.`lambda$1809620061`)
                // A {name} segment is a required path argument, e.g. "login/x" matches with source
                // set to "x". "login" alone does not match.
                Trace.composable(builder, "login/{source}", `ComposableSingletons$RoutesKt`.`lambda$2112507452`)
                Trace.composable(builder, "emailVerification/{source}", `ComposableSingletons$RoutesKt`.`_lambda$_1879572453`)
                // Survey and homeV2 get their content from RoutesScreenContent because they need
                // navController. The shared singletons used for the other routes take no
                // arguments.
                Trace.composable(builder, "survey", ComposableLambdaImpl(RoutesScreenContent(navController, 0), true, -1576685062))
                Trace.composable(builder, "forgotPassword", `ComposableSingletons$RoutesKt`.`_lambda$_1273797671`)
                Trace.composable(builder, "setupSuccess/{message}", `ComposableSingletons$RoutesKt`.`_lambda$_970910280`)
                Trace.composable(builder, "contactSupport", `ComposableSingletons$RoutesKt`.`_lambda$_668022889`)
                // RoutesScreenContent with classId 1 hands HomeScreenV2 the back stack entry that
                // is current when the content is first composed.
                Trace.composable(builder, "homeV2", ComposableLambdaImpl(RoutesScreenContent(navController, 1), true, -365135498))
                Trace.composable(builder, "aiSettings", `ComposableSingletons$RoutesKt`.`_lambda$_62248107`)
                Trace.composable(builder, "selectPlan", `ComposableSingletons$RoutesKt`.`lambda$864921065`)
                Trace.composable(builder, "referrer", `ComposableSingletons$RoutesKt`.`lambda$1167808456`)
                Trace.composable(builder, "guides", `ComposableSingletons$RoutesKt`.`lambda$1470695847`)
                Trace.composable(builder, "grammarProfile", `ComposableSingletons$RoutesKt`.`lambda$1773583238`)
                Trace.composable(builder, "onBoardingKeyboardSettingsScreen", `ComposableSingletons$RoutesKt`.`lambda$2076470629`)
                Trace.composable(builder, "videoPlayer/{type}", `ComposableSingletons$RoutesKt`.`_lambda$_1915609276`)
                Trace.composable(builder, "profile", `ComposableSingletons$RoutesKt`.`_lambda$_1612721885`)
                Trace.composable(builder, "settings", `ComposableSingletons$RoutesKt`.`_lambda$_1309834494`)
                // These aiSettings sub-routes are separate destinations. Navigating to one does
                // not place aiSettings on the back stack.
                Trace.composable(builder, "aiSettings/aiWritingAssistance", `ComposableSingletons$RoutesKt`.`_lambda$_1006947103`)
                Trace.composable(builder, "aiSettings/customTones", `ComposableSingletons$RoutesKt`.`_lambda$_704059712`)
                Trace.composable(builder, "aiSettings/customGrammar", `ComposableSingletons$RoutesKt`.`lambda$1664495594`)
                Trace.composable(builder, "prompt_library/add_prompt", `ComposableSingletons$RoutesKt`.`lambda$1967382985`)
                // "{id}" here fills the same argument name as in "notes/edit/{id}" and
                // "ext/view/{id}". Each route reads its own copy.
                Trace.composable(builder, "prompt_library/edit_prompt/{id}", `ComposableSingletons$RoutesKt`.`_lambda$_2024696920`)
                Trace.composable(builder, "prompt_library/prompt/{id}", `ComposableSingletons$RoutesKt`.`_lambda$_1721809529`)
                Trace.composable(builder, "settings/localization", `ComposableSingletons$RoutesKt`.`_lambda$_1418922138`)
                Trace.composable(builder, "settings/localization/select-locale", `ComposableSingletons$RoutesKt`.`_lambda$_1116034747`)
                // The {action} value is passed through as a string; this graph does not restrict
                // which values are accepted.
                Trace.composable(builder, "settings/localization/language-pack-manage/{action}", `ComposableSingletons$RoutesKt`.`_lambda$_813147356`)
                Trace.composable(builder, "settings/localization/subtype/add", `ComposableSingletons$RoutesKt`.`_lambda$_510259965`)
                Trace.composable(builder, "settings/localization/subtype/edit/{id}", `ComposableSingletons$RoutesKt`.`_lambda$_207372574`)
                Trace.composable(builder, "settings/theme", `ComposableSingletons$RoutesKt`.`lambda$95514817`)
                Trace.composable(builder, "settings/editThemeChooseBase", `ComposableSingletons$RoutesKt`.`_lambda$_1830897173`)
                Trace.composable(builder, "settings/editTheme", `ComposableSingletons$RoutesKt`.`_lambda$_1528009782`)
                Trace.composable(builder, "settings/theme/manage/{action}", `ComposableSingletons$RoutesKt`.`_lambda$_1225122391`)
                Trace.composable(builder, "settings/keyboard", `ComposableSingletons$RoutesKt`.`_lambda$_922235000`)
                Trace.composable(builder, "settings/submitFeedback", `ComposableSingletons$RoutesKt`.`_lambda$_619347609`)
                Trace.composable(builder, "settings/keyboard/input-feedback", `ComposableSingletons$RoutesKt`.`_lambda$_316460218`)
                Trace.composable(builder, "settings/typing", `ComposableSingletons$RoutesKt`.`_lambda$_13572827`)
                Trace.composable(builder, "settings/gestures", `ComposableSingletons$RoutesKt`.`lambda$289314564`)
                Trace.composable(builder, "settings/dictionary/syrono", `ComposableSingletons$RoutesKt`.`lambda$592201955`)
                Trace.composable(builder, "notes", `ComposableSingletons$RoutesKt`.`lambda$895089346`)
                Trace.composable(builder, "notes/create", `ComposableSingletons$RoutesKt`.`_lambda$_1031322644`)
                Trace.composable(builder, "notes/edit/{id}", `ComposableSingletons$RoutesKt`.`_lambda$_728435253`)
                Trace.composable(builder, "settings/clipboard", `ComposableSingletons$RoutesKt`.`_lambda$_425547862`)
                Trace.composable(builder, "settings/media", `ComposableSingletons$RoutesKt`.`_lambda$_122660471`)
                Trace.composable(builder, "settings/voiceTyping", `ComposableSingletons$RoutesKt`.`lambda$180226920`)
                Trace.composable(builder, "settings/advanced", `ComposableSingletons$RoutesKt`.`lambda$483114311`)
                Trace.composable(builder, "settings/advanced/backup", `ComposableSingletons$RoutesKt`.`lambda$786001702`)
                Trace.composable(builder, "settings/advanced/restore", `ComposableSingletons$RoutesKt`.`lambda$1088889093`)
                Trace.composable(builder, "devtools", `ComposableSingletons$RoutesKt`.`lambda$1391776484`)
                // The id path segment is required and create is an optional query argument. So
                // "ext/edit/42" matches with create absent, and "ext/edit/42?create=x" sets it to
                // "x".
                Trace.composable(builder, "ext/edit/{id}?create={serial_type}", `ComposableSingletons$RoutesKt`.`lambda$1694663875`)
                Trace.composable(builder, "ext/export/{id}", `ComposableSingletons$RoutesKt`.`_lambda$_231748115`)
                // Likewise, type is required and uuid is optional. "ext/import/a" matches without
                // a uuid.
                Trace.composable(builder, "ext/import/{type}?uuid={uuid}", `ComposableSingletons$RoutesKt`.`lambda$71139276`)
                Trace.composable(builder, "ext/view/{id}", `ComposableSingletons$RoutesKt`.`lambda$374026667`)
            }
            // Cases 1 to 13 all pop up to the same target, read from the graph when the navigate
            // call runs. They differ only in the options block passed to popUpTo. Any classId
            // above 12 takes the last branch.
            1 -> (navOptionsBuilder as NavOptionsBuilder).popUpTo(navController.impl.graph.impl.interruptionCount, `Navigator$$ExternalSyntheticLambda1`(24))
            2 -> (navOptionsBuilder as NavOptionsBuilder).popUpTo(navController.impl.graph.impl.interruptionCount, HomeScreenV2Lambda(12))
            3 -> (navOptionsBuilder as NavOptionsBuilder).popUpTo(navController.impl.graph.impl.interruptionCount, HomeScreenV2Lambda(25))
            4 -> (navOptionsBuilder as NavOptionsBuilder).popUpTo(navController.impl.graph.impl.interruptionCount, HomeScreenV2Lambda(27))
            5 -> (navOptionsBuilder as NavOptionsBuilder).popUpTo(navController.impl.graph.impl.interruptionCount, HomeScreenV2Lambda(28))
            6 -> (navOptionsBuilder as NavOptionsBuilder).popUpTo(navController.impl.graph.impl.interruptionCount, SetupScreenLambda(8))
            7 -> (navOptionsBuilder as NavOptionsBuilder).popUpTo(navController.impl.graph.impl.interruptionCount, SetupScreenLambda(0))
            8 -> (navOptionsBuilder as NavOptionsBuilder).popUpTo(navController.impl.graph.impl.interruptionCount, SetupScreenLambda(9))
            9 -> (navOptionsBuilder as NavOptionsBuilder).popUpTo(navController.impl.graph.impl.interruptionCount, SetupScreenLambda(10))
            10 -> (navOptionsBuilder as NavOptionsBuilder).popUpTo(navController.impl.graph.impl.interruptionCount, SetupScreenLambda(11))
            11 -> (navOptionsBuilder as NavOptionsBuilder).popUpTo(navController.impl.graph.impl.interruptionCount, SetupScreenLambda(13))
            12 -> (navOptionsBuilder as NavOptionsBuilder).popUpTo(navController.impl.graph.impl.interruptionCount, SetupScreenLambda(15))
            else -> (navOptionsBuilder as NavOptionsBuilder).popUpTo(navController.impl.graph.impl.interruptionCount, SetupScreenLambda(21))
        }
    }
}
