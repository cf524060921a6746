/*
 * An interface with no methods that serves as the common type for restore states:
 * RestoringProgress implements it and StepLauncher casts its argument to it.
 */
package app.sync2;

public interface RestoreState {
}
