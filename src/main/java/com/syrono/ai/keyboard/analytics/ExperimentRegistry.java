package com.syrono.ai.keyboard.analytics;

import kotlin.collections.CollectionsKt;

import java.util.List;

public abstract class ExperimentRegistry {
    public static final List<ExperimentConfig> experiments;

    static {
        // Built once at class load; the show-notes entry keeps the default yes/no variants, unlike
        // the others.
        experiments = CollectionsKt.listOf(new ExperimentConfig[]{new ExperimentConfig("experiment_survey_versions", CollectionsKt.listOf(new String[]{"control", "v1"}), true), new ExperimentConfig("experiment_show_notes_v2", CollectionsKt.listOf(new String[]{"yes", "no"}), true), new ExperimentConfig("experiment_subscription_benefit_ui", CollectionsKt.listOf(new String[]{"control", "v1"}), true)});
    }
}
