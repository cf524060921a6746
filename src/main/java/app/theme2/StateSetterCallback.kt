/*
 * Stores a callback value into two states owned by the caller, with mode deciding the value's
 * type. Mode 0 stores an Encoder and its details(), and mode 1 stores a String and sets the second
 * state to false. Any other mode stores a Boolean in the second state and passes the first state's
 * Number to AppUtils.setIntSum with 1. A value of the wrong type throws ClassCastException.
 */
package app.theme2

import androidx.compose.runtime.MutableState
import app.dictionary.ui.AppUtils
import app.encoder.Encoder

class StateSetterCallback(firstState: MutableState<Any?>, secondState: MutableState<Any?>, mode: Int) : Function1<Any?, Any?> {
   @JvmField val mode: Int = mode
   @JvmField val firstState: MutableState<Any?> = firstState
   @JvmField val secondState: MutableState<Any?> = secondState

   public override fun invoke(value: Any?): Any? {
      when (this.mode) {
         0 -> {
            val it: Encoder = value as Encoder;
            this.firstState.value = it;
            this.secondState.value = it.details();
         }
         1 -> {
            val it: String = value as String;
            this.firstState.value = it;
            this.secondState.value = false;
         }
         else -> {
            val it: Boolean = value as Boolean;
            this.secondState.value = it;
            AppUtils.setIntSum(this.firstState.value as Number, 1, this.firstState);
         }
      }
      return Unit;
   }
}
