/*
 * Holds only a shared singleton INSTANCE, with no other members.
 */
package app.ime.suggest;

public final class EmptyHolderF {

    public static final EmptyHolderF INSTANCE = new EmptyHolderF();
}
