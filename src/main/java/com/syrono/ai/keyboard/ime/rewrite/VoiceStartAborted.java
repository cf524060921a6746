/*
 * Checked exception with no message, cause or fields of its own.
 */
package com.syrono.ai.keyboard.ime.rewrite;

public final class VoiceStartAborted extends Exception {
}
