/*
 * Callback that marks a grammar profile as pending deletion by writing a Triple into shared state.
 */
package app.grammar.ui;

import kotlin.Triple;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import com.syrono.ai.keyboard.ime.grammar.GrammarProfile;

import androidx.compose.runtime.MutableState;

public final class ProfileDeleteAction implements Function0 {
   public ProfileDeleteAction(GrammarProfile profile, String title, MutableState profileToDelete) {
      this.profile = profile;
      this.title = title;
      this.profileToDelete = profileToDelete;
   }

   @Override
   public final Object invoke() {
      // Readers of the Triple depend on its order: first is the profile id, second is the title
      // passed to the constructor, and third is the profile name.
      Triple entry = new Triple(this.profile.getId(), this.title, this.profile.getName());
      this.profileToDelete.setValue(entry);
      return Unit.INSTANCE;
   }

   final String title;
   final GrammarProfile profile;
   final MutableState profileToDelete;
}
