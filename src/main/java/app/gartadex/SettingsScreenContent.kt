/*
 * Composable content lambda whose kind code selects one of three renderings against a shared
 * editor workspace. Kinds 0 and 2 take an app bar scaffold as the first argument and the Composer
 * as the second, and they set a title, a floating action button and a banner on the scaffold. Kind
 * 1 ignores the scaffold and draws action buttons plus an informational note. The banner of kind 2
 * is itself a kind 1 instance, so the files screen nests that note rendering inside its banner
 * slot.
 */
package app.gartadex

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.runtime.cache
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.backup.StringResources
import app.workspace.EditorWorkspace
import app.editor.compose.AppBarScaffold
import app.editor.scaffold.StringResolver
import app.extensions.DependencyListContent
import app.theme3.ComposableLambdas
import app.ui.actions.ActionButtons
import app.ui.text.InfoText

class SettingsScreenContent : (Any?, Any?, Any?) -> Any? {
  constructor(workspace: EditorWorkspace, kind: Int) {
    this.kind = kind
    editorState = workspace
  }

  private val kind: Int
  private var editorState: EditorWorkspace

  override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
    when (kind) {
      0 -> {
        val p1: AppBarScaffold = p1 as AppBarScaffold
        val composer = p2 as Composer
        val state: EditorWorkspace = editorState
        p1.setTitle(
          StringResolver.resolve(StringResources.ext__editor__dependencies__title, emptyArray(), composer),
        )
        // When the workspace has no editor, or the editor has no list, only the title is set and
        // neither the button nor the banner appears.
        val editor = state.getEditor()
        if (editor != null) {
          val list = editor.getList()
          if (list != null) {
            p1.setFab(ComposableLambdas.composable(726545070, SwitchLambda(state, 4), composer))
            p1.setBanner(
              ComposableLambdas.composable(-659482581, DependencyListContent(2, state, list), composer),
            )
          }
        }
        return Unit
      }
      1 -> {
        val composer = p2 as Composer
        val state: EditorWorkspace = editorState
        // The cache is keyed on whether the workspace instance changed, so the click handler is
        // rebuilt only for a different workspace and is reused across recompositions.
        val onClick = composer.cache(composer.changedInstance(state)) { ClickAction(state, 0) }
        ActionButtons.show(0, 1, onClick, composer, false)
        InfoText.show(
          "Managing archive files is currently not supported.".replace('\n', ' '),
          Modifier.padding(8.dp),
          false,
          null,
          composer,
          48,
        )
        return Unit
      }
      else -> {
        val p1: AppBarScaffold = p1 as AppBarScaffold
        val composer = p2 as Composer
        p1.setTitle(
          StringResolver.resolve(StringResources.ext__editor__files__title, emptyArray(), composer),
        )
        val state: EditorWorkspace = editorState
        p1.setFab(ComposableLambdas.composable(-204952020, SwitchLambda(state, 3), composer))
        p1.setBanner(
          ComposableLambdas.composable(
            1884572495,
            SettingsScreenContent(state, 1),
            composer,
          ),
        )
        return Unit
      }
    }
  }
}
