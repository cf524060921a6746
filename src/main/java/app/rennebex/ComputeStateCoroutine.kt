/*
 * Lists the windows once and checks them for an IME window. Only when askFocus is set and no IME
 * exists does it fill hostEditable, then it returns the snapshot and the IME flag.
 */
package app.rennebex

import kotlin.jvm.internal.Ref

internal suspend fun FocusController.computeState(askFocus: Boolean, hostEditable: Ref.BooleanRef, pkg: String?): Pair<FocusSignal, Boolean> {
    val snap = listWindows()
    val shadeHasIme = hasImeWindow(snap)
    if (askFocus && !shadeHasIme) hostEditable.element = isFocusedFieldInPackage(pkg)
    return snapshotWindows(snap) to shadeHasIme
}
