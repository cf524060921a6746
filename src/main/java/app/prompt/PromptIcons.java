/*
 * Chooses a prompt's icon: a trimmed web address string when one is given, or otherwise the
 * drawable id in DEFAULT_PROMPT_ICON, returned boxed as an Integer.
 */
package app.prompt;

import app.backup.DrawableIds;
import kotlin.text.StringsKt;

public abstract class PromptIcons {
    private static final int DEFAULT_PROMPT_ICON;

    static {
        DEFAULT_PROMPT_ICON = DrawableIds.ic_custom_ai_assistance;
    }

    public static final int getDefaultPromptIcon() {
        return DEFAULT_PROMPT_ICON;
    }

    // Web addresses are returned as they are; anything else falls back to the bundled icon.
    public static final Object resolveIcon(String iconUrl) {
        String trim;
        // Null and blank input both end up as an empty string, which fails the prefix test and
        // yields the default icon.
        if (iconUrl != null) {
            trim = StringsKt.trim((CharSequence) iconUrl).toString();
        } else {
            trim = null;
        }
        if (trim == null) {
            trim = "";
        }
        // The prefix test ignores case and runs after trimming, so surrounding spaces and an
        // upper-case scheme still count as an address.
        boolean isUrl = StringsKt.startsWith(trim, "https://", true) || StringsKt.startsWith(trim, "http://", true);

        if (isUrl) {
            return trim;
        }
        return DEFAULT_PROMPT_ICON;
    }
}
