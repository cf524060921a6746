/*
 * Provides two composable callbacks for saving a grammar profile, chosen by which constructor ran.
 * The first sets kind 1 and the second sets kind 0, and the two take descriptionState and context
 * in swapped positions. Kind 0 remembers a ResetStateAction on nameState and passes it to w1.f_2.s
 * together with a SaveDialogContent that holds every captured value. Kind 1 renders a save row
 * through ClickableRow.render, whose seventh argument is true only for a non-empty name. Its
 * action is a SaveProfileAction that is kept until any captured value changes.
 */
package app.grammar

import android.content.Context
import app.backup.StringResources
import app.profileeditor.SaveProfileAction
import app.ui.buttons.ClickableRow
import app.ui.misc.MiscUtils
import com.syrono.ai.keyboard.ime.grammar.GrammarProfile

class PromptSaveDialog : (A.F_2, j0.k, Int) -> Unit {
  /**
   * Set to 1 by the constructor that takes context second and to 0 by the one that takes
   * descriptionState second; no other value is ever assigned.
   */
  @JvmField val kind: Int
  @JvmField val nameState: j0.W_2<String>
  @JvmField val context: Context
  @JvmField val repository: wb.a_2
  @JvmField val profile: GrammarProfile
  @JvmField val originalText: String
  @JvmField val descriptionState: j0.W_2<String>
  @JvmField val instructionState: j0.W_2<String>
  /**
   * onDismiss and onSave are held as Lazy<*> and are only passed on to other objects, never read
   * here.
   */
  @JvmField val onDismiss: Lazy<*>
  @JvmField val contentState: j0.W_2<String?>
  @JvmField val onSave: Lazy<*>
  @JvmField val navigator: L3.o_2

  constructor(nameState: j0.W_2<String>, context: Context, repository: wb.a_2, profile: GrammarProfile, originalText: String, descriptionState: j0.W_2<String>, instructionState: j0.W_2<String>, onDismiss: Lazy<*>, contentState: j0.W_2<String?>, onSave: Lazy<*>, navigator: L3.o_2) {
    kind = 1
    this.nameState = nameState
    this.context = context
    this.repository = repository
    this.profile = profile
    this.originalText = originalText
    this.descriptionState = descriptionState
    this.instructionState = instructionState
    this.onDismiss = onDismiss
    this.contentState = contentState
    this.onSave = onSave
    this.navigator = navigator
  }

  override fun invoke(it: A.F_2, p2: j0.k, p3: Int) {
    when (kind) {
      0 ->
        {
          val composer = p2 as j0.o_2
          val nameState = this.nameState
          val changed = composer.g(nameState)
          var action0 = composer.M()
          // Keyed only on nameState, so changes to the other captured values do not rebuild this
          // action.
          if (changed || action0 === j0.j_2.a) {
            action0 = ResetStateAction(1, nameState)
            composer.j0(action0)
          }
          // SaveDialogContent takes descriptionState second and instructionState seventh. Both are
          // j0.W_2<String>, so swapping them would still compile.
          val content = SaveDialogContent(nameState, descriptionState, context, repository, profile, originalText, instructionState, contentState, onDismiss, onSave, navigator, 0)
          w1.f_2.s(action0 as () -> Any?, null, r0.d_2.e(1173388148, content, composer), composer, 384, 2)
        }
      else ->
        {
          val nameState = this.nameState
          // An empty name gives false, while a name made only of spaces has a length above zero
          // and gives true.
          val visible = nameState.value.length > 0
          val modifier = androidx.compose.foundation.layout.d_2.g(androidx.compose.foundation.layout.d_2.e(v0.p_2.a, 1.0f), 56f)
          val label = MiscUtils.stringResource(StringResources.action__save, emptyArray<Any>(), p2)
          val padding = 16f
          val composer = p2 as j0.o_2
          // All eleven captured values are compared, so a change to any of them replaces the
          // stored SaveProfileAction.
          val changed = composer.g(nameState) or composer.i(context) or composer.i(repository) or composer.g(profile) or composer.g(originalText) or composer.g(descriptionState) or composer.g(instructionState) or composer.i(onDismiss) or composer.g(contentState) or composer.i(onSave) or composer.i(navigator)
          var indicator0 = composer.M()
          if (changed || indicator0 === j0.j_2.a) {
            // This constructor takes instructionState before descriptionState, the reverse of the
            // order SaveDialogContent uses.
            indicator0 = SaveProfileAction(nameState, context, repository, profile, originalText, instructionState, descriptionState, onDismiss, contentState, onSave, navigator)
            composer.j0(indicator0)
          }
          ClickableRow.render(label, null, indicator0 as () -> Any?, modifier, null, null, visible, false, padding, composer, 805309440, 370)
        }
    }
  }

  /**
   * Two j0.W_2<String> parameters sit next to each other here, so call sites must keep positions
   * exactly to pick this constructor and kind 0.
   */
  constructor(nameState: j0.W_2<String>, descriptionState: j0.W_2<String>, context: Context, repository: wb.a_2, profile: GrammarProfile, originalText: String, instructionState: j0.W_2<String>, contentState: j0.W_2<String?>, onDismiss: Lazy<*>, onSave: Lazy<*>, navigator: L3.o_2) {
    kind = 0
    this.nameState = nameState
    this.descriptionState = descriptionState
    this.context = context
    this.repository = repository
    this.profile = profile
    this.originalText = originalText
    this.instructionState = instructionState
    this.contentState = contentState
    this.onDismiss = onDismiss
    this.onSave = onSave
    this.navigator = navigator
  }
}
