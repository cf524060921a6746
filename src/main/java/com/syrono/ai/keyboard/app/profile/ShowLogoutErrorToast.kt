/*
 * Shows the throwable's message in a long toast.
 */
package com.syrono.ai.keyboard.app.profile

suspend inline fun showLogoutErrorToast(context: android.content.Context, e: Throwable) {
    android.widget.Toast.makeText(context, e.message, android.widget.Toast.LENGTH_LONG).show()
}
