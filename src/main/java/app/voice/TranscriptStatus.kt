package app.voice

/**
 * What the voice bar does with a transcript (see [transcriptSpacing]): [copyToEditor] commits it, [isEmptyResult] tells
 * the user nothing was heard, [hasText] is whether the transcript holds any text.
 */
data class TranscriptStatus(val copyToEditor: Boolean, val isEmptyResult: Boolean, val hasText: Boolean)
