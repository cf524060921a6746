package app.ime.suggest;

import choices.ChoiceLists;
import runtime.Composer;

import java.util.List;

public final class CandidatePlacementCompanion {

    // Builds the choice list from the cached composable lambda.
    public static List candidatePlacements(Composer composer) {
        // Reading INSTANCE runs the holder's static initializer, so the lambda exists first.
        CachedLambdaHolder1.INSTANCE.getClass();
        return ChoiceLists.build(CachedLambdaHolder1.getCachedLambda(), composer);
    }

}
