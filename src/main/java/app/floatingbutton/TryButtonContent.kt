/*
 * Lays out the body of the floating-button try screen as a composable function object. The
 * constructor captures the done flag, the sample text, the result message, the field and result
 * states and a focus requester. invoke draws one of two branches inside a scrolling column. Before
 * completion it shows an editable, auto-focused field bound to fieldState. After completion it
 * shows the message card and a clickable again label that hands text, fieldState and resultState
 * to AgainClickAction. Only the caller picks the branch, through isDone, which this class never
 * changes.
 */
package app.floatingbutton

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.syrono.ai.keyboard.R
import androidx.compose.foundation.layout.imePadding
import app.editor.compose.requestFocusSafely
import app.rennebex.WaColors as AppColors

/**
 * Content of the floating-button try screen: a focused sample text field to try
 * the button on, or, once done, the resulting message with a line offering to try again.
 */
class TryButtonContent(
    private val isDone: Boolean,
    private val text: String,
    private val message: String?,
    private val fieldState: MutableState<TextFieldValue>,
    private val resultState: MutableState<*>,
    private val focusRequester: FocusRequester
) {

    /**
     * invoke takes padding from the caller. ExperimentalComposeUiApi is opted into for
     * testTagsAsResourceId.
     */
    @OptIn(ExperimentalComposeUiApi::class)
    @Composable
    operator fun invoke(padding: PaddingValues) {
        // Screens shorter than 480 dp count as compact. For example, a screen 400 dp tall gets an
        // 8 dp top spacer instead of 56 dp.
        val isCompact = LocalConfiguration.current.screenHeightDp < 480
        // padding and imePadding come before verticalScroll, so the scrollable area sits inside
        // those insets and above the keyboard. testTagsAsResourceId exposes test tags such as
        // floating_button_try_field as resource ids for UI tests.
        Column(
            Modifier.fillMaxSize().padding(padding).imePadding()
                .verticalScroll(rememberScrollState())
                .semantics { testTagsAsResourceId = true }
                .padding(horizontal = 22.dp)
        ) {
            Spacer(Modifier.height(if (isCompact) 8.dp else 56.dp))
            // isDone is fixed per instance, so switching branches needs a new TryButtonContent
            // from the caller.
            if (isDone) {
                Box(
                    Modifier.fillMaxWidth()
                        .clip(RoundedCornerShape(16.dp))
                        .background(AppColors.doneBackground)
                        .border(1.5.dp, AppColors.doneBorder, RoundedCornerShape(16.dp))
                        .padding(16.dp, 17.dp)
                ) {
                    // A null message renders as an empty card rather than failing.
                    val safeElements = message ?: ""
                    Text(safeElements, color = AppColors.textPrimary, fontSize = 15.sp, lineHeight = 23.sp)
                }
                Spacer(Modifier.height(16.dp))
                Row(
                    horizontalArrangement = Arrangement.spacedBy(9.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(painterResource(R.drawable.ic_check_24), null, Modifier.size(16.dp), AppColors.success)
                    val fontWeight = FontWeight.SemiBold
                    Text(
                        stringResource(R.string.fb_try_done_line),
                        Modifier.weight(1f),
                        color = AppColors.success,
                        fontSize = 14.sp,
                        fontWeight = fontWeight,
                        lineHeight = 20.sp
                    )
                    // AgainClickAction receives the original sample text together with both
                    // states, and what it resets is decided there.
                    Text(
                        stringResource(R.string.fb_again),
                        Modifier.clip(RoundedCornerShape(8.dp))
                            .clickable(onClick = AgainClickAction(text, fieldState, resultState))
                            .padding(6.dp, 4.dp),
                        color = AppColors.accent,
                        fontSize = 13.sp,
                        fontWeight = fontWeight
                    )
                }
            } else {
                // The sample text is drawn in a secondary color until the user changes it.
                val showsSample = fieldState.value.text == text
                // shadow is applied before clip, so the rounded clip does not cut the shadow off.
                Box(
                    Modifier.fillMaxWidth()
                        .shadow(
                            6.dp,
                            RoundedCornerShape(16.dp),
                            ambientColor = AppColors.textPrimary.copy(alpha = 0.3f),
                            spotColor = AppColors.textPrimary.copy(alpha = 0.3f)
                        )
                        .clip(RoundedCornerShape(16.dp))
                        .background(AppColors.fieldBackground)
                        .border(1.5.dp, AppColors.fieldBorder, RoundedCornerShape(16.dp))
                        .padding(16.dp, 17.dp)
                ) {
                    // Keyed on Unit, this request runs once when the branch enters composition,
                    // not on each keystroke. The field below attaches the requester in the same
                    // composition.
                    LaunchedEffect(Unit) { focusRequester.requestFocusSafely("FloatingButtonTryScreen.sample") }
                    // The field is fully controlled: each edit replaces fieldState.value. That
                    // also recomputes showsSample, so editing the text away from the sample
                    // switches its color to primary.
                    BasicTextField(
                        value = fieldState.value,
                        onValueChange = { fieldState.value = it },
                        modifier = Modifier.fillMaxWidth()
                            .focusRequester(focusRequester)
                            .testTag("floating_button_try_field"),
                        textStyle = TextStyle(
                            color = if (showsSample) AppColors.textSecondary else AppColors.textPrimary,
                            fontSize = 15.sp,
                            lineHeight = 23.sp
                        ),
                        cursorBrush = SolidColor(AppColors.accent)
                    )
                }
            }
        }
    }
}
