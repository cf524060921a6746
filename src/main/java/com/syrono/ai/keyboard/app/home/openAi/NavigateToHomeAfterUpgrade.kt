/*
 * Shows a short upgrade-success toast, then navigates to the home route with a cleared back stack.
 */
package com.syrono.ai.keyboard.app.home.openAi

import android.content.Context
import android.widget.Toast
import androidx.navigation.NavController
import com.syrono.ai.keyboard.R

fun navigateToHomeAfterUpgrade(context: Context, navController: NavController) {
    Toast.makeText(
        context,
        context.getString(R.string.your_upgrade_is_successful_you_will_be_charged_by_openai_if_you_don_t_have_free_credits),
        Toast.LENGTH_SHORT
    ).show()
    navController.navigate("home") {
        // Popping inclusively up to the graph's id removes every earlier destination, so Back from
        // home does not return here.
        popUpTo(navController.graph.id) {
            inclusive = true
        }
    }
}
