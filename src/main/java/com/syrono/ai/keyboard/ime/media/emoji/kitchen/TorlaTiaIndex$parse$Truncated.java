/*
 * Checked exception carrying no message, cause or fields of its own.
 */
package com.syrono.ai.keyboard.ime.media.emoji.kitchen;

public final class TorlaTiaIndex$parse$Truncated extends Exception {
}
