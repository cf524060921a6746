/*
 * Captures the task's top activity and an optional visibility flag.
 */
package app.signin

internal data class SignInTask(val top: String?, val visible: Boolean?) {
    override fun toString(): String = "GoogleSignInTask(top=$top, visible=$visible)"
}
