package app.theme3

import com.syrono.ai.keyboard.ime.theme.ThemeManager

import kotlinx.coroutines.flow.first

// Suspends until the database is no longer being opened
suspend fun CollectThemeFlow(repository: ThemeManager): Boolean {
	// first() returns the matching value, so this always returns false.
	return ThemeManager.getDatabaseOpening(repository).first(IsFalsePredicate)
}
