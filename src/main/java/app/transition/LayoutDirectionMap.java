package app.transition;

public abstract class LayoutDirectionMap {
    // Switch table indexed by layout direction ordinal
    public static final int[] layoutDirectionSwitchMap;

    static {
        // Unlisted directions stay 0, so a switch on them falls to default.
        int[] map = new int[s1.m_2.values().length];
        map[s1.m_2.Ltr.ordinal()] = 1;
        map[s1.m_2.Rtl.ordinal()] = 2;
        layoutDirectionSwitchMap = map;
    }
}
