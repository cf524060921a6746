/*
 * Keeps a SuggestionResult and a flag so a composer can rerun VoiceComposables.StatusLabel with
 * them.
 */
package app.rennebex;

public final class StateLambda implements Wb.Function2 {
    public final int kind;
    public final SuggestionResult result;
    public final boolean flag;

    /**
     * Only the last integer becomes kind; the third parameter is not kept.
     */
    public StateLambda(SuggestionResult result, boolean z, int i2, int i3) {
        this.kind = i3;
        this.result = result;
        this.flag = z;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        j0.Composer composer = (j0.Composer) obj;
        ((Number) obj2).getClass();
        // Both branches make the same call with a mask built from 1, so kind does not change the
        // output.
        switch (this.kind) {
            case 0: {
                int changed = j0.b_2.F(1);
                VoiceComposables.StatusLabel(this.result, this.flag, composer, changed);
                return kotlin.Unit.INSTANCE;
            }
            default: {
                int changed = j0.b_2.F(1);
                VoiceComposables.StatusLabel(this.result, this.flag, composer, changed);
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
