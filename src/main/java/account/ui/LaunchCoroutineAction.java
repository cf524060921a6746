/*
 * No-argument callback that launches one of four coroutine blocks in the captured scope, chosen by
 * variant. Each call builds a fresh block from the same sheet state and mutable state, so repeated
 * invocations start independent coroutines. Both states are shared with every block.
 */
package account.ui;

import material.SheetState;
import runtime.MutableState;
import coroutines.CoroutineScope;
import coroutines.CoroutineUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class LaunchCoroutineAction implements Function0 {

  /**
   * Values 0 to 2 pick their own block, and any other value launches a ComposingSession.
   */
  public final int variant;
  public final CoroutineScope scope;
  public final SheetState hostState;
  public final MutableState flowState;

  public LaunchCoroutineAction(CoroutineScope coroutineScope, SheetState states, MutableState mutableState, int i) {
    this.variant = i;
    this.scope = coroutineScope;
    this.hostState = states;
    this.flowState = mutableState;
  }

  @Override
  public final Object invoke() {
    switch (this.variant) {
      case 0: {
        InputState block = new InputState(this.hostState, this.flowState, null);
        // Invoke returns Unit whatever the launched block later does; its outcome is not observed
        // here.
        CoroutineUtils.launch(this.scope, null, null, block, 3);
        return Unit.INSTANCE;
      }
      case 1: {
        EditorInfoFlowMapperContinuation block = new EditorInfoFlowMapperContinuation(this.hostState, this.flowState, null);
        CoroutineUtils.launch(this.scope, null, null, block, 3);
        return Unit.INSTANCE;
      }
      case 2: {
        EnterTransitionFactory block = new EnterTransitionFactory(this.hostState, this.flowState, null);
        CoroutineUtils.launch(this.scope, null, null, block, 3);
        return Unit.INSTANCE;
      }
      default: {
        ComposingSession block = new ComposingSession(this.hostState, this.flowState, null);
        CoroutineUtils.launch(this.scope, null, null, block, 3);
        return Unit.INSTANCE;
      }
    }
  }
}
