/*
 * Click handler for an emoji mashup that lets only one insert be pending at a time.
 * pendingIdDelegate serves as the gate: invoke proceeds only when it is null, then stores this
 * mashup's key, plays key-press feedback and launches SendMashupCoroutine in scope. The coroutine
 * receives the same pending-id and last-result state, the context, the keyboard manager lazy and
 * the onInserted callback. Nothing here clears the pending id.
 */
package app.torlatia;

import app.input.InputFeedbackController;

import android.content.Context;

import androidx.compose.runtime.MutableState;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function0;

import kotlin.Lazy;
import kotlin.Unit;

/**
 * Click action for a mashup: when no insert is pending, marks the mashup as pending,
 * triggers input feedback and launches SendMashupCoroutine.
 */
public final class MashupInsertAction implements Function0<Unit> {

   final EmojiMashup mashup;
   final InputFeedbackController inputFeedbackController;
   final CoroutineScope scope;
   final MutableState pendingIdDelegate;
   final Context context;
   final Function0 onInserted;
   final Lazy keyboardManagerDelegate;
   final MutableState lastResultDelegate;

   public MashupInsertAction(EmojiMashup mashup, InputFeedbackController inputFeedbackController, CoroutineScope scope, MutableState pendingIdDelegate, Context context, Function0 onInserted, Lazy keyboardManagerDelegate, MutableState lastResultDelegate) {
      this.mashup = mashup;
      this.inputFeedbackController = inputFeedbackController;
      this.scope = scope;
      this.pendingIdDelegate = pendingIdDelegate;
      this.context = context;
      this.onInserted = onInserted;
      this.keyboardManagerDelegate = keyboardManagerDelegate;
      this.lastResultDelegate = lastResultDelegate;
   }

   @Override
   public final Unit invoke() {
      // A click while any mashup is pending, even a different one, is ignored and still returns
      // Unit.
      if (pendingIdDelegate.getValue() == null) {
         // Set before launching, so a second click that arrives before the coroutine runs sees a
         // non-null id and does nothing.
         pendingIdDelegate.setValue(mashup.getKey());
         inputFeedbackController.keyPress(app.keyboard.textkey.TextKeyDefaults.Companion.defaultKeyData());
         // The empty context means the coroutine inherits the scope's context, and DEFAULT start
         // schedules it immediately.
         BuildersKt.launch(scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, SendMashupCoroutineKt.SendMashupCoroutine(context,
                                                                              mashup,
                                                                              onInserted,
                                                                              keyboardManagerDelegate,
                                                                              pendingIdDelegate,
                                                                              lastResultDelegate
         ));
      }
      return Unit.INSTANCE;
   }


}
