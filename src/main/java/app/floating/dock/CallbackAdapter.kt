/*
 * Routes many unrelated single-argument callbacks through one function-reference class: each
 * instance carries a case index fixed at construction, and invoke picks a branch by that index,
 * casts the argument and the bound receiver to the types that branch expects, and either hands off
 * to a helper or does the work inline. The branches cover touch offsets, input-session shutdown,
 * key and dead-key handling, focus movement, failure reporting, script character tests,
 * image-source picking and accessibility nodes. Between calls, no state is kept beyond what the
 * receivers themselves hold.
 */
package app.floating.dock

import app.commit.CommitAction
import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * Arity, receiver, owner, name, signature and flags go unchanged to FunctionReference. Branches
 * read the bound receiver back as this.receiver, so its type must match the branch that caseIndex
 * selects, or the cast fails with ClassCastException.
 */
class CallbackAdapter(
    arity: Int,
    receiver: Any?,
    owner: java.lang.Class<*>?,
    name: String,
    signature: String,
    flags: Int,
    val caseIndex: Int,
) : kotlin.jvm.internal.FunctionReference(arity, receiver, owner, name, signature, flags),
    Function1<Any?, Any?> {

    override fun invoke(input: Any?): Any? {
        // Indices 0 through 28 each have their own branch. Any other value, negative ones
        // included, falls to the else branch, which treats the input as an accessibility node.
        when (caseIndex) {
            0 -> {
                // The touch id is unwrapped to its packed value before it reaches the tracker.
                val arg1 = (input as app.geometry.TouchId).packedValue
                return (this.receiver as PointerTracker).mapToOffset(arg1)
            }
            1 -> {
                val flag = input as Boolean
                val session = this.receiver as app.session.ImeSession
                // True activates the session. False starts a closer for every stored entry, then
                // clears and deactivates the session.
                if (flag) {
                    session.activate()
                } else {
                    val closer = session.closer
                    val map = session.entries
                    // With no closer, no entries are closed, but the map is still cleared and the
                    // session deactivated below.
                    if (closer != null) {
                        // Walks the occupied slots of the map, eight metadata bytes per group.
                        val values = map.values
                        val metadata = map.metadata
                        // lastIndex is the last group scanned, two less than the metadata length.
                        // With three metadata words, groups 0 and 1 are read; an array shorter
                        // than two skips the scan entirely.
                        val lastIndex = metadata.size - 2
                        if (lastIndex >= 0) {
                            var i = 0
                            while (true) {
                                var slot = metadata[i]
                                // When this test holds, none of the group's eight bytes is below
                                // 128, so the group has no occupied slot and is skipped. A group
                                // that fails the test is walked byte by byte.
                                if ((slot.inv() shl 7) and slot and -0x7f7f7f7f7f7f7f80L != -0x7f7f7f7f7f7f7f80L) {
                                    // slotCount is 8 for every group before the last and 7 for the
                                    // last. At i = lastIndex the difference 0 inverts to -1, whose
                                    // top bit shifted down gives 1. Below lastIndex the inverted
                                    // difference is non-negative and the shift gives 0.
                                    val slotCount = 8 - ((i - lastIndex).inv() ushr 31)
                                    for (j in 0 until slotCount) {
                                        // A low byte under 128 marks an occupied slot, whose value
                                        // sits at the group index times eight plus the byte
                                        // position.
                                        if ((slot and 0xFFL) < 128L) {
                                            val ctx = values[(i shl 3) + j] as app.coroutines.SessionEntry
                                            // Each occupied entry gets its own SessionCloser,
                                            // started through CoroutineUtils.launch in the session
                                            // scope, before the map is cleared below.
                                            app.util.CoroutineUtils.launch(
                                                session.scope(), null, null,
                                                app.session.SessionCloser(session, ctx, null), 3,
                                            )
                                        }
                                        // Shifting by eight brings the next slot's byte into the
                                        // low position.
                                        slot = slot shr 8
                                    }
                                    // A short count means the last group was just walked, so the
                                    // scan ends.
                                    if (slotCount != 8) {
                                        break
                                    }
                                }
                                if (i == lastIndex) {
                                    break
                                }
                                i++
                            }
                        }
                    }
                    // Clearing and deactivating run whether or not a closer exists.
                    map.clear()
                    session.deactivate()
                }
                return Unit
            }
            2 -> {
                val letter = input as String
                return (this.receiver as app.currency.KeyInputController).resolve(letter)
            }
            3 -> {
                val word = input as String
                // Toggles the word: if the selection contains it, a set without it is stored;
                // otherwise a set with it added. selection() is read again to build the new set.
                val import = this.receiver as app.dictionary2.GboardImportViewModel
                import.updateSelection(
                    if (word in import.selection()) app.sets.SetFactory.minus(import.selection(), word)
                    else app.sets.SetFactory.plus(import.selection(), word),
                )
                return Unit
            }
            4 -> {
                val text = input as CharSequence
                return app.country.TextChecker.validate(text)
            }
            5 -> {
                val text = input as CharSequence
                return app.country.TextChecker.format(text)
            }
            6 -> {
                val text = input as CharSequence
                return app.country.TextChecker.normalize(text)
            }
            7 -> {
                val cont = input as app.continuation.Continuation2
                // The continuation and the receiver go to the controller's static load, and its
                // result is returned as is.
                return app.rennebex.ChipSheetController.load(
                    this.receiver as app.rennebex.ChipSheetController,
                    cont,
                )
            }
            8 -> {
                val ctx = input as android.content.Context
                return app.rennebex.AccessibilityServiceChecker.isEnabled(ctx)
            }
            9 -> {
                val ctx = input as android.content.Context
                return app.rennebex.AccessibilityServiceChecker.isGranted(ctx)
            }
            10 -> {
                val ctx = input as android.content.Context
                // Returns the platform overlay permission check for the given context.
                return android.provider.Settings.canDrawOverlays(ctx)
            }
            11 -> {
                val event = (input as app.events.KeyEventWrapper).nativeEvent
                val ks = this.receiver as app.keys.KeyInputState
                // action stays null unless a printable key-down produced a character to commit.
                var action: CommitAction? = null
                if (event.action == android.view.KeyEvent.ACTION_DOWN && !Character.isISOControl(event.unicodeChar)) {
                    val dead = ks.deadKeyState
                    val unicodeChar = event.unicodeChar
                    // A code with the top bit set is a combining accent. It is stored, minus that
                    // bit, as pending, and nothing is committed for this key.
                    val ch = if (unicodeChar and Integer.MIN_VALUE != 0) {
                        dead.pending = unicodeChar and Integer.MAX_VALUE
                        null
                    } else {
                        val pending = dead.pending
                        // The next character consumes a pending accent. getDeadChar returns 0 when
                        // the pair has no combined form, so the plain character is used and the
                        // accent is dropped.
                        if (pending != null) {
                            dead.pending = null
                            val accented = android.view.KeyCharacterMap.getDeadChar(pending, unicodeChar)
                            if (accented == 0) unicodeChar else accented
                        } else {
                            unicodeChar
                        }
                    }
                    if (ch != null) {
                        // Character.toChars turns the code point into one or two UTF-16 chars, so
                        // supplementary characters commit whole.
                        action = CommitAction(String(Character.toChars(ch)), 1)
                    }
                }
                val holder = ks.composingHolder
                val composing = ks.composing
                if (action != null) {
                    // A character is committed only while composing, and the composition is then
                    // dropped. Outside composing, nothing is committed and the event is reported
                    // as unhandled.
                    return if (composing) {
                        ks.commit(
                            android.support.v4.media.session.a_2.d0(action),
                        )
                        holder.composition = null
                        true
                    } else {
                        false
                    }
                }
                // From here on, the key goes through the key mapping, and only when eventType
                // returns ACTION_MULTIPLE. An unmapped event, or a text-editing binding while not
                // composing, is reported as unhandled.
                if (app.events.ColorTheme.eventType(event) != android.view.KeyEvent.ACTION_MULTIPLE) return false
                val binding = ks.keyMapping.map(event) ?: return false
                if (binding.editsText() && !composing) return false
                // handled starts true and is passed to the step, which can set it false; its final
                // value is the result.
                val handled = kotlin.jvm.internal.Ref.BooleanRef()
                handled.element = true
                val step = app.scaffold.KeyAction(binding, ks, handled, 13)
                val input = app.input.InputEditContext(ks.value, ks.offsetMapping, ks.textState.layout(), holder)
                // The text is captured before the step runs so it can be compared with the
                // step's text afterwards.
                val originalText = input.text
                step.invoke(input)
                // onValueChange fires only when the step changed the selection or the text, and
                // the new state carries the step's text.
                if (!text.TextComparator.areEqual(input.selection, ks.value.selection) || input.text != originalText) {
                    val state = app.commit.InputState.copy(ks.value, input.text, input.selection, 4)
                    ks.onValueChange.invoke(state)
                }
                // observer is marked changed after every mapped step, even when the value stayed
                // the same.
                ks.observer?.changed = true
                return handled.element
            }
            12 -> {
                val onHide = input as () -> Unit
                val focusView = this.receiver as app.flow.FocusView
                val registry = focusView.hideListeners
                // The indexOf check keeps one registration per listener, so adding the same
                // callback twice has no effect.
                if (registry.indexOf(onHide) < 0) {
                    registry.add(onHide)
                }
                return Unit
            }
            13 -> {
                val direction = (input as app.ime.support.FocusDirectionHolder).value
                val focusView = this.receiver as app.flow.FocusView
                // Directions 7 and 8 return false at once. A direction that toViewDirection cannot
                // map throws IllegalStateException.
                if (direction == 7 || direction == 8) return false
                val dir = app.ime.support.FocusDirections.toViewDirection(direction)
                    ?: throw IllegalStateException("Invalid focus direction")
                val rect = focusView.focusedBounds()?.let { app.touch.NodeInfoHolder.toRect(it) }
                val finder = android.view.FocusFinder.getInstance()
                // With known focused bounds, the search starts from that rectangle. Otherwise it
                // starts from the view's currently focused child.
                val found = if (rect == null) {
                    finder.findNextFocus(focusView, focusView.findFocus(), dir)
                } else {
                    finder.findNextFocusFromRect(
                        focusView,
                        rect,
                        dir,
                    )
                }
                // If no next view is found, the result is false; otherwise moveFocus decides it.
                return found?.let { app.ime.support.FocusDirections.moveFocus(it, dir, rect) } ?: false
            }
            14 -> {
                val request = input as app.spelling.SuggestionRequest
                return app.ime.suggest.EmojiSuggestionFilter.filter(request)
            }
            15 -> {
                val letter = input as String
                return (this.receiver as app.currency.KeyInputController).resolve(letter)
            }
            16 -> {
                val failure = input as Throwable
                val poolViewModel = this.receiver as app.ime.suggest.DictionaryCache
                // The debug line is written only when the logger allows it, while the failure
                // always goes to Crashlytics.
                if (app.logging.DebugLogger.isLoggable(Integer.MIN_VALUE, 1)) {
                    app.logging.DebugLogger.log(1, "[Pick] English pack read failed: $failure")
                }
                // If recording the exception throws, that error goes to ErrorHandler.capture
                // rather than escaping the callback.
                try {
                    FirebaseCrashlytics.getInstance().recordException(failure)
                } catch (error: Throwable) {
                    app.errors.ErrorHandler.capture(error)
                }
                return Unit
            }
            17 -> {
                val symbol = input as Char
                val impl = this.receiver as app.romaji.BengaliChars
                return symbol in '\u0995'..'\u09B9' || symbol == 2524.toChar() ||
                    symbol == 2525.toChar() || symbol == 2527.toChar() ||
                    symbol == 2544.toChar() || symbol == 2545.toChar()
            }
            18 -> {
                val symbol = input as Char
                val impl = this.receiver as app.romaji.DevanagariChars
                // True for a character inside any of three inclusive ranges, false otherwise.
                return symbol in '\u0915'..'\u0939' || symbol in '\u0958'..'\u095F' || symbol in '\u0979'..'\u097F'
            }
            19 -> {
                val symbol = input as Char
                val impl = this.receiver as app.romaji.GujaratiChars
                // The character must be in the inclusive range and also not one of three excluded
                // code points.
                return symbol in '\u0A95'..'\u0AB9' && symbol != 2729.toChar() &&
                    symbol != 2737.toChar() && symbol != 2740.toChar()
            }
            20 -> {
                val symbol = input as Char
                val impl = this.receiver as app.romaji.GurmukhiChars
                // True inside either of two inclusive ranges.
                return symbol in '\u0A15'..'\u0A39' || symbol in '\u0A59'..'\u0A5E'
            }
            21 -> {
                val symbol = input as Char
                val impl = this.receiver as app.romaji.KannadaChars
                // One inclusive range plus a single extra code point.
                return symbol in '\u0C95'..'\u0CB9' || symbol == 3294.toChar()
            }
            22 -> {
                val symbol = input as Char
                val impl = this.receiver as app.romaji.MalayalamSignTable
                return symbol in '\u0D15'..'\u0D3A'
            }
            23 -> {
                val symbol = input as Char
                val impl = this.receiver as app.romaji.SinhalaChars
                return symbol in '\u0D9A'..'\u0DC6'
            }
            24 -> {
                val symbol = input as Char
                val impl = this.receiver as app.romaji.TamilSignTable
                return symbol in '\u0B95'..'\u0BB9'
            }
            25 -> {
                val symbol = input as Char
                val impl = this.receiver as app.romaji.TeluguChars
                return symbol in '\u0C15'..'\u0C39' || symbol in '\u0C58'..'\u0C5A'
            }
            26 -> {
                val failure = input as Throwable
                val logger = this.receiver as app.util.FailureHandler
                logger.handle(failure)
                return Unit
            }
            27 -> {
                val source = input as app.cropper.ImageSource
                val activity = this.receiver as com.canhub.cropper.CropImageActivity
                val companion = com.canhub.cropper.CropImageActivity.x
                when (source) {
                    // The camera case creates a PNG temp file in the cache directory and schedules
                    // it for deletion at VM exit. It stores the URI from ContextUtils.uriForFile
                    // on the activity, and the next call receives that URI.
                    app.cropper.ImageSource.CAMERA -> {
                        val file = java.io.File.createTempFile(
                            "tmp_image_file", ".png", activity.cacheDir,
                        )
                        file.createNewFile()
                        file.deleteOnExit()
                        activity.e = app.context.ContextUtils.uriForFile(activity, file)
                        activity.q.a(activity.e, null)
                    }

                    // Gallery passes the image MIME wildcard. Any other source does nothing, and
                    // the branch still returns Unit.
                    app.cropper.ImageSource.GALLERY -> activity.f.a("image/*", null)
                    else -> {
                    }
                }
                return Unit
            }
            28 -> {
                val node = input as android.view.accessibility.AccessibilityNodeInfo
                // This branch returns the service's handleNode result, while the else branch calls
                // processNode and returns Unit.
                return com.syrono.ai.keyboard.ime.clever_reply.AccessibilityService.handleNode(
                    this.receiver as com.syrono.ai.keyboard.ime.clever_reply.AccessibilityService,
                    node,
                )
            }
            else -> {
                val node = input as android.view.accessibility.AccessibilityNodeInfo
                val service = this.receiver as com.syrono.ai.keyboard.ime.clever_reply.AccessibilityService
                com.syrono.ai.keyboard.ime.clever_reply.AccessibilityService.processNode(node)
                return Unit
            }
        }
    }
}
