/*
 * Central palette for the write-anywhere screens. Each colour is a static final long made by
 * ColorKt.Color and read through a static getter. Four Brush gradients are composed from those
 * colours once the class initializes. The values come from 0xAARRGGBB literals, so a leading FF
 * means fully opaque. Nothing changes after class initialization, so each getter returns the same
 * value, or the same Brush object, on every call.
 */
package app.rennebex;

import androidx.compose.ui.graphics.Brush;
import androidx.compose.ui.graphics.ColorKt;

/**
 * Palette for the write-anywhere screens. Colours are longs built by ColorKt.Color. The four gradients
 * are built in the static block at the end of the class.
 */
public final class AppColors {
    /**
     * Singleton handle with no state of its own. Every field and getter is static, so code that
     * goes through INSTANCE and code that calls the getters directly see the same values. It is
     * created before the colour fields are assigned, which does no harm because the implicit
     * constructor reads none of them.
     */
    public static final AppColors INSTANCE = new AppColors();

    // Brand / indigo
    private static final long Fuchsia = ColorKt.Color(0xFFD02EFBL);
    /**
     * Used twice: getIndigo returns it, and it is the end stop of brandGradient, so changing it
     * changes both.
     */
    private static final long Indigo  = ColorKt.Color(0xFF4B4AD7L);
    /**
     * Stays null until the static block at the end of the class runs, which builds it from Fuchsia
     * to Indigo.
     */
    private static final Brush brandGradient;

    /**
     * The three Iris shades run from darkest to lightest: Iris, IrisVariant, IrisLight.
     */
    private static final long Iris             = ColorKt.Color(0xFF5D5FEFL);
    private static final long IrisVariant      = ColorKt.Color(0xFFA3A3F6L);
    private static final long IrisLight        = ColorKt.Color(0xFFE1E0FFL);
    private static final long Purple600        = ColorKt.Color(0xFF9333EAL);  // button gradient stop 1
    private static final long Violet600        = ColorKt.Color(0xFF7C3AEDL);  // button gradient stop 2
    private static final long Indigo500        = ColorKt.Color(0xFF6366F1L);  // button gradient stop 3
    /**
     * Three-stop gradient through Purple600, Violet600 and Indigo500 in that order, assigned in
     * the static block.
     */
    private static final Brush buttonGradient;

    // Success
    private static final long SuccessStrong    = ColorKt.Color(0xFF28AB44L);
    private static final long SuccessTint      = ColorKt.Color(0xFFDCFCE7L);
    private static final long SuccessText      = ColorKt.Color(0xFF15803DL);

    // Grays
    private static final long Gray900          = ColorKt.Color(0xFF111827L);
    /**
     * The grays lighten as the number falls, from Gray900 (darkest) to Gray100 (lightest).
     */
    private static final long Gray600          = ColorKt.Color(0xFF4B5563L);
    private static final long Gray500          = ColorKt.Color(0xFF6B7280L);
    private static final long Gray300          = ColorKt.Color(0xFFD1D5DBL);
    private static final long Gray200          = ColorKt.Color(0xFFE5E7EBL);
    private static final long Gray100          = ColorKt.Color(0xFFF3F4F6L);
    private static final long CardFill         = ColorKt.Color(0xFFF6F6FBL);
    /**
     * Alpha and all three channels are FF, so this is opaque white.
     */
    private static final long White         = ColorKt.Color(0xFFFFFFFFL);

    // Ink
    private static final long Ink              = ColorKt.Color(0xFF16121FL);
    /**
     * Ink above and the shades below lighten in the order Ink, Body, Muted, MutedLight,
     * DisabledNum, Disabled.
     */
    private static final long Body             = ColorKt.Color(0xFF5B5766L);
    private static final long Muted            = ColorKt.Color(0xFF8B879AL);
    private static final long MutedLight       = ColorKt.Color(0xFFA9A4B8L);
    private static final long Disabled         = ColorKt.Color(0xFFBDB9C7L);
    private static final long DisabledNum      = ColorKt.Color(0xFFB0ABBDL);

