/*
 * Factory for initial values and one-off side effects used by survey screens, selected by variant.
 * Variants return new Compose state holders or remote config flags, or return Unit after logging
 * an analytics event.
 */
package survey;

import app.analytics2.AnalyticsFacade;
import app.support.AppUtils;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

import androidx.compose.runtime.SnapshotIntStateKt;
import androidx.compose.runtime.SnapshotStateKt;

import androidx.compose.runtime.snapshots.SnapshotStateList;

public final class SurveyDefaultValue implements Function0 {
    public final int variant;

    public SurveyDefaultValue(int variant) {
        this.variant = variant;
    }

    @Override // kotlin.jvm.functions.Function0
    public Object invoke() {
        Unit unit = Unit.INSTANCE;
        // Variant 1 gives an int state at 0 and 2 an empty state list. Variants 4, 6 and 8 give a
        // false boolean state, 10 an empty string state, and any other value a state holding
        // typing.json. Variants 3 and 5 read shuffle flags from remote config, 0 does nothing, and
        // 7 and 9 log a screen view.
        switch (this.variant) {
            case 0:
                return unit;
            case 1:
                // Each call builds a new state object and nothing is cached here, so callers must
                // keep the result to share it.
                return SnapshotIntStateKt.mutableIntStateOf(0);
            case 2:
                return new SnapshotStateList<Object>();
            case 3:
                return AppUtils.INSTANCE.getRemoteConfigBoolean("frc_survey_shuffle_voice_options");
            case 4:
                return SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
            case 5:
                return AppUtils.INSTANCE.getRemoteConfigBoolean("frc_survey_shuffle_options");
            case 6:
                return SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
            case 7:
                AnalyticsFacade.INSTANCE.getClass();
                AnalyticsFacade.INSTANCE.trackEvent("survey_loading_screen_viewed", null);
                return unit;
            case 8:
                return SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
            case 9:
                AnalyticsFacade.INSTANCE.getClass();
                AnalyticsFacade.INSTANCE.trackEvent("survey_profile_viewed", null);
                return unit;
            case 10:
                return SnapshotStateKt.mutableStateOf("", SnapshotStateKt.structuralEqualityPolicy());
            default:
                return SnapshotStateKt.mutableStateOf("typing.json", SnapshotStateKt.structuralEqualityPolicy());
        }
    }
}
