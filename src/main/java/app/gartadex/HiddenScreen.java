/*
 * Member-free ComponentAction subclass reached through its static INSTANCE.
 */
package app.gartadex;

public final class HiddenScreen extends ComponentAction {

    public static final HiddenScreen INSTANCE = new HiddenScreen();
}
