package example

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.text.InputType
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethod
import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import app.keyboard.KeyType
import app.keyboard.textkey.TextKeyDefaults
import com.syrono.ai.keyboard.App
import com.syrono.ai.keyboard.FlorisImeService
import com.syrono.ai.keyboard.app.MainActivity
import com.syrono.ai.keyboard.backend.stub.LocalBackendServer
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start example (README): the host's part only. Robolectric plays Android; the local backend
 * stub plays the app's server. It starts the backend, then the app (App, from the manifest), then
 * MainActivity (its first screen is saved to target/start-screen.png), then the keyboard
 * (FlorisImeService on a text field, typing a word through the keyboard manager).
 * Run: mvn -pl app -am test -Dtest=StartExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartExample {
    companion object {
        private lateinit var backend: LocalBackendServer

        // Before the app starts: its Remote Config defaults point the server URLs at this address.
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            backend = LocalBackendServer.start()
            println("backend: ${backend.baseUrl}")
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() {
            backend.stop()
        }
    }

    private fun settle() {
        repeat(10) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun start() {
        val app = ApplicationProvider.getApplicationContext<App>()
        println("app: ${app.javaClass.name} started, preferences ready: ${app.prefs.datastoreReadyStatus.get()}")

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settle()
        val screen = File("target/start-screen.png")
        saveScreen(activity.window.decorView, screen)
        println("main activity: first screen saved to ${screen.absolutePath}")

        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val field = EditText(host).apply { inputType = InputType.TYPE_CLASS_TEXT }
        host.setContentView(field)
        field.requestFocus()
        val service = Robolectric.buildService(FlorisImeService::class.java).create().get()
        val info = EditorInfo()
        (service.onCreateInputMethodInterface() as InputMethod).startInput(field.onCreateInputConnection(info), info)
        val inputView = service.onCreateInputView()
        service.onStartInputView(info, false)
        println("keyboard: input view ${inputView.javaClass.simpleName} created")
        for (c in "hello") {
            service.keyboardManager.onKeyPress(TextKeyDefaults(KeyType.CHARACTER, c.code, c.toString()))
        }
        settle()
        println("keyboard: typed into the field: \"${field.text}\"")
    }

    private fun saveScreen(view: View, file: File) {
        val width = view.width.takeIf { it > 0 } ?: view.resources.displayMetrics.widthPixels
        val height = view.height.takeIf { it > 0 } ?: view.resources.displayMetrics.heightPixels
        if (view.width == 0) {
            view.measure(
                View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY),
            )
            view.layout(0, 0, width, height)
        }
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
