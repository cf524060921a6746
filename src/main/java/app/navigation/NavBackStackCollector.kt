/*
 * Feeds each back stack update of the NavController to a BackStackCollector built from the
 * activity and calling scope.
 */
package app.navigation

import androidx.navigation.NavController
import com.syrono.ai.keyboard.app.MainActivity
import kotlinx.coroutines.CoroutineScope

public suspend fun CoroutineScope.collectNavBackStack(
  navController: NavController,
  activity: MainActivity,
) {
  navController.currentBackStack.collect(BackStackCollector(activity, this))
}
