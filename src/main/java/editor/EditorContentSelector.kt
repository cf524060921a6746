package editor

// Returns the expected content when one was supplied, otherwise the published one.
internal object EditorContentSelector {
    fun selectOrDefault(expected: EditorContent?, published: EditorContent): EditorContent {
        // Expected content wins even when the published one is newer.
        return expected ?: published
    }
}
