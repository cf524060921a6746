/*
 * Handles drag steps on a resize handle. Each call reads the starting Resize from sizeState, a
 * step value and the packed drag vector. It turns the dominant drag axis into a new percentage
 * scale, adjusts x for non-left handles and y for top handles, and saves the scale preference when
 * it changed. It then writes the new x to widthState or the new y to heightState.
 */
package app.floating.dock;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.navigation.AppPrefs;

import dev.patrickgold.jetpref.datastore.CachedPreferenceModel;
import dev.patrickgold.jetpref.datastore.model.PreferenceData;

import kotlin.math.MathKt;
import kotlin.ranges.RangesKt;

public final class ResizeDragHandler implements Function1 {
   public final boolean fromLeft;
   public final boolean fromTop;
   public final MutableState scaleState;
   public final MutableState widthState;
   public final MutableState heightState;
   public final MutableState sizeState;
   public final MutableState stepState;
   public final CachedPreferenceModel<AppPrefs> callback;

   public ResizeDragHandler(boolean fromLeft, boolean fromTop, MutableState scaleState, MutableState widthState, MutableState heightState, MutableState sizeState, MutableState stepState, CachedPreferenceModel<AppPrefs> callback) {
      this.fromLeft = fromLeft;
      this.fromTop = fromTop;
      this.scaleState = scaleState;
      this.widthState = widthState;
      this.heightState = heightState;
      this.sizeState = sizeState;
      this.stepState = stepState;
      this.callback = callback;
   }

   @Override
   public final Object invoke(Object input) {
      // The drag packs x and y as float bits in the high and low 32 bits.
      long drag = (Long)input;
      ScaleHelper scaleHelper = ScaleHelper.INSTANCE;
      State size = this.sizeState;
      int scale = ((Resize)size.getValue()).getScale();
      int x = ((Resize)size.getValue()).getX();
      int y = ((Resize)size.getValue()).getY();
      int step = ((Number)this.stepState.getValue()).intValue();
      float dx = Float.intBitsToFloat((int)(drag >> 32));
      float dy = Float.intBitsToFloat((int)(0xffffffffL & drag));
      int baseSize = ((Number)this.scaleState.getValue()).intValue();
      scaleHelper.getClass();
      boolean fromLeft = this.fromLeft;
      boolean fromTop = this.fromTop;
      Resize resize;
      // A base size of zero or less keeps the starting values and also avoids dividing by baseSize
      // below.
      if (baseSize <= 0) {
         resize = new Resize(scale, x, y);
      } else {
         // For handles not on the left (or not on the top), the axis is negated, so the same drag
         // direction changes the scale the opposite way.
         if (!fromLeft) {
            dx = -dx;
         }

         if (!fromTop) {
            dy = -dy;
         }

         float scaledSize = baseSize * scale / 100.0F;
         if (step > 0 && scale > 0) {
            // dy is rescaled by scaledSize/step. For example, base 400 and scale 80 give 320, and
            // with step 160 a dy of 10 becomes 20.
            dy = dy * scaledSize / step;
         }

         // The dominant drag axis drives the new scale, kept within 55..100 percent.
         int newScale = RangesKt.coerceIn(MathKt.roundToInt((!(Math.abs(dx) >= Math.abs(dy)) ? dy : dx) / baseSize * 100.0F) + scale, 55, 100);
         // Worked case: dx 40, dy 10, base 400, scale 80 gives 40/400*100 = 10, so newScale is 90
         // and delta is 10.
         int delta = newScale - scale;
         if (!fromLeft) {
            // x shrinks by baseSize*delta/100, rounded, and is floored at 0. With base 400 and
            // delta 10, x drops by 40.
            x -= MathKt.roundToInt(baseSize * delta / 100.0F);
            if (x < 0) {
               x = 0;
            }
         }

         if (fromTop && step > 0 && scale > 0) {
            // Integer division is used here: step 160, delta 10 and scale 80 reduce y by 20,
            // floored at 0.
            y -= step * delta / scale;
            if (y < 0) {
               y = 0;
            }
         }

         resize = new Resize(newScale, x, y);
      }

      int resultScale = resize.getScale();
      // The preference is written only when the scale differs from the stored value, which avoids
      // repeated writes on each step.
      if (resultScale != FloatingDockKt.getPrefs(callback).getKeyboard().getFloatingScale().get()) {
         PreferenceData<Integer> scalePref = FloatingDockKt.getPrefs(callback).getKeyboard().getFloatingScale();
         Integer value = resize.getScale();
         scalePref.set(value, true);
      }

      // Each output state is written only for the handle side that can change it. When baseSize is
      // zero or less, the unchanged start values are written back.
      if (!fromLeft) {
         Integer newX = resize.getX();
         this.widthState.setValue(newX);
      }

      if (fromTop) {
         Integer newY = resize.getY();
         this.heightState.setValue(newY);
      }

      return Unit.INSTANCE;
   }
}
