/*
 * Declares a class with no fields, exposing one shared INSTANCE created when the class loads.
 */
package app.spelling;

public final class StatelessSingleton {
   public static final StatelessSingleton INSTANCE = new StatelessSingleton();
}
