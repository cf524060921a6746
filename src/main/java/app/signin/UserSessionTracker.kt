package app.signin

import com.google.firebase.auth.FirebaseUser

object UserSessionTracker {
    fun setCurrentUser(user: FirebaseUser) {
        // Replaces any earlier pair with a new sign-in number and this user, so an anonymous
        // sign-in still in flight sees that it was superseded.
        val userType = AnonymousSignInManager.otherSignIns.incrementAndGet()
        AnonymousSignInManager.setOtherSignInUser(userType to user)
    }
}
