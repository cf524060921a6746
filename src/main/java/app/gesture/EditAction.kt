package app.gesture

/** The swipe / space long-press action enum is SwipeAction (the gesture prefs hold it); app.gesture names it EditAction. */
typealias EditAction = com.syrono.ai.keyboard.ime.text.gestures.SwipeAction
