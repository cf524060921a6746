/*
 * Adds no members to ComponentAction; callers use the shared INSTANCE.
 */
package app.gartadex;

public final class ExpandedScreen extends ComponentAction {

    public static final ExpandedScreen INSTANCE = new ExpandedScreen();
}
