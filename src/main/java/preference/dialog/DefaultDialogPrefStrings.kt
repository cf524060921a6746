/*
 * Supplies the default button labels for a dialog preference. Each invoke returns a new
 * DialogPrefStrings, and instance is a shared zero-argument holder of this factory.
 */
package preference.dialog

import kotlin.jvm.internal.Lambda

class DefaultDialogPrefStrings(arity: Int) : Lambda<DialogPrefStrings>(arity),
  Function0<DialogPrefStrings> {
  override fun invoke(): DialogPrefStrings = DialogPrefStrings(
    confirmLabel = "Ok",
    dismissLabel = "Cancel",
    neutralLabel = "Default",
  )

  companion object {
    @JvmField
    val instance: DefaultDialogPrefStrings = DefaultDialogPrefStrings(0)
  }
}
