/*
 * Holds one shared, field-less instance reachable through the INSTANCE constant.
 */
package app.voice;

public final class VoiceDefaults {
    public static final VoiceDefaults INSTANCE = new VoiceDefaults();
}
