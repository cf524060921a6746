/*
 * Abstract base whose subclasses report their current KeyboardMode.
 */
package app.currency;

public abstract class KeyboardProvider {
    public abstract KeyboardMode getMode();
}
