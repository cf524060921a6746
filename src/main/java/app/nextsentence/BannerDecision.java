/*
 * Immutable value holding whether a banner should show, a milestone number and an acceptance rate,
 * compared by value; only shouldShow has an accessor, component1.
 */
package app.nextsentence;

public final class BannerDecision {
    private final float acceptanceRate;
    private final int milestoneNumber;
    private final boolean shouldShow;

    public BannerDecision(float acceptanceRate, int milestoneNumber, boolean shouldShow) {
        this.shouldShow = shouldShow;
        this.milestoneNumber = milestoneNumber;
        this.acceptanceRate = acceptanceRate;
    }

    public final boolean component1() {
        return this.shouldShow;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BannerDecision)) {
            return false;
        }
        BannerDecision bannerDecision = (BannerDecision) obj;
        // Float.compare treats NaN as equal to NaN and tells 0.0f apart from -0.0f, which matches
        // the Float.hashCode used in hashCode.
        return this.shouldShow == bannerDecision.shouldShow && this.milestoneNumber == bannerDecision.milestoneNumber && Float.compare(this.acceptanceRate, bannerDecision.acceptanceRate) == 0;
    }

    public final int hashCode() {
        // Folds shouldShow, then milestoneNumber, then the rate with factor 31: for true, 2 and
        // 0.0f this is (1231*31+2)*31+0 = 1183053.
        return Float.hashCode(this.acceptanceRate) + (Boolean.hashCode(this.shouldShow) * 31 + Integer.hashCode(this.milestoneNumber)) * 31;
    }

    public final String toString() {
        return new StringBuilder("BannerDecision(shouldShow=").append(this.shouldShow).append(", milestoneNumber=").append(this.milestoneNumber).append(", acceptanceRate=").append(this.acceptanceRate).append(')').toString();
    }
}
