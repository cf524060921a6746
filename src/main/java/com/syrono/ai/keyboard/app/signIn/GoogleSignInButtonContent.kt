/*
 * Draws the inner content of the Google sign-in button as one row. The row fills the width, has a
 * rounded gradient background and 16 padding, and centres its children both ways. While
 * isGoogleSignInLoading is true it shows a 24-size circular progress indicator in loaderColor.
 * Otherwise it shows a 24-size icon, the sign-in label styled from body1 with contentColor, and a
 * 30-wide spacer. The composer calls invoke with a flags int, and the call can skip all of its
 * work when nothing changed.
 */
package com.syrono.ai.keyboard.app.signIn

import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.shape.RoundedCornerShapeKt
import androidx.compose.material3.ProgressIndicatorKt
import androidx.compose.material3.TextKt
import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.ui.Actual_jvmKt
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.TextStyle
import androidx.privacysandbox.ads.adservices.java.internal.`CoroutineAdapterKt$$ExternalSyntheticLambda0`
import coil.util.DrawableUtils
import com.airbnb.lottie.L
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.app.apptheme.ColorKt
import com.syrono.ai.keyboard.app.apptheme.TypeKt

// Card content of the Google sign-in button: a loader while signing in, otherwise icon and label.
class GoogleSignInButtonContent : Function3<ColumnScope, Composer, Int, Unit> {
    /**
     * Chooses between the two branches in invoke, and stays fixed for the lifetime of the
     * instance, so a different loading state needs a new instance.
     */
    val isGoogleSignInLoading: Boolean
    val loaderColor: Long
    val contentColor: Long

    constructor(
        circularProgressIndicatorColor: Long,
        googleButtonTextColor: Long,
        isGoogleSignInLoading: Boolean
    ) : super() {
        this.isGoogleSignInLoading = isGoogleSignInLoading
        this.loaderColor = circularProgressIndicatorColor
        this.contentColor = googleButtonTextColor
    }

    override fun invoke(columnScope: ColumnScope, composer: Composer, i: Int) {
        // The call skips only when the masked flags equal 16 and the composer is skipping. For
        // example, i = 16 can skip, but i = 17 always recomposes because bit 0 makes the mask 17.
        if ((i and 0x11) == 16 && (composer as ComposerImpl).skipping) {
            composer.skipToGroupEnd()
        } else {
            val vertical = Alignment.CenterVertically
            val center = Arrangement.Center
            val companion = Modifier
            // The background is applied before fillMaxWidth and padding, so the gradient covers
            // the full padded area rather than only the content.
            val rowModifier = SizeKt.fillMaxWidth(
                ImageKt.`background$default`(
                    companion,
                    ColorKt.ButtonGradiant,
                    RoundedCornerShapeKt.RoundedCornerShape_0680j_4(12),
                    4
                ),
                1.0f
            )
            val padding = 16f
            val paddedModifier = OffsetKt.padding_3ABfNKs(rowModifier, padding)
            val policy = RowKt.rowMeasurePolicy(center, vertical, composer, 54)
            val impl = composer as ComposerImpl
            val compoundKeyHash = impl.compoundKeyHash
            val localMap = impl.currentCompositionLocalScope()
            val materializedModifier = Actual_jvmKt.materializeModifier(composer, paddedModifier)
            val nodeConstructor = ComposeUiNode.Constructor
            // startReusableNode opens the layout node that the end(true) call closes. On first
            // composition (inserting) a new node is created, and on later passes the existing node
            // is reused.
            impl.startReusableNode()
            if (impl.inserting) {
                impl.createNode(nodeConstructor)
            } else {
                impl.useNode()
            }
            AnchoredGroupPath.set_impl(composer, policy, ComposeUiNode.SetMeasurePolicy)
            AnchoredGroupPath.set_impl(composer, localMap, ComposeUiNode.SetResolvedCompositionLocals)
            val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
            // Writes the key hash only on insert or when the remembered hash differs, which avoids
            // a redundant node update on every recomposition.
            if (impl.inserting || impl.rememberedValue() != compoundKeyHash) {
                `CoroutineAdapterKt$$ExternalSyntheticLambda0`.m(compoundKeyHash, impl, compoundKeyHash, setCompositeKeyHash)
            }
            AnchoredGroupPath.set_impl(composer, materializedModifier, ComposeUiNode.SetModifier)
            if (this.isGoogleSignInLoading) {
                // Each branch opens a replace group with its own key. Switching between loading
                // and idle therefore replaces the children instead of matching slots from the
                // other branch.
                impl.startReplaceGroup(-1248834719)
                ProgressIndicatorKt.CircularProgressIndicator_LxG7B9w(
                    SizeKt.size_3ABfNKs(companion, 24f),
                    this.loaderColor,
                    0.0f,
                    0L,
                    0,
                    composer,
                    54,
                    28
                )
                impl.end(false)
            } else {
                impl.startReplaceGroup(-1248625190)
                val iconModifier = SizeKt.size_3ABfNKs(companion, 24f)
                ImageKt.Image(
                    DrawableUtils.painterResource(R.drawable.ic_google_icon, composer, 0),
                    "",
                    iconModifier,
                    null,
                    null,
                    0.0f,
                    null,
                    composer,
                    432,
                    120
                )
                // Only the start side gets padding, which puts 16 of space between the icon and
                // the label.
                val textModifier = OffsetKt.`padding_qDBjuR0$default`(companion, padding, 0.0f, 0.0f, 0.0f, 14)
                val text = L.stringResource(composer, R.string.continue_with_google)
                val style = TextStyle.`copy_p1EtxEg$default`(
                    TypeKt.body1, this.contentColor, 0L, null, null, null, 0L,
                    null, 0, 0, 0L, null, null, 16777214
                )
                TextKt.Text__4IGK_g(
                    text, textModifier, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    style, composer, 48, 0, 65532
                )
                // A trailing fixed-width spacer sits after the label inside the centred row.
                OffsetKt.Spacer(composer, SizeKt.width_3ABfNKs(companion, 30f))
                impl.end(false)
            }
            // Closes the row node opened by startReusableNode. It must come after both branch
            // groups have ended, or the group nesting breaks.
            impl.end(true)
        }
    }
}
