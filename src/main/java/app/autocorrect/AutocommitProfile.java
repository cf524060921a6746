/*
 * Immutable bundle of nine autocommit thresholds and switches, with three shared presets built
 * once at class load. NORMAL is constructed directly. AGGRESSIVE and CONSERVATIVE are derived from
 * NORMAL through copyWith$default, which takes a new scoreGap and both lengthDiff frequency
 * limits, then picks each remaining field from NORMAL or a fixed default by mask bits. The getters
 * return the same preset instances every time, and equals and hashCode cover all nine fields, so
 * presets and hand-built profiles compare by value.
 */
package app.autocorrect;


public final class AutocommitProfile {
    /**
     * In argument order: scoreGap 3.0, shortSuggestionMaxLength 5, shortSuggestionMinFrequency
     * 170.0, soundCommitMinLength 7, the two lengthDiff limits 190 and 150, then the booleans
     * false, true, true.
     */
    private static final AutocommitProfile NORMAL = new AutocommitProfile(3.0d, 5, 170.0d, 7, 190, 150, false, true, true);
    /**
     * NORMAL must stay declared above this line, because static fields initialize in textual order
     * and copyWith$default reads fields of its profile argument. Mask 398 sets bits 2, 4, 8, 128
     * and 256 but not 64. It therefore keeps 170.0, 7 and twoEditEnabled true from NORMAL, while
     * lengthDiffTopAutocorrectWithoutContext takes the default true.
     */
    private static final AutocommitProfile AGGRESSIVE = copyWith$default(NORMAL, 2.0d, 150, 100, 398);
    /**
     * Mask 322 sets only bits 2, 64 and 256. It keeps lengthDiffTopAutocorrectWithoutContext false
     * but takes the defaults 200.0, 8 and twoEditEnabled false.
     */
    private static final AutocommitProfile CONSERVATIVE = copyWith$default(NORMAL, 4.0d, 220, 190, 322);
    private final double scoreGap;
    private final int shortSuggestionMaxLength;
    private final double shortSuggestionMinFrequency;
    private final int soundCommitMinLength;
    private final int lengthDiffMinTargetFrequencyUpTo4;
    private final int lengthDiffMinTargetFrequencyUpTo6;
    private final boolean lengthDiffTopAutocorrectWithoutContext;
    private final boolean twoEditEnabled;
    private final boolean twoEditRequiresContext;

    public AutocommitProfile(double scoreGap, int shortSuggestionMaxLength, double shortSuggestionMinFrequency, int soundCommitMinLength, int lengthDiffMinTargetFrequencyUpTo4, int lengthDiffMinTargetFrequencyUpTo6, boolean lengthDiffTopAutocorrectWithoutContext, boolean twoEditEnabled, boolean twoEditRequiresContext) {
        this.scoreGap = scoreGap;
        this.shortSuggestionMaxLength = shortSuggestionMaxLength;
        this.shortSuggestionMinFrequency = shortSuggestionMinFrequency;
        this.soundCommitMinLength = soundCommitMinLength;
        this.lengthDiffMinTargetFrequencyUpTo4 = lengthDiffMinTargetFrequencyUpTo4;
        this.lengthDiffMinTargetFrequencyUpTo6 = lengthDiffMinTargetFrequencyUpTo6;
        this.lengthDiffTopAutocorrectWithoutContext = lengthDiffTopAutocorrectWithoutContext;
        this.twoEditEnabled = twoEditEnabled;
        this.twoEditRequiresContext = twoEditRequiresContext;
    }

    public static final AutocommitProfile getNormal() {
        return NORMAL;
    }

    public static final AutocommitProfile getAggressive() {
        return AGGRESSIVE;
    }

    public static final AutocommitProfile getConservative() {
        return CONSERVATIVE;
    }

