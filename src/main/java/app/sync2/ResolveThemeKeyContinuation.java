/*
 * Resumes SettingsSyncer.resolveThemeKey by storing the resumed value in result and setting the
 * sign bit of label (label 3 becomes Integer.MIN_VALUE + 3). It then calls the method with a null
 * first argument and this object.
 */
package app.sync2;

public final class ResolveThemeKeyContinuation extends Pb.c_2 {
    int I$0;
    Object L$0;
    Object L$1;
    Object L$2;
    Object L$3;
    Object L$4;
    int label;
    Object result;
    final SettingsSyncer syncer;

    public ResolveThemeKeyContinuation(SettingsSyncer settingsSyncer, Pb.c_2 continuation) {
        super(continuation);
        this.syncer = settingsSyncer;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.syncer.resolveThemeKey(null, this);
    }
}
