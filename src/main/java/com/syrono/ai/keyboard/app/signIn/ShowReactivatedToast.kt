/*
 * Shows the reactivated-account string resource in a short toast.
 */
package com.syrono.ai.keyboard.app.signIn

import android.content.Context
import android.widget.Toast
import com.syrono.ai.keyboard.R

internal fun showReactivatedToast(context: Context) {
    Toast.makeText(context, R.string.reactivated, Toast.LENGTH_SHORT).show()
}
