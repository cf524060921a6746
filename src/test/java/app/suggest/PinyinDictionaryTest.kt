package app.suggest

import android.app.Application
import android.database.sqlite.SQLiteDatabase
import androidx.test.core.app.ApplicationProvider
import app.langpack.LanguageFiles
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PinyinDictionaryTest {

    private fun installModel(files: LanguageFiles) {
        val file = files.fileFor(PinyinDictionary.TABLE)
        file.parentFile!!.mkdirs()
        val db = SQLiteDatabase.openOrCreateDatabase(file, null)
        db.execSQL("CREATE TABLE meta (key TEXT, value TEXT)")
        db.execSQL("CREATE TABLE texts (id INTEGER, text TEXT, cost INTEGER, abbr TEXT)")
        db.execSQL("CREATE TABLE words (code TEXT, id INTEGER, cost INTEGER)")
        db.execSQL("CREATE TABLE bi (w1 INTEGER, data BLOB)")
        db.execSQL("INSERT INTO meta VALUES ('syllables', 'ni hao'), ('backoff', '800'), ('unk', '5000')")
        db.execSQL("INSERT INTO texts VALUES (1, '你', 300, 'n'), (2, '好', 300, 'h'), (3, '你好', 200, 'nh'), (4, '泥', 400, 'n')")
        db.execSQL("INSERT INTO words VALUES ('ni', 1, 300), ('ni', 4, 400), ('hao', 2, 300), ('ni''hao', 3, 200)")
        db.close()
    }

    @Test
    fun typedPinyinIsConvertedToTheCheapestWordFirst() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val files = LanguageFiles(context)
        installModel(files)
        val dictionary = PinyinDictionary(files, CoroutineScope(Dispatchers.Unconfined))

        val candidates = dictionary.lookup("nihao", "")

        assertEquals(Candidate("你好", 5), candidates.first())
        // The single syllable words of the first part end after "ni", and the raw input comes last.
        assertTrue(candidates.contains(Candidate("你", 2)))
        assertEquals(Candidate("nihao", 5), candidates.last())
        dictionary.close()
    }

    @Test
    fun aSyllableWithManyWordsKeepsItsCheapestOnes() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val files = LanguageFiles(context)
        installModel(files)
        // "ni" gets 40 more words, each dearer to read than 你 and 泥.
        val db = SQLiteDatabase.openDatabase(files.fileFor(PinyinDictionary.TABLE).path, null, SQLiteDatabase.OPEN_READWRITE)
        for (id in 10 until 50) {
            db.execSQL("INSERT INTO texts VALUES (?, ?, 300, 'n')", arrayOf<Any>(id, "字$id"))
            db.execSQL("INSERT INTO words VALUES ('ni', ?, 900)", arrayOf<Any>(id))
        }
        db.close()
        val dictionary = PinyinDictionary(files, CoroutineScope(Dispatchers.Unconfined))

        val candidates = dictionary.lookup("ni", "")

        assertTrue(candidates.contains(Candidate("你", 2)))
        assertTrue(candidates.contains(Candidate("泥", 2)))
        dictionary.close()
    }
}
