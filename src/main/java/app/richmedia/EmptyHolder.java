package app.richmedia;

/**
 * Declares no members; every instance is interchangeable and carries no state.
 */
public final class EmptyHolder {
}
