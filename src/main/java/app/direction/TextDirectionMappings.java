/*
 * Maps each m_2 constant's ordinal to a case number, Ltr to 1 and Rtl to 2; other constants stay
 * 0, and a constant missing at run time is skipped.
 */
package app.direction;

import s1.m_2;

public abstract class TextDirectionMappings {

    public static final int[] $SwitchMap$s1$m_2;

    static {
        int[] is = new int[m_2.values().length];
        try {
            is[m_2.Ltr.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[m_2.Rtl.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$s1$m_2 = is;
    }

}
