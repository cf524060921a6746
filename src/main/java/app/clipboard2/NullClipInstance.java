/*
 * Memberless singleton reached only through INSTANCE, distinct from DefaultClipInstance.
 */
package app.clipboard2;

public final class NullClipInstance {
   public static final NullClipInstance INSTANCE = new NullClipInstance();
}
