/*
 * Bare singleton INSTANCE with no other members.
 */
package app.ime.suggest;

public final class LanguageUtils {

    public static final LanguageUtils INSTANCE = new LanguageUtils();
}
