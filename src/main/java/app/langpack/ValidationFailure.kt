/*
 * A PackInstall outcome holding a failed validation's reason and kind.
 */
package app.langpack

class ValidationFailure(val reason: String, val kind: String) : PackInstall()
