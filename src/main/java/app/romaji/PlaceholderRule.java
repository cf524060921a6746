/*
 * Empty singleton class with no state or behaviour beyond its instance.
 */
package app.romaji;

public final class PlaceholderRule {
    public static final PlaceholderRule INSTANCE = new PlaceholderRule();
}
