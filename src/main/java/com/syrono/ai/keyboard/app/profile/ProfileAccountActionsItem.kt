/*
 * Draws the account action links in a profile list item: an underlined logout link and an
 * underlined delete account link, each hidden for anonymous users. The item is a three-argument
 * function that a lazy list calls with its item scope, the current Composer and an integer of
 * change flags, and invoke passes the composer and flags on to the composable body. Both links get
 * a ProfileSheetClick handler built from the same coroutine scope, click flag, sheet type state,
 * sheet visibility state and sheet state, so they drive one shared bottom sheet. Only the
 * secondary constructor is public, so every instance has classId 0.
 */
package com.syrono.ai.keyboard.app.profile

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.app.apptheme.PURPLE_600
import com.syrono.ai.keyboard.app.apptheme.black
import com.syrono.ai.keyboard.app.apptheme.body2
import com.syrono.ai.keyboard.app.apptheme.white
import com.syrono.ai.keyboard.ime.theme.red_primary
import dev.patrickgold.jetpref.datastore.CachedPreferenceModel
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref

/**
 * Captured values are stored as Any? and cast back in AccountActions. isDeleteOrLogoutClicked must
 * therefore be a Ref.BooleanRef, and the two MutableState values are read as holding a
 * BottomSheetType? and a Boolean.
 */
class ProfileAccountActionsItem private constructor(
    private val classId: Int,
    private val logoutEnabled: Boolean,
    private val isAnonymous: Boolean,
    private val deleteDataEnabled: Boolean,
    private val coroutineScope: Any?,
    private val isDeleteOrLogoutClicked: Any?,
    private val showSheet: Any?,
    private val sheetState: Any?,
    private val activeBottomSheetType: MutableState<Any?>?
) : Function3<Any?, Any?, Any?, Unit> {

    // Logout and delete account links of the profile list (classId 0).
    constructor(
        logoutEnabled: Boolean,
        isAnonymous: Boolean,
        deleteDataEnabled: Boolean,
        coroutineScope: CoroutineScope,
        isDeleteOrLogoutClicked: Any?,
        activeBottomSheetType: MutableState<Any?>?,
        showSheet: MutableState<Any?>?,
        sheetState: SheetState
    ) : this(
        0,
        logoutEnabled,
        isAnonymous,
        deleteDataEnabled,
        coroutineScope,
        isDeleteOrLogoutClicked,
        showSheet,
        sheetState,
        activeBottomSheetType
    )

    /**
     * p1 is the LazyItemScope, p2 the Composer and p3 the change flags as a Number. Any classId
     * other than 0 draws nothing.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        val composer = p2 as Composer
        val changed = (p3 as Number).toInt()
        when (classId) {
            0 -> {
                // The cast only checks the scope's type, because AccountActions does not use the
                // scope.
                p1 as LazyItemScope
                composer.runComposable(changed) { AccountActions() }
            }
        }
    }

    // Runs composable content on the composer passed in by the caller; bit 0 of changed forces it to run.
    @Suppress("UNCHECKED_CAST")
    private fun Composer.runComposable(changed: Int, content: @Composable () -> Unit) {
        (content as (Composer, Int) -> Unit).invoke(this, changed)
    }

    @Composable
    private fun AccountActions() {
        // Stacks the links vertically. If neither condition below holds, the column has no
        // children but still takes up its 16 dp of top padding.
        Column(
            modifier = Modifier.padding(top = 16.dp)
        ) {
            // Example: with logoutEnabled true and isAnonymous false the link is shown. With
            // isAnonymous true it is hidden whatever logoutEnabled is.
            if (logoutEnabled && !isAnonymous) {
                // clickable comes before padding in the chain, so the 4 dp vertical padding is
                // part of the touch target. The last ProfileSheetClick argument is 0 here and 1
                // for the delete link, and it is the only argument that differs between the two
                // handlers.
                Box(
                    modifier = Modifier
                        .clickable(
                            onClick = ProfileSheetClick(coroutineScope as CoroutineScope, isDeleteOrLogoutClicked as Ref.BooleanRef, activeBottomSheetType as MutableState<BottomSheetType?>, showSheet as MutableState<Boolean>, sheetState as SheetState, 0)
                        )
                        .padding(vertical = 4.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    // Drawn in black at 60 percent opacity with an underline, so it reads as a
                    // secondary link and not a button.
                    Text(
                        text = stringResource(R.string.logout),
                        modifier = Modifier.padding(vertical = 0.dp),
                        color = black.copy(alpha = 0.6f),
                        style = body2,
                        textDecoration = TextDecoration.Underline
                    )
                }
            }
            // Uses the same pattern as logout but is gated by deleteDataEnabled. Both links can
            // show at once, with logout above delete.
            if (deleteDataEnabled && !isAnonymous) {
                Box(
                    modifier = Modifier
                        .clickable(
                            onClick = ProfileSheetClick(coroutineScope as CoroutineScope, isDeleteOrLogoutClicked as Ref.BooleanRef, activeBottomSheetType as MutableState<BottomSheetType?>, showSheet as MutableState<Boolean>, sheetState as SheetState, 1)
                        )
                        .padding(vertical = 4.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    // Uses red_primary at 60 percent opacity, which sets the delete link apart
                    // from the grey logout link.
                    Text(
                        text = stringResource(R.string.delete_account),
                        modifier = Modifier.padding(vertical = 0.dp),
                        color = red_primary.copy(alpha = 0.6f),
                        style = body2,
                        textDecoration = TextDecoration.Underline
                    )
                }
            }
        }
    }
}
