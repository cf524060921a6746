/*
 * Wraps one nullable value as a kind of VoiceInputResult.
 */
package editor

data class Answered(val value: Any?) : VoiceInputResult
