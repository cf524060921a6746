package app.workspace

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import app.gartadex.ComponentAction
import androidx.compose.runtime.neverEqualPolicy
import app.theme3.ThemeExtension
import com.syrono.ai.keyboard.ime.theme.ThemeExtensionEditor
import java.io.File

/**
 * Data associated with a specific UUID when editing its resources.
 */
internal class EditorWorkspace(private val store: NotificationStore, uuid: String) : Workspace(store, uuid) {

    /** Directory associated to this workspace. */
    private val dir = File(store.editors.dir, uuid)

    /** Metadata about the currently edited item. */
    var ext: ThemeExtension? = null

    /** Directory storing resources required by each plugin to perform its edit. */
    val extDir = File(dir, "ext")

    /** Directory storing the previous resources of some component.  */
    val saverDir = File(dir, "saver")

    /** Action currently running and for which this workspace was prepared. */
    var currentAction: ComponentAction? by mutableStateOf(null)

    /** Cached edited value. */
    var editor: ThemeExtensionEditor? by mutableStateOf<ThemeExtensionEditor?>(null, neverEqualPolicy())

    /** Version number of the current state displayed in the editor. */
    var version: Int by mutableStateOf(0)

    /**
     * The inherited close deletes this directory, but nothing here removes the workspace from the
     * editors' list.
     */
    override val directory get() = dir

    /**
     * mkdirs also creates missing parents, so extDir and saverDir would appear even without the
     * base call; it still makes dir exist first.
     */
    override fun ensureDirectories() {
        super.ensureDirectories()
        extDir.mkdirs()
        saverDir.mkdirs()
    }
}
