/*
 * Four log severities in rising order; $ENTRIES wraps values() for Kotlin's entries.
 */
package app.locale;


public enum LogLevel {
	DEBUG,
	INFO,
	WARN,
	ERROR;

	private static final kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

	private LogLevel() {
	}
}
