package app.backup

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.syrono.ai.keyboard.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The id holders keep the numbers the code was built with; each resolves to the resource it names. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ResourceIdsTest {
    private val res = ApplicationProvider.getApplicationContext<Application>().resources

    @Test
    fun holderIdsResolveToTheirNamedResources() {
        assertEquals(R.string.about_syrono, StringResources.about_syrono)
        assertEquals("about_syrono", res.getResourceEntryName(StringResources.about_syrono))
        assertTrue(res.getString(StringResources.about_syrono).isNotBlank())
        assertEquals("drawable", res.getResourceTypeName(DrawableIds::class.java.fields.first().getInt(null)))
        assertEquals("raw", res.getResourceTypeName(StyleIds::class.java.fields.first().getInt(null)))
    }
}
