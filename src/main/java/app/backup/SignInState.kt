package app.backup

/** How the dictionary backup is signed in to Drive. */
enum class SignInState {
    GOOGLE_SIGNIN,
    NOT_SIGNED_IN,
}
