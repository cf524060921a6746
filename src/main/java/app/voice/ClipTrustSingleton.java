/*
 * Stateless class exposing one shared INSTANCE and no other members.
 */
package app.voice;

public final class ClipTrustSingleton {
    public static final ClipTrustSingleton INSTANCE = new ClipTrustSingleton();
}
