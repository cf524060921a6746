/*
 * Declares a class with no fields, exposing one shared INSTANCE created when the class loads.
 */
package app.spelling;

public final class StatelessObject {
   public static final StatelessObject INSTANCE = new StatelessObject();
}
