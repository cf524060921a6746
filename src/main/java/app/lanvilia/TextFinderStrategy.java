/*
 * Stateless FinderStrategy implementation shared through its INSTANCE field.
 */
package app.lanvilia;

public final class TextFinderStrategy implements FinderStrategy {
    public static final TextFinderStrategy INSTANCE = new TextFinderStrategy();
}
