package app.richmedia;

/**
 * Ordinals follow declaration order; NetworkStatusMapping indexes its table by them.
 */
public enum NetworkStatus {
    OFFLINE,
    PROVIDER,
    THROTTLED,
    UNKNOWN;

    private static final Qb.a_2 entries = android.support.v4.media.session.a_2.N(values());

    NetworkStatus() {
    }
}
