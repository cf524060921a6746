/*
 * Three ordered levels; $ENTRIES wraps values() for Kotlin's entries.
 */
package app.locale;


public enum KeyLevel {
	LOW,
	MEDIUM,
	HIGH;

	private static final kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

	private KeyLevel() {
	}
}
