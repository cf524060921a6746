/*
 * Turns per-position log-probability lists into a SuggestionResult. At each position the
 * alternative with the highest exp(logprob) wins. All winners joined together form the full text.
 * The unbroken run of winners with probability at least 0.5, counted from the start, forms the
 * leading text, and its probabilities are averaged.
 */
package app.nextsentence;

import android.content.Context;

import com.syrono.ai.keyboard.backend.LogProbToken;
import com.syrono.ai.keyboard.backend.TokenData;
import com.syrono.ai.keyboard.backend.TopLogProb;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class TokenAggregator {
    private final Context context;

    public TokenAggregator(Context context) {
        this.context = context;
    }

    public static final Context getContext(TokenAggregator tokenAggregator) {
        return tokenAggregator.context;
    }

    /**
     * Example: best probabilities 0.9, 0.7, 0.3, 0.8 give a leading text of the first two tokens
     * and an average of 0.8; the final 0.8 is not taken back into the run. A null list yields
     * empty texts and 0.0.
     */
    public static SuggestionResult buildSummary(TokenAggregator tokenAggregator, List<LogProbToken> tokens, TokenData tokenData) {
        if (tokens == null) {
            return new SuggestionResult("", "", 0.0d, tokenData, null);
        }
        ArrayList allTokens = new ArrayList();
        ArrayList probabilities = new ArrayList();
        ArrayList leadingTokens = new ArrayList();
        ArrayList leadingProbabilities = new ArrayList();
        Iterator<LogProbToken> it = tokens.iterator();
        // Tokens stay in the leading run while each best probability is at least 0.5.
        boolean inLeadingRun = true;
        while (it.hasNext()) {
            String token = "";
            double bestProbability = 0.0d;
            // An empty top_logprobs list leaves the token empty and its probability at 0.0; it
            // still adds an entry and ends the leading run.
            for (TopLogProb topLogProb : it.next().getTop_logprobs()) {
                double probability = Math.exp(topLogProb.getLogprob());
                // The strict comparison keeps the first of several equally likely alternatives.
                if (probability > bestProbability) {
                    token = topLogProb.getToken();
                    bestProbability = probability;
                }
            }
            allTokens.add(token);
            probabilities.add(Double.valueOf(bestProbability));
            if (inLeadingRun && bestProbability >= 0.5d) {
                leadingTokens.add(token);
                leadingProbabilities.add(Double.valueOf(bestProbability));
                continue;
            }
            if (inLeadingRun) {
                inLeadingRun = false;
            }
        }
        // An empty separator and a limit of -1 concatenate every token with nothing added between
        // them, so spacing must come from the tokens themselves.
        String leadingText = kotlin.collections.CollectionsKt.joinToString(leadingTokens, "", "", "", -1, "...", null);
        String fullText = kotlin.collections.CollectionsKt.joinToString(allTokens, "", "", "", -1, "...", null);
        // Stays 0.0 when no token reached the leading run.
        double average = 0.0d;
        if (!leadingProbabilities.isEmpty()) {
            int count = 0;
            int size = leadingProbabilities.size();
            int index = 0;
            while (index < size) {
                Object value = leadingProbabilities.get(index);
                index++;
                average += ((Number) value).doubleValue();
                if (++count < 0) {
                    kotlin.collections.CollectionsKt.throwIndexOverflow();
                    throw null;
                }
            }
            if (count == 0) {
                average = Double.NaN;
            } else {
                average /= count;
            }
        }
        return new SuggestionResult(leadingText, fullText, average, tokenData, null);
    }
}
