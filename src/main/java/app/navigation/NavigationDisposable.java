/*
 * On disposal, tells LastReportedTracker to clear its record for the current back stack entry,
 * passing whether the activity is only changing configuration. It then drops the activity's nav
 * controller.
 */
package app.navigation;

import com.syrono.ai.keyboard.app.MainActivity;

public final class NavigationDisposable implements runtime.Disposable {
    final nav.NavHostState navController;
    final MainActivity activity;
    public NavigationDisposable(nav.NavHostState navHostState, MainActivity mainActivity) {
        this.navController = navHostState;
        this.activity = mainActivity;
    }

    @Override
    public final void dispose() {
        LastReportedTracker lastReportedTracker = LastReportedTracker.INSTANCE;
        // The current entry is read before clearNavController runs; when there is no entry, null
        // is passed.
        androidx.navigation.NavBackStackEntry currentEntry = this.navController.backStack.getCurrentEntry();
        lastReportedTracker.clearReported(currentEntry != null ? currentEntry.id : null, this.activity.isChangingConfigurations());
        MainActivity.clearNavController(this.activity);
    }
}
