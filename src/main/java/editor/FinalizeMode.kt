package editor

/** How [EditorSession.finalizeComposing] finishes the composing region. */
enum class FinalizeMode {
    NONE,
    IN_PLACE,
    EDITOR_REGION,
}
