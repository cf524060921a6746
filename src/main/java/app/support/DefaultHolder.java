/*
 * Memberless singleton, reached only through its shared INSTANCE.
 */
package app.support;

public final class DefaultHolder {
    public static final DefaultHolder INSTANCE = new DefaultHolder();
}
