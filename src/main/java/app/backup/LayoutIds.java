/*
 * Holds three non-final static layout resource ids, referenced by field name, not by value.
 */
package app.backup;

public abstract class LayoutIds {
    public static int crash_dialog = 2131623975;
    public static int custom_image_notification = 2131623979;
    public static int video_player_texture_view = 2131624093;
}
