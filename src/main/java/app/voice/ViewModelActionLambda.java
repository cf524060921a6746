package app.voice;

/**
 * Picker callback. Variants 0 and 1 both collapse the picker; any other value toggles it, so an
 * unexpected variant never just collapses.
 */
public final class ViewModelActionLambda implements Wb.a_2 {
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
                return Jb.B_2.a;
            case 1:
                this.pickerState.collapse();
                return Jb.B_2.a;
            default:
                this.pickerState.toggle();
                return Jb.B_2.a;
        }
    }
}
