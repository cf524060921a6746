/*
 * A single Function1 class that serves as several small Compose callbacks, each updating two
 * MutableState holders given at construction. classId fixes which branch runs on every call. Each
 * branch casts the argument to the type it expects, so an argument of the wrong type throws
 * ClassCastException. Most branches turn one event into two state writes, primary first.
 */
package com.syrono.ai.keyboard.ime.chat_gpt

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.text.input.TextFieldValue

import com.syrono.ai.keyboard.analytics.Analytics
import com.syrono.ai.keyboard.ime.clever_reply.ReplyTypes
import com.syrono.ai.keyboard.app.ext.ExtensionEditScreenItem
import com.syrono.ai.keyboard.lib.snygg.value.SnyggValueEncoder
import com.syrono.ai.keyboard.promptLib.PromptCategory

// Shared state handler; classId selects which pair of state updates runs.
class ChatGptInputLayoutActions(
    private val primary: MutableState<Any?>,
    private val secondary: MutableState<Any?>,
    private val classId: Int
) : Function1<Any?, Unit> {
    override fun invoke(it: Any?) {
        when (classId) {
            0 -> {
                var type = it as ReplyTypes
                // Only a change of reply type flips the Boolean in secondary, so picking the same
                // type twice does not toggle it; secondary must already hold a Boolean.
                if (primary.value != type) {
                    primary.value = type
                    secondary.value = !(secondary.value as Boolean)
                }
            }

            1 -> {
                var query = it as String
                primary.value = query
                // An empty query updates primary but is not tracked; has_results reads secondary
                // as it stands at this call, and secondary must be a List.
                if (query.isNotEmpty()) {
                    Analytics.track(
                        "dictionary_search_query_changed",
                        mapOf(
                            "query_length" to query.length,
                            "has_results" to (secondary.value as List<*>).isNotEmpty()
                        )
                    )
                }
            }

            2 -> {
                var input = it as Float
                secondary.value = input
                // primary works as a counter: if it holds 3, a new Float is stored in secondary
                // and primary becomes 4; a fractional Number is truncated by toInt first.
                primary.value = (primary.value as Number).toInt() + 1
            }

            3 -> {
                var encoder = it as SnyggValueEncoder
                primary.value = encoder
                // Choosing an encoder also resets secondary to that encoder's default value, which
                // keeps the two in step.
                secondary.value = encoder.defaultValue()
            }

            4 -> {
                primary.value = it as String
                secondary.value = false
            }

            5 -> {
                // Adds one lazy list item for each PromptCategory in primary, and every item is
                // built with the same secondary state; an element of any other type throws.
                var input = it as LazyListScope
                var categories = primary.value as Iterable<*>
                var initialCapacity = (categories as? Collection<*>)?.size ?: 10
                var results = ArrayList<Unit>(initialCapacity)
                var iterator = categories.iterator()
                while (iterator.hasNext()) {
                    var item = iterator.next()
                    var promptCategory = item as PromptCategory
                    input.item(
                        content = composableLambdaInstance(
                            -1211140388,
                            true,
                            ExtensionEditScreenItem(22, promptCategory, secondary)
                        ) as @Composable LazyItemScope.() -> Unit
                    )
                    results.add(Unit)
                }
            }

            6 -> {
                var replyType = it as ReplyTypes
                primary.value = replyType
                secondary.value = null
            }

            7 -> {
                var text = it as String
                // primary gets a new TextFieldValue, so any selection it held is reset to the
                // default, while secondary keeps the raw string.
                primary.value = TextFieldValue(
                    text = text
                )
                secondary.value = text
            }

            8 -> {
                var pair = it as Pair<*, *>
                var searchQuery = pair.first as String
                var results = pair.second as String
                primary.value = searchQuery
                secondary.value = results
            }

            else -> {
                // Any other classId expects a Boolean: primary is always set to true and secondary
                // takes the argument.
                var it = it as Boolean
                primary.value = true
                secondary.value = it
            }
        }
    }
}
