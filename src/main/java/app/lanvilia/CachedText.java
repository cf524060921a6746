/*
 * Holds a piece of text with the millisecond time it was read; isRecent hands that time and a
 * given time to ReplyHelpersKt for the age check.
 */
package app.lanvilia;

public final class CachedText {
    private final String content;
    private final long readAtMs;

    public CachedText(String str, long j) {
        this.content = str;
        this.readAtMs = j;
    }

    public final String getContent() {
        return this.content;
    }

    public final long getReadAtMs() {
        return this.readAtMs;
    }

    public final boolean isRecent(long j) {
        return ReplyHelpersKt.isRecent(this.readAtMs, j);
    }
}
