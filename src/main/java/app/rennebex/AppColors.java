package app.rennebex;

/**
 * Palette for the write-anywhere screens. Colours are longs built by C0.L_2. The four gradients
 * are built in the static block at the end of the class.
 */
public final class AppColors {
    /**
     * INSTANCE holds no state. Every getter is static and reads the fields directly.
     */
    public static final AppColors INSTANCE = new AppColors();

    // Brand / indigo
    private static final long Fuchsia = C0.L_2.d(0xFFD02EFBL);
    private static final long Indigo  = C0.L_2.d(0xFF4B4AD7L);
    /**
     * Assigned only in the static block below. That block must stay after the colour constants,
     * because reading them by simple name before their declarations is an illegal forward
     * reference and will not compile.
     */
    private static final C0.p_2 brandGradient;

    private static final long Iris             = C0.L_2.d(0xFF5D5FEFL);
    private static final long IrisVariant      = C0.L_2.d(0xFFA3A3F6L);
    private static final long IrisLight        = C0.L_2.d(0xFFE1E0FFL);
    private static final long Purple600        = C0.L_2.d(0xFF9333EAL);  // button gradient stop 1
    private static final long Violet600        = C0.L_2.d(0xFF7C3AEDL);  // button gradient stop 2
    private static final long Indigo500        = C0.L_2.d(0xFF6366F1L);  // button gradient stop 3
    private static final C0.p_2 buttonGradient;

    // Success
    private static final long SuccessStrong    = C0.L_2.d(0xFF28AB44L);
    private static final long SuccessTint      = C0.L_2.d(0xFFDCFCE7L);
    private static final long SuccessText      = C0.L_2.d(0xFF15803DL);

    // Grays
    private static final long Gray900          = C0.L_2.d(0xFF111827L);
    private static final long Gray600          = C0.L_2.d(0xFF4B5563L);
    private static final long Gray500          = C0.L_2.d(0xFF6B7280L);
    private static final long Gray300          = C0.L_2.d(0xFFD1D5DBL);
    private static final long Gray200          = C0.L_2.d(0xFFE5E7EBL);
    private static final long Gray100          = C0.L_2.d(0xFFF3F4F6L);
    private static final long CardFill         = C0.L_2.d(0xFFF6F6FBL);
    private static final long White         = C0.L_2.d(0xFFFFFFFFL);

    // Ink
    private static final long Ink              = C0.L_2.d(0xFF16121FL);
    private static final long Body             = C0.L_2.d(0xFF5B5766L);
    private static final long Muted            = C0.L_2.d(0xFF8B879AL);
    private static final long MutedLight       = C0.L_2.d(0xFFA9A4B8L);
    private static final long Disabled         = C0.L_2.d(0xFFBDB9C7L);
    private static final long DisabledNum      = C0.L_2.d(0xFFB0ABBDL);

    // CTAs
    private static final long Purple           = C0.L_2.d(0xFF6B2FD6L);
    private static final long IndigoCta        = C0.L_2.d(0xFF4C5FE8L);
    private static final long IndigoCtaPressed = C0.L_2.d(0xFF3B4CD1L);  // pressed state for IndigoCta
    private static final long GradientStart    = C0.L_2.d(0xFF9B2BE8L);
    /**
     * Same literal as IndigoCta, so the CTA and tile gradients end on the solid CTA colour. Change
     * both together to keep them matching.
     */
    private static final long GradientEnd      = C0.L_2.d(0xFF4C5FE8L);
    private static final C0.p_2 ctaGradient;
    private static final C0.p_2 tileGradient;

    // Dividers / surfaces
    private static final long Line             = C0.L_2.d(0xFFE9E5F3L);
    private static final long LineSoft         = C0.L_2.d(0xFFEFEDF4L);
    private static final long LineTint         = C0.L_2.d(0xFFEFE7FBL);
    private static final long LineCard         = C0.L_2.d(0xFFEAE6F4L);
    private static final long CardBorder       = C0.L_2.d(0xFFC9A8F5L);

    private static final long CardTop          = C0.L_2.d(0xFFFBF8FFL);

