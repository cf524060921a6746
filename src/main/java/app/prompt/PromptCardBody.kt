package app.prompt

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.analytics.Analytics
import com.syrono.ai.keyboard.promptLib.PromptRepository
import com.syrono.ai.keyboard.promptLib.internal.PromptEntity
import kotlin.jvm.internal.Ref

/**
 * Body of one prompt card in the prompt list: icon, name, description, and a button that adds the
 * prompt to the keyboard or removes it (stored through [promptRepository], told by a toast).
 */
@Composable
fun PromptCardBody(
    iconScale: State<Float>,
    promptEntity: PromptEntity,
    stringContext: Context,
    toast: Ref.ObjectRef<Toast?>,
    context: Context,
    promptRepository: Lazy<PromptRepository>,
) {
    // The list holds a one-time snapshot, so the card keeps its own flag after a toggle.
    var isAddedToKeyboard by remember(promptEntity) { mutableStateOf(promptEntity.isAddedToKeyboard) }
    Row(
        modifier = Modifier.fillMaxWidth().padding(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        AsyncImage(
            model = PromptIcons.resolveIcon(promptEntity.icon),
            contentDescription = null,
            modifier = Modifier
                .size(40.dp)
                .graphicsLayer {
                    scaleX = iconScale.value
                    scaleY = iconScale.value
                }
                .clip(RoundedCornerShape(10)),
            contentScale = ContentScale.Crop,
        )
        Column(modifier = Modifier.weight(1f).padding(horizontal = 12.dp)) {
            Text(text = promptEntity.name, style = MaterialTheme.typography.titleMedium)
            promptEntity.description?.let {
                Text(text = it, style = MaterialTheme.typography.bodySmall, maxLines = 2, overflow = TextOverflow.Ellipsis)
            }
        }
        IconButton(onClick = {
            // The message and the event tell the state before the toggle.
            val message = if (!isAddedToKeyboard) {
                stringContext.getString(
                    R.string.added_on_keyboard_please_go_to_ask_chatgpt_to_use_this_writing_assiatant,
                    promptEntity.name
                )
            } else {
                stringContext.getString(R.string.removed_from_keyboard, promptEntity.name)
            }
            // Quick taps replace the shown toast instead of queuing.
            toast.element?.cancel()
            toast.element = Toast.makeText(context, message, Toast.LENGTH_SHORT).also { it.show() }
            Analytics.track(
                if (isAddedToKeyboard) "ai_tasks_remove_from_keyboard" else "ai_tasks_add_to_keyboard",
                mapOf("prompt_id" to promptEntity.id, "category" to promptEntity.category, "source" to "list_ai_tasks")
            )
            isAddedToKeyboard = !isAddedToKeyboard
            promptRepository.value.addOrReplacePrompt(
                promptEntity.copy(isAddedToKeyboard = isAddedToKeyboard, isSynced = false)
            )
        }) {
            Icon(
                painter = painterResource(if (isAddedToKeyboard) R.drawable.ic_check_circle else R.drawable.ic_add),
                contentDescription = stringResource(R.string.add_to_keyboard),
            )
        }
    }
}
