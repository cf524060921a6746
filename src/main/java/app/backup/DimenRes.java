/*
 * Holds integer identifiers for dimension resources: the input view's base height, the key width,
 * and the paddings and margins of a suggestion chip's background, title and subtitle.
 */
package app.backup;

public abstract class DimenRes {
    public static int inputView_baseHeight = 2131165407;
    public static int key_width = 2131165420;
    /**
     * The twelve chip identifiers are consecutive, in four groups of four, each ordered bottom,
     * end, start, top. The fields are not final, so any code can reassign them at run time.
     */
    public static int suggestion_chip_bg_padding_bottom = 2131166093;
    public static int suggestion_chip_bg_padding_end = 2131166094;
    public static int suggestion_chip_bg_padding_start = 2131166095;
    public static int suggestion_chip_bg_padding_top = 2131166096;
    public static int suggestion_chip_fg_subtitle_margin_bottom = 2131166097;
    public static int suggestion_chip_fg_subtitle_margin_end = 2131166098;
    public static int suggestion_chip_fg_subtitle_margin_start = 2131166099;
    public static int suggestion_chip_fg_subtitle_margin_top = 2131166100;
    public static int suggestion_chip_fg_title_margin_bottom = 2131166101;
    public static int suggestion_chip_fg_title_margin_end = 2131166102;
    public static int suggestion_chip_fg_title_margin_start = 2131166103;
    public static int suggestion_chip_fg_title_margin_top = 2131166104;
}
