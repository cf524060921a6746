/*
 * Fills a screen body with a lazy list, padded by the innerPadding passed in. The list's content
 * is a ThemeEditorContent built from every captured launcher, state holder, setting and flag. It
 * is stored through j0, read back through M(), and rebuilt only when a checked input changes.
 * Editing state lives in the passed-in j0.W_2 holders, so this class only forwards them.
 */
package app.theme2

import android.content.Context
import style.rules.PropertyBuilder
import app.style.PropertyBuilder2
import app.ui.layout.ListLayouts

/**
 * Every field is fixed at construction. useDarkTheme, useBold and isLoading are plain Booleans
 * rather than states, so changing them takes a new instance.
 */
class ThemeEditorScreen(
    @JvmField val navigationSettings: L3.o_2,
    @JvmField val state: KeyboardKeyStyle,
    @JvmField val appContext: Context,
    @JvmField val pickImageLauncher: e.j_2,
    @JvmField val pickFontLauncher: e.j_2,
    @JvmField val themeNameState: j0.W_2,
    @JvmField val themeIdState: j0.W_2,
    @JvmField val drawableState: j0.W_2,
    @JvmField val colorState: j0.W_2,
    @JvmField val fontState: j0.W_2,
    @JvmField val imageState: j0.W_2,
    @JvmField val shapeState: j0.W_2,
    @JvmField val sizeState: j0.W_2,
    @JvmField val useDarkThemeState: j0.W_2,
    @JvmField val borderState: j0.W_2,
    @JvmField val useBoldState: j0.W_2,
    @JvmField val alphaState: j0.W_2,
    @JvmField val textState: j0.W_2,
    @JvmField val packageName: String,
    @JvmField val tabs: Set<*>,
    @JvmField val repository: PropertyBuilder,
    @JvmField val keyboardPreviewSettings: PropertyBuilder2,
    @JvmField val useDarkTheme: Boolean,
    @JvmField val useBold: Boolean,
    @JvmField val isLoading: Boolean
) : Wb.f_2 {

    override fun a(
        p1: Any?,
        p2: Any?,
        p3: Any?
    ): Any? {
        val innerPadding = p1 as I.o0_2
        val k1 = p2 as j0.k
        var changed = p3 as Int
        // When bits 1 and 2 of changed (mask 6) are both clear, they are filled from
        // g(innerPadding): 4 if it reports a change, otherwise 2.
        if ((changed and 0x6) == 0) {
            changed = changed or (if ((k1 as j0.o_2).g(innerPadding)) 0x4 else 0x2)
        }
        // Mask 0x13 keeps bits 0, 1 and 4, and mustRun is false only when bits 1 and 4 alone
        // remain. For example, changed = 16 with g false becomes 18, and 18 and 19 = 18, so
        // mustRun is false. With g true it becomes 20, and 20 and 19 = 16, so mustRun is true.
        val mustRun = (changed and 0x13) != 18
        val composerImpl = k1 as j0.o_2
        // Skips the body when the composer reports nothing changed
        if (composerImpl.P(changed and 1, mustRun)) {
            // innerPadding is applied once here, through a_2.n on the base modifier, and this
            // modifier is then given to lazyList.
            val modifier = androidx.compose.foundation.layout.a_2.n(v0.p_2.a, innerPadding)
            // State holders are checked with g, plain objects with i and Booleans with h. Because
            // or does not short-circuit, every check runs, and any single true rebuilds the
            // content.
            val invalid = composerImpl.g(state) or
                composerImpl.g(themeNameState) or
                composerImpl.g(themeIdState) or
                composerImpl.g(drawableState) or
                composerImpl.g(colorState) or
                composerImpl.g(fontState) or
                composerImpl.i(tabs) or
                composerImpl.i(repository) or
                composerImpl.g(imageState) or
                composerImpl.i(appContext) or
                composerImpl.i(pickImageLauncher) or
                composerImpl.i(pickFontLauncher) or
                composerImpl.g(shapeState) or
                composerImpl.g(sizeState) or
                composerImpl.h(useDarkTheme) or
                composerImpl.g(useDarkThemeState) or
                composerImpl.h(useBold) or
                composerImpl.g(borderState) or
                composerImpl.i(keyboardPreviewSettings) or
                composerImpl.g(useBoldState) or
                composerImpl.i(navigationSettings) or
                composerImpl.g(alphaState) or
                composerImpl.g(textState) or
                composerImpl.h(isLoading)
            var content = composerImpl.M()
            if (invalid || content === j0.j_2.a) {
                // ThemeEditorContent takes alphaState before useDarkThemeState, and isLoading
                // before useDarkTheme and useBold, unlike this class's field order, so follow
                // ThemeEditorContent's parameter list when adding arguments.
                val created = ThemeEditorContent(
                    navigationSettings,
                    state,
                    appContext,
                    pickImageLauncher,
                    pickFontLauncher,
                    themeNameState,
                    themeIdState,
                    drawableState,
                    colorState,
                    fontState,
                    imageState,
                    shapeState,
                    sizeState,
                    alphaState,
                    useDarkThemeState,
                    useBoldState,
                    borderState,
                    textState,
                    packageName,
                    tabs,
                    repository,
                    keyboardPreviewSettings,
                    isLoading,
                    useDarkTheme,
                    useBold
                )
                // The new content is stored with j0 and used for this run, so later runs with
                // unchanged inputs get the same object back from M().
                composerImpl.j0(created)
                content = created
            }
            // content is cast to Wb.c_2 here, so ThemeEditorContent must implement it or this call
            // throws ClassCastException.
            ListLayouts.lazyList(
                modifier,
                null,
                null,
                null,
                null,
                null,
                false,
                null,
                content as Wb.c_2,
                composerImpl,
                0,
                510
            )
        } else {
            composerImpl.S()
        }
        return Unit
    }
}
