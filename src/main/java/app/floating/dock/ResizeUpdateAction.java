/*
 * Prepares a resize session. It sets flagState to true and may repair a negative scaleState using
 * resolveOffset. It then stores in resultState a Resize made from the saved floating-scale
 * preference, the resolved offset and a clamped y. Finally it copies widthState into widthOut.
 * ResizeDragHandler reads a Resize of this form as its starting values.
 */
package app.floating.dock;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.navigation.AppPrefs;

import dev.patrickgold.jetpref.datastore.CachedPreferenceModel;

import kotlin.ranges.RangesKt;

public final class ResizeUpdateAction implements Function0 {
   public final boolean clampEnabled;
   public final MutableState scaleState;
   public final MutableState widthState;
   public final MutableState flagState;
   public final MutableState epochState;
   public final MutableState originState;
   public final CachedPreferenceModel<AppPrefs> block;
   public final MutableState xState;
   public final MutableState yState;
   public final int baseScale;
   public final MutableState resultState;
   public final MutableState widthOut;

   public ResizeUpdateAction(boolean clampEnabled, MutableState scaleState, MutableState widthState, MutableState flagState, MutableState epochState, MutableState originState, CachedPreferenceModel<AppPrefs> block, MutableState xState, MutableState yState, int baseScale, MutableState resultState, MutableState widthOut) {
      this.clampEnabled = clampEnabled;
      this.scaleState = scaleState;
      this.widthState = widthState;
      this.flagState = flagState;
      this.epochState = epochState;
      this.originState = originState;
      this.block = block;
      this.xState = xState;
      this.yState = yState;
      this.baseScale = baseScale;
      this.resultState = resultState;
      this.widthOut = widthOut;
   }

   @Override
   public final Object invoke() {
      Boolean active = Boolean.TRUE;
      this.flagState.setValue(active);
      // A negative scaleState is replaced only when clampEnabled is set. resolveOffset then runs
      // again below on the updated state.
      if (this.clampEnabled && ((Number)scaleState.getValue()).intValue() < 0) {
         scaleState.setValue(FloatingDockKt.resolveOffset(scaleState, epochState, originState));
      }

      int scale = FloatingDockKt.getPrefs(this.block).getKeyboard().getFloatingScale().get();
      int offset = FloatingDockKt.resolveOffset(scaleState, epochState, originState);
      int x = ((Number)xState.getValue()).intValue();
      // A negative x becomes baseScale and is then clamped to [0, y]. For example, x -1 with
      // baseScale 50 and y 30 gives 30.
      int clamped = RangesKt.coerceIn(x < 0 ? this.baseScale : x, 0, ((Number)yState.getValue()).intValue());
      Resize resize = new Resize(scale, offset, clamped);
      this.resultState.setValue(resize);
      // widthState must hold a Number, and its integer value is copied into widthOut.
      Integer width = ((Number)this.widthState.getValue()).intValue();
      this.widthOut.setValue(width);
      return Unit.INSTANCE;
   }
}
