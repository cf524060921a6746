/*
 * Builds the app's text styles from one font family with three weights and a set of shared em and
 * sp values, ls1 to ls10, all assembled once in the static block. The family is created first from
 * three font resources and the ls values next. Every TextStyleSpec then reads both by qualified
 * name, so the block's order must be kept, or those reads yield null or 0L. Fifteen specs are
 * passed positionally to one TypographySet, which getTypography3 returns. Five more specs are
 * built alongside it as separate fields.
 */
package app.theme;

import fontloading.FontSpec;
import collections.CollectionsHelper;
import text.TextStyleSpec;
import material3.TypographySet;
import font.FontFamilyBase;
import app.font.FontFamilyImpl;
import app.font.FontStyleValue;
import font.FontWeightValue;
import font.ResourceFontEntry;
import app.backup.FontIds;
import android.support.v4.media.session.MediaSessionHelper;

public abstract class ManropeTypography {
    private static final FontFamilyBase Manrope;
    private static final long ls1;
    private static final long ls2;
    private static final long ls3;
    private static final long ls4;
    private static final long ls5;
    private static final long ls6;
    private static final long ls7;
    private static final long ls8;
    private static final long ls9;
    private static final long ls10;
    private static final TypographySet Typography3;
    private static final TextStyleSpec CaptionLarge;
    private static final TextStyleSpec CaptionMedium;
    private static final TextStyleSpec CaptionSmall;
    private static final TextStyleSpec CaptionXSmall;
    private static final TextStyleSpec OverlineItalic;

