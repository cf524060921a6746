/*
 * Supplies a fixed 300 for any height it is given.
 */
package com.syrono.ai.keyboard.app.prompts_libs

private object ListPromptsScreenStaggerDelay : (Int) -> Int {
    override fun invoke(height: Int): Int = 300
}