    // CTAs
    private static final long Purple           = ColorKt.Color(0xFF6B2FD6L);
    private static final long IndigoCta        = ColorKt.Color(0xFF4C5FE8L);
    private static final long IndigoCtaPressed = ColorKt.Color(0xFF3B4CD1L);  // pressed state for IndigoCta
    private static final long GradientStart    = ColorKt.Color(0xFF9B2BE8L);
    /**
     * Holds the same value as IndigoCta but is a separate constant, so editing one leaves the
     * other unchanged. GradientStart and GradientEnd are the only stops of both ctaGradient and
     * tileGradient, and their getters also return them as plain colours.
     */
    private static final long GradientEnd      = ColorKt.Color(0xFF4C5FE8L);
    /**
     * Built in the static block; the note there explains how it differs from tileGradient.
     */
    private static final Brush ctaGradient;
    private static final Brush tileGradient;

    // Dividers / surfaces
    private static final long Line             = ColorKt.Color(0xFFE9E5F3L);
    private static final long LineSoft         = ColorKt.Color(0xFFEFEDF4L);
    private static final long LineTint         = ColorKt.Color(0xFFEFE7FBL);
    private static final long LineCard         = ColorKt.Color(0xFFEAE6F4L);
    private static final long CardBorder       = ColorKt.Color(0xFFC9A8F5L);

    private static final long CardTop          = ColorKt.Color(0xFFFBF8FFL);

    // Shared surfaces
    private static final long Surface     = ColorKt.Color(0xFFF7F5FBL);
    private static final long SurfaceAlt = ColorKt.Color(0xFFF1EFF7L);
    private static final long SurfaceSoft    = ColorKt.Color(0xFFFBFAFCL);
    /**
     * Differs from SurfaceSoft only in the last byte, FD against FC; the two are separate values,
     * not aliases.
     */
    private static final long SurfaceSoft2   = ColorKt.Color(0xFFFBFAFDL);
    private static final long SurfaceTint    = ColorKt.Color(0xFFF0E9FDL);
    private static final long SurfaceMock    = ColorKt.Color(0xFFF4F4F6L);
    private static final long SurfaceMockRow = ColorKt.Color(0xFFEDEDF0L);

    // Locked pill
    private static final long LockedPill = ColorKt.Color(0xFFF3F1F8L);
    private static final long LockedText = ColorKt.Color(0xFF6E6980L);

    private static final long MockTile = ColorKt.Color(0xFFDDD9E6L);

    private static final long MockText = ColorKt.Color(0xFF3D3A47L);

    private static final long MockMuted = ColorKt.Color(0xFF9B96A8L);
    private static final long Handle = ColorKt.Color(0xFFE4E0EEL);
    private static final long Green = ColorKt.Color(0xFF12874AL);
    private static final long GreenTint = ColorKt.Color(0xFFEAF9EFL);
    /**
     * Differs from GreenTint by one step in the red byte, E9 against EA.
     */
    private static final long GreenMock = ColorKt.Color(0xFFE9F9EFL);
    private static final long GreenLine = ColorKt.Color(0xFF57C98AL);
    private static final long GreenSurface = ColorKt.Color(0xFFF1FBF5L);
    private static final long GreenToggle = ColorKt.Color(0xFF22C55EL);
    private static final long GreenOnDark = ColorKt.Color(0xFF4ADE80L);

    private static final long Amber = ColorKt.Color(0xFFB07C12L);
    private static final long AmberText = ColorKt.Color(0xFF7A5A12L);
    private static final long AmberLine = ColorKt.Color(0xFFF0D9A8L);
    private static final long AmberLineSoft = ColorKt.Color(0xFFF5E9D2L);
    private static final long AmberTint = ColorKt.Color(0xFFFBF1DCL);
    private static final long AmberSurface = ColorKt.Color(0xFFFFFCF5L);

    /**
     * Opaque base red. The RedTint that follows has alpha 0x24, which is 36 of 255 or about 14
     * percent, so it tints what lies beneath instead of covering it.
     */
    private static final long Red = ColorKt.Color(0xFFC2453AL);
    /**
     * The only colour built from an int literal rather than a long. Its leading byte
     * is 0x24, where every other entry here has 0xFF.
     */
    private static final long RedTint = ColorKt.Color(0x24E27C72);
    private static final long RedMockLine = ColorKt.Color(0xFFF0A9A2L);
    private static final long RedMockSurface = ColorKt.Color(0xFFFFF4F3L);
    private static final long Track = ColorKt.Color(0xFFCFCBD8L);

