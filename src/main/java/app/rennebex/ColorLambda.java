/*
 * Captures a VoiceRecordingViewModel, three longs and an action so a composer can rerun
 * VoiceComposables.RecordingView with them.
 */
package app.rennebex;

public final class ColorLambda implements Wb.Function2 {
    public final long colorA;
    public final long colorB;
    public final long colorC;
    public final app.voice.VoiceRecordingViewModel viewModel;
    public final Wb.Function0 action;

    public ColorLambda(app.voice.VoiceRecordingViewModel viewModel, long j, long j2, long j3, Wb.Function0 function0, int i2) {
        this.viewModel = viewModel;
        this.colorA = j;
        this.colorB = j2;
        this.colorC = j3;
        this.action = function0;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        j0.Composer composer = (j0.Composer) obj;
        ((Number) obj2).getClass();
        // The mask comes from the fixed constant 49, not from the constructor's last argument or
        // the second invoke argument, so every call passes the same value.
        int changed = j0.b_2.F(49);
        VoiceComposables.RecordingView(this.viewModel, this.colorA, this.colorB, this.colorC, this.action, composer, changed);
        return kotlin.Unit.INSTANCE;
    }
}
