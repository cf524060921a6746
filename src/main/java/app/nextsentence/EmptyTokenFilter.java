/*
 * Stateless marker object whose shared instance is the INSTANCE field.
 */
package app.nextsentence;

public final class EmptyTokenFilter {
    public static final EmptyTokenFilter INSTANCE = new EmptyTokenFilter();
}
