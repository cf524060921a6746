package editor;


// Keeps one value, reused while it belongs to the same key and is at most ttlMs old.
public final class TimedCache {
    private final long ttlMs = 2_000L;
    private Object key;
    private long at;
    private String value;

    public final synchronized String getOrLoad(Object key, long nowMs, kotlin.jvm.functions.Function0<String> load) {
        String v = this.value;
        // Keys match by identity, not equals(), and a null value is never reused.
        if (v != null && this.key == key) {
            long elapsed = nowMs - this.at;
            // The window is inclusive: a value stored at 1000 is reused through 3000. A clock
            // going backwards forces a reload.
            if (0L <= elapsed && elapsed <= this.ttlMs) return v;
        }
        v = load.invoke();
        this.key = key;
        this.at = nowMs;
        this.value = v;
        return v;
    }
}
