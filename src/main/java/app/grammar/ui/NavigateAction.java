/*
 * Click callback that first tracks the item's analytics event, if it has one, and then navigates
 * to the item's route using NavigateOptions.INSTANCE.
 */
package app.grammar.ui;

import app.lang.Unit;

import app.functions.Function0;

import app.analytics2.AnalyticsFacade;

import androidx.navigation.NavHostController;

public final class NavigateAction implements Function0 {
   public NavigateAction(SettingsItem item, NavHostController navController) {
      this.item = item;
      this.navController = navController;
   }

   @Override
   public final Object invoke() {
      String event = this.item.getAnalyticsEvent();
      // Items whose event is null skip tracking but still navigate.
      if (event != null) {
         AnalyticsFacade.trackEvent(event, null);
      }

      // Navigation runs after the tracking step on every call, whether or not an event was sent.
      this.navController.navigate(this.item.getRoute(), NavigateOptions.INSTANCE);
      return Unit.INSTANCE;
   }

   final SettingsItem item;
   final NavHostController navController;
}
