package app.signin

import com.google.firebase.auth.FirebaseUser

object UserSessionTracker {
    fun setCurrentUser(user: FirebaseUser) {
        // Replaces any earlier pair with the stored user type and this user.
        val userType = AnonymousSignInManager.prefs5.get()
        AnonymousSignInManager.otherSignInUser = userType to user
    }
}
