/*
 * Holds eight non-final static style resource ids. Because they are not final, reading one yields
 * its current value, and none can be used as a switch case label.
 */
package app.backup;

/**
 * Only launch_tutorial_1 to _6 and _voice are consecutive (2131951622–2131951628).
 * syrono_bottomsheet stands apart at 2131951617.
 */
public abstract class StyleIds {

    public static int syrono_bottomsheet = 2131951617;
    public static int launch_tutorial_1 = 2131951622;
    public static int launch_tutorial_2 = 2131951623;
    public static int launch_tutorial_3 = 2131951624;
    public static int launch_tutorial_4 = 2131951625;
    public static int launch_tutorial_5 = 2131951626;
    public static int launch_tutorial_6 = 2131951627;
    public static int launch_tutorial_voice = 2131951628;
}
