/*
 * Chooses the top bar for a screen from an integer id. Ids 0 to 12 each map to a fixed title shown
 * in ModernTopBar, whose back action pops the navigation back stack. The exceptions are id 7,
 * which shows only a close icon that navigates to the "home" route, and id 12, which passes a
 * literal empty title.
 */
package com.syrono.ai.keyboard.app.home

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavHostController
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.lib.compose.stringRes
import com.syrono.ai.keyboard.lib.compose.FlorisIconButton
import com.syrono.ai.keyboard.app.components.ModernTopBar

/**
 * Top bar for the screen selected by [classId].
 */
@Composable
fun GuideScreenContent(
    navController: NavHostController,
    classId: Int
) {
    // The match is on exact values, so any id not listed, such as 13 or -1, reaches the else
    // branch and gets the rewriting-configuration title instead of failing.
    when (classId) {
        0 -> {
            ModernTopBar(stringResource(R.string.guides), { navController.popBackStack() })
        }

        1 -> {
            ModernTopBar(stringResource(R.string.referrals), { navController.popBackStack() })
        }

        2 -> {
            ModernTopBar(stringResource(R.string.customise_ai), { navController.popBackStack() })
        }

        3 -> {
            ModernTopBar(stringResource(R.string.custom_fix_grammar_instructions), { navController.popBackStack() })
        }

        4 -> {
            ModernTopBar(stringResource(R.string.custom_tones), { navController.popBackStack() })
        }

        5 -> {
            ModernTopBar(stringRes(R.string.submit_feedback), { navController.popBackStack() })
        }

        6 -> {
            ModernTopBar(stringResource(R.string.settings__localization__title), { navController.popBackStack() })
        }

        // Unlike every other branch, this one navigates forward to the "home" route rather than
        // popping, so the current screen is not removed from the back stack by this call.
        7 -> {
            FlorisIconButton(
                onClick = { navController.navigate("home") },
                icon = painterResource(R.drawable.ic_close)
            )
        }

        8 -> {
            ModernTopBar(stringResource(R.string.create_custom_assistance), { navController.popBackStack() })
        }

        9 -> {
            ModernTopBar(stringResource(R.string.ai_writing_assisatance), { navController.popBackStack() })
        }

        10 -> {
            ModernTopBar(stringRes(R.string.settings__title), { navController.popBackStack() })
        }

        11 -> {
            ModernTopBar(stringResource(R.string.subscription_support), { navController.popBackStack() })
        }

        12 -> {
            // No string resource is looked up here, only the literal empty title; the pop-back
            // action matches the other branches.
            ModernTopBar("", { navController.popBackStack() })
        }

        else -> {
            ModernTopBar(stringResource(R.string.rewriting_configuration), { navController.popBackStack() })
        }
    }
}
