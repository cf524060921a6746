/*
 * Writes the stored ChatMessage into the given MutableState when invoked and returns Unit. Both
 * kind branches run the same setValue, so kind does not change the effect.
 */
package app.gartadex;

import Jb.Unit;
import Wb.Function0;
import chat.ChatMessage;
import j0.MutableState;

public final class SetValueAction implements Function0 {
  public final int kind;
  public final ChatMessage value;
  public final MutableState holder;

  public SetValueAction(ChatMessage newState, MutableState message, int kind) {
    this.kind = kind;
    this.value = newState;
    this.holder = message;
  }

  @Override
  public final Object invoke() {
    switch (this.kind) {
      case 0:
        this.holder.setValue(this.value);
        return Unit.INSTANCE;
      default:
        this.holder.setValue(this.value);
        return Unit.INSTANCE;
    }
  }
}
