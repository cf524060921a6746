/*
 * Reports a slider's value when invoked with no arguments. It reads $sliderValue and passes it to
 * $onValue. When a preference is present, it forwards the stored value to $onChange. It then marks
 * $changed$delegate true. Both branches follow these steps and differ only in how the number is
 * converted.
 */
package app.ui.compose;

import j0.V0_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import prefs.Pref;

public final class SliderValueCallback implements Function0<Unit> {
    // 0 reports integer values, any other value reports float values.
    public final int $kind;
    public final j0.W_2 $changed$delegate;
    public final Function1 $onChange;
    public final Function1 $onValue;
    public final Pref $pref;
    public final j0.W_2 $sliderValue;
    public final j0.W_2 $value$delegate;

    public SliderValueCallback(Function1 function1, Pref pref, Function1 function12, j0.W_2 mutableState, j0.W_2 mutableState2, j0.W_2 mutableState3, int i) {
        this.$kind = i;
        this.$onValue = function1;
        this.$pref = pref;
        this.$onChange = function12;
        this.$value$delegate = mutableState;
        this.$changed$delegate = mutableState2;
        this.$sliderValue = mutableState3;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        switch (this.$kind) {
            case 0: {
                // intValue truncates, so a stored 3.7f reaches $onValue as 3.
                Integer iInvoke = ((Number) this.$sliderValue.getValue()).intValue();
                this.$onValue.invoke(iInvoke);
                // $onChange gets $value$delegate's value, not the slider's, and gets 0 when that
                // state is null; $onChange must be non-null whenever $pref is.
                if (this.$pref != null) {
                    V0_2 valueState = this.$value$delegate;
                    Integer value = valueState != null ? ((Number) valueState.getValue()).intValue() : 0;
                    this.$onChange.invoke(value);
                }
                // Set on every call, whether or not a preference was given.
                this.$changed$delegate.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            }
            default: {
                Float fInvoke = ((Number) this.$sliderValue.getValue()).floatValue();
                this.$onValue.invoke(fInvoke);
                if (this.$pref != null) {
                    V0_2 valueState = this.$value$delegate;
                    // A null state gives 0.0f here, matching the 0 of the integer branch.
                    Float value = valueState != null ? ((Number) valueState.getValue()).floatValue() : 0.0f;
                    this.$onChange.invoke(value);
                }
                this.$changed$delegate.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            }
        }
    }
}
