package app.lanvilia

import android.view.inputmethod.EditorInfo
import androidx.core.view.inputmethod.EditorInfoCompat
import app.voice.EditorInfoMapper
import app.voice.VoiceField
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** resolveField: an empty field (nothing handed over on binding) is passed over for the first field with text. */
@RunWith(RobolectricTestRunner::class)
class ReplyHelpersTest {

    private fun field(id: Int, text: String?): VoiceField {
        val info = EditorInfo().apply { packageName = "com.example.chat"; fieldId = id; initialSelStart = 0; initialSelEnd = 0 }
        if (text != null) EditorInfoCompat.setInitialSurroundingText(info, text)
        return EditorInfoMapper.fromEditorInfo(info)
    }

    @Test
    fun emptyFieldWalksToFirstFieldWithText() = runBlocking {
        val empty = field(1, null)
        val blank = field(2, "")
        val filled = field(3, "see you at six")
        assertSame(filled, resolveField(empty, flowOf(null, blank, filled, field(4, "later")), 1000L))
        assertSame(filled, resolveField(filled, flowOf(blank), 1000L))
    }

    @Test
    fun noFieldWithTextFallsBackToLastSeen() = runBlocking {
        val last = field(5, "")
        assertSame(last, resolveField(field(1, null), flowOf(field(2, null), last), 1000L))
    }
}
