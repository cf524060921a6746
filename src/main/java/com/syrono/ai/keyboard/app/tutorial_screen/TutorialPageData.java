/*
 * Immutable value for one tutorial page, holding a title, numeric id, video resource id and
 * description. Equality covers all four fields, and toString also prints an empty subtitle slot.
 */
package com.syrono.ai.keyboard.app.tutorial_screen;

public final class TutorialPageData {
    public final String description;
    public final int id;
    public final String title;
    public final int videoRes;

    public TutorialPageData(String title, int id, int videoRes, String description) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.videoRes = videoRes;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TutorialPageData)) {
            return false;
        }
        // title and description must be non-null, because equals and hashCode call methods on them
        // directly; id and videoRes are compared by value.
        return this.id == ((TutorialPageData) obj).id && this.title.equals(((TutorialPageData) obj).title) && this.description.equals(((TutorialPageData) obj).description) && this.videoRes == ((TutorialPageData) obj).videoRes;
    }

    @Override
    public int hashCode() {
        // 961 = 31 * 31: the always-empty subtitle contributes a hash of 0
        return (((((Integer.hashCode(this.id) * 31) + this.title.hashCode()) * 961) + this.description.hashCode()) * 31) + Integer.hashCode(this.videoRes);
    }

    @Override
    public String toString() {
        return "TutorialPageData(id=" + this.id + ", title=" + this.title + ", subtitle=, description=" + this.description + ", videoRes=" + this.videoRes + ')';
    }
}
