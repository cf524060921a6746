/*
 * Tables that turn enum ordinals into case numbers. $EnumSwitchMapping$0 maps Lifecycle.Event
 * ON_RESUME to 1 and ON_PAUSE to 2. $EnumSwitchMapping$1 maps ChipAction FIX_GRAMMAR, REPLACE,
 * VOICE, LISTENING, SEND and DONE to 1 through 6. Constants that are not listed stay 0. Each entry
 * is guarded, so a constant missing at run time throws NoSuchFieldError and is just left out.
 */
package app.tryout;

import androidx.lifecycle.Lifecycle;

import app.tips.ChipAction;

public abstract class SwitchMappings {
    public static final int[] $EnumSwitchMapping$0;
    public static final int[] $EnumSwitchMapping$1;

    static {
        int[] is = new int[Lifecycle.Event.values().length];
        try {
            is[Lifecycle.Event.ON_RESUME.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[Lifecycle.Event.ON_PAUSE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = is;
        int[] is1 = new int[ChipAction.values().length];
        try {
            is1[ChipAction.FIX_GRAMMAR.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is1[ChipAction.REPLACE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is1[ChipAction.VOICE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            is1[ChipAction.LISTENING.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            is1[ChipAction.SEND.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            is1[ChipAction.DONE.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$1 = is1;
    }
}
