/*
 * Bundles three separate callbacks into one function object. The tag set by the chosen secondary
 * constructor decides how each invoke reads its argument: a clicked UserDictionaryWord (tag 0), or
 * a LazyListScope to fill with referral rows (tag 1) or with theme style rows (tag 2). Every
 * constructor stores its typed arguments in the same untyped fields, and invoke casts them back,
 * so a field only has a meaning together with the tag that wrote it. The MutableState fields are
 * read when invoke runs, so the list that gets built depends on their values at that moment.
 */
package app.dictionary.ui

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState
import app.compose.util.AppHelpers
import app.dictionary.UserDictionaryWord
import app.flow.ToneScope
import style.rules.ThemeStylesheetEditor
import app.theme2.ThemeStyleRow
import app.theme2.ThemeStylesFooter
import app.theme3.ThemeInfo2
import app.userdictionary.UserDictionaryManager
import app.workspace.EditorWorkspace
import com.syrono.ai.keyboard.backend.Referrer
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Word click handler and LazyColumn contents; [variant] picks the one that runs.
 */
@Suppress("UNCHECKED_CAST")
class ListActionHandler private constructor(
    val variant: Int,
    val wordListState: MutableState<Any?>,
    val promptState: MutableState<Any?>,
    val loadingState: MutableState<Any?>,
    val suggestionState: MutableState<Any?>,
    val ownerRef: Any?,
    val repositoryRef: Any?,
    val selectionState: MutableState<Any?>,
    val viewModelRef: Any?,
    val dependencyRef: Any?,
    val sourceMapRef: Any?,
    val extraState: Any?
) : (Any?) -> Any? {

    // -- variant 1 --
    constructor(
        repositoryRef: Lazy<*>,
        dependencyRef: Lazy<*>,
        ownerRef: Context,
        sourceMapRef: Context,
        wordListState: MutableState<Any?>,
        promptState: MutableState<Any?>,
        loadingState: MutableState<Any?>,
        suggestionState: MutableState<Any?>,
        selectionState: MutableState<Any?>,
        extraState: MutableState<Any?>,
        viewModelRef: CoroutineScope
    ) : this(
        1, wordListState, promptState, loadingState, suggestionState, ownerRef, repositoryRef,
        selectionState, viewModelRef, dependencyRef, sourceMapRef, extraState
    )

    // -- variant 0 --
    constructor(
        viewModelRef: CoroutineScope,
        ownerRef: Context,
        dependencyRef: UserDictionaryManager,
        repositoryRef: Lazy<*>,
        wordListState: MutableState<Any?>,
        sourceMapRef: ToneScope,
        promptState: MutableState<Any?>,
        loadingState: MutableState<Any?>,
        suggestionState: MutableState<Any?>,
        selectionState: MutableState<Any?>,
        extraState: MutableState<Any?>
    ) : this(
        0, wordListState, promptState, loadingState, suggestionState, ownerRef, repositoryRef,
        selectionState, viewModelRef, dependencyRef, sourceMapRef, extraState
    )

    // -- variant 2 --
    constructor(
        viewModelRef: ThemeStylesheetEditor,
        ownerRef: EditorWorkspace,
        dependencyRef: ThemeInfo2,
        wordListState: MutableState<Any?>,
        promptState: MutableState<Any?>,
        loadingState: MutableState<Any?>,
        repositoryRef: Ref.ObjectRef<*>,
        extraState: Ref.ObjectRef<*>,
        suggestionState: MutableState<Any?>,
        selectionState: MutableState<Any?>,
        sourceMapRef: Map<*, *>
    ) : this(
        2, wordListState, promptState, loadingState, suggestionState, ownerRef, repositoryRef,
        selectionState, viewModelRef, dependencyRef, sourceMapRef, extraState
    )

    /**
     * Dispatches on variant. An argument or field of the wrong type for the active tag throws
     * ClassCastException instead of being skipped.
     */
    override fun invoke(scope: Any?): Any? {
        when (variant) {
            0 -> {
                val item = scope as UserDictionaryWord
                val context = ownerRef as Context
                val manager = dependencyRef as UserDictionaryManager
                val repository = repositoryRef as Lazy<*>
                (viewModelRef as CoroutineScope).launch(
                    block = WordActionTask(item, context, manager, repository, wordListState)
                )
                // launch returns as soon as WordActionTask is scheduled, so resetWordForm runs
                // straight after it and does not wait for the task to finish.
                AppHelpers.resetWordForm(
                    sourceMapRef as ToneScope, promptState, loadingState,
                    suggestionState, selectionState, extraState as MutableState<Any?>
                )
            }
            1 -> {
                val listScope = scope as LazyListScope
                val context = ownerRef as Context
                val repository = repositoryRef as Lazy<*>
                // The header and intro are added in every state, so the list always starts with
                // these two items before any of the branches below.
                listScope.item {
                    ReferralsHeader(context, suggestionState, repository, loadingState)
                }
                listScope.item { ReferralsIntro() }
                // The branches are checked in order, and the first match wins. When wordListState
                // is true, only the loading item follows, whatever the other states hold.
                if (wordListState.value as Boolean) {
                    listScope.item { ReferralsLoading() }
                } else if (promptState.value as Boolean && !(loadingState.value as Boolean)) {
                    // This branch is reached only when wordListState is false, promptState is true
                    // and loadingState is false. If promptState and loadingState are both true,
                    // the next check also fails, and the referrer rows are shown.
                    val activityContext = sourceMapRef as Context
                    val extra = extraState as MutableState<Any?>
                    val coroutineScope = viewModelRef as CoroutineScope
                    val dependency = dependencyRef as Lazy<*>
                    listScope.item {
                        ReferralsActionCard(
                            dependency, context, activityContext, selectionState, extra,
                            promptState, wordListState, suggestionState, loadingState, coroutineScope
                        )
                    }
                } else if ((suggestionState.value as List<*>).isEmpty() && !(promptState.value as Boolean)) {
                    // This branch needs an empty suggestion list and promptState false.
                    // suggestionState is cast to List whenever the earlier branches miss, so it
                    // must hold a list even when this branch is not taken.
                    listScope.item { ReferralsEmptyState(repository, context) }
                } else {
                    // Adds one item per referrer, so three Referrer values give three rows after
                    // the header and intro.
                    val referrers = suggestionState.value as Iterable<Referrer>
                    referrers.map { referrer ->
                        listScope.item { ReferrerRow(referrer) }
                    }
                }
            }
            else -> {
                // Any tag other than 0 or 1 lands here. Only the three public constructors can set
                // the tag, and the one meant for this branch passes 2.
                val listScope = scope as LazyListScope
                val editor = ownerRef as EditorWorkspace
                val themeInfo = dependencyRef as ThemeInfo2
                val stylesheet = viewModelRef as ThemeStylesheetEditor
                listScope.item {
                    ThemeStylesHeader(editor, themeInfo, wordListState, stylesheet)
                }
                // The styles entries are copied into a list when invoke runs, and the rows between
                // the header and footer follow that list's order.
                val list = stylesheet.styles.entries.toList()
                val firstRef = repositoryRef as Ref.ObjectRef<*>
                val secondRef = extraState as Ref.ObjectRef<*>
                val styleMap = sourceMapRef as Map<*, *>
                listScope.items(list) { entry ->
                    ThemeStyleRow(
                        entry, promptState, loadingState, firstRef, secondRef,
                        suggestionState, selectionState, styleMap
                    )
                }
                listScope.item { ThemeStylesFooter() }
            }
        }
        // Every tag ends here, so invoke always returns Unit.
        return Unit
    }
}
