package app.locale;

import android.support.v4.media.session.MediaSessionHelper;
import enums.EnumEntries;

/**
 * Ordinals run LOW 0, MEDIUM 1, HIGH 2. LevelSwitchMap numbers them in reverse.
 */
public enum KeyLevel {
	LOW,
	MEDIUM,
	HIGH;

	private static final EnumEntries $ENTRIES = MediaSessionHelper.enumEntries(values());

	private KeyLevel() {
	}
}
