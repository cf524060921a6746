/*
 * Callback acting on a LanguagePickerState: variants 0 and 1 collapse the picker, and every other
 * variant toggles it.
 */
package app.voice;

public final class ViewModelActionLambda implements kotlin.jvm.functions.Function0 {
    public final /* synthetic */ int variant;
    public final /* synthetic */ LanguagePickerState pickerState;

    public /* synthetic */ ViewModelActionLambda(LanguagePickerState languagePickerState, int variant) {
        this.variant = variant;
        this.pickerState = languagePickerState;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                this.pickerState.collapse();
                return kotlin.Unit.INSTANCE;
            case 1:
                this.pickerState.collapse();
                return kotlin.Unit.INSTANCE;
            // Any variant above 1, such as 2, lands here and toggles rather than collapses.
            default:
                this.pickerState.toggle();
                return kotlin.Unit.INSTANCE;
        }
    }
}
