/*
 * Holds one voice input language: its display name, ISO code and flag.
 */
package com.syrono.ai.keyboard.ime.voice_input

data class VoiceLanguage(val displayName: String, val isoCode: String, val flag: String)
