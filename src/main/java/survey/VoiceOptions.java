/*
 * Holds the fixed set of four voice answer keys named VOICE_YES; getVoiceYes returns that same set
 * on every call.
 */
package survey;

import kotlin.collections.SetsKt;

import java.util.Set;

public final class VoiceOptions {

    public static final int $stable = 8;
    public static final VoiceOptions INSTANCE = new VoiceOptions();
    private static final Set<String> VOICE_YES = SetsKt.setOf(new String[]{"voice_often", "voice_sometimes", "voice_failed", "voice_want"});

    public static Set getVoiceYes() {
        return VOICE_YES;
    }
}
