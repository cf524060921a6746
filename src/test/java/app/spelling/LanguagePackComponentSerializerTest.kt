package app.spelling

import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class LanguagePackComponentSerializerTest {
    private val json = Json { encodeDefaults = false }

    @Test
    fun readsListWithDefaultsAndWritesBackOnlySetFields() {
        val text = """[{"id":"zh_CN","label":"Chinese","authors":["a"],"locale":"zh-CN","hanShapeBasedKanaConversion":true},
            {"id":"en","label":"English","authors":[]}]"""
        val list = json.decodeFromString(ListSerializer(LanguagePackComponentSerializer), text)
        assertEquals("zh-CN", list[0].locale.languageTag())
        assertTrue(list[0].hanShapeBasedKanaConversion)
        assertFalse(list[1].hanShapeBasedPinyinConversion)
        assertEquals("", list[1].hanShapeBasedKeyCode)
        assertNull(list[1].hanShapeBasedTable)
        assertEquals("""{"id":"en","label":"English","authors":[]}""", json.encodeToString(LanguagePackComponentSerializer, list[1]))
    }

    @Test(expected = SerializationException::class)
    fun missingRequiredFieldIsRejected() {
        json.decodeFromString(LanguagePackComponentSerializer, """{"id":"en","authors":[]}""")
    }
}