    // Set bits in mask keep the given profile's value for that field; cleared bits use the fixed default.
    public static AutocommitProfile copyWith$default(AutocommitProfile autocommitProfile, double scoreGap, int lengthDiffMinTargetFrequencyUpTo4, int lengthDiffMinTargetFrequencyUpTo6, int mask) {
        // shortSuggestionMaxLength and twoEditRequiresContext are always copied. Only bits 4, 8,
        // 64 and 128 are read, so any other mask bit has no effect.
        int shortSuggestionMaxLength = autocommitProfile.shortSuggestionMaxLength;
        double shortSuggestionMinFrequency = (mask & 4) != 0 ? autocommitProfile.shortSuggestionMinFrequency : 200.0d;
        int soundCommitMinLength = (mask & 8) != 0 ? autocommitProfile.soundCommitMinLength : 8;
        boolean lengthDiffTopAutocorrectWithoutContext = (mask & 64) != 0 ? autocommitProfile.lengthDiffTopAutocorrectWithoutContext : true;
        boolean twoEditEnabled = (mask & 128) != 0 ? autocommitProfile.twoEditEnabled : false;
        boolean twoEditRequiresContext = autocommitProfile.twoEditRequiresContext;
        return new AutocommitProfile(scoreGap, shortSuggestionMaxLength, shortSuggestionMinFrequency, soundCommitMinLength, lengthDiffMinTargetFrequencyUpTo4, lengthDiffMinTargetFrequencyUpTo6, lengthDiffTopAutocorrectWithoutContext, twoEditEnabled, twoEditRequiresContext);
    }

    public final String toString() {
        return "AutocommitProfile(scoreGap=" + this.scoreGap + ", shortSuggestionMaxLength=" + this.shortSuggestionMaxLength + ", shortSuggestionMinFrequency=" + this.shortSuggestionMinFrequency + ", soundCommitMinLength=" + this.soundCommitMinLength + ", lengthDiffMinTargetFrequencyUpTo4=" + this.lengthDiffMinTargetFrequencyUpTo4 + ", lengthDiffMinTargetFrequencyUpTo6=" + this.lengthDiffMinTargetFrequencyUpTo6 + ", lengthDiffTopAutocorrectWithoutContext=" + this.lengthDiffTopAutocorrectWithoutContext + ", twoEditEnabled=" + this.twoEditEnabled + ", twoEditRequiresContext=" + this.twoEditRequiresContext + ")";
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AutocommitProfile)) {
            return false;
        }
        AutocommitProfile autocommitProfile = (AutocommitProfile) obj;
        // Double.compare makes NaN equal to itself and tells 0.0 apart from -0.0, which agrees
        // with the Double.hashCode calls in hashCode.
        return Double.compare(this.scoreGap, autocommitProfile.scoreGap) == 0 && this.shortSuggestionMaxLength == autocommitProfile.shortSuggestionMaxLength && Double.compare(this.shortSuggestionMinFrequency, autocommitProfile.shortSuggestionMinFrequency) == 0 && this.soundCommitMinLength == autocommitProfile.soundCommitMinLength && this.lengthDiffMinTargetFrequencyUpTo4 == autocommitProfile.lengthDiffMinTargetFrequencyUpTo4 && this.lengthDiffMinTargetFrequencyUpTo6 == autocommitProfile.lengthDiffMinTargetFrequencyUpTo6 && this.lengthDiffTopAutocorrectWithoutContext == autocommitProfile.lengthDiffTopAutocorrectWithoutContext && this.twoEditEnabled == autocommitProfile.twoEditEnabled && this.twoEditRequiresContext == autocommitProfile.twoEditRequiresContext;
    }

    public final int hashCode() {
        // Folds fields with multiplier 31 in declaration order, adding the last boolean without a
        // final multiply. Int overflow simply wraps.
        int result = Double.hashCode(this.scoreGap) * 31;
        result = (result + Integer.hashCode(this.shortSuggestionMaxLength)) * 31;
        result = (result + Double.hashCode(this.shortSuggestionMinFrequency)) * 31;
        result = (result + Integer.hashCode(this.soundCommitMinLength)) * 31;
        result = (result + Integer.hashCode(this.lengthDiffMinTargetFrequencyUpTo4)) * 31;
        result = (result + Integer.hashCode(this.lengthDiffMinTargetFrequencyUpTo6)) * 31;
        result = (result + Boolean.hashCode(this.lengthDiffTopAutocorrectWithoutContext)) * 31;
        result = (result + Boolean.hashCode(this.twoEditEnabled)) * 31;
        return Boolean.hashCode(this.twoEditRequiresContext) + result;
    }
}
