/*
 * Singleton reached through INSTANCE; it declares nothing else.
 */
package app.ui.compose2;

public final class Defaults {
    public static final Defaults INSTANCE = new Defaults();
}
