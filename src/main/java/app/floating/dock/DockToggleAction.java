/*
 * A callback whose behavior depends on which constructor built it. The constructor taking
 * MutableState, InputFeedbackController and PrefsDelegate sets variant 0: if the state's integer
 * is at or below controller, it clears the feedback controller, turns off a preference flag and
 * tracks an analytics event. The constructor taking Function0, U_2 and MutableState sets variant
 * 1, which forwards those fields to SurveyScreensKt.handleBack with source "back_button".
 */
package app.floating.dock;

import Kb.C_2;

import androidx.compose.runtime.MutableState;

import app.analytics2.AnalyticsFacade;

import feedback.InputFeedbackController;

import j0.U_2;

import java.util.Map;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import preferences.Preference;
import preferences.PreferenceImpl;

import settings.PrefsDelegate;

import survey.SurveyScreensKt;

public final class DockToggleAction implements Function0 {
   public final int variant;
   /**
    * In variant 0 this is the upper threshold for the state value, and in variant 1 it is the
    * first argument to handleBack.
    */
   public final int controller;
   public final Object keyboard;
   public final Object threshold;
   public final MutableState scale;

   public DockToggleAction(int controller, Function0 keyboard, U_2 threshold, MutableState scale) {
      this.variant = 1;
      this.controller = controller;
      this.keyboard = keyboard;
      this.threshold = threshold;
      this.scale = scale;
   }

   public DockToggleAction(MutableState scale, int controller, InputFeedbackController keyboard, PrefsDelegate threshold) {
      this.variant = 0;
      this.scale = scale;
      this.controller = controller;
      this.keyboard = keyboard;
      this.threshold = threshold;
   }

   @Override
   public final Object invoke() {
      switch(this.variant) {
      case 0:
         // The disable path runs only at or below the threshold: with controller 50, a value of 40
         // passes and 60 does nothing.
         if (((Number)this.scale.getValue()).intValue() <= this.controller) {
            InputFeedbackController.clear((InputFeedbackController)this.keyboard);
            Preference flagPref = FloatingDockKt.access$getPrefs((PrefsDelegate)this.threshold).store().flagPref();
            Boolean disabled = Boolean.FALSE;
            ((PreferenceImpl)flagPref).set(disabled, true);
            AnalyticsFacade facade = AnalyticsFacade.INSTANCE;
            // The event carries two parameters, enabled=false and source=drag_dock, which are
            // gathered into the map passed to trackEvent.
            Map map = C_2.Z(new Pair("enabled", "false"), new Pair("source", "drag_dock"));
            facade.getClass();
            AnalyticsFacade.trackEvent("toggled_floating_keyboard", map);
         }

         return Unit.INSTANCE;
      default:
         SurveyScreensKt.handleBack(this.controller, (Function0)this.keyboard, (U_2)this.threshold, this.scale, "back_button");
         return Unit.INSTANCE;
      }
   }
}
