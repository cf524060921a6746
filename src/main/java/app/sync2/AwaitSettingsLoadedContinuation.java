/*
 * Resumes SettingsSyncer.awaitSettingsLoaded: invokeSuspend stores the incoming value in result,
 * sets bit 31 of label (label 1 becomes Integer.MIN_VALUE + 1) and calls the method again with
 * itself.
 */
package app.sync2;

public final class AwaitSettingsLoadedContinuation extends Pb.c_2 {
    int label;
    Object result;
    final SettingsSyncer syncer;

    public AwaitSettingsLoadedContinuation(SettingsSyncer settingsSyncer, Pb.c_2 continuation) {
        super(continuation);
        this.syncer = settingsSyncer;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.syncer.awaitSettingsLoaded(this);
    }
}
