/*
 * Provides a back-arrow icon tinted grey900 and a saver lambda that turns a selection map into one
 * string per entry, so key 3 with a and b becomes 3:a,b.
 */
package survey

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.SaverScope
import androidx.compose.runtime.snapshots.SnapshotStateMap
import com.syrono.ai.keyboard.app.apptheme.grey900

/**
 * The content description gives screen readers the text Go back.
 */
val goBackIcon: @Composable () -> Unit = {
    Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Go back", tint = grey900)
}

// Saves each entry as "key:value1,value2"
val saveSelections: SaverScope.(SnapshotStateMap<Int, List<String>>) -> List<String> = { map ->
    map.entries.map { entry -> "${entry.key}:${entry.value.joinToString(",")}" }
}
