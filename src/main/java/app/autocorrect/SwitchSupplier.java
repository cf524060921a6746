/*
 * Zero-argument supplier that builds one of four PredictionManager values by calling its static
 * delegate lambdas with the held manager.
 */
package app.autocorrect;

import functions.NoArgFunction;

public final class SwitchSupplier implements NoArgFunction {
    // Selects which lazy value this instance produces.
    public final int kind;
    public final PredictionManager predictionManager;

    public SwitchSupplier(PredictionManager predictionManager, int i) {
        this.kind = i;
        this.predictionManager = predictionManager;
    }

    public final Object invoke() {
        // Kinds 0 to 2 pick pinyinConverter, kanaKanji and dictionary in that order. Every other
        // kind, including 3 and negative values, falls to packStore.
        switch (this.kind) {
            case 0:
                return PredictionManager.pinyinConverter_delegate$lambda$3(this.predictionManager);
            case 1:
                return PredictionManager.kanaKanji_delegate$lambda$4(this.predictionManager);
            case 2:
                return PredictionManager.dictionary_delegate$lambda$5(this.predictionManager);
            default:
                return PredictionManager.packStore_delegate$lambda$1(this.predictionManager);
        }
    }
}
