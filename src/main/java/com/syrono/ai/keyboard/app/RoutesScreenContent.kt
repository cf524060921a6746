package com.syrono.ai.keyboard.app

import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.navigation.`NavController$$ExternalSyntheticLambda0`
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.syrono.ai.keyboard.app.home.HomeScreenV2Kt
import com.syrono.ai.keyboard.app.survey.SurveyScreen_kKt
import com.syrono.ai.keyboard.app.tutorial_screen.LaunchTutorialScreen2Kt
import com.syrono.ai.keyboard.app.tutorial_screen.TutorialPageData

// Content of the survey and homeV2 destinations, and of a tutorial pager page.
class RoutesScreenContent(val navController: Any?, val classId: Int) : Function4<Any?, Any?, Any?, Any?, Unit> {

    /**
     * As destination content, argument is the back stack entry. As a pager page, argument is the
     * page index and navController holds the List of TutorialPageData.
     */
    override fun invoke(scope: Any?, argument: Any?, composer: Any?, changed: Any?) {
        when (classId) {
            0 -> {
                val composerImpl = composer as ComposerImpl
                composerImpl.startReplaceGroup(5004770)
                val controller = navController as NavHostController
                // The callback is rebuilt only when the controller instance changes, so
                // SurveyScreen gets the same lambda across recompositions.
                val changedInstance = composerImpl.changedInstance(controller)
                var remembered = composerImpl.rememberedValue()
                if (changedInstance || remembered === Composer.Empty) {
                    remembered = `NavController$$ExternalSyntheticLambda0`(controller, 2)
                    composerImpl.updateRememberedValue(remembered)
                }
                composerImpl.end(false)
                SurveyScreen_kKt.SurveyScreen(remembered as Function0<*>, composerImpl, 0)
            }
            1 -> {
                val composerImpl = composer as ComposerImpl
                composerImpl.startReplaceGroup(1849434622)
                var remembered = composerImpl.rememberedValue()
                // This remember has no key, so the entry read on first composition is kept while
                // this group stays composed. A null entry is passed through as null.
                if (remembered === Composer.Empty) {
                    remembered = (navController as NavHostController).impl.currentBackStackEntry
                    composerImpl.updateRememberedValue(remembered)
                }
                composerImpl.end(false)
                HomeScreenV2Kt.HomeScreenV2(remembered as NavBackStackEntry?, composerImpl, 0)
            }
            else -> {
                val page = (argument as Number).toInt()
                val changedFlags = (changed as Number).toInt()
                // When the caller leaves bits 0x30 unset, page is compared with its last value: 32
                // marks it changed, 16 unchanged. For example, changedFlags 0 with the same page
                // gives dirty 16.
                val dirty = if ((changedFlags and 0x30) == 0) {
                    changedFlags or (if ((composer as ComposerImpl).changed(page)) 32 else 16)
                } else {
                    changedFlags
                }
                // The page is skipped only when dirty masked with 0x91 equals 144 (16 plus 128,
                // lowest bit clear) and the composer allows skipping. Dirty 16 alone never skips.
                if ((dirty and 0x91) == 144 && (composer as ComposerImpl).skipping) {
                    (composer as ComposerImpl).skipToGroupEnd()
                } else {
                    // The page must index into the list; an out-of-range page throws
                    // IndexOutOfBoundsException.
                    LaunchTutorialScreen2Kt.TutorialPage((navController as List<*>)[page] as TutorialPageData, false, null, composer as Composer, 0)
                }
            }
        }
    }
}
