/*
 * A stateless class whose single shared instance is exposed as INSTANCE.
 */
package editor;

public final class SentinelHolder {
    public static final SentinelHolder INSTANCE = new SentinelHolder();
}
