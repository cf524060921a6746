/*
 * Stores a start version, an end version and a variant selector, all fixed at construction; the
 * constructor takes classId last.
 */
package com.syrono.ai.keyboard.promptLib.internal;

public final class PromptDatabase_AutoMigration_1_2_Impl {
    public final int classId;
    public final int startVersion;
    public final int endVersion;

    public PromptDatabase_AutoMigration_1_2_Impl(int startVersion, int endVersion, int classId) {
        this.classId = classId;
        this.startVersion = startVersion;
        this.endVersion = endVersion;
    }
}
