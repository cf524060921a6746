/*
 * Renders one of four theme-screen pieces from a single object: a preference row showing the
 * current list choice, one or two dropdown menu items, a scrolling sheet with a preview and apply
 * and copy actions, or a stack of keyboard panels arranged by a panel order. Each constructor
 * writes its arguments into the same untyped fields and sets kind. invoke then casts those fields
 * back according to kind, so what each field means depends on which constructor ran. The scope
 * argument of invoke is not read.
 */
package app.ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import actions.ActionIcons
import cards.CardIcons
import clipboard.ClipboardIcons
import dimens.PanelDimens
import hyphenation.breakAtHyphens
import hyphenation.nameSemantics
import keyboard.PanelOrder
import keyboard.PrimaryPanel
import keyboard.SecondaryPanel
import labels.ThemeNameIcon
import menu.ThemeMenuItems
import org.jetbrains.compose.resources.stringResource
import panels.PanelState
import preference.dialog.ListPreferenceEntry
import resources.Res
import resources.theme__built_in
import resources.theme__make_a_copy
import resources.theme__make_a_copy_summary
import resources.theme__use_this
import sheet.SheetActionRow
import app.theme.AppColors

/**
 * Content of a theme screen item. Each [kind] renders one of the
 * theme sections (card, dropdown menu, bottom sheet, animated panel).
 */
class ThemeScreenContent {
    /**
     * Set by the constructor to 0 for the preference row, 1 for the menu items, 2 for the sheet or
     * 3 for the panels; invoke sends any value other than 0, 1 and 2 to the panel branch.
     */
    private val kind: Int
    /**
     * Holds the icon resource id, the first menu callback, the apply callback or the PanelState,
     * depending on kind.
     */
    private val primary: Any?
    private val flag: Boolean
    /**
     * Holds the entry list, the second menu callback, the copy callback or the secondary-panel
     * visibility state. state holds the selected value, the expanded flag, the preview lambda or
     * the expanded flag again. label is a String in kinds 0 to 2 but the PanelOrder in kind 3.
     */
    private val secondary: Any?
    private val state: Any?
    private val label: Any?

    constructor(onFirst: () -> Unit, flag: Boolean, onSecond: () -> Unit, expanded: MutableState<*>, label: String) {
        // Menu form: flag decides whether the second item is shown, and both items clear expanded
        // when clicked.
        kind = 1
        primary = onFirst
        this.flag = flag
        secondary = onSecond
        state = expanded
        this.label = label
    }

    constructor(iconRes: Int?, flag: Boolean, label: String, entries: List<*>, selected: MutableState<*>) {
        // Preference-row form: a null iconRes leaves out the icon circle and its spacer, and
        // selected.value is compared with each entry's key.
        kind = 0
        primary = iconRes
        this.flag = flag
        this.label = label
        secondary = entries
        state = selected
    }

    constructor(flag: Boolean, onApply: () -> Unit, onCopy: () -> Unit, preview: ComposableLambda, label: String) {
        // Sheet form: when flag is true the apply row is hidden, and preview is invoked as
        // composable content inside the thumbnail box.
        kind = 2
        this.flag = flag
        primary = onApply
        secondary = onCopy
        state = preview
        this.label = label
    }

    constructor(
        flag: Boolean,
        panelState: PanelState,
        order: PanelOrder,
        expanded: MutableState<*>,
        showSecondary: MutableState<*>
    ) {
        // Panel form: the order is stored in label and showSecondary in secondary, which is where
        // the panel branch of invoke reads them.
        kind = 3
        this.flag = flag
        primary = panelState
        label = order
        state = expanded
        secondary = showSecondary
    }

