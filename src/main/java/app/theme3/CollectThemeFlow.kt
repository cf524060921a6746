package app.theme3

import kotlinx.coroutines.flow.first

// Suspends until the database is no longer being opened
suspend fun CollectThemeFlow(repository: ThemeRepository): Boolean {
	// first() returns the matching value, so this always returns false.
	return ThemeRepository.getDatabaseOpening(repository).first(InvertFlagContinuation)
}
