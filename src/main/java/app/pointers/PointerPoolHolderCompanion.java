package app.pointers;

/** Companion of {@link PointerPoolHolder}; it holds nothing. */
public final class PointerPoolHolderCompanion {
}
