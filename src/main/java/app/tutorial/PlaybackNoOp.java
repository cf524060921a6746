/*
 * Stateless singleton whose INSTANCE is its only member.
 */
package app.tutorial;

public final class PlaybackNoOp {
    public static final PlaybackNoOp INSTANCE = new PlaybackNoOp();
}
