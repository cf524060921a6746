/*
 * Only exposes one shared PointerPoolHolderCompanion through its static Companion field.
 */
package app.pointers;

public abstract class PointerPoolHolder {

    public static final PointerPoolHolderCompanion Companion = new PointerPoolHolderCompanion();

}
