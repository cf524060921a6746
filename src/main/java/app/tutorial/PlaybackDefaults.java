/*
 * Singleton holder with no state or behaviour beyond its INSTANCE.
 */
package app.tutorial;

public final class PlaybackDefaults {
    public static final PlaybackDefaults INSTANCE = new PlaybackDefaults();
}
