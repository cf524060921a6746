/*
 * Copies an event property map minus every entry whose key is in a fixed set, keeping the
 * remaining entries in the source map's iteration order. Callers use the static filterDroppedKeys
 * directly; INSTANCE holds no state.
 */
package app.analytics.facebook;

import kotlin.collections.SetsKt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Removes sensitive keys from event property maps.
 * A null map gives null.
 */
public final class SensitiveKeyFilter {
    public static final SensitiveKeyFilter INSTANCE = new SensitiveKeyFilter();
    /**
     * Keys match by exact, case-sensitive string equality, which is why both referredUserId and
     * referred_user_id are listed.
     */
    private static final Set<String> DROPPED_KEYS = SetsKt.setOf(new String[]{"candidate", "reply", "text", "prompt", "content", "input", "output", "query", "transcript", "response_text", "word", "typed_word", "corrected_word", "original_word", "new_word", "email", "tune", "tone", "grammar_profile_name", "ai_task_name", "selected_ai_task_name", "referredUserId", "referred_user_id"});
    public static final int $stable = 8;

    public static LinkedHashMap<String, Object> filterDroppedKeys(Map<String, ?> location) {
        if (location != null) {
            // The source map is never modified; an empty input gives an empty result.
            LinkedHashMap<String, Object> linkedHashMap = new LinkedHashMap<>();
            for (Map.Entry entry : (Set<Map.Entry>) (Set) location.entrySet()) {
                if (!DROPPED_KEYS.contains((String) entry.getKey())) {
                    linkedHashMap.put((String) entry.getKey(), entry.getValue());
                }
            }
            return linkedHashMap;
        }
        return null;
    }
}
