/*
 * Deletes each entry directly inside the theme_photo_import folder under the given directory,
 * without descending into subfolders. A Throwable raised for one file is handed to
 * ComposeHelpers.wrapFailure.
 */
package app.theme2;

import app.compose.util.ComposeHelpers;
import java.io.File;

public final class ThemePhotoCleaner {
    public static final ThemePhotoCleaner INSTANCE = new ThemePhotoCleaner();

    public static void deleteImportedPhotos(File filesDir) {
        File[] fileArrListFiles = new File(filesDir, "theme_photo_import").listFiles();
        // listFiles returns null when the folder is missing or is not a directory, and in that
        // case nothing is deleted.
        if (fileArrListFiles != null) {
            for (File file : fileArrListFiles) {
                try {
                    file.delete();
                } catch (Throwable th) {
                    ComposeHelpers.wrapFailure(th);
                }
            }
        }
    }
}
