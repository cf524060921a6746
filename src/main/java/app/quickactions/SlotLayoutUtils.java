package app.quickactions;

import androidx.compose.ui.unit.Dp;
import java.util.Set;
import kotlin.collections.ArraysKt;

public final class SlotLayoutUtils {
    private static final float MIN_SLOT_AT_LARGE_FONT = 40.0f;
    private static final Set<Character.UnicodeScript> UNSPACED_SCRIPTS = ArraysKt.toSet(new Character.UnicodeScript[]{Character.UnicodeScript.HAN, Character.UnicodeScript.HIRAGANA, Character.UnicodeScript.KATAKANA, Character.UnicodeScript.THAI});
    public static final int $stable = 8;
    public static final SlotLayoutUtils INSTANCE = new SlotLayoutUtils();

    /**
     * True for Han, Hiragana, Katakana and Thai code points, scripts normally written without
     * spaces between words.
     */
    public static boolean isUnspacedScript(int codePoint) {
        return UNSPACED_SCRIPTS.contains(Character.UnicodeScript.of(codePoint));
    }

    // Only half of the font scale above 1 is applied; invalid scales count as 1.
    public static float clampFontScale(float fontScale) {
        if (Float.isNaN(fontScale) || fontScale <= 0.0f) {
            fontScale = 1.0f;
        }
        return 1.0f + (Math.max(fontScale - 1.0f, 0.0f) * 0.5f);
    }

    /**
     * slotSize is in dp and fontScale is the raw font scale. When the clamped scale
     * exceeds 1, the slot is first raised to at least 40 dp. Example: size 32, multiplier 1, scale
     * 2 gives 40 * 1 * 1.5 = 60.
     */
    public static float scaleSlotSize(float slotSize, float multiplier, float fontScale) {
        float clampedScale = clampFontScale(fontScale);
        if (clampedScale > 1.0f) {
            slotSize = Math.max(slotSize, MIN_SLOT_AT_LARGE_FONT);
        }
        return slotSize * multiplier * clampedScale;
    }
}
