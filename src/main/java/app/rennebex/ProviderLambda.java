/*
 * Zero-argument function whose result depends on kind. Kind 0 returns Unit after reading the
 * delegated property table, and every other kind returns a new VoiceRecordingViewModel.
 */
package app.rennebex;

import app.voice.VoiceRecordingViewModel;

public final class ProviderLambda implements kotlin.jvm.functions.Function0 {
    public final int kind;

    public ProviderLambda(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                {
                    // Only reads the delegated property table; the value is unused.
                    dc.k[] properties = PropertyDelegates.$$delegatedProperties;
                    return kotlin.Unit.INSTANCE;
                }
            default:
                // A new instance is made on every call; a caller that wants one shared instance
                // must keep it.
                return new VoiceRecordingViewModel();
        }
    }
}
