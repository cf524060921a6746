/*
 * Stateless class with no members beyond its shared INSTANCE.
 */
package app.keyboard.textkey;

public final class KeyboardManager {
    public static final KeyboardManager INSTANCE = new KeyboardManager();
}
