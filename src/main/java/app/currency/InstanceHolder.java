/*
 * Holds one shared instance in $$INSTANCE, which CharacterKey exposes as Companion.
 */
package app.currency;

public final class InstanceHolder {
    static final InstanceHolder $$INSTANCE = new InstanceHolder();
}
