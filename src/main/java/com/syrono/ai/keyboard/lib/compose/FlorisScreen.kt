package com.syrono.ai.keyboard.lib.compose

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.syrono.ai.keyboard.app.LocalNavController

/**
 * What a settings screen declares inside [FlorisScreen]: its top bar (title, navigation icon,
 * actions), an optional banner above the content, the content, a bottom bar, a floating action
 * button and whether the keyboard preview field is shown.
 */
interface FlorisScreenScope {
    /** A name for the screen (not shown). */
    var name: String?
    var title: String
    var titleVisible: Boolean
    var showBackArrow: Boolean
    var navigationIconVisible: Boolean
    var previewFieldVisible: Boolean
    var scrollable: Boolean
    var iconSpaceReserved: Boolean
    var banner: (@Composable () -> Unit)?
    var content: @Composable ColumnScope.() -> Unit
    var navigationIcon: (@Composable () -> Unit)?
    var fab: (@Composable () -> Unit)?

    fun actions(block: @Composable RowScope.() -> Unit)

    fun banner(block: @Composable () -> Unit) {
        banner = block
    }

    fun bottomBar(block: @Composable () -> Unit)

    fun content(block: @Composable ColumnScope.() -> Unit) {
        content = block
    }

    fun navigationIcon(block: @Composable () -> Unit) {
        navigationIcon = block
    }

    fun floatingActionButton(block: @Composable () -> Unit) {
        fab = block
    }
}

class FlorisScreenScopeImpl : FlorisScreenScope {
    override var name: String? = null
    override var title: String = ""
    override var titleVisible: Boolean = true
    override var showBackArrow: Boolean = true
    override var navigationIconVisible: Boolean = true
    override var previewFieldVisible: Boolean = false
    override var scrollable: Boolean = true
    override var iconSpaceReserved: Boolean = true
    override var banner: (@Composable () -> Unit)? = null
    override var content: @Composable ColumnScope.() -> Unit = { }
    override var navigationIcon: (@Composable () -> Unit)? = null
    override var fab: (@Composable () -> Unit)? = null
    private var actions: @Composable RowScope.() -> Unit = { }
    private var bottomBar: (@Composable () -> Unit)? = null

    override fun actions(block: @Composable RowScope.() -> Unit) {
        actions = block
    }

    override fun bottomBar(block: @Composable () -> Unit) {
        bottomBar = block
    }

    @Composable
    fun Render() {
        val previewFieldController = rememberPreviewFieldController()
        val showPreviewField = previewFieldVisible
        SideEffect { previewFieldController.isVisible = showPreviewField }
        CompositionLocalProvider(LocalPreviewFieldController provides previewFieldController) {
            Scaffold(
                topBar = {
                    if (titleVisible) {
                        TopAppBar(
                            title = { Text(title) },
                            navigationIcon = navigationIconContent(),
                            actions = actions,
                        )
                    }
                },
                bottomBar = {
                    Column {
                        bottomBar?.invoke()
                        if (previewFieldVisible) PreviewKeyboardField(previewFieldController)
                    }
                },
                floatingActionButton = { fab?.invoke() },
            ) { innerPadding ->
                val modifier = Modifier.padding(innerPadding).fillMaxSize()
                Column(if (scrollable) modifier.verticalScroll(rememberScrollState()) else modifier) {
                    banner?.invoke()
                    content()
                }
            }
        }
    }

    private fun navigationIconContent(): (@Composable () -> Unit)? = when {
        navigationIcon != null -> navigationIcon
        navigationIconVisible && showBackArrow -> {
            {
                val navController = LocalNavController.current
                IconButton(onClick = { navController.popBackStack() }) {
                    Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                }
            }
        }
        else -> null
    }
}

/** A settings screen: [builder] declares its parts (see [FlorisScreenScope]), then it is shown. */
@Composable
fun FlorisScreen(builder: @Composable FlorisScreenScopeImpl.() -> Unit) {
    val scope = remember { FlorisScreenScopeImpl() }
    scope.builder()
    scope.Render()
}
