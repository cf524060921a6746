package app.ui.text

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import com.syrono.ai.keyboard.app.apptheme.body3

/** The style of a status message in a keyboard bar (the voice bar's error row), as the voice input's error row draws it. */
@Composable
fun statusTextStyle(): TextStyle = body3
