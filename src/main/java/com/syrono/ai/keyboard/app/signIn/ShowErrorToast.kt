/*
 * Shows a throwable's message in a short toast.
 */
package com.syrono.ai.keyboard.app.signIn

import android.content.Context
import android.widget.Toast

internal fun showErrorToast(context: Context, e: Throwable) {
    Toast.makeText(context, e.message, Toast.LENGTH_SHORT).show()
}
