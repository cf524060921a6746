package com.syrono.ai.keyboard.app.home.theme

import android.content.Context
import android.net.Uri
import android.os.Looper
import androidx.activity.compose.LocalActivityResultRegistryOwner
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.ActivityResultRegistryOwner
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityOptionsCompat
import com.canhub.cropper.CropImageContract
import com.canhub.cropper.CropImage
import kotlinx.coroutines.runBlocking
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onFirst
import com.syrono.ai.keyboard.lib.snygg.SnyggLevel
import androidx.compose.ui.unit.dp
import com.syrono.ai.keyboard.lib.snygg.value.SnyggRoundedCornerDpShapeValue
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextClearance
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import com.syrono.ai.keyboard.app.LocalNavController
import com.syrono.ai.keyboard.app.Routes
import com.syrono.ai.keyboard.lib.snygg.SnyggRuleMatcher
import com.syrono.ai.keyboard.lib.snygg.value.SnyggSolidColorValue
import com.syrono.ai.keyboard.themeManager
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import java.net.InetSocketAddress
import com.sun.net.httpserver.HttpServer
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ThemeScreenTest {
    companion object {
        // Stands in for the theme image bucket on this machine: every picture is the same few bytes.
        private val bucket = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/") { it.sendResponseHeaders(200, 3); it.responseBody.write(byteArrayOf(1, 2, 3)); it.close() }
        }

        @BeforeClass
        @JvmStatic
        fun startBucket() {
            bucket.start()
            System.setProperty("theme.images.url", "http://127.0.0.1:${bucket.address.port}/")
        }

        @AfterClass
        @JvmStatic
        fun stopBucket() = bucket.stop(0)
    }

    @get:Rule
    val composeRule = createComposeRule()

    private val context: Context = ApplicationProvider.getApplicationContext()
    private lateinit var navController: NavHostController

    /** Answers what the screens launch: permissions granted, [picked] from the gallery, [cropped] from the cropper. */
    private val picked = Uri.parse("content://media/external/images/media/7")
    private val photoColour = Color(0xFF2E7D32)
    private var cropped = photo("cropped.png", photoColour)
    private fun photo(name: String, colour: Color) = Uri.fromFile(File(context.cacheDir, name).apply {
        ImageIO.write(BufferedImage(44, 36, BufferedImage.TYPE_INT_RGB).apply {
            createGraphics().run { color = java.awt.Color(colour.toArgb()); fillRect(0, 0, 44, 36) }
        }, "png", this)
    })
    private val launched = mutableListOf<String>()
    private val registryOwner = object : ActivityResultRegistryOwner {
        override val activityResultRegistry = object : ActivityResultRegistry() {
            override fun <I, O> onLaunch(requestCode: Int, contract: ActivityResultContract<I, O>, input: I, options: ActivityOptionsCompat?) {
                launched += contract.javaClass.simpleName
                dispatchResult(requestCode, when (contract) {
                    is ActivityResultContracts.RequestPermission -> true
                    is ActivityResultContracts.GetContent -> picked
                    is CropImageContract -> CropImage.ActivityResult(picked, cropped, null, floatArrayOf(), null, 0, null, 1)
                    else -> null
                })
            }
        }
    }

    private fun startAt(route: String) {
        composeRule.setContent {
            navController = rememberNavController()
            // MainActivity's shell provides the controller to every screen of the NavHost.
            CompositionLocalProvider(LocalNavController provides navController, LocalActivityResultRegistryOwner provides registryOwner) {
                Routes.INSTANCE.AppNavHost(Modifier, navController, route)
            }
        }
        composeRule.waitForIdle()
    }

    /** Runs the main looper (the theme's apply, the save's navigation) until [done] holds. */
    private fun idleUntil(done: () -> Boolean) {
        for (attempt in 0 until 500) {
            composeRule.waitForIdle()
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
    }

    /** The editor's add-picture button, the clickable right above its "Add rule" row. */
    private fun addPicture(): SemanticsNodeInteraction {
        val row = composeRule.onNodeWithText("Add rule").fetchSemanticsNode().boundsInRoot.top
        val button = composeRule.onAllNodes(hasClickAction()).fetchSemanticsNodes().filter { it.boundsInRoot.top < row }.maxBy { it.boundsInRoot.top }
        return composeRule.onNode(SemanticsMatcher("the add-picture button") { it.id == button.id })
    }

    private fun keyboardBackground(): Color {
        val style = context.themeManager().value.activeThemeInfo.value!!.stylesheet
        val keyboard = SnyggRuleMatcher.matchRules(style.rules, "keyboard", Int.MIN_VALUE, Int.MIN_VALUE, false, false, false)
        return (keyboard.background as? SnyggSolidColorValue)?.color ?: Color.Unspecified
    }

    @Test
    fun tappingASavedThemeInThePickerSelectsItAndTheKeyboardTakesItsColours() {
        // A theme the editor saved earlier as "Sea".
        File(context.filesDir, "themes/saved/custom_theme_Sea.json").apply { parentFile!!.mkdirs() }
            .writeText("""{"@defines":{"sea":"#006994ff"},"keyboard":{"background":"var(--sea)"}}""")
        startAt("settings/theme")

        composeRule.onNodeWithText("Sea").performClick()

        idleUntil { keyboardBackground() == Color(0xFF006994) }
        assertEquals(Color(0xFF006994), keyboardBackground())
        assertEquals("custom_theme_Sea", context.themeManager().value.prefs.theme.selectedTheme.get())
    }

    @Test
    fun theEditorSavesANamedThemeSelectsItAndReturnsToThePicker() {
        startAt("settings/theme")
        composeRule.runOnIdle { navController.navigate("settings/editTheme") }
        composeRule.waitForIdle()

        composeRule.onNode(hasSetTextAction()).performTextInput("Dune")
        // The Done button is the bottom bar's, the lowest clickable of the screen.
        val done = composeRule.onAllNodes(hasClickAction()).fetchSemanticsNodes().maxBy { it.boundsInRoot.top }
        composeRule.onNode(SemanticsMatcher("the Done button") { it.id == done.id })
            .performClick()

        val saved = File(context.filesDir, "themes/saved/custom_theme_Dune.json")
        idleUntil { saved.exists() && navController.currentDestination?.route == "settings/theme" }
        assertTrue(saved.exists())
        assertEquals("settings/theme", navController.currentDestination?.route)
        assertEquals("custom_theme_Dune", context.themeManager().value.prefs.theme.selectedTheme.get())
    }

    @Test
    fun aPhotoPickedAndCroppedInTheEditorBecomesTheSavedThemesBackground() {
        startAt("settings/theme")
        composeRule.runOnIdle { navController.navigate("settings/editTheme") }
        composeRule.waitForIdle()

        composeRule.onNode(hasSetTextAction()).performTextInput("Beach")
        // The lowest clickable is the bottom bar's Done.
        val clickables = composeRule.onAllNodes(hasClickAction()).fetchSemanticsNodes().sortedByDescending { it.boundsInRoot.top }
        addPicture().performClick()
        composeRule.waitForIdle()
        assertEquals(listOf("RequestPermission", "GetContent", "CropImageContract"), launched)
        composeRule.onNode(SemanticsMatcher("the Done button") { it.id == clickables[0].id }).performClick()

        val themes = context.themeManager().value
        var stored: String? = null
        idleUntil {
            stored = runBlocking { themes.getThemeImageDao()?.getThemeImage("custom_theme_Beach") }?.localFilePath
            stored != null && navController.currentDestination?.route == "settings/theme"
        }
        assertTrue(File(context.filesDir, "themes/saved/custom_theme_Beach.json").exists())
        assertTrue(stored != null && File(stored!!).exists())
        assertEquals("custom_theme_Beach", themes.prefs.theme.selectedTheme.get())
    }

    /** From the theme screen's add tile to the editor on the first preset base (Pure night). */
    private fun openTheFirstBase() {
        startAt("settings/theme")
        composeRule.runOnIdle { navController.navigate("settings/editThemeChooseBase") }
        composeRule.waitForIdle()
        // The first preset tile (the widest clickables are the tiles).
        val tile = composeRule.onAllNodes(hasClickAction()).fetchSemanticsNodes().filter { it.boundsInRoot.width > 80f }
            .minWith(compareBy({ it.boundsInRoot.top }, { it.boundsInRoot.left }))
        composeRule.onNode(SemanticsMatcher("the first base") { it.id == tile.id }).performClick()
        idleUntil { navController.currentDestination?.route == "settings/theme/create" }
        composeRule.waitForIdle()
    }

    @Test
    fun aPhotoThemeOnABaseTakesThePhotosAverageColourOnTheKeyboard() {
        openTheFirstBase()
        composeRule.onNode(hasSetTextAction()).performTextInput("Forest")
        val clickables = composeRule.onAllNodes(hasClickAction()).fetchSemanticsNodes().sortedByDescending { it.boundsInRoot.top }
        addPicture().performClick()
        composeRule.waitForIdle()
        composeRule.onNode(SemanticsMatcher("the Done button") { it.id == clickables[0].id }).performClick()

        idleUntil { keyboardBackground() == photoColour }
        assertEquals(photoColour, keyboardBackground())
        assertEquals("custom_theme_Forest", context.themeManager().value.prefs.theme.selectedTheme.get())
    }

    @Test
    fun tappingABaseThemesPropertyChangesItsValueAndTheKeyboardTakesIt() {
        openTheFirstBase()
        composeRule.onNode(hasSetTextAction()).performTextInput("Ember")
        val inDialog = hasAnyAncestor(isDialog())
        composeRule.onNodeWithText("  background: \u2066#000000ff\u2069").performClick()
        val value = composeRule.onAllNodes(hasSetTextAction() and inDialog)[1]
        value.performTextClearance()
        value.performTextInput("#b22222ff")
        composeRule.onNode(hasText("Save") and inDialog).performClick()
        composeRule.onNodeWithText("  background: \u2066#b22222ff\u2069").assertExists()
        val done = composeRule.onAllNodes(hasClickAction()).fetchSemanticsNodes().maxBy { it.boundsInRoot.top }
        composeRule.onNode(SemanticsMatcher("the Done button") { it.id == done.id }).performClick()

        idleUntil { keyboardBackground() == Color(0xFFB22222) }
        assertEquals(Color(0xFFB22222), keyboardBackground())
    }

    @Test
    fun theFineTunesLevelAndColourFormChangeWhatTheEditorsRowsShow() {
        openTheFirstBase()
        val list = composeRule.onAllNodes(hasScrollAction()).onFirst()
        val keyShape = "  shape: \u2066rounded-corner(8dp, 8dp, 8dp, 8dp)\u2069"
        list.performScrollToNode(hasText(keyShape))
        composeRule.onNodeWithText("Fine tune").performClick()
        try {
            for ((pref, choice) in listOf("Level" to "Basic", "Display colors as" to "Rgba")) {
                composeRule.onNodeWithText(pref).performClick()
                composeRule.onNodeWithText(choice).performClick()
            }
            list.performScrollToNode(hasText("  background: \u2066rgba(0,0,0,1.0)\u2069"))
            list.performScrollToNode(hasText("key"))
            composeRule.onNodeWithText(keyShape).assertDoesNotExist()
        } finally {
            // The preference model outlives the test; the other tests read the defaults.
            context.themeManager().value.prefs.theme.run { editorLevel.set(SnyggLevel.ADVANCED); editorDisplayColorsAs.set(DisplayColorsAs.HEX8) }
        }
    }

    @Test
    fun aSecondPhotoThemeLeavesTheFirstOneItsOwnPicture() {
        startAt("settings/theme")
        val themes = context.themeManager().value
        for ((name, colour) in listOf("Ruby" to Color.Red, "Cobalt" to Color.Blue)) {
            cropped = photo("$name.png", colour)
            composeRule.runOnIdle { navController.navigate("settings/editTheme") }
            composeRule.waitForIdle()
            composeRule.onNode(hasSetTextAction()).performTextInput(name)
            addPicture().performClick()
            composeRule.waitForIdle()
            val done = composeRule.onAllNodes(hasClickAction()).fetchSemanticsNodes().maxBy { it.boundsInRoot.top }
            composeRule.onNode(SemanticsMatcher("the Done button") { it.id == done.id }).performClick()
            idleUntil { runBlocking { themes.getThemeImageDao()?.getThemeImage("custom_theme_$name") } != null && navController.currentDestination?.route == "settings/theme" }
        }

        val ruby = runBlocking { themes.getThemeImageDao()?.getThemeImage("custom_theme_Ruby") }!!.localFilePath!!
        assertEquals(Color.Red.toArgb(), ImageIO.read(File(ruby)).getRGB(0, 0))
    }

    @Test
    fun theEditorAddsARuleWithAColourAndAShapeAndTheKeyboardUsesThem() {
        startAt("settings/theme")
        composeRule.runOnIdle { navController.navigate("settings/editTheme") }
        composeRule.waitForIdle()
        composeRule.onNode(hasSetTextAction()).performTextInput("Coral")
        val inDialog = hasAnyAncestor(isDialog())

        composeRule.onNodeWithText("Add rule").performClick()
        composeRule.onNode(hasSetTextAction() and inDialog).performTextInput("key")
        composeRule.onNode(hasText("Save") and inDialog).performClick()
        composeRule.waitForIdle()
        for ((name, value) in listOf("background" to "#ff7f50ff", "shape" to "rounded-corner(4dp, 4dp, 4dp, 4dp)")) {
            // The new rule "key" is the last one, after the defined variables.
            composeRule.onAllNodesWithContentDescription("Add property").onLast().performClick()
            val fields = composeRule.onAllNodes(hasSetTextAction() and inDialog)
            fields[0].performTextInput(name)
            fields[1].performTextInput(value)
            composeRule.onNode(hasText("Save") and inDialog).performClick()
            composeRule.waitForIdle()
        }
        val done = composeRule.onAllNodes(hasClickAction()).fetchSemanticsNodes().maxBy { it.boundsInRoot.top }
        composeRule.onNode(SemanticsMatcher("the Done button") { it.id == done.id }).performClick()

        val themes = context.themeManager().value
        fun key() = SnyggRuleMatcher.matchRules(themes.activeThemeInfo.value!!.stylesheet.rules, "key", Int.MIN_VALUE, Int.MIN_VALUE, false, false, false)
        idleUntil { themes.prefs.theme.selectedTheme.get() == "custom_theme_Coral" && key().background == SnyggSolidColorValue(Color(0xFFFF7F50)) }
        assertEquals(SnyggSolidColorValue(Color(0xFFFF7F50)), key().background)
        assertEquals(SnyggRoundedCornerDpShapeValue(4.dp, 4.dp, 4.dp, 4.dp), key().shape)
    }

    @Test
    fun theTopBarsEditGivesTheThemeTheLabelItsDialogTakes() {
        startAt("settings/theme")
        composeRule.runOnIdle { navController.navigate("settings/editTheme") }
        composeRule.waitForIdle()
        // The top bar's Edit is its rightmost button.
        val edit = composeRule.onAllNodes(hasClickAction()).fetchSemanticsNodes().minWith(compareBy({ it.boundsInRoot.top }, { -it.boundsInRoot.left }))
        composeRule.onNode(SemanticsMatcher("the Edit button") { it.id == edit.id }).performClick()
        val inDialog = hasAnyAncestor(isDialog())
        // The dialog's fields: id, label, authors, stylesheet path.
        composeRule.onAllNodes(hasSetTextAction() and inDialog)[1].performTextInput("Lagoon")
        composeRule.onNode(hasText("Save") and inDialog).performClick()
        composeRule.waitForIdle()
        val done = composeRule.onAllNodes(hasClickAction()).fetchSemanticsNodes().maxBy { it.boundsInRoot.top }
        composeRule.onNode(SemanticsMatcher("the Done button") { it.id == done.id }).performClick()

        val themes = context.themeManager().value
        idleUntil { themes.prefs.theme.selectedTheme.get() == "custom_theme_Lagoon" }
        assertEquals("custom_theme_Lagoon", themes.prefs.theme.selectedTheme.get())
        assertTrue(File(context.filesDir, "themes/saved/custom_theme_Lagoon.json").exists())
    }

    @Test
    fun addingARuleTheStylesheetHasSaysItAlreadyExists() {
        startAt("settings/theme")
        composeRule.runOnIdle { navController.navigate("settings/editTheme") }
        composeRule.waitForIdle()
        val inDialog = hasAnyAncestor(isDialog())
        repeat(2) {
            composeRule.onNodeWithText("Add rule").performClick()
            composeRule.onNode(hasSetTextAction() and inDialog).performTextInput("key")
            composeRule.onNode(hasText("Save") and inDialog).performClick()
            composeRule.waitForIdle()
        }
        composeRule.onNode(hasText("Rule already exists") and inDialog).assertExists()
    }

    @Test
    fun aRuleWithAnEmptyCodeIsNotOffered() {
        startAt("settings/theme")
        composeRule.runOnIdle { navController.navigate("settings/editTheme") }
        composeRule.waitForIdle()
        val inDialog = hasAnyAncestor(isDialog())
        composeRule.onNodeWithText("Add rule").performClick()
        // A comma typed ahead of the next code.
        composeRule.onNode(hasSetTextAction() and inDialog).performTextInput("key[codes=10,]")
        composeRule.waitForIdle()
        composeRule.onNode(hasText("Save") and inDialog).assertIsNotEnabled()
    }

    @Test
    fun addingAPropertyTheRuleHasSaysItAlreadyExists() {
        startAt("settings/theme")
        composeRule.runOnIdle { navController.navigate("settings/editTheme") }
        composeRule.waitForIdle()
        val inDialog = hasAnyAncestor(isDialog())
        composeRule.onNodeWithText("Add rule").performClick()
        composeRule.onNode(hasSetTextAction() and inDialog).performTextInput("key")
        composeRule.onNode(hasText("Save") and inDialog).performClick()
        composeRule.waitForIdle()
        repeat(2) {
            composeRule.onAllNodesWithContentDescription("Add property").onLast().performClick()
            val fields = composeRule.onAllNodes(hasSetTextAction() and inDialog)
            fields[0].performTextInput("background")
            fields[1].performTextInput("#ff7f50ff")
            composeRule.onNode(hasText("Save") and inDialog).performClick()
            composeRule.waitForIdle()
        }
        composeRule.onNode(hasText("Property already exists") and inDialog).assertExists()
    }

    @Test
    fun aTappedImageThemeIsDownloadedAndTheKeyboardShowsItsPicture() {
        val themes = context.themeManager().value
        // The manager's start has put the catalogue in the database before the picker reads it.
        idleUntil { runBlocking { themes.getImageThemesByCategory() }.isNotEmpty() }
        startAt("settings/theme")
        // The first card below the "Anime" heading of the image themes.
        val lists = composeRule.onAllNodes(hasScrollAction())
        idleUntil { lists.fetchSemanticsNodes().indices.any { runCatching { lists[it].performScrollToNode(hasText("Anime")) }.isSuccess } }
        val heading = composeRule.onNodeWithText("Anime").fetchSemanticsNode().boundsInRoot
        val card = composeRule.onAllNodes(hasClickAction()).fetchSemanticsNodes()
            .filter { it.boundsInRoot.top >= heading.bottom && it.boundsInRoot.height > 0 }.minBy { it.boundsInRoot.top }
        composeRule.onNode(SemanticsMatcher("an image theme") { it.id == card.id }).performClick()

        idleUntil { themes.activeThemeImage.value.localFilePath?.let { File(it).exists() } == true }
        val selected = themes.prefs.theme.selectedTheme.get()
        assertTrue(selected.startsWith("image_theme__anime"))
        assertEquals(selected, themes.activeThemeImage.value.themeID)
        assertEquals(selected, File(themes.activeThemeImage.value.localFilePath!!).name)
    }
}
