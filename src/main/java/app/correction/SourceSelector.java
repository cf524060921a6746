/*
 * One function object that does one of two jobs depending on kind. Kind 0 looks up an integer in
 * the engine's lexicon. Any other kind turns the engine's score for a word id into an integer cost
 * between 0 and 255.
 */
package app.correction;

import functions.Function1;
import network.MathUtils;

public final class SourceSelector implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        switch (kind) {
            case 0: {
                int thisContext = ((Number) obj).intValue();
                return engine.getLexicon().lookup(thisContext);
            }
            default: {
                int word = ((Number) obj).intValue();
                // Negating and scaling by 40 turns a score of -2.5 into 100. The cast then
                // truncates, and MathUtils.clamp gets the bounds 0 and 255.
                var num = -engine.getScores().score(word) * 40.0;
                return MathUtils.clamp((int) num, 0, 255);
            }
        }
    }

    public final int kind;
    public final DecoderEngine engine;

    public SourceSelector(DecoderEngine engine, int kind) {
        this.kind = kind;
        this.engine = engine;
    }
}
