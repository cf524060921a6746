/*
 * Memberless singleton: its only content is the shared INSTANCE.
 */
package app.support;

public final class ConfigHolder {
    public static final ConfigHolder INSTANCE = new ConfigHolder();
}
