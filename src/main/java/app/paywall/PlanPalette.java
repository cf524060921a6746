/*
 * Holds fifteen named colors for the plan screens. Each color is produced once in the static block
 * by passing a long constant to C0.L_2.d, and each is returned by its own static getter. The
 * values are final, so every read after class load returns the same color.
 */
package app.paywall;

public final class PlanPalette {
    /**
     * The getters are static and do not go through this instance.
     */
    public static final PlanPalette INSTANCE;
    private static final long Ink;
    private static final long InkSoft;
    private static final long Muted;
    private static final long MutedStrong;
    private static final long Neutral;
    private static final long Blue;
    private static final long Violet;
    private static final long BlueSurface;
    private static final long Green;
    private static final long GreenSurface;
    private static final long Orange;
    private static final long Star;
    private static final long CardBorder;
    private static final long CardSurface;
    private static final long MembershipInk;

    static {
        INSTANCE = new PlanPalette();
        Ink = C0.L_2.d(4279308561L);
        InkSoft = C0.L_2.d(4280032286L);
        Muted = C0.L_2.d(4287269520L);
        MutedStrong = C0.L_2.d(4283058768L);
        Neutral = C0.L_2.d(4286085248L);
        Blue = C0.L_2.d(4279928050L);
        Violet = C0.L_2.d(4285480936L);
        BlueSurface = C0.L_2.d(4293522430L);
        Green = C0.L_2.d(4280982858L);
        GreenSurface = C0.L_2.d(4292473822L);
        Orange = C0.L_2.d(4292442630L);
        Star = C0.L_2.d(4294292480L);
        CardBorder = C0.L_2.d(4293059304L);
        CardSurface = C0.L_2.d(4294309368L);
        MembershipInk = C0.L_2.d(4281019758L);
    }

    /**
     * Each getter returns its field directly with no computation. Adding a color needs a field, a
     * line in the static block and a getter.
     */
    public static long getBlue() {
        return Blue;
    }

    public static long getBlueSurface() {
        return BlueSurface;
    }

    public static long getCardBorder() {
        return CardBorder;
    }

    public static long getCardSurface() {
        return CardSurface;
    }

    public static long getGreen() {
        return Green;
    }

    public static long getGreenSurface() {
        return GreenSurface;
    }

    public static long getInk() {
        return Ink;
    }

    public static long getInkSoft() {
        return InkSoft;
    }

    public static long getMembershipInk() {
        return MembershipInk;
    }

    public static long getMuted() {
        return Muted;
    }

    public static long getMutedStrong() {
        return MutedStrong;
    }

    public static long getNeutral() {
        return Neutral;
    }

    public static long getOrange() {
        return Orange;
    }

    public static long getStar() {
        return Star;
    }

    public static long getViolet() {
        return Violet;
    }
}
