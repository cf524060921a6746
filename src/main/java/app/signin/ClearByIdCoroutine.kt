package app.signin

// Suspends on CachedVersionStore.clearById for the given id.
internal suspend fun clearByIdCoroutine(
    holder: NotesRepositoryHolder,
    id: String
): Unit {
    // The repository is resolved through the holder on every call.
    val cache = NotesRepositoryHolder.getRepository(holder)
    cache.clearById(id)
}
