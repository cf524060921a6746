/*
 * Shows message to the user as a short-duration toast.
 */
package com.syrono.ai.keyboard.app.signIn

import android.content.Context
import android.widget.Toast

fun showMessage(context: Context, message: String?) {
    Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
}
