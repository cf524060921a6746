package com.syrono.ai.keyboard.app.signIn

import android.util.Patterns

/** Whether [email] is one e-mail address (the platform's address pattern); blank text is none. */
fun isValidEmail(email: String): Boolean = email.isNotBlank() && Patterns.EMAIL_ADDRESS.matcher(email).matches()