    static {
        // One entry per weight. Every spec below asks for RegularAlias, MediumAlias or
        // SemiBoldAlias, which are the three weights listed here.
        ResourceFontEntry[] array = new ResourceFontEntry[3];
        array[0] = FontSpec.fromResource(FontIds.manrope_regular, FontWeightValue.RegularAlias);
        array[1] = FontSpec.fromResource(FontIds.manrope_medium, FontWeightValue.MediumAlias);
        array[2] = FontSpec.fromResource(FontIds.manrope_semibold, FontWeightValue.SemiBoldAlias);
        // Typed as FontFamilyBase but built as FontFamilyImpl. Every spec below casts it back to
        // FontFamilyImpl, so building it as any other FontFamilyBase subclass makes those casts
        // throw ClassCastException while the class is loading.
        Manrope = new FontFamilyImpl(CollectionsHelper.toList(array));
        // ls1 is the only negative value and only the 64-sp spec uses it. ls2 is the only value
        // made with sp rather than em, at zero, and the 48-sp and 24-sp specs use it.
        ls1 = MediaSessionHelper.em(-0.05);
        ls2 = MediaSessionHelper.sp(0);
        ls3 = MediaSessionHelper.em(0.012);
        ls4 = MediaSessionHelper.em(0.013);
        ls5 = MediaSessionHelper.em(0.014);
        ls6 = MediaSessionHelper.em(0.015);
        ls7 = MediaSessionHelper.em(0.016);
        ls8 = MediaSessionHelper.em(0.02);
        ls9 = MediaSessionHelper.em(0.025);
        ls10 = MediaSessionHelper.em(0.05);
        // Fifteen specs in a fixed order: TypographySet takes them by position, so reordering
        // moves a style into another slot. Sizes run 64, 48, 32, 24, 20, 18, 16, 18, 14, 16, 14,
        // 12, 16, 13 and 12 sp. The sixth and eighth specs are identical (18 sp, SemiBoldAlias,
        // ls5). Weights are Regular for the first two, SemiBold from the third to the ninth,
        // Medium from the tenth to the twelfth, and SemiBold for the last three.
        Typography3 = new TypographySet(new TextStyleSpec(0L, MediaSessionHelper.sp(64), FontWeightValue.RegularAlias, null, (FontFamilyImpl) ManropeTypography.Manrope, ManropeTypography.ls1, 0, 0L, 16777049), new TextStyleSpec(0L, MediaSessionHelper.sp(48), FontWeightValue.RegularAlias, null, (FontFamilyImpl) ManropeTypography.Manrope, ManropeTypography.ls2, 0, 0L, 16777049), new TextStyleSpec(0L, MediaSessionHelper.sp(32), FontWeightValue.SemiBoldAlias, null, (FontFamilyImpl) ManropeTypography.Manrope, ManropeTypography.ls8, 0, 0L, 16777049), new TextStyleSpec(0L, MediaSessionHelper.sp(24), FontWeightValue.SemiBoldAlias, null, (FontFamilyImpl) ManropeTypography.Manrope, ManropeTypography.ls2, 0, 0L, 16777049), new TextStyleSpec(0L, MediaSessionHelper.sp(20), FontWeightValue.SemiBoldAlias, null, (FontFamilyImpl) ManropeTypography.Manrope, ManropeTypography.ls6, 0, 0L, 16777049), new TextStyleSpec(0L, MediaSessionHelper.sp(18), FontWeightValue.SemiBoldAlias, null, (FontFamilyImpl) ManropeTypography.Manrope, ManropeTypography.ls5, 0, 0L, 16777049), new TextStyleSpec(0L, MediaSessionHelper.sp(16), FontWeightValue.SemiBoldAlias, null, (FontFamilyImpl) ManropeTypography.Manrope, ManropeTypography.ls8, 0, 0L, 16777049), new TextStyleSpec(0L, MediaSessionHelper.sp(18), FontWeightValue.SemiBoldAlias, null, (FontFamilyImpl) ManropeTypography.Manrope, ManropeTypography.ls5, 0, 0L, 16777049), new TextStyleSpec(0L, MediaSessionHelper.sp(14), FontWeightValue.SemiBoldAlias, null, (FontFamilyImpl) ManropeTypography.Manrope, ManropeTypography.ls6, 0, 0L, 16777049), new TextStyleSpec(0L, MediaSessionHelper.sp(16), FontWeightValue.MediumAlias, null, (FontFamilyImpl) ManropeTypography.Manrope, ManropeTypography.ls10, 0, 0L, 16777049), new TextStyleSpec(0L, MediaSessionHelper.sp(14), FontWeightValue.MediumAlias, null, (FontFamilyImpl) ManropeTypography.Manrope, ManropeTypography.ls9, 0, 0L, 16777049), new TextStyleSpec(0L, MediaSessionHelper.sp(12), FontWeightValue.MediumAlias, null, (FontFamilyImpl) ManropeTypography.Manrope, ManropeTypography.ls9, 0, 0L, 16777049), new TextStyleSpec(0L, MediaSessionHelper.sp(16), FontWeightValue.SemiBoldAlias, null, (FontFamilyImpl) ManropeTypography.Manrope, ManropeTypography.ls6, 0, 0L, 16777049), new TextStyleSpec(0L, MediaSessionHelper.sp(13), FontWeightValue.SemiBoldAlias, null, (FontFamilyImpl) ManropeTypography.Manrope, ManropeTypography.ls4, 0, 0L, 16777049), new TextStyleSpec(0L, MediaSessionHelper.sp(12), FontWeightValue.SemiBoldAlias, null, (FontFamilyImpl) ManropeTypography.Manrope, ManropeTypography.ls3, 0, 0L, 16777049));
        // Four Regular-weight specs at 16, 14, 12 and 10 sp, all using ls3. They follow the same
        // argument pattern as the set's specs but sit outside Typography3.
        CaptionLarge = new TextStyleSpec(0L, MediaSessionHelper.sp(16), FontWeightValue.RegularAlias, null, (FontFamilyImpl) ManropeTypography.Manrope, ManropeTypography.ls3, 0, 0L, 16777049);
        CaptionMedium = new TextStyleSpec(0L, MediaSessionHelper.sp(14), FontWeightValue.RegularAlias, null, (FontFamilyImpl) ManropeTypography.Manrope, ManropeTypography.ls3, 0, 0L, 16777049);
        CaptionSmall = new TextStyleSpec(0L, MediaSessionHelper.sp(12), FontWeightValue.RegularAlias, null, (FontFamilyImpl) ManropeTypography.Manrope, ManropeTypography.ls3, 0, 0L, 16777049);
        CaptionXSmall = new TextStyleSpec(0L, MediaSessionHelper.sp(10), FontWeightValue.RegularAlias, null, (FontFamilyImpl) ManropeTypography.Manrope, ManropeTypography.ls3, 0, 0L, 16777049);
        // Differs from every other spec in two places: it passes a FontStyleValue(1) instead of
        // null as the fourth argument, and 16777041 instead of 16777049 as the final int.
        OverlineItalic = new TextStyleSpec(0L, MediaSessionHelper.sp(10), FontWeightValue.RegularAlias, new FontStyleValue(1), (FontFamilyImpl) ManropeTypography.Manrope, ManropeTypography.ls8, 0, 0L, 16777041);
    }

    public static final TypographySet getTypography3() {
        return Typography3;
    }
}
