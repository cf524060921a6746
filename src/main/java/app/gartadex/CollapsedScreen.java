/*
 * Stateless ComponentAction subclass exposed through one shared INSTANCE.
 */
package app.gartadex;

public final class CollapsedScreen extends ComponentAction {

    public static final CollapsedScreen INSTANCE = new CollapsedScreen();
}
