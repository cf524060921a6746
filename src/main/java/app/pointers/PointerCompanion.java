package app.pointers;

/** Companion of {@link Pointer}; it holds nothing. */
public final class PointerCompanion {
}
