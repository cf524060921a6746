package app.keyboard.textkey

import app.keyboard.KeyType

/**
 * The key data of the smartbar's quick actions, with the codes the keyboard's classifiers, icons
 * and labels use (app/currency/KeyClassifier, KeyDisplay, textkey/KeyHint, ime/keyboard/KeyboardManager).
 * numberPad is the numeric layer (-204); cursorStart/cursorEnd are the first pair of the cursor moves
 * the classifier lists after the arrows (-25, -26). The tree holds no code for oneHandedMode,
 * textEditor, search and resize: they carry no code and are told apart by label (KeyboardManager.onKeyPress;
 * the tree has no text-editing or resize panel for the other two to open).
 */
object TextKey {
    val settings = TextKeyDefaults(KeyType.SYSTEM_GUI, -301)
    val clipboard = TextKeyDefaults(KeyType.SYSTEM_GUI, -213)
    val emoji = TextKeyDefaults(KeyType.SYSTEM_GUI, -212)
    val voiceInput = TextKeyDefaults(KeyType.SYSTEM_GUI, -233)
    val shift = TextKeyDefaults(KeyType.MODIFIER, -11)
    val themes = TextKeyDefaults(KeyType.SYSTEM_GUI, -302)
    val oneHandedMode = TextKeyDefaults(KeyType.UNSPECIFIED, 0, "one_handed_mode")
    val textEditor = TextKeyDefaults(KeyType.UNSPECIFIED, 0, "text_editor")
    val translate = TextKeyDefaults(KeyType.SYSTEM_GUI, -217)
    val search = TextKeyDefaults(KeyType.UNSPECIFIED, 0, "search")
    val selectAll = TextKeyDefaults(KeyType.FUNCTION, -35)
    val floatingKeyboard = TextKeyDefaults(KeyType.SYSTEM_GUI, -246)
    val resize = TextKeyDefaults(KeyType.UNSPECIFIED, 0, "resize")
    val numberPad = TextKeyDefaults(KeyType.SYSTEM_GUI, -204)
    val incognito = TextKeyDefaults(KeyType.SYSTEM_GUI, 12307)
    val undo = TextKeyDefaults(KeyType.FUNCTION, -131)
    val redo = TextKeyDefaults(KeyType.FUNCTION, -132)
    val copy = TextKeyDefaults(KeyType.FUNCTION, -31)
    val cut = TextKeyDefaults(KeyType.FUNCTION, -32)
    val paste = TextKeyDefaults(KeyType.FUNCTION, -33)
    val arrowLeft = TextKeyDefaults(KeyType.NAVIGATION, -21)
    val arrowRight = TextKeyDefaults(KeyType.NAVIGATION, -22)
    val arrowUp = TextKeyDefaults(KeyType.NAVIGATION, -23)
    val arrowDown = TextKeyDefaults(KeyType.NAVIGATION, -24)
    val cursorStart = TextKeyDefaults(KeyType.NAVIGATION, -25)
    val cursorEnd = TextKeyDefaults(KeyType.NAVIGATION, -26)
}
