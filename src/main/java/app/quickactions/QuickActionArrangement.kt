/*
 * Holds a serializable layout of quick actions: one optional sticky entry, an ordered dynamic list
 * and a hidden list, exposed through getters. addMissingActions brings a stored layout up to date.
 * It first appends undo and redo if they appear in none of the three lists, then inserts shift at
 * position 3 of the dynamic list if it is absent. Default is a layout that already contains all
 * three.
 */
package app.quickactions

import app.keyboard.textkey.TextKey
import kotlinx.serialization.Serializable

/**
 * The properties are private, so outside code reads them only through the getters and changes them
 * only by building a new instance.
 */
@Serializable
data class QuickActionArrangement(
    private val stickyAction: QuickActionEntry?,
    private val dynamicActions: List<QuickActionEntry>,
    private val hiddenActions: List<QuickActionEntry>
) {

    fun getStickyAction(): QuickActionEntry? {
        return this.stickyAction
    }

    fun getDynamicActions(): List<QuickActionEntry> {
        return this.dynamicActions
    }

    fun getHiddenActions(): List<QuickActionEntry> {
        return this.hiddenActions
    }

    // Appends the newly introduced actions and inserts the shift action when they are missing;
    // returns null when nothing had to be added.
    fun addMissingActions(): QuickActionArrangement? {

        // Each change replaces this variable with a copy, so the reference check at the end tells
        // whether anything was added.
        var quickActionArrangement = this

        // Looks across sticky, dynamic and hidden lists, so an action the user hid still counts as
        // present. Only ActionNode entries contribute codes.
        val node = (
                listOfNotNull(quickActionArrangement.stickyAction)
                        + quickActionArrangement.dynamicActions
                        + quickActionArrangement.hiddenActions
                )
            .filterIsInstance<ActionNode>()

        val currentCodes = node.map { it.node.code }.toSet()

        // Example: if redo is hidden and undo is absent, only undo is appended at the end of the
        // dynamic list.
        val missingNewActions = NewActions.filter { it.code !in currentCodes }
        if (missingNewActions.isNotEmpty()) {
            quickActionArrangement = quickActionArrangement.copy(
                dynamicActions = quickActionArrangement.dynamicActions
                        + missingNewActions.map { ActionNode(it) }
            )
        }

        val key = TextKey.shift
        // Rebuilt from the possibly updated arrangement; the appended undo and redo cannot supply
        // shift, so the result depends only on the earlier entries.
        val hasShift = (
                listOfNotNull(quickActionArrangement.stickyAction)
                        + quickActionArrangement.dynamicActions
                        + quickActionArrangement.hiddenActions
                )
            .filterIsInstance<ActionNode>()
            .map { it.node.code }
            .toSet()
            .contains(key.code)
        if (!hasShift) {
            // Clamped to the list size: 10 dynamic entries give index 3, pushing the old fourth
            // entry back; 2 entries give index 2, an append; an empty list gives 0.
            val index = 3.coerceIn(0, quickActionArrangement.dynamicActions.size)
            val toMutableList = quickActionArrangement.dynamicActions.toMutableList()
            toMutableList.add(index, ActionNode(key))

            quickActionArrangement = quickActionArrangement.copy(dynamicActions = toMutableList)
        }
        // Null means neither step changed anything. Default.addMissingActions() returns null
        // because undo, redo and shift are all in it.
        return if (quickActionArrangement === this) null else quickActionArrangement
    }

    companion object {

        private val NewActions = listOf(TextKey.undo, TextKey.redo)


        /**
         * Shift sits at index 3 here, the same position the migration inserts it at.
         */
        val Default = QuickActionArrangement(
            stickyAction = ActionNode(TextKey.settings),
            dynamicActions = listOf(
                ActionNode(TextKey.clipboard),
                ActionNode(TextKey.emoji),
                ActionNode(TextKey.voiceInput),
                ActionNode(TextKey.shift),
                ActionNode(TextKey.themes),
                ActionNode(TextKey.oneHandedMode),
                ActionNode(TextKey.textEditor),
                ActionNode(TextKey.translate),
                ActionNode(TextKey.search),
                ActionNode(TextKey.selectAll),
                ActionNode(TextKey.floatingKeyboard),
                ActionNode(TextKey.resize),
                ActionNode(TextKey.numberPad),
                ActionNode(TextKey.incognito),
                ActionNode(TextKey.undo),
                ActionNode(TextKey.redo),
                ActionNode(TextKey.copy),
                ActionNode(TextKey.cut),
                ActionNode(TextKey.paste),
                ActionNode(TextKey.arrowLeft),
                ActionNode(TextKey.arrowRight),
                ActionNode(TextKey.arrowUp),
                ActionNode(TextKey.arrowDown),
                ActionNode(TextKey.cursorStart),
                ActionNode(TextKey.cursorEnd)
            ),
            hiddenActions = emptyList()

        )
    }
}
