/*
 * Names the four corners of a shape; label turns a corner into its string resource text inside a
 * Compose composition, opening a replace group, resolving the string and closing the group before
 * returning.
 */
package com.syrono.ai.keyboard.app.home.theme;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;

import kotlin.enums.EnumEntriesKt;

import com.syrono.ai.keyboard.R;
import com.syrono.ai.keyboard.lib.compose.ResourcesKt;

import kotlin.Pair;
import kotlin.enums.EnumEntries;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;


public enum ShapeCorner {
    TOP_START,
    TOP_END,
    BOTTOM_END,
    BOTTOM_START;

    @NotNull
    public final String label(@Nullable Composer $composer, int $changed) {
        // $changed is not read; only the cast composer is used.
        ComposerImpl composerImpl = (ComposerImpl) $composer;
        // This group must be closed by endReplaceGroup below before returning, or group nesting goes
        // unbalanced.
        composerImpl.startReplaceGroup(2083873228);
        int labelId;
        // Maps each corner to its own string resource; adding a corner without a case here lands
        // in default and throws.
        switch (this) {
            case TOP_START:
                labelId = R.string.enum__shape_corner__top_start;
                break;
            case TOP_END:
                labelId = R.string.enum__shape_corner__top_end;
                break;
            case BOTTOM_END:
                labelId = R.string.enum__shape_corner__bottom_end;
                break;
            case BOTTOM_START:
                labelId = R.string.enum__shape_corner__bottom_start;
                break;
            default:
                throw new kotlin.NoWhenBranchMatchedException();
        }
        // Resolved while the group is open, and kept in a local so the group can be closed before
        // the value is returned.
        String stringRes = ResourcesKt.stringRes(labelId, new Pair[0], composerImpl, 0);
        composerImpl.endReplaceGroup();
        return stringRes;
    }

    @NotNull
    public static EnumEntries<ShapeCorner> getEntries() {
        return entries;
    }

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
