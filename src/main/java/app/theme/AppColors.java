/*
 * Holds the app's Compose colour palette and three gradient brushes as constants that are fixed
 * once, when the class is first loaded, and exposes them through static getters. Each colour is a
 * packed Compose Color value stored in a long, made by ColorKt.Color from an ARGB literal. The
 * brushes are taken from the Kotlin palette rather than built here. The static block is the only
 * writer, and its order matters: the aliases and the derived card background read fields assigned
 * earlier in the same block. Every getter just returns its field, so callers always see the same
 * values.
 */
package app.theme;

import androidx.compose.ui.graphics.Brush;
import androidx.compose.ui.graphics.ColorKt;

/**
 * Abstract with only static members: nothing here needs an instance, and all state lives in the
 * final static fields below.
 */
public abstract class AppColors {
    /**
     * Each long field holds a Compose Color in packed form, not the ARGB literal passed to
     * ColorKt.Color, so pass these values on as Color values and not as raw ARGB ints.
     */
    private static final long Blue300;
    private static final long Blue500;
    private static final long white;
    private static final long black;
    private static final long FUSCHIA100;
    private static final long IRIS100;
    private static final long IRIS100_LIGHT;
    private static final long SYRONO_GRADIANT_1;
    private static final long SYRONO_GRADIANT_2;
    private static final long PRIMARY_COLOR;
    private static final long SECONDARY_COLOR;
    private static final long PRIMARY_VARIANT;
    private static final long PRIMARY_LIGHT;
    private static final long ORANGE500;
    private static final long ORANGE700;
    private static final long PURPLE_50;
    private static final long PURPLE_600;
    private static final long PURPLE_700;
    private static final long INDIGO_500;
    private static final Brush ButtonGradiant;
    private static final Brush PremiumGradiant;
    private static final Brush OrangeGradiant;
    private static final long settingsCardBgColor;
    private static final long grey_border;
    private static final long grey3;
    private static final long grey6;
    private static final long grey50;
    private static final long grey100;
    private static final long grey200;
    private static final long grey300;
    private static final long grey400;
    private static final long grey500;
    private static final long grey600;
    private static final long grey700;
    private static final long grey800;
    private static final long grey900;
    private static final long green_lite;
    private static final long green500;
    private static final long green700;
    private static final long error_red;
    private static final long green_700;
    private static final long red_700;
    private static final long info_color_orange;

    static {
        Blue300 = ColorKt.Color(4287679225L);
        Blue500 = ColorKt.Color(4280391411L);
        white = ColorKt.Color(4294967295L);
        black = ColorKt.Color(4278190080L);
        FUSCHIA100 = ColorKt.Color(4291833595L);
        IRIS100 = ColorKt.Color(4284309487L);
        // Built from an int through the int overload rather than from a long. Most literals here exceed
        // Integer.MAX_VALUE, so they only fit as long literals.
        IRIS100_LIGHT = ColorKt.Color(1297965039);
        // Uses the same literal as FUSCHIA100, so the two fields are equal in value but set
        // separately; changing one literal leaves the other unchanged.
        SYRONO_GRADIANT_1 = ColorKt.Color(4291833595L);
        SYRONO_GRADIANT_2 = ColorKt.Color(4283255511L);
        // PRIMARY_COLOR and SECONDARY_COLOR copy IRIS100 instead of having literals of their own,
        // so a new IRIS100 literal recolours all three. These lines must stay after IRIS100 is
        // assigned. The qualified AppColors.IRIS100 read compiles even before that assignment and
        // would silently yield the default 0L.
        PRIMARY_COLOR = AppColors.IRIS100;
        SECONDARY_COLOR = AppColors.IRIS100;
        PRIMARY_VARIANT = ColorKt.Color(4288914422L);
        PRIMARY_LIGHT = ColorKt.Color(4292993279L);
        ORANGE500 = ColorKt.Color(4294940672L);
        ORANGE700 = ColorKt.Color(4294278144L);
        PURPLE_50 = ColorKt.Color(4294637055L);
        PURPLE_600 = ColorKt.Color(4287837162L);
        PURPLE_700 = ColorKt.Color(4286331629L);
        INDIGO_500 = ColorKt.Color(4284704497L);
        // Brushes are built by the Kotlin palette (Java cannot call Compose's gradient builders);
        // the same three gradients are taken from there.
        ButtonGradiant = com.syrono.ai.keyboard.app.apptheme.ColorKt.getButtonGradiant();
        PremiumGradiant = com.syrono.ai.keyboard.app.apptheme.ColorKt.getPremiumGradiant();
        OrangeGradiant = com.syrono.ai.keyboard.app.apptheme.ColorKt.getOrangeGradiant();
        // SECONDARY_COLOR at alpha 0.1 (26 of 255). The base is SECONDARY_COLOR, which equals IRIS100,
        // so this must run after that alias is set.
        // An sRGB colour packs its ARGB int in the high 32 bits.
        settingsCardBgColor = ColorKt.Color(androidx.core.graphics.ColorUtils.setAlphaComponent((int) (AppColors.SECONDARY_COLOR >>> 32), Math.round(0.1f * 255)));
        // Like IRIS100_LIGHT, this comes from an int literal through the int overload.
        grey_border = ColorKt.Color(436207616);
        grey3 = ColorKt.Color(4286743170L);
        grey6 = ColorKt.Color(4294111986L);
        grey50 = ColorKt.Color(4294309365L);
        grey100 = ColorKt.Color(4292535014L);
        grey200 = ColorKt.Color(4291549148L);
        grey300 = ColorKt.Color(4292927712L);
        grey400 = ColorKt.Color(4290624957L);
        grey500 = ColorKt.Color(4288585374L);
        grey600 = ColorKt.Color(4285887861L);
        grey700 = ColorKt.Color(4284572001L);
        grey800 = ColorKt.Color(4282532418L);
        grey900 = ColorKt.Color(4280361249L);
        green_lite = ColorKt.Color(4293326057L);
        green500 = ColorKt.Color(4283215696L);
        green700 = ColorKt.Color(4280855364L);
        error_red = ColorKt.Color(4293613399L);
        green_700 = ColorKt.Color(4282499840L);
        red_700 = ColorKt.Color(4292030255L);
        info_color_orange = ColorKt.Color(2868155200L);
    }

