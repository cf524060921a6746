/*
 * Builds the body of one dictionary tab during an animated tab switch. The search results are
 * first narrowed by each word's source for the target tab. A full-size, top-start Box node is then
 * emitted directly through the Composer, and the dictionary list is composed inside it with the
 * click callback and an empty message chosen by tab. The node steps must run in order from
 * startReusableNode to endNode within one call.
 */
package com.syrono.ai.keyboard.app.dictionary

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.room.util.CursorUtil
import app.dictionary.WordSource
import app.dictionary.UserDictionaryWord

public class SyroNoDictionaryScreenAnimatedTabContent2(
    public val searchResultList: List<*>,
    public val onItemClick: Function1<*, *>,
) : Function4<AnimatedContentScope, Int, Composer, Int, Unit> {
    public override fun invoke(
        scope: AnimatedContentScope,
        targetTab: Int,
        composer: Composer,
        changed: Int,
    ) {
        // Tab 0 lists words added from the dictionary screen, tab 1 words added from suggestions.
        var list: List<*> = this.searchResultList
        // Any targetTab other than 0 or 1 keeps every result; for tabs 0 and 1 each element must
        // be a UserDictionaryWord or the cast throws.
        if (targetTab != 0) {
            if (targetTab == 1) {
                list = list.filter { (it as UserDictionaryWord).source == WordSource.ADDED_FROM_SUGGESTION }
            }
        } else {
            list = list.filter { (it as UserDictionaryWord).source == WordSource.ADDED_FROM_DICTIONARY }
        }
        val element = Modifier.fillMaxSize()
        val policy = maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
        val compoundKeyHash = composer.compoundKeyHash
        val localMap = composer.currentCompositionLocalMap
        val modifier = composer.materializeModifier(element)
        val constructor = ComposeUiNode.Constructor
        composer.startReusableNode()
        // On first composition a new layout node is created; on recomposition the existing node is
        // reused and only updated.
        if (composer.inserting) {
            composer.createNode(constructor)
        } else {
            composer.useNode()
        }
        Updater<ComposeUiNode>(composer).set(policy, ComposeUiNode.SetMeasurePolicy)
        Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
        val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
        // The compound key hash is kept in a remembered slot, so it is re-applied to the node only
        // when the node is new or the hash has changed.
        if (composer.inserting || composer.rememberedValue() != compoundKeyHash) {
            composer.updateRememberedValue(compoundKeyHash)
            composer.apply(compoundKeyHash, setCompositeKeyHash)
        }
        Updater<ComposeUiNode>(composer).set(modifier, ComposeUiNode.SetModifier)
        // Only tab 0 gets the dictionary-screen empty text; every other tab index shows the
        // keyboard one.
        val emptyText = if (targetTab == 0) "No words added yet" else "No keyboard words yet"
        CursorUtil.DictionaryList(list, this.onItemClick, emptyText, composer, 0)
        composer.endNode()
    }
}
