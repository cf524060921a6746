/*
 * Holds only a shared singleton INSTANCE, with no other members.
 */
package app.ime.suggest;

public final class SpacerHolder {

    public static final SpacerHolder INSTANCE = new SpacerHolder();
}
