/*
 * Turns the cached composable lambda from CandidatePlacementEntriesHolder into preference list
 * entries through listPrefEntries, passing along the caller's Composer and 0.
 */
package app.ime.suggest;

import dev.patrickgold.jetpref.datastore.ui.JetPrefPreferencesKt;
import androidx.compose.runtime.Composer;

import java.util.List;

public final class CandidatePlacementCompanion {

    // Builds the choice list from the cached composable lambda.
    public static List candidatePlacements(Composer composer) {
        CandidatePlacementEntriesHolder.INSTANCE.getClass();
        return JetPrefPreferencesKt.listPrefEntries(CandidatePlacementEntriesHolder.getCachedLambda(), composer, 0);
    }

}
