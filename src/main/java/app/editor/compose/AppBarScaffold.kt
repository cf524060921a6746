/*
 * Holds the pieces of a Material Scaffold screen and draws them when renderScaffold is called.
 * Callers fill the slot lambdas through the set methods and may hide the title row or navigation
 * icon, or turn off scrolling, before rendering. The title and flags are snapshot state, so
 * changing them recomposes the screen. Each render also pushes previewFieldVisible to the preview
 * field controller found in composition, and routes the body through a preferences section that
 * applies the scaffold's inner padding.
 */
package app.editor.compose

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import app.compose.util.ComposeHelpers
import app.compose.text.TextComposable
import preference.dialog.PrefsScaffold

class AppBarScaffold : NavDestination {
    
    /**
     * Slot lambdas are ordinary fields, not state: a setter call after the first composition only
     * shows once something else recomposes.
     */
    private var navigationIcon: @Composable () -> Unit = {}
    private var actions: @Composable RowScope.() -> Unit = {}
    private var bottomBar: @Composable () -> Unit = {}
    private var content: @Composable (PaddingValues) -> Unit = {}
    private var banner: @Composable () -> Unit = {}
    private var fab: @Composable () -> Unit = {}
    var title: String by mutableStateOf("")
    private var titleVisible: Boolean by mutableStateOf(true)
    private var navigationIconVisible: Boolean by mutableStateOf(true)
    /**
     * Pushed to the preview field controller after every composition of renderScaffold; the
     * default false means the controller is told the field is hidden.
     */
    var previewFieldVisible: Boolean by mutableStateOf(false)
    private var scrollable: Boolean by mutableStateOf(true)
    private var iconSpaceReserved: Boolean by mutableStateOf(true)

    fun setNavigationIcon(icon: @Composable () -> Unit) {
        navigationIcon = icon
    }

    fun setActions(actionsContent: @Composable RowScope.() -> Unit) {
        actions = actionsContent
    }

    fun setBottomBar(bar: @Composable () -> Unit) {
        bottomBar = bar
    }

    fun setContent(scaffoldContent: @Composable (PaddingValues) -> Unit) {
        content = scaffoldContent
    }

    fun setBanner(banner: @Composable () -> Unit) {
        this.banner = banner
    }

    fun setFab(fab: @Composable () -> Unit) {
        this.fab = fab
    }

    /**
     * No member sets titleVisible back to true, so hiding is permanent for this instance; it also
     * drops the navigation icon and actions, which live in the same bar.
     */
    fun hideTitle() {
        titleVisible = false
    }
    
    fun hideNavigationIcon() {
        navigationIconVisible = false
    }
    
    fun disableScrolling() {
        scrollable = false
    }

    @Composable
    override fun renderScaffold() {
        val focusState = LocalPreviewFieldController.current
        // Read in composition so a change to previewFieldVisible recomposes this scaffold.
        @Suppress("UNUSED_VARIABLE")
        val previewVisible = previewFieldVisible
        // SideEffect runs after each successful composition, so the controller receives the value
        // the just-committed frame was built with.
        SideEffect {
            notifyPreviewFieldVisible(focusState)
        }
        
        Scaffold(
            topBar = { renderTopBar() },
            bottomBar = bottomBar,
            floatingActionButton = fab,
            content = { innerPadding ->
                drawContent(innerPadding)
            }
        )
    }
    
    @Composable
    private fun drawContent(innerPadding: PaddingValues) {
        PrefsScaffold.PrefsSection(
            factory = ComposeHelpers.getCachedFactory(),
            modifier = Modifier
                .let { 
                    // Scroll is applied before padding, so the inner padding scrolls with the
                    // content rather than staying fixed at the edges.
                    if (scrollable) it.verticalScroll(rememberScrollState()) else it
                }
                .padding(innerPadding)
                .fillMaxWidth(),
            iconSpaceReserved = iconSpaceReserved,
            content = content
        )
    }
    
    /**
     * A null controller, when none is provided in composition, makes this a no-op.
     */
    private fun notifyPreviewFieldVisible(state: FocusState?) {
        state?.setVisible(previewFieldVisible)
    }

    @Composable
    private fun renderTopBar() {
        Column {
            if (titleVisible) {
                TextComposable.TopBar(
                    title = title,
                    navIcon = if (navigationIconVisible) navigationIcon else null,
                    actions = actions
                )
            }
            // The banner sits below the title bar and is drawn even when hideTitle was called.
            banner()
        }
    }
}