    @Composable
    operator fun invoke(scope: Any?) {
        // Each branch casts the shared fields back to the types that its constructor stored.
        when (kind) {
            0 -> {
                Row(
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 18.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // A null resource id skips the whole icon block, so the text column starts at
                    // the row padding.
                    val valueNumber = primary as Int?
                    if (valueNumber != null) {
                        Box(
                            modifier = Modifier
                                .size(40.dp)
                                .clip(CircleShape)
                                .background(AppColors.primaryColor.copy(alpha = 0.15f), RectangleShape),
                            contentAlignment = Alignment.Center
                        ) {
                            // flag switches the tint between the primary colour and grey; the
                            // title and summary below follow the same flag.
                            Icon(
                                painter = painterResource(valueNumber),
                                contentDescription = null,
                                modifier = Modifier.size(size = 22.dp),
                                tint = if (flag) AppColors.primaryColor else AppColors.grey700
                            )
                        }
                        Spacer(modifier = Modifier.width(16.dp))
                    }
                    // Weight 1 lets the text column fill the width left between the optional icon
                    // and the trailing icon.
                    Column(modifier = Modifier.weight(1f)) {
                        val text = label as String
                        // The displayed text goes through breakAtHyphens, while the semantics
                        // modifier gets the unchanged label.
                        Text(
                            text = breakAtHyphens(text),
                            modifier = Modifier.nameSemantics(text),
                            color = if (flag) AppColors.black else AppColors.grey700,
                            style = MaterialTheme.typography.titleLarge
                        )
                        Spacer(modifier = Modifier.height(4.dp))
                        // the entry whose key matches the current value
                        val selectedEntry = (secondary as List<*>).firstOrNull {
                            (it as ListPreferenceEntry).key == (state as MutableState<*>).value
                        } as ListPreferenceEntry?
                        val grey = AppColors.grey700
                        // When no entry key equals the current value, for example selected.value
                        // "x" with keys "a" and "b", the summary shows the literal "!! invalid
                        // !!". When flag is false the summary grey is drawn at 60% alpha.
                        Text(
                            text = selectedEntry?.label ?: "!! invalid !!",
                            style = MaterialTheme.typography.bodySmall.copy(
                                color = if (!flag) grey.copy(alpha = 0.6f) else grey
                            )
                        )
                    }
                    // When flag is false the trailing icon is drawn in grey at 60% alpha.
                    Icon(
                        imageVector = CardIcons.trailing,
                        contentDescription = null,
                        modifier = Modifier.size(size = 22.dp),
                        tint = if (flag) AppColors.primaryColor else AppColors.grey700.copy(alpha = 0.6f)
                    )
                }
            }
            // Emits one or two DropdownMenuItem siblings into the layout of the caller.
            1 -> {
                val onFirst = primary as () -> Unit
                val expanded = state as MutableState<Boolean>
                // The click wrapper is remembered with onFirst as its key, so it is rebuilt only
                // when a different callback is passed.
                DropdownMenuItem(
                    text = ThemeMenuItems.firstText,
                    onClick = remember(onFirst) {
                        {
                            // The menu state is cleared before the callback runs, so the menu
                            // closes even when the callback changes no menu state itself.
                            expanded.value = false
                            onFirst()
                        }
                    },
                    leadingIcon = { ThemeNameIcon(label as String) }
                )
                // The second item appears only when flag is true, and its click also clears
                // expanded before calling onSecond.
                if (flag) {
                    val onSecond = secondary as () -> Unit
                    DropdownMenuItem(
                        text = ThemeMenuItems.secondText,
                        onClick = remember(onSecond) {
                            {
                                expanded.value = false
                                onSecond()
                            }
                        },
                        leadingIcon = ThemeMenuItems.secondIcon
                    )
                }
            }
            // The whole sheet scrolls: a header with an 84×56dp rounded preview, the name and a
            // built-in caption, then the action rows and a summary text.
            2 -> {
                Column(modifier = Modifier.verticalScroll(rememberScrollState())) {
                    Row(
                        modifier = Modifier.fillMaxWidth().padding(start = 24.dp, end = 24.dp, bottom = 18.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Clipping to the rounded shape keeps anything the preview draws inside
                        // the 10dp corners.
                        Box(modifier = Modifier.size(84.dp, 56.dp).clip(RoundedCornerShape(10.dp))) {
                            // draws the theme preview with this box as receiver
                            (state as ComposableLambda).invoke(this, currentComposer, 6)
                        }
                        Spacer(modifier = Modifier.width(14.dp))
                        Column {
                            Text(
                                text = label as String,
                                color = AppColors.purple700,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                                style = MaterialTheme.typography.headlineSmall
                            )
                            Text(
                                text = stringResource(Res.string.theme__built_in),
                                color = AppColors.secondaryText,
                                style = MaterialTheme.typography.bodySmall
                            )
                        }
                    }
                    // The apply row is shown only when flag is false, while the copy row below is
                    // always shown.
                    if (!flag) {
                        SheetActionRow(
                            ActionIcons.apply,
                            stringResource(Res.string.theme__use_this),
                            primary as () -> Unit
                        )
                    }
                    SheetActionRow(
                        ClipboardIcons.copy,
                        stringResource(Res.string.theme__make_a_copy),
                        secondary as () -> Unit
                    )
                    Text(
                        text = stringResource(Res.string.theme__make_a_copy_summary),
                        modifier = Modifier.padding(horizontal = 24.dp),
                        color = AppColors.secondaryText,
                        style = MaterialTheme.typography.bodySmall
                    )
                    Spacer(modifier = Modifier.height(20.dp))
                }
            }
            else -> {
                // Panel branch, reached for kind 3 and for any other kind not matched above.
                val panelState = primary as PanelState
                // With flag true and expanded false, only the primary panel is drawn, with true in
                // its flag position. For example, flag true with expanded true falls through to
                // the order-based layout, as does every case where flag is false.
                if (flag && !((state as MutableState<*>).value as Boolean)) {
                    PrimaryPanel(null, true, panelState)
                } else {
                    val showSecondary = secondary as MutableState<*>
                    // In the two stacked orders showSecondary decides whether the secondary panel
                    // appears, while OVERLAY draws it regardless of showSecondary.
                    when (label as PanelOrder) {
                        PanelOrder.PRIMARY_FIRST -> {
                            Column {
                                // Here the primary panel gets flag itself, unlike the collapsed
                                // case above, where true is passed.
                                PrimaryPanel(null, flag, panelState)
                                if (showSecondary.value as Boolean) {
                                    SecondaryPanel(null)
                                }
                            }
                        }
                        PanelOrder.SECONDARY_FIRST -> {
                            Column {
                                if (showSecondary.value as Boolean) {
                                    SecondaryPanel(null)
                                }
                                PrimaryPanel(null, flag, panelState)
                            }
                        }
                        PanelOrder.OVERLAY -> {
                            // The outer box takes up exactly one panel height in the layout.
                            Box(modifier = Modifier.fillMaxWidth().height(PanelDimens.height)) {
                                // twice as tall and shifted up, so the primary panel overlaps the area above
                                Box(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .height(PanelDimens.height * 2)
                                        .offset(y = -PanelDimens.height),
                                    contentAlignment = Alignment.BottomCenter
                                ) {
                                    PrimaryPanel(null, flag, panelState)
                                }
                                // Drawn after the inner box, so within the same area the secondary
                                // panel sits on top of the primary panel.
                                SecondaryPanel(null)
                            }
                        }
                    }
                }
            }
        }
    }
}
