/*
 * Component action that carries the note-draft callbacks used to manage a component.
 */
package app.gartadex

import app.workspace.NoteDraftCallbacks

data class ManageComponent(val editor: NoteDraftCallbacks) : ComponentAction()