    /**
     * Returns the one Brush built at class initialization; every caller shares that object.
     */
    public static Brush getBrandGradient() {
        return brandGradient;
    }

    /**
     * Like every colour getter here, this returns the packed Compose Color long made by
     * ColorKt.Color, not the raw hex literal. Pass it where a Color value is expected rather than
     * treating it as an ARGB int.
     */
    public static long getInk() {
        return Ink;
    }

    public static long getBody() {
        return Body;
    }

    public static long getMuted() {
        return Muted;
    }

    public static long getMutedLight() {
        return MutedLight;
    }

    public static long getDisabled() {
        return Disabled;
    }

    public static long getDisabledNum() {
        return DisabledNum;
    }

    public static long getPurple() {
        return Purple;
    }

    public static long getIndigoCta() {
        return IndigoCta;
    }

    public static long getIndigo() {
        return Indigo;
    }

    public static long getGradientStart() {
        return GradientStart;
    }

    public static long getGradientEnd() {
        return GradientEnd;
    }

    public static long getGray500() {
        return Gray500;
    }

    public static long getGray900() {
        return Gray900;
    }

    public static Brush getCtaGradient() {
        return ctaGradient;
    }

    public static Brush getTileGradient() {
        return tileGradient;
    }

    public static long getLine() {
        return Line;
    }

    public static long getLineSoft() {
        return LineSoft;
    }

    public static long getLineTint() {
        return LineTint;
    }

    public static long getLineCard() {
        return LineCard;
    }

    public static long getCardBorder() {
        return CardBorder;
    }

    public static long getCardTop() {
        return CardTop;
    }

    public static long getSurface() {
        return Surface;
    }

    public static long getSurfaceAlt() {
        return SurfaceAlt;
    }

    public static long getSurfaceSoft() {
        return SurfaceSoft;
    }

    public static long getSurfaceTint() {
        return SurfaceTint;
    }

    public static long getLockedPill() {
        return LockedPill;
    }

    public static long getLockedText() {
        return LockedText;
    }

    public static long getMockTile() {
        return MockTile;
    }

    public static long getMockText() {
        return MockText;
    }

    public static long getMockMuted() {
        return MockMuted;
    }

    public static long getHandle() {
        return Handle;
    }

    public static long getGreen() {
        return Green;
    }

    public static long getGreenTint() {
        return GreenTint;
    }

    public static long getGreenMock() {
        return GreenMock;
    }

    public static long getGreenLine() {
        return GreenLine;
    }

    public static long getGreenSurface() {
        return GreenSurface;
    }

    public static long getGreenToggle() {
        return GreenToggle;
    }

    public static long getAmber() {
        return Amber;
    }

    public static long getAmberText() {
        return AmberText;
    }

    public static long getAmberLine() {
        return AmberLine;
    }

    public static long getAmberLineSoft() {
        return AmberLineSoft;
    }

    public static long getAmberTint() {
        return AmberTint;
    }

    public static long getAmberSurface() {
        return AmberSurface;
    }

    public static long getRed() {
        return Red;
    }

    public static long getRedMockLine() {
        return RedMockLine;
    }

    public static long getRedMockSurface() {
        return RedMockSurface;
    }

    public static long getTrack() {
        return Track;
    }

    public static long getIris() {
        return Iris;
    }

    public static long getWhite() {
        return White;
    }

    static {
        // Static initializers run in declaration order, so this block runs only after every colour
        // field above has been assigned, and it must stay below the fields it reads. brandGradient
        // gets two stops and buttonGradient three, each passed in the order the colours appear.
        brandGradient = PaletteBrushes.linearGradientOf(Fuchsia, Indigo);
        buttonGradient = PaletteBrushes.linearGradientOf(Purple600, Violet600, Indigo500);
        // Same two stops as tileGradient, but built as a horizontal gradient instead of a linear
        // one. The two gradients differ only in that factory call.
        ctaGradient = PaletteBrushes.horizontalGradientOf(GradientStart, GradientEnd);
        tileGradient = PaletteBrushes.linearGradientOf(GradientStart, GradientEnd);
    }
}
