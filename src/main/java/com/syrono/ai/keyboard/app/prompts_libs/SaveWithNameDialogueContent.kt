/*
 * Shows the rounded dialog body that asks for a name and then saves the prompt. The text field
 * writes each edit straight into nameDelegate. That state drives both the field's displayed text
 * and whether the save button is enabled. The composable keeps no state of its own, so the entered
 * name lives with the caller across recompositions. Pressing save passes every state holder and
 * flag unchanged to savePrompt, which persists the prompt and pops the back stack.
 */
package com.syrono.ai.keyboard.app.prompts_libs

import com.syrono.ai.keyboard.app.components.CtButton
import android.content.Context

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController

import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.app.apptheme.body1
import com.syrono.ai.keyboard.app.apptheme.grey6
import com.syrono.ai.keyboard.app.apptheme.subtitle1
import com.syrono.ai.keyboard.promptLib.PromptRepository
import com.syrono.ai.keyboard.promptLib.internal.PromptEntity
import com.syrono.ai.keyboard.usecases.InAppRatingManager

import kotlinx.coroutines.CoroutineScope

/**
 * The prompt text, library selection and edit selection are not shown here; they are only handed
 * on to savePrompt when the button is clicked.
 */
@Composable
internal fun SaveWithNameDialogueContent(
  promptRepositoryDelegate: Lazy<PromptRepository>,
  coroutineScope: CoroutineScope,
  inAppRatingManagerDelegate: Lazy<InAppRatingManager>,
  promptDelegate: MutableState<String>,
  nameDelegate: MutableState<String>,
  selectedPromptFromLibrary: MutableState<PromptEntity?>,
  selectedPrompt: MutableState<PromptEntity?>,
  isEdit: Boolean,
  isAddToKeyboard: Boolean,
  navController: NavHostController,
  context: Context
) {
  // The white surface clips the dialog to 16dp corners, and the box centres the padded column
  // inside it.
  Surface(shape = RoundedCornerShape(16.dp), color = Color.White) {
    Box(contentAlignment = Alignment.Center) {
      Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
          .padding(20.dp)
      ) {
        Text(
          text = stringResource(id = R.string.enter_assistance_name),
          style = subtitle1
        )
        // The field is controlled: every keystroke replaces nameDelegate.value as typed, with no
        // trimming. The colours hide the indicator line and use grey6 as the background whether
        // the field is focused or not.
        TextField(
          value = nameDelegate.value,
          onValueChange = {
            nameDelegate.value = it
          },
          modifier = Modifier
            .padding(start = 0.dp, top = 12.dp, end = 0.dp, bottom = 16.dp)
            .fillMaxWidth(),
          textStyle = body1,
          placeholder = {
            Text(
              text = "Eg: Morning Greet"
            )
          },
          shape = RoundedCornerShape(8.dp),
          colors = TextFieldDefaults.colors(
            disabledTextColor = Color.Transparent,
            focusedContainerColor = grey6,
            unfocusedContainerColor = grey6,
            focusedIndicatorColor = Color.Transparent,
            unfocusedIndicatorColor = Color.Transparent,
            disabledIndicatorColor = Color.Transparent
          ),
        )
        // The enabled flag only checks for an empty string. For example, an empty name disables
        // the button, but a name of a single space enables it and would be saved as is.
        CtButton(
          actionText = stringResource(id = R.string.action__save),
          modifier = Modifier
            .fillMaxWidth()
            .height(56.dp),
          isFabEnabled = nameDelegate.value.isNotEmpty(),
          cornerRadius = 16.dp,
          onClickCallback = {
            savePrompt(nameDelegate = nameDelegate,coroutineScope = coroutineScope, isEdit = isEdit, selectedPromptFromLibrary = selectedPromptFromLibrary, promptDelegate = promptDelegate, selectedPrompt = selectedPrompt, navController = navController, isAddToKeyboard = isAddToKeyboard, context = context,promptRepositoryDelegate = promptRepositoryDelegate, inAppRatingManagerDelegate = inAppRatingManagerDelegate)
          }
        )
      }
    }
  }
}
