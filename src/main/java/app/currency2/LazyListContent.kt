/*
 * Builds the rows of a lazy list in a fixed order: an optional hint row, one row per entry keyed
 * through ListKeyFunction, then either a bottom spacer in read-only mode or an add row otherwise.
 */
package app.currency2

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.lists.ListKeyFunction

class LazyListContent(
  private val readOnly: Boolean,
  private val hintItems: List<Any?>,
  private val entries: List<Any?>,
  private val hintContent: @Composable () -> Unit,
  private val itemRenderer: ItemRenderer,
  private val addContent: @Composable () -> Unit,
) : (LazyListScope) -> Unit {
  override fun invoke(lazyScope: LazyListScope) {
    // The hint row appears only when editing is allowed and hintItems is empty, so read-only mode
    // never shows it.
    if (!this.readOnly && this.hintItems.isEmpty()) {
      lazyScope.item(
        key = "hint",
        content = { this@LazyListContent.hintContent() },
      )
    }

    val entryKey = ListKeyFunction(18)
    lazyScope.items(
      count = entries.size,
      key = { i -> entryKey(entries[i]) },
      contentType = { null },
      itemContent = { i -> EntryItemContent(entries, this@LazyListContent.itemRenderer).Content(i) },
    )

    if (this.readOnly) {
      // A read-only list with no entries gets no spacer, so it emits no rows at all.
      if (entries.isNotEmpty()) {
        lazyScope.item(
          key = "bottom-spacer",
          content = { Spacer(Modifier) },
        )
      }
    } else {
      lazyScope.item(
        key = "add",
        content = { this@LazyListContent.addContent() },
      )
    }
  }
}
