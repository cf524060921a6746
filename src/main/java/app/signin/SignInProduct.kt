package app.signin

/** A companion product whose download link can be e-mailed to the user (ApiRepository.requestDesktopAppLink). */
enum class SignInProduct(val id: String) {
    DESKTOP("desktop"),
}
