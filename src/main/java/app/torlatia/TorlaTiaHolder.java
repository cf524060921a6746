/*
 * Stateless class exposing a single shared INSTANCE and no other members.
 */
package app.torlatia;

public final class TorlaTiaHolder {

   public static final TorlaTiaHolder INSTANCE = new TorlaTiaHolder();
}
