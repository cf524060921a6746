package app.signin

/** Result of checking the signed-in user's e-mail verification (AuthRepository.checkEmailVerification). */
enum class VerificationStatus {
    VERIFIED,
    NOT_VERIFIED,
    NO_ACCOUNT,
}
