/*
 * Stateless FinderStrategy implementation shared through its INSTANCE field.
 */
package app.lanvilia;

public final class ReplyFinderStrategy implements FinderStrategy {
    public static final ReplyFinderStrategy INSTANCE = new ReplyFinderStrategy();
}
