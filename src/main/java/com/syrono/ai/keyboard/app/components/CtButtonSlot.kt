/*
 * Puts three unrelated composable bodies behind one (Any) -> Unit type, and the secondary
 * constructor used to build an instance fixes which body it draws. The constructors reuse the same
 * untyped fields for different things: leadingIcon and trailingIcon hold icon lambdas in mode 0, a
 * NavHostController and a Context in mode 1, and click callbacks in mode 2. The loading and
 * enabled flags decide which parts appear. invoke branches on the stored mode, and each branch
 * casts the fields back to the types its constructor took.
 */
package com.syrono.ai.keyboard.app.components

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.app.apptheme.PURPLE_600
import com.syrono.ai.keyboard.app.apptheme.body2
import com.syrono.ai.keyboard.app.home.typing.NextSentenceAction
import com.syrono.ai.keyboard.app.setup.firstSupportButtonContent
import com.syrono.ai.keyboard.app.setup.secondSupportButtonContent

/**
 * Shared slot bodies, chosen by [classId]:
 * 0 – the content row of [CtButton] (progress indicator, or icons around the label),
 * 1 – a full-width lazy list row with the tappable usage-limit notice,
 * 2 – an animated section with a gray label and up to two buttons.
 */
@Suppress("ClassName")
class CtButtonSlot private constructor(
    classId: Int,
    private val loading: Boolean,
    private val enabled: Boolean,
    private val text: String?,
    private val leadingIcon: Any?,
    private val trailingIcon: Any?,
    private val lazyValue: Lazy<*>?,
) : @Composable (Any) -> Unit {

    /**
     * Set only by the private constructor, so it is always 0, 1 or 2, and any value but 0 or 1
     * takes the mode 2 branch.
     */
    private val classId: Int = classId

    /**
     * Mode 0 takes a non-null text, so the later text!! in rowBody cannot fail for this mode.
     */
    constructor(
        loading: Boolean,
        leadingIcon: (@Composable RowScope.() -> Unit)?,
        enabled: Boolean,
        text: String,
        trailingIcon: (@Composable RowScope.() -> Unit)?,
    ) : this(0, loading, enabled, text, leadingIcon, trailingIcon, null)

    /**
     * Mode 1 puts controller and context into the icon slots and leaves text null; lazyVisibility
     * casts them back by position, so the two must not be swapped.
     */
    constructor(
        loading: Boolean,
        enabled: Boolean,
        controller: NavHostController,
        context: Context,
        lazyValue: Lazy<*>,
    ) : this(1, loading, enabled, null, controller, context, lazyValue)

    /**
     * Mode 2 stores the two plain callbacks, which become the onClick handlers of the optional
     * buttons.
     */
    constructor(
        text: String,
        loading: Boolean,
        leadingIcon: () -> Unit,
        enabled: Boolean,
        trailingIcon: () -> Unit,
    ) : this(2, loading, enabled, text, leadingIcon, trailingIcon, null)

    @Composable
    override fun invoke(scope: Any) {
        when (classId) {
            // Only this mode uses the scope argument; if it is not a RowScope, the cast throws
            // ClassCastException.
            0 -> (scope as RowScope).rowBody()
            1 -> {
                lazyVisibility()
            }
            else -> animatedBody()
        }
    }

    @Composable
    private fun RowScope.rowBody() {
        if (loading) {
            // While loading, a 28dp white spinner replaces the label and both icons.
            CircularProgressIndicator(modifier = Modifier.size(28.dp), color = Color.White)
        } else {
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {
                // as? gives null when no icon was passed, and then the icon and its spacer are
                // skipped.
                @Suppress("UNCHECKED_CAST")
                val head = leadingIcon as? (@Composable RowScope.() -> Unit)
                head?.invoke(this)
                if (head != null) Spacer(modifier = Modifier.width(4.dp))
                Text(
                    text = text!!,
                    style = MaterialTheme.typography.titleMedium.copy(fontSize = 16.sp),
                    fontWeight = FontWeight.SemiBold,
                    color = if (enabled) Color.White else Color.White,
                )
                @Suppress("UNCHECKED_CAST")
                val tail = trailingIcon as? (@Composable RowScope.() -> Unit)
                // The 4dp gap is added only next to an icon that exists, so a label without icons
                // has no extra offset on either side.
                if (tail != null) Spacer(modifier = Modifier.width(4.dp))
                tail?.invoke(this)
            }
        }
    }

    @Composable
    private fun lazyVisibility() {
        Row(
            modifier = Modifier.fillMaxWidth(1.0f),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // In this mode loading controls whether the notice shows; when it is false the row is
            // empty but still takes the full width.
            if (loading) {
                // enabled picks the upgrade wording or the support wording and is passed on to the
                // click handler.
                val upgrade = enabled
                val controller = leadingIcon as NavHostController
                val context = trailingIcon as Context
                // Keyed on all four inputs, the handler is built again only when one of them
                // changes, not on every recomposition.
                val handler = remember(upgrade, controller, context, lazyValue) {
                    // The cast is unchecked because generic types are erased, so it relies on the
                    // mode 1 caller passing a Lazy of OnBoardingPreference.
                    NextSentenceAction(
                        upgrade,
                        controller,
                        context,
                        lazyValue as Lazy<com.syrono.ai.keyboard.usecases.OnBoardingPreference>,
                    )
                }
                // The click target is the notice text itself, not the whole row.
                Text(
                    modifier = Modifier
                        .padding(top = 12.dp, bottom = 2.dp)
                        .clickable(onClick = handler),
                    text = if (upgrade) {
                        stringResource(
                            R.string.free_limit_exceeded_tap_to_upgrade,
                        )
                    } else {
                        stringResource(
                            R.string.limit_reached_tap_for_support,
                        )
                    },
                    style = MaterialTheme.typography.bodySmall.copy(
                        color = PURPLE_600,
                        fontWeight = FontWeight.Bold,
                    ),
                )
            }
        }
    }

    @Composable
    private fun animatedBody() {
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            Text(
                modifier = Modifier.padding(top = 8.dp),
                text = text!!,
                color = Color.Gray,
                style = body2,
            )
            // loading shows the first button and enabled the second, so both, one or neither may
            // appear, each with 8dp top padding.
            if (loading) {
                // This cast holds because the mode 2 constructor only accepts () -> Unit for this
                // field.
                @Suppress("UNCHECKED_CAST")
                Button(
                    modifier = Modifier.padding(top = 8.dp),
                    onClick = leadingIcon as () -> Unit,
                    content = firstSupportButtonContent,
                )
            }
            // Checked on its own, not as an else branch, so this button can appear alongside the
            // first.
            if (enabled) {
                @Suppress("UNCHECKED_CAST")
                Button(
                    modifier = Modifier.padding(top = 8.dp),
                    onClick = trailingIcon as () -> Unit,
                    content = secondSupportButtonContent,
                )
            }
        }
    }
}
