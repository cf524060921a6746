/*
 * Stateless singleton; INSTANCE is the only instance this code creates.
 */
package app.pointers;

public final class DefaultsObject {


    public static final DefaultsObject INSTANCE = new DefaultsObject();
}
