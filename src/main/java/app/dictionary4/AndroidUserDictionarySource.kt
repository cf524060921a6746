/*
 * Reads and deletes rows of the Android user dictionary through the content resolver of the
 * context reached from the owner, serving as a SubtypeState. getWords turns every row, highest
 * frequency first, into a UserDictionaryEntry, and deleteWord removes one row by its id. With no
 * context, both do nothing and getWords returns an empty list.
 */
package app.dictionary4

import android.content.ContentResolver
import android.content.Context
import android.database.Cursor
import android.provider.UserDictionary

internal class AndroidUserDictionarySource(
    private val owner: CachedResult,
) : SubtypeState {

    override fun getWords(): List<UserDictionaryEntry> {
        val context = contextReference(owner).get()
        // A cleared context reference or a null resolver gives an empty list, not an error.
        val cr = context?.contentResolver ?: return emptyList()
        val cursor = cr.query(
            /* uri = */ UserDictionary.Words.CONTENT_URI,
            /* projection = */ ChipAction.projection(),
            /* selection = */ null,
            /* selectionArgs = */ null,
            /* sortOrder = */ "frequency DESC"
        ) ?: return emptyList()

        // The empty cursor has to be closed here because this path returns before the close below.
        if (cursor.count <= 0) {
            cursor.close()
            return emptyList()
        }

        // Column indices are looked up once and reused for every row in the loop.
        val idIdx = cursor.getColumnIndex(UserDictionary.Words._ID)
        val wordIdx = cursor.getColumnIndex(UserDictionary.Words.WORD)
        val freqIdx = cursor.getColumnIndex(UserDictionary.Words.FREQUENCY)
        val localeIdx = cursor.getColumnIndex(UserDictionary.Words.LOCALE)
        val shortcutIdx = cursor.getColumnIndex(UserDictionary.Words.SHORTCUT)

        val result = ArrayList<UserDictionaryEntry>()
        while (cursor.moveToNext()) {
            result.add(
                UserDictionaryEntry(
                    id = cursor.getLong(idIdx),
                    word = cursor.getString(wordIdx),
                    freq = cursor.getInt(freqIdx),
                    locale = cursor.getString(localeIdx),
                    shortcut = cursor.getString(shortcutIdx)
                )
            )
        }

        cursor.close()

        return result
    }

    override fun deleteWord(entry: UserDictionaryEntry) {
        val context = contextReference(owner).get() ?: return

        // The selection matches the row id only, so at most that one row is removed; the returned
        // delete count is ignored.
        context.contentResolver?.delete(
            /* uri = */ UserDictionary.Words.CONTENT_URI,
            /* where = */ "${UserDictionary.Words._ID} = ${entry.id}",
            /* selectionArgs = */ null
        )
    }

    /**
     * Nothing is cached here, so reset has nothing to clear.
     */
    override fun reset() {}

}
