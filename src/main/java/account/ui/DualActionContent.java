/*
 * Composable body that shows the logout confirmation dialog, passing along two callbacks captured
 * at construction.
 */
package account.ui;

import app.ui.helpers.UiHelpers;
import runtime.Composer;
import runtime.SnapshotStateKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import functions.SuspendFunction2;

public final class DualActionContent implements SuspendFunction2 {

  public final Function0 primaryAction;
  public final Function0 secondaryAction;

  public DualActionContent(Function0 function0, Function0 function02, int i) {
    this.primaryAction = function0;
    this.secondaryAction = function02;
  }

  @Override
  public final Object invoke(Object obj, Object obj2) {
    Composer composer = (Composer) obj;
    ((Integer) obj2).getClass();
    // The incoming flags are not forwarded; the dialog always gets updateChangedFlags(1), with the
    // primary and secondary callbacks in that order.
    UiHelpers.LogoutConfirmDialog(this.primaryAction, this.secondaryAction, composer, SnapshotStateKt.updateChangedFlags(1));
    return Unit.INSTANCE;
  }
}
