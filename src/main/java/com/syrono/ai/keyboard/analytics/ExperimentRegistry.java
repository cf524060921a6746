package com.syrono.ai.keyboard.analytics;

import androidx.core.math.MathUtils;

import java.util.List;

public abstract class ExperimentRegistry {
    public static final List experiments;

    static {
        // Built once at class load; the show-notes entry has a null variant list, unlike the
        // others.
        experiments = MathUtils.listOf(new ExperimentConfig[]{new ExperimentConfig("experiment_survey_versions", 4, MathUtils.listOf(new String[]{"control", "v1"})), new ExperimentConfig("experiment_show_notes_v2", 6, null), new ExperimentConfig("experiment_subscription_benefit_ui", 4, MathUtils.listOf(new String[]{"control", "v1"}))});
    }
}
