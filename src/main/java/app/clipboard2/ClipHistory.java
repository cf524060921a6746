/*
 * Records clip text with an expiry time in the manager's ownClips list, pruning expired pairs
 * first, and reduces ClipData to one string taken from its first item.
 */
package app.clipboard2;

import android.content.ClipData;
import android.net.Uri;
import android.os.SystemClock;

import kotlin.Pair;

import java.util.List;

public final class ClipHistory {
    // Drops expired markers and remembers this clip's text until now + delayMs.
    public static void addEntry(ClipData clipData, long delayMs) {
        // elapsedRealtime counts from boot and does not follow wall-clock changes, so stored
        // expiries stay comparable.
        long now = SystemClock.elapsedRealtime();
        // Pruning and adding run under the list's own lock, so concurrent addEntry calls cannot
        // interleave. Example: at now 10000 with delayMs 2000, the pair expires at 12000, and the
        // first addEntry whose now exceeds 12000 removes it.
        synchronized (ClipboardHistoryManager.getOwnClips()) {
            ClipboardHistoryManager.getOwnClips().removeIf(p -> p.getSecond() < now);
            List<Pair<String, Long>> ownClips = ClipboardHistoryManager.getOwnClips();
            String text = extractText(clipData);
            Long expiry = now + delayMs;
            ownClips.add(new Pair<>(text, expiry));
        }
    }

    /**
     * Reads only the first item and prefers its text, then its URI string, then its HTML. A null
     * clip, an empty clip or an item with none of the three yields an empty string.
     */
    public static String extractText(ClipData data) {
        if (data != null) {
            if (data.getItemCount() <= 0) {
                data = null;
            }
            if (data != null) {
                ClipData.Item item = data.getItemAt(0);
                if (item != null) {
                    CharSequence text = item.getText();
                    String textVal = text != null ? text.toString() : null;
                    if (textVal != null) {
                        return textVal;
                    }
                    Uri uri = item.getUri();
                    String uriVal = uri != null ? uri.toString() : null;
                    if (uriVal != null) {
                        return uriVal;
                    }
                    String htmlVal = item.getHtmlText();
                    if (htmlVal != null) {
                        return htmlVal;
                    }
                }
            }
        }
        return "";
    }
}
