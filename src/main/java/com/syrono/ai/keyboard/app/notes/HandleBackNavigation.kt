/*
 * Saves the editor text when leaving a note screen, then either resets navigation to homeV2 or
 * pops back one screen. The write runs on the IO dispatcher and finishes before any navigation
 * starts.
 */
package com.syrono.ai.keyboard.app.notes

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue
import androidx.navigation.NavHostController
import com.syrono.ai.keyboard.app.notes.database.Note
import com.syrono.ai.keyboard.usecases.NotesManager
import com.syrono.ai.keyboard.usecases.OnBoardingPreference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun handleBackNavigation(
    navController: NavHostController,
    note: MutableState<Note?>,
    notesManager: Lazy<NotesManager>,
    contentText: MutableState<TextFieldValue>,
    onBoardingPreference: Lazy<OnBoardingPreference>
) {
    // A non-null note is an existing one, so its content is overwritten even when the text is now
    // empty.
    if (note.value != null) {
        withContext(Dispatchers.IO) {
            notesManager.value.updateNoteContent(
                note.value!!.id,
                contentText.value.annotatedString.text
            )
        }
    } else {
        // A new note is created only from non-empty text, so an untouched editor saves nothing.
        if (contentText.value.annotatedString.text.isNotEmpty()) {
            withContext(Dispatchers.IO) {
                notesManager.value.createNote(contentText.value.annotatedString.text)
            }
        }
    }
    // If crashSafePref is missing, this counts as false and the plain popBackStack path is taken.
    val keyboardSetup = onBoardingPreference.value.crashSafePref?.getBoolean("keyboardSetupSkipped", false) ?: false
    if(keyboardSetup)
    {   
        navController.navigate("homeV2")
        {
            // Pops the back stack up to destination id 0 inclusive before showing homeV2.
            popUpTo(0) { inclusive = true }
        }
        return
    }
    navController.popBackStack()
}
