/*
 * Returns a new lambda that only calls the given dismiss callback.
 */
package com.syrono.ai.keyboard.app.setup

fun dismissErrorPopUpAction(onDismissErrorPopUp: () -> Unit): () -> Unit {
    return {
        onDismissErrorPopUp()
    }
}
