/*
 * A callback with two behaviors, chosen by constructor. The all-MutableState constructor (variant
 * 0) builds a Position from FloatingDockKt.resolveOffset and a clamped integer and stores it in
 * result. The other constructor (variant 1) handles a system back press in a survey flow. It calls
 * SurveyScreensKt.handleBack, or else logs an analytics event and runs the scale callback.
 */
package app.floating.dock;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import analytics.Analytics;

import app.analytics2.AnalyticsFacade;

import j0.U_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import network.MathUtils;

import survey.SurveyScreensKt;

public final class FeedbackAction implements Function0 {
   public final int variant;
   /**
    * Holds a MutableState in variant 0 and a Function0 in variant 1, and maxValue follows the same
    * pattern, so casts depend on variant.
    */
   public final Object scale;
   public final MutableState flag;
   public final MutableState screen;
   /**
    * In variant 0 this replaces a negative scale value, and in variant 1 it is the first argument
    * to handleBack.
    */
   public final int fallback;
   public final Object maxValue;
   public final MutableState result;
   public final MutableState epoch;

   public FeedbackAction(Function0 scale, MutableState flag, MutableState screen, int fallback, Function0 maxValue, U_2 result, MutableState epoch) {
      this.variant = 1;
      this.scale = scale;
      this.flag = flag;
      this.screen = screen;
      this.fallback = fallback;
      this.maxValue = maxValue;
      this.result = result;
      this.epoch = epoch;
   }

   public FeedbackAction(MutableState flag, MutableState screen, MutableState epoch, MutableState scale, MutableState maxValue, int fallback, MutableState result) {
      this.variant = 0;
      this.flag = flag;
      this.screen = screen;
      this.epoch = epoch;
      this.scale = scale;
      this.maxValue = maxValue;
      this.fallback = fallback;
      this.result = result;
   }

   @Override
   public final Object invoke() {
      switch(this.variant) {
      case 0: {
         int offset = FloatingDockKt.resolveOffset(this.flag, this.screen, this.epoch);
         State scaleState = (MutableState)this.scale;
         State maxState = (MutableState)this.maxValue;
         int value = ((Number)scaleState.getValue()).intValue();
         // A negative value is replaced by fallback and then clamped to [0, max]. For example,
         // value -1 with fallback 30 and max 20 gives 20, and value 5 gives 5.
         int clamped = MathUtils.coerceIn(value < 0 ? this.fallback : value, 0, ((Number)maxState.getValue()).intValue());
         Position position = new Position(offset, clamped);
         this.result.setValue(position);
         return Unit.INSTANCE;
      }
      default: {
         boolean flagValue = (Boolean)this.flag.getValue();
         MutableState screen = this.screen;
         // handleBack runs only when the flag is false and no summary is shown. Otherwise the
         // event records "summary" or "loading" and the scale callback runs.
         if (!flagValue && !SurveyScreensKt.isSummaryShown(screen)) {
            MutableState epoch = this.epoch;
            SurveyScreensKt.handleBack(this.fallback, (Function0)this.maxValue, (U_2)this.result, epoch, "system_back");
         } else {
            AnalyticsFacade facade = AnalyticsFacade.INSTANCE;
            Analytics.logEvent("screen", SurveyScreensKt.isSummaryShown(screen) ? "summary" : "loading", facade, "survey_back_from_profile");
            ((Function0)this.scale).invoke();
         }

         return Unit.INSTANCE;
      }
      }
   }
}
