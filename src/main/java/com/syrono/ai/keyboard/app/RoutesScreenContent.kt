package com.syrono.ai.keyboard.app

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.navigation.LanguagePickerState
import com.syrono.ai.keyboard.app.home.HomeScreenV2
import com.syrono.ai.keyboard.app.survey.SurveyScreen
import com.syrono.ai.keyboard.app.tutorial_screen.TutorialPage
import com.syrono.ai.keyboard.app.tutorial_screen.TutorialPageData

// Content of the survey and homeV2 destinations, and of a tutorial pager page.
class RoutesScreenContent(val navController: Any?, val classId: Int) {

    /**
     * As destination content, argument is the back stack entry. As a pager page, argument is the
     * page index and navController holds the List of TutorialPageData.
     */
    @Composable
    operator fun invoke(scope: Any?, argument: Any?) {
        when (classId) {
            0 -> {
                val controller = navController as NavHostController
                // Finishing or skipping the survey goes on to the home screen. The callback is
                // rebuilt only when the controller instance changes, so SurveyScreen gets the same
                // lambda across recompositions.
                val onComplete = remember(controller) { LanguagePickerState(controller, 2) }
                SurveyScreen(onComplete)
            }
            1 -> {
                // This remember has no key, so the entry read on first composition is kept while
                // this group stays composed. A null entry is passed through as null.
                val entry = remember { (navController as NavHostController).currentBackStackEntry }
                HomeScreenV2(entry)
            }
            else -> {
                // The page must index into the list; an out-of-range page throws
                // IndexOutOfBoundsException.
                val page = (argument as Number).toInt()
                TutorialPage((navController as List<*>)[page] as TutorialPageData, false)
            }
        }
    }
}
