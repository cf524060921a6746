/*
 * Re-enters the static SettingsSyncer.downloadFullVersion with the stored syncer, a null argument
 * and this object, after recording the resumed value in result and ORing Integer.MIN_VALUE into
 * label.
 */
package app.sync2;

public final class DownloadFullVersionContinuation extends Pb.c_2 {
    Object L$0;
    Object L$1;
    int label;
    Object result;
    final SettingsSyncer syncer;

    public DownloadFullVersionContinuation(SettingsSyncer settingsSyncer, Pb.c_2 continuation) {
        super(continuation);
        this.syncer = settingsSyncer;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return SettingsSyncer.downloadFullVersion(this.syncer, null, this);
    }
}
