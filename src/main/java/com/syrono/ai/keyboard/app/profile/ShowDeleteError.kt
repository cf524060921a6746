/*
 * Shows the error's message to the user in a long toast.
 */
package com.syrono.ai.keyboard.app.profile

import android.content.Context
import android.widget.Toast

internal fun showDeleteError(context: Context, throwable: Throwable) {
    Toast.makeText(context, throwable.message, Toast.LENGTH_LONG).show()
}
