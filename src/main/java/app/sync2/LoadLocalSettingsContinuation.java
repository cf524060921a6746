/*
 * Re-enters the static SettingsSyncer.loadLocalSettings with the stored syncer and this object,
 * after saving the resumed value in result and setting bit 31 of label so its low bits stay
 * intact.
 */
package app.sync2;

public final class LoadLocalSettingsContinuation extends Pb.c_2 {
    int I$0;
    Object L$0;
    int label;
    Object result;
    final SettingsSyncer syncer;

    public LoadLocalSettingsContinuation(SettingsSyncer settingsSyncer, Pb.c_2 continuation) {
        super(continuation);
        this.syncer = settingsSyncer;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return SettingsSyncer.loadLocalSettings(this.syncer, this);
    }
}
