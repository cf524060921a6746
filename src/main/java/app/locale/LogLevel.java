package app.locale;

import android.support.v4.media.session.MediaSessionHelper;
import enums.EnumEntries;

/**
 * Declaration order fixes the ordinals: DEBUG 0 through ERROR 3.
 */
public enum LogLevel {
	DEBUG,
	INFO,
	WARN,
	ERROR;

	private static final EnumEntries $ENTRIES = MediaSessionHelper.enumEntries(values());

	private LogLevel() {
	}
}
