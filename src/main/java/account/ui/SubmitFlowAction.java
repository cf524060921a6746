/*
 * Click handler that launches one of two coroutines in the captured scope. When useFirstFlow is
 * true, it starts HideSheetThenSubmitFeedback with the sheet state, flow state, both contexts, the
 * navigation controller and the result state. Otherwise it starts HideSheetThenNavigateFeedback
 * with only the sheet state, flow state and navigation controller.
 */
package account.ui;

import android.content.Context;

import androidx.navigation.NavHostController;
import material.SheetState;
import runtime.MutableState;
import coroutines.CoroutineScope;
import coroutines.CoroutineUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SubmitFlowAction implements Function0 {

  /**
   * Fixed at construction, so one instance always takes the same branch.
   */
  public final boolean useFirstFlow;
  public final CoroutineScope scope;
  public final SheetState hostState;
  public final MutableState flowState;
  public final Context context;
  public final Context resources;
  public final NavHostController navigation;
  public final MutableState resultState;

  public SubmitFlowAction(boolean z, CoroutineScope coroutineScope, SheetState states, MutableState mutableState, Context context, Context context2, NavHostController navController2, MutableState mutableState2) {
    this.useFirstFlow = z;
    this.scope = coroutineScope;
    this.hostState = states;
    this.flowState = mutableState;
    this.context = context;
    this.resources = context2;
    this.navigation = navController2;
    this.resultState = mutableState2;
  }

  @Override
  public final Object invoke() {
    if (this.useFirstFlow) {
      // A new coroutine block is built for every invocation, so each click starts its own
      // coroutine.
      CoroutineUtils.launch(this.scope, null, null, new HideSheetThenSubmitFeedback(this.hostState, this.flowState, this.context, this.resources, this.navigation, this.resultState, null), 3);
    } else {
      // The two contexts and resultState are not passed on this branch.
      CoroutineUtils.launch(this.scope, null, null, new HideSheetThenNavigateFeedback(this.hostState, this.flowState, this.navigation, null), 3);
    }
    return Unit.INSTANCE;
  }
}
