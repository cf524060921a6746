/*
 * Stateless FinderStrategy implementation shared through its INSTANCE field.
 */
package app.lanvilia;

public final class NodeFinderStrategy implements FinderStrategy {
    public static final NodeFinderStrategy INSTANCE = new NodeFinderStrategy();
}
