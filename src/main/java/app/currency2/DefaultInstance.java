/*
 * A class with no state whose single shared instance is kept in INSTANCE.
 */
package app.currency2;

public final class DefaultInstance {
   
   public static final DefaultInstance INSTANCE = new DefaultInstance();
}
