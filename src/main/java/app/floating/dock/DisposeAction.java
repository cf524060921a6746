/*
 * A disposable-effect result that passes null to the stored callback when the effect leaves
 * composition.
 */
package app.floating.dock;

import androidx.compose.runtime.DisposableEffectResult;

import kotlin.jvm.functions.Function1;

public final class DisposeAction implements DisposableEffectResult {
   final Function1 onBoundsChanged;

   public DisposeAction(Function1 onBoundsChanged) {
      this.onBoundsChanged = onBoundsChanged;
   }

   @Override
   public final void dispose() {
      this.onBoundsChanged.invoke(null);
   }
}
