/*
 * Immutable value holding a tutorial entry's id, raw video resource id and button label, with
 * value equality over all three fields.
 */
package com.syrono.ai.keyboard.app.tutorial_screen;

import kotlin.jvm.internal.Intrinsics;

public final class TutorialItem {
    public final String id;
    public final int videoId;
    public final String buttonTitle;

    public TutorialItem(String id, int videoId, String buttonTitle) {
        this.id = id;
        this.videoId = videoId;
        this.buttonTitle = buttonTitle;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TutorialItem)) {
            return false;
        }
        TutorialItem that = (TutorialItem) other;
        return Intrinsics.areEqual(this.id, that.id) &&
                this.videoId == that.videoId &&
                Intrinsics.areEqual(this.buttonTitle, that.buttonTitle);
    }

    @Override
    public final int hashCode() {
        // Combines the fields as (h(id) * 31 + videoId) * 31 + h(buttonTitle). Unlike equals,
        // which compares through the null-tolerant Intrinsics.areEqual, it calls hashCode on id
        // and buttonTitle directly, so both must be non-null whenever an item is hashed.
        return (this.id.hashCode() * 31 + Integer.hashCode(this.videoId)) * 31 + this.buttonTitle.hashCode();
    }

    @Override
    public final String toString() {
        return "TutorialItem(id=" + this.id + ", videoId=" + this.videoId + ", buttonTitle=" + this.buttonTitle + ')';
    }
}
