/*
 * Wraps four different composables behind one `@Composable () -> Unit` type, choosing which one to
 * show by `kind` when invoked. Each constructor packs its arguments into the generic slots
 * `number`, `first`…`fifth` and `flags`, and `invoke` casts them back in a fixed layout per kind.
 * Kind 0 renders `SurveyQuestionContent`, 1 and 2 render extension views, and any other kind
 * renders `RateUsComponent`. Constructor slot placement and the casts in `invoke` must stay in
 * step, since a mismatch compiles but fails at runtime.
 */
package com.syrono.ai.keyboard.app.survey

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.Modifier
import coil.ImageLoaders
import com.airbnb.lottie.L
import com.syrono.ai.keyboard.lib.ext.ExtensionComponent
import com.syrono.ai.keyboard.lib.ext.ExtensionMeta

// kind selects which composable is shown; the other fields hold its arguments
internal class SurveyScreenComposableLambda private constructor(
    private val kind: Int,
    private val number: Int,
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val fourth: Function<*>?,
    private val fifth: Function<*>?,
    private val flags: Int
) : @Composable () -> Unit {

    /**
     * Builds kind 0. The question index goes into `number` and `changed` into `flags`, and the
     * five question arguments fill `first`…`fifth` in their declared order.
     */
    constructor(
        index: Int,
        question: Question,
        selections: Set<String>,
        selectedOptions: Map<Int, Set<String>>,
        onSelectOption: (String) -> Unit,
        onReset: (Int) -> Unit,
        changed: Int
    ) : this(0, index, question, selections, selectedOptions, onSelectOption, onReset, changed)

    /**
     * Builds kind 3. The callbacks are stored out of parameter order: `onConfirm` goes to
     * `second`, `onCancel` to `third`, `onRatingChange` to `fourth` and `onDismiss` to `fifth`.
     * The `else` branch of `invoke` reads them back in that same layout.
     */
    constructor(
        context: Context,
        rating: Int,
        onRatingChange: (Int) -> Unit,
        onConfirm: () -> Unit,
        onCancel: () -> Unit,
        onDismiss: () -> Unit,
        changed: Int
    ) : this(3, rating, context, onConfirm, onCancel, onRatingChange, onDismiss, changed)

    /**
     * The caller chooses `kind`. `changed` lands in `number` and `defaults` in `flags`. Kind 1
     * expects `Modifier`, `String`, `List<ExtensionComponent>`, and kind 2 expects
     * `ExtensionMeta`, `ExtensionComponent`, `Modifier` in the first three slots.
     */
    constructor(
        first: Any?,
        second: Any?,
        third: Any?,
        onClick: () -> Unit,
        content: Function<*>,
        changed: Int,
        defaults: Int,
        kind: Int
    ) : this(kind, changed, first, second, third, onClick, content, defaults)

    @Suppress("UNCHECKED_CAST")
    @Composable
    public override fun invoke() {
        // Generic casts such as `as Set<String>` check only the raw type, so a wrongly typed
        // element or lambda fails later, where it is used, rather than here.
        when (kind) {
            0 -> SurveyQuestionContent(
                number,
                first as Question,
                second as Set<String>,
                third as Map<Int, Set<String>>,
                fourth as (String) -> Unit,
                fifth as (Int) -> Unit
            );
            1 -> ImageLoaders.ExtensionComponentListView(
                first as Modifier,
                second as String,
                third as List<ExtensionComponent>,
                fourth as () -> Unit,
                fifth as ComposableLambdaImpl
            );
            2 -> ImageLoaders.ExtensionComponentView(
                first as ExtensionMeta,
                second as ExtensionComponent,
                third as Modifier,
                fourth as () -> Unit,
                fifth as () -> Unit
            );
            else -> L.RateUsComponent(
                first as Context,
                number,
                fourth as (Int) -> Unit,
                second as () -> Unit,
                third as () -> Unit,
                fifth as () -> Unit
            );
        }
    }
}
