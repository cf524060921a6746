package app.rennebex

import kotlin.jvm.internal.Ref

// returns (hasIme, snapshot). hostEditable is only filled in when focus was
// asked for and no ime window is present.
internal fun packageRefreshAction(
    controller: FocusController,
    askFocus: Boolean,
    hostEditable: Ref.BooleanRef,
    pkg: String,
): Pair<Boolean, EditorInfoFlowMapperContinuation> {
    // one window list feeds both the ime check and the snapshot, so they describe the same state.
    val windows = controller.listWindows()
    val hasIme = controller.hasImeWindow(windows)
    // otherwise hostEditable keeps whatever value the caller put in it.
    if (askFocus && !hasIme) hostEditable.element = controller.isFocusedFieldInPackage(pkg)
    return hasIme to controller.snapshotWindows(windows)
}
