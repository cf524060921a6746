/*
 * Memberless singleton reached only through INSTANCE.
 */
package app.clipboard2;

public final class DefaultClipInstance {
   public static final DefaultClipInstance INSTANCE = new DefaultClipInstance();
}
