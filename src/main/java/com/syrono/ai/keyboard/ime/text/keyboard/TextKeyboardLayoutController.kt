package com.syrono.ai.keyboard.ime.text.keyboard

import android.content.Context
import android.view.MotionEvent
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import app.backup.AppResolver
import app.backup.ImeUtils
import app.keyboard.textkey.KeyEntry
import app.keyboard.textkey.KeyboardState
import app.keyboard.KeyType
import app.gesture.GlideTrail
import app.gesture.GlideTypingController
import app.gesture.PointerData
import app.gesture.Position
import app.gesture.SwipeDetector
import app.gesture.SwipeDirection
import app.gesture.SwipeEvent
import app.gesture.TouchAction
import app.keyboard.textkey.PointerTracker
import app.keyboard.textkey.shouldHandleSpaceLongPress
import com.syrono.ai.keyboard.app.florisPreferenceModel
import com.syrono.ai.keyboard.ime.text.gestures.SwipeAction
import app.pointers.Pointer
import app.pointers.PointerPool
import app.pointers.PopupBounds
import app.settings.defaults.KeyHintPopupController
import onboarding.OnboardingToggleAction
import com.syrono.ai.keyboard.ime.keyboard.KeyboardManager
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Turns the touches on the text keyboard into key presses: a tap types the key, holding a key
 * that has popup keys opens its popup (sliding picks one, lifting types it), holding the space bar
 * or the delete key carries out its long-press setting (the delete key's again and again).
 */
class TextKeyboardLayoutController(context: Context) : PointerTracker {
    private val prefs by florisPreferenceModel()
    private val keyboardManager: KeyboardManager by lazy { AppResolver.getKeyboardManager(context).value as KeyboardManager }
    private val glideTypingManager: GlideTypingController by lazy {
        AppResolver.resolveApp(context).glideTypingManager.value as GlideTypingController
    }

    var keyboard: KeyboardState = KeyboardState.create()
    /** Where the layout sits in the window. */
    var layoutOffset: Offset = Offset.Zero
    var size: Size = Size.Zero
    /** How long a key must be held before its popup opens. */
    var longPressDelayMs: Long = 300L
    /** How often a held delete key repeats its action. */
    var keyRepeatMs: Long = 50L

    class TouchPointer : Pointer() {
        var key: KeyEntry? = null
        var downTime: Long = 0L
        var longPressJob: Job? = null
        /** The held space bar or delete key did its long-press action: the release types nothing. */
        var longPressed = false
        /** The points of a glide over the letter keys, once the finger has left the first key. */
        var glidePoints: ArrayList<Position>? = null
        var downPosition: Position? = null

        override fun reset() {
            super.reset()
            glidePoints = null
            downPosition = null
            key = null
            downTime = 0L
            longPressed = false
            longPressJob?.cancel()
            longPressJob = null
        }
    }

    val pointerTracker = PointerPool { TouchPointer() }

    /** Turns finger movements into swipe gestures (see [onSwipe]). */
    private val swipeDetector = SwipeDetector(this)

    /** The finger's path while it glides across the keys. */
    val glideTrail = GlideTrail()

    /** The key whose popup is open. */
    var popupKey: KeyEntry? by mutableStateOf(null)
        private set

    /** Which keys get popups: those typing a character (the -902 key when it has popup keys). */
    private val popupSuitable = OnboardingToggleAction(florisPreferenceModel(), 6)

    /**
     * The key popups: the pressed key's preview, and the held key's popup keys with the one the
     * finger is on (the layout draws them while popups are on). A preview is a key wide and two keys
     * high, from the key's bottom up, its label a key above the key; the popup keys' rows, 0.4 of
     * that height each, start at its top.
     */
    val popupUiController = KeyHintPopupController(
        context,
        boundsProvider = { key -> PopupBounds(key.visibleBounds.left, key.visibleBounds.bottom - key.visibleBounds.height * 2f, key.visibleBounds.right, key.visibleBounds.bottom) },
        isSuitableForBasicPopup = { popupSuitable(it) as Boolean },
        isSuitableForExtendedPopup = { popupSuitable(it) as Boolean },
    )

    fun onTouchEvent(event: MotionEvent): Boolean {
        swipeDetector.trackMovement(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_POINTER_DOWN -> {
                val index = event.actionIndex
                val pointer = pointerTracker.acquire(event.getPointerId(index), index) ?: return true
                swipeDetector.updatePointerPosition(event, pointer)
                onPointerDown(pointer, event.getX(index), event.getY(index), event.eventTime)
            }
            MotionEvent.ACTION_MOVE -> {
                for (i in 0 until event.pointerCount) {
                    val pointer = pointerTracker.findById(event.getPointerId(i)) ?: continue
                    pointer.index = i
                    swipeDetector.handlePointerMove(event, pointer, false)
                    if (!onGlideMove(pointer, event.getX(i), event.getY(i), event.eventTime)) {
                        onPointerMove(pointer, event.getX(i), event.getY(i), event.eventTime)
                    }
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_POINTER_UP -> {
                val index = event.actionIndex
                val pointer = pointerTracker.findById(event.getPointerId(index)) ?: return true
                pointer.index = index
                // A finished glide is decoded and committed as a word; the key is not typed then.
                if (pointer.glidePoints != null) {
                    onGlideUp(pointer, event.getX(index), event.getY(index), event.eventTime)
                } else if (popupKey == null && !pointer.longPressed && swipeDetector.finishPointerSwipe(event, pointer)) {
                    pointer.key?.isPressed = false
                    pointer.longPressJob?.cancel()
                    closePopup()
                } else {
                    onPointerUp(pointer, event.eventTime)
                }
                pointerTracker.release(pointer.id)
            }
            MotionEvent.ACTION_CANCEL -> cancelAll()
        }
        return true
    }

    private fun onPointerDown(pointer: TouchPointer, x: Float, y: Float, time: Long) {
        val key = keyboard.getKeyForPos(x, y) ?: return
        if (!key.isEnabled) return
        pointer.key = key
        pointer.downTime = time
        pointer.downPosition = Position(x, y, time)
        key.isPressed = true
        keyboardManager.inputFeedbackController.keyPress(key.computedData)
        popupUiController.showBasicPopup(key)
        if (isDeleteLongPress(key)) {
            pointer.longPressJob = keyboardManager.scope.launch {
                delay(longPressDelayMs)
                while (true) {
                    onDeleteHeld(pointer, key)
                    delay(keyRepeatMs)
                }
            }
            return
        }
        if (key.popups.keys().isEmpty() && !isSpaceLongPress(key)) return
        pointer.longPressJob = keyboardManager.scope.launch {
            delay(longPressDelayMs)
            if (isSpaceLongPress(key)) onSpaceLongPress(pointer, key) else openPopup(key)
        }
    }

    /** A space bar whose long-press setting does something else than type a space (KeyHint's rule). */
    private fun isSpaceLongPress(key: KeyEntry): Boolean = key.computedData.code != KeyboardManager.KEY_LANGUAGE_SWITCH &&
        shouldHandleSpaceLongPress(key.computedData.code, prefs.gestures.spaceBarLongPress.get())

    private fun isDeleteLongPress(key: KeyEntry): Boolean =
        key.computedData.code == KeyboardManager.KEY_DELETE && prefs.gestures.deleteKeyLongPress.get() != SwipeAction.NO_ACTION

    private fun onSpaceLongPress(pointer: TouchPointer, key: KeyEntry) {
        pointer.longPressed = true
        keyboardManager.inputFeedbackController.keyLongPress(key.computedData)
        keyboardManager.executeSwipeAction(prefs.gestures.spaceBarLongPress.get())
    }

    /** One repeat of the held delete key: delete character is the key's own press, another setting its swipe action. */
    private fun onDeleteHeld(pointer: TouchPointer, key: KeyEntry) {
        pointer.longPressed = true
        keyboardManager.inputFeedbackController.keyRepeatedAction(key.computedData)
        val action = prefs.gestures.deleteKeyLongPress.get()
        if (action == SwipeAction.DELETE_CHARACTER) keyboardManager.onKeyPress(key.computedData) else keyboardManager.executeSwipeAction(action)
    }

    /**
     * With glide typing on, a finger that starts on a letter key and moves onto another key glides:
     * its points go to the glide decoder (and the trail) instead of the key. True while gliding.
     */
    private fun onGlideMove(pointer: TouchPointer, x: Float, y: Float, time: Long): Boolean {
        val points = pointer.glidePoints
        if (points == null) {
            val key = pointer.key ?: return false
            if (!prefs.glide.enabled.get() || popupKey != null || time - pointer.downTime >= longPressDelayMs || !isLetterKey(key)) return false
            val over = keyboard.getKeyForPos(x, y)
            if (over == null || over === key) return false
            key.isPressed = false
            pointer.longPressJob?.cancel()
            closePopup()
            pointer.glidePoints = ArrayList()
            pointer.downPosition?.let { start ->
                pointer.glidePoints!!.add(start)
                glideTypingManager.onEvent(start)
            }
        }
        val point = Position(x, y, time)
        pointer.glidePoints!!.add(point)
        glideTypingManager.onEvent(point)
        if (prefs.glide.showTrail.get()) glideTrail.add(Offset(x, y))
        return true
    }

    private fun isLetterKey(key: KeyEntry): Boolean {
        val code = key.computedData.code
        return key.computedData.type == KeyType.CHARACTER && code > 0 && Character.isLetter(code)
    }

    private fun onGlideUp(pointer: TouchPointer, x: Float, y: Float, time: Long) {
        val points = pointer.glidePoints ?: return
        points.add(Position(x, y, time))
        glideTrail.clear()
        keyboardManager.scope.launch { glideTypingManager.handle(PointerData(points)) }
    }

    private fun openPopup(key: KeyEntry) {
        // An open popup stays as it is (the hold timer may come after a move opened it).
        if (popupKey === key || !popupUiController.showExtendedPopup(key, size)) return
        popupKey = key
        keyboardManager.inputFeedbackController.keyLongPress(key.computedData)
    }

    private fun onPointerMove(pointer: TouchPointer, x: Float, y: Float, time: Long) {
        val key = pointer.key ?: return
        if (popupKey !== key && time - pointer.downTime >= longPressDelayMs) openPopup(key)
        if (popupKey !== key) return
        val info = popupUiController.extRenderInfo ?: return
        // The popup key drawn under the finger: its column, and the extra row (above the main row,
        // aligned to the popup's side) when the finger is above the main row. The extra row counts first.
        val column = ((x - info.popupBounds.left) / info.basePopupBounds.width.coerceAtLeast(1f)).toInt().coerceIn(0, info.maxElements - 1)
        popupUiController.activeElementIndex = if (info.extraRowElements > 0 && y < info.popupBounds.top + info.popupBounds.height / 2) {
            (column - if (info.isAtLeftSide) 0 else info.maxElements - info.extraRowElements).coerceIn(0, info.extraRowElements - 1)
        } else {
            info.extraRowElements + column
        }
    }

    private fun onPointerUp(pointer: TouchPointer, time: Long) {
        val key = pointer.key ?: return
        key.isPressed = false
        pointer.longPressJob?.cancel()
        // Holding the language key opens the keyboard switcher instead of switching on.
        if (key.computedData.code == KeyboardManager.KEY_LANGUAGE_SWITCH && time - pointer.downTime >= longPressDelayMs) {
            ImeUtils.showKeyboardSwitcher()
            return
        }
        // A hold the timer did not get to yet still does its long-press action once.
        if (!pointer.longPressed && time - pointer.downTime >= longPressDelayMs) {
            if (isDeleteLongPress(key)) onDeleteHeld(pointer, key) else if (isSpaceLongPress(key)) onSpaceLongPress(pointer, key)
        }
        if (pointer.longPressed) {
            closePopup()
            return
        }
        if (popupKey !== key && time - pointer.downTime >= longPressDelayMs) openPopup(key)
        val data = if (popupKey === key) popupUiController.getActiveHint(key) else key.computedData
        closePopup()
        keyboardManager.onKeyPress(data)
    }

    private fun closePopup() {
        popupKey = null
        popupUiController.reset()
    }

    /**
     * A swipe that ended: on the space bar and the delete key it does what their gesture settings
     * say, on other keys what the swipe settings for its direction say. A finger seen swiping on the
     * space bar or the delete key keeps its swipe: their hold timer stops.
     */
    override fun onSwipe(event: SwipeEvent): Boolean {
        val pointer = pointerTracker.findById(event.pointerId) ?: return false
        val key = pointer.key ?: return false
        if (event.type != TouchAction.TOUCH_UP) {
            if (key.computedData.code == 32 || key.computedData.code == KeyboardManager.KEY_DELETE) pointer.longPressJob?.cancel()
            return false
        }
        val gestures = prefs.gestures
        val setting = when (key.computedData.code) {
            32 -> when (event.direction) {
                SwipeDirection.LEFT -> gestures.spaceBarSwipeLeft
                SwipeDirection.RIGHT -> gestures.spaceBarSwipeRight
                SwipeDirection.UP -> gestures.spaceBarSwipeUp
                else -> null
            }
            KeyboardManager.KEY_DELETE -> if (event.direction == SwipeDirection.LEFT) gestures.deleteKeySwipeLeft else null
            else -> when (event.direction) {
                SwipeDirection.UP -> gestures.swipeUp
                SwipeDirection.DOWN -> gestures.swipeDown
                SwipeDirection.LEFT -> gestures.swipeLeft
                SwipeDirection.RIGHT -> gestures.swipeRight
                else -> null
            }
        }
        val action = setting?.get() ?: return false
        if (action == SwipeAction.NO_ACTION) return false
        keyboardManager.executeSwipeAction(action)
        return true
    }

    /** Drops every pointer without typing anything. */
    fun cancelAll() {
        if (pointerTracker.any { it.glidePoints != null }) glideTypingManager.reset()
        glideTrail.clear()
        for (pointer in pointerTracker) pointer.key?.isPressed = false
        pointerTracker.clear()
        closePopup()
    }
}