    public static final long getORANGE500() {
        return ORANGE500;
    }

    public static final long getORANGE700() {
        return ORANGE700;
    }

    public static final Brush getOrangeGradiant() {
        return OrangeGradiant;
    }

    /**
     * Returns the same value as getIRIS100 and getSECONDARY_COLOR, because all three fields hold
     * one aliased value.
     */
    public static final long getPRIMARY_COLOR() {
        return PRIMARY_COLOR;
    }

    public static final long getPRIMARY_LIGHT() {
        return PRIMARY_LIGHT;
    }

    public static final long getPRIMARY_VARIANT() {
        return PRIMARY_VARIANT;
    }

    public static final long getPURPLE_600() {
        return PURPLE_600;
    }

    public static final long getPURPLE_700() {
        return PURPLE_700;
    }

    public static final Brush getPremiumGradiant() {
        return PremiumGradiant;
    }

    public static final long getRed_700() {
        return red_700;
    }

    public static final long getSECONDARY_COLOR() {
        return SECONDARY_COLOR;
    }

    /**
     * Computed at load time from SECONDARY_COLOR, and through it from IRIS100, so a new IRIS100
     * literal also changes this card background while keeping the 26/255 alpha.
     */
    public static final long getSettingsCardBgColor() {
        return settingsCardBgColor;
    }

    public static final long getWhite() {
        return white;
    }

    public static final long getBlack() {
        return black;
    }

    public static final long getBlue500() {
        return Blue500;
    }

    /**
     * Returns the reference read once from the Kotlin palette when this class loaded, not the
     * result of a fresh call each time.
     */
    public static final Brush getButtonGradiant() {
        return ButtonGradiant;
    }

    public static final long getSYRONO_GRADIANT_1() {
        return SYRONO_GRADIANT_1;
    }

    public static final long getSYRONO_GRADIANT_2() {
        return SYRONO_GRADIANT_2;
    }

    public static final long getError_red() {
        return error_red;
    }

    public static final long getFUSCHIA100() {
        return FUSCHIA100;
    }

    public static final long getGreen500() {
        return green500;
    }

    public static final long getGreen700() {
        return green700;
    }

    /**
     * Not the same colour as getGreen700: the two field names differ only by an underscore, but
     * the fields hold different literals.
     */
    public static final long getGreen_700() {
        return green_700;
    }

    public static final long getGreen_lite() {
        return green_lite;
    }

    public static final long getGrey100() {
        return grey100;
    }

    public static final long getGrey200() {
        return grey200;
    }

    public static final long getGrey3() {
        return grey3;
    }

    public static final long getGrey300() {
        return grey300;
    }

    public static final long getGrey400() {
        return grey400;
    }

    public static final long getGrey50() {
        return grey50;
    }

    public static final long getGrey500() {
        return grey500;
    }

    public static final long getGrey6() {
        return grey6;
    }

    public static final long getGrey600() {
        return grey600;
    }

    public static final long getGrey700() {
        return grey700;
    }

    public static final long getGrey900() {
        return grey900;
    }

    public static final long getGrey_border() {
        return grey_border;
    }

    public static final long getINDIGO_500() {
        return INDIGO_500;
    }

    public static final long getIRIS100() {
        return IRIS100;
    }

    public static final long getIRIS100_LIGHT() {
        return IRIS100_LIGHT;
    }
}
