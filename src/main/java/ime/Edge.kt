package ime

/** What a key press does to pending Chinese composing text. */
enum class Edge {
    /** The key is handled as usual; the composing text stays. */
    NONE,

    /** The key only commits the composing text. */
    COMMIT_ONLY,

    /** The composing text is committed, then the key is inserted. */
    COMMIT_THEN_KEY,
}