    // Shared surfaces
    private static final long Surface     = C0.L_2.d(0xFFF7F5FBL);
    private static final long SurfaceAlt = C0.L_2.d(0xFFF1EFF7L);
    private static final long SurfaceSoft    = C0.L_2.d(0xFFFBFAFCL);
    private static final long SurfaceSoft2   = C0.L_2.d(0xFFFBFAFDL);
    private static final long SurfaceTint    = C0.L_2.d(0xFFF0E9FDL);
    private static final long SurfaceMock    = C0.L_2.d(0xFFF4F4F6L);
    private static final long SurfaceMockRow = C0.L_2.d(0xFFEDEDF0L);

    // Locked pill
    private static final long LockedPill = C0.L_2.d(0xFFF3F1F8L);
    private static final long LockedText = C0.L_2.d(0xFF6E6980L);

    private static final long MockTile = C0.L_2.d(0xFFDDD9E6L);

    private static final long MockText = C0.L_2.d(0xFF3D3A47L);

    private static final long MockMuted = C0.L_2.d(0xFF9B96A8L);
    private static final long Handle = C0.L_2.d(0xFFE4E0EEL);
    private static final long Green = C0.L_2.d(0xFF12874AL);
    private static final long GreenTint = C0.L_2.d(0xFFEAF9EFL);
    private static final long GreenMock = C0.L_2.d(0xFFE9F9EFL);
    private static final long GreenLine = C0.L_2.d(0xFF57C98AL);
    private static final long GreenSurface = C0.L_2.d(0xFFF1FBF5L);
    private static final long GreenToggle = C0.L_2.d(0xFF22C55EL);
    private static final long GreenOnDark = C0.L_2.d(0xFF4ADE80L);

    private static final long Amber = C0.L_2.d(0xFFB07C12L);
    private static final long AmberText = C0.L_2.d(0xFF7A5A12L);
    private static final long AmberLine = C0.L_2.d(0xFFF0D9A8L);
    private static final long AmberLineSoft = C0.L_2.d(0xFFF5E9D2L);
    private static final long AmberTint = C0.L_2.d(0xFFFBF1DCL);
    private static final long AmberSurface = C0.L_2.d(0xFFFFFCF5L);

    private static final long Red = C0.L_2.d(0xFFC2453AL);
    /**
     * The only colour built with c and an int literal rather than d and a long. Its leading byte
     * is 0x24, where every other entry here has 0xFF.
     */
    private static final long RedTint = C0.L_2.c(0x24E27C72);
    private static final long RedMockLine = C0.L_2.d(0xFFF0A9A2L);
    private static final long RedMockSurface = C0.L_2.d(0xFFFFF4F3L);
    private static final long Track = C0.L_2.d(0xFFCFCBD8L);

    public static C0.p_2 getBrandGradient() {
        return brandGradient;
    }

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

    public static C0.p_2 getCtaGradient() {
        return ctaGradient;
    }

    public static C0.p_2 getTileGradient() {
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
        // Array order is the order in which the stops are handed to each factory call.
        C0.o_2 companion = C0.p_2.Companion;
        brandGradient = C0.o_2.b(companion, android.support.v4.media.session.a_2.e0(new C0.t_2[]{new C0.t_2(Fuchsia), new C0.t_2(Indigo)}), 0L, 0L, 14);
        buttonGradient = C0.o_2.b(companion, android.support.v4.media.session.a_2.e0(new C0.t_2[]{new C0.t_2(Purple600), new C0.t_2(Violet600), new C0.t_2(Indigo500)}), 0L, 0L, 14);
        // Same two stops as tileGradient, but built through a with float arguments instead of b
        // with longs. The two gradients differ only in that factory call.
        ctaGradient = C0.o_2.a(companion, android.support.v4.media.session.a_2.e0(new C0.t_2[]{new C0.t_2(GradientStart), new C0.t_2(GradientEnd)}), 0.0f, 0.0f, 14);
        tileGradient = C0.o_2.b(companion, android.support.v4.media.session.a_2.e0(new C0.t_2[]{new C0.t_2(GradientStart), new C0.t_2(GradientEnd)}), 0L, 0L, 14);
    }
}
