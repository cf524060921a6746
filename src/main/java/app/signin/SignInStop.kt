/*
 * Records one screen stop: its time, the task's top activity, whether the app was left, and the
 * evidence.
 */
package app.signin

internal data class SignInStop(
    val at: Long,
    val top: String?,
    val leftApp: Boolean,
    val evidence: String,
) {
    override fun toString(): String =
        "GoogleSignInStop(at=$at, top=$top, leftApp=$leftApp, evidence=$evidence)"
}
