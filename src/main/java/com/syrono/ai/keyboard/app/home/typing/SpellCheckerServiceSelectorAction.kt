/*
 * Groups screen actions as small callable classes. Each class holds a Context and does one job
 * when invoked with no arguments: opening a system settings screen, a web page, the store rating
 * page or the input method picker, or handing the Context to helpers that enable or select the
 * keyboard. The nested classes implement function types instead of extending the sealed parent, so
 * callers can use them as plain lambdas.
 */
package com.syrono.ai.keyboard.app.home.typing

import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.inputmethod.InputMethodManager
import android.widget.Toast

import androidx.core.math.MathUtils
import androidx.navigation.NavHostController

import coil.util._Collections
import coil.util._FileSystems
import coil.util._Lifecycles

import com.airbnb.lottie.L
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.analytics.Analytics

import kotlin.ExceptionsKt

sealed class SpellCheckerServiceSelectorAction {

    class BuiltInSettings(private val ctx: Context) : () -> Unit {
        override fun invoke() {
            // The explicit component points straight at the settings app's spell checker screen,
            // so no intent resolution takes place. If the device lacks that activity,
            // startActivity throws, and the catch below handles it.
            val componentName = ComponentName("com.android.settings", "com.android.settings.Settings\$SpellCheckersSettingsActivity")
            try {
                val intent = Intent()
                intent.addCategory(Intent.CATEGORY_DEFAULT)
                intent.component = componentName
                ctx.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                // The exception text is shown as a long toast so the failed launch does not crash
                // the caller.
                Toast.makeText(ctx, e.localizedMessage, Toast.LENGTH_LONG).show()
            }
        }
    }

    class KeyboardSettings(private val ctx: Context) : () -> NavHostController {
        override fun invoke(): NavHostController {
            // This is the one action that returns a value: a NavHostController created for ctx.
            return _Collections.`createNavController$NavHostControllerKt__NavHostController_androidKt`(ctx)
        }
    }

    class Changelog(private val ctx: Context) : () -> Unit {
        override fun invoke() {
            // The changelog URL template is filled through curlyFormat, with the literal "6.1.7"
            // as its version value.
            _Lifecycles.launchUrl(ctx, MathUtils.curlyFormat(ctx.resources.getString(R.string.florisboard__changelog_url), "version" to "6.1.7"))
        }
    }

    class Repository(private val ctx: Context) : () -> Unit {
        override fun invoke() {
            _Lifecycles.launchUrl(ctx, ctx.resources.getString(R.string.florisboard__repo_url))
        }
    }

    class PrivacyPolicy(private val ctx: Context) : () -> Unit {
        override fun invoke() {
            _Lifecycles.launchUrl(ctx, ctx.resources.getString(R.string.florisboard__privacy_policy_url))
        }
    }

    class BuiltInSoundSettings(private val ctx: Context) : () -> Unit {
        override fun invoke() {
            val intent = Intent()
            intent.action = Settings.ACTION_SOUND_SETTINGS
            intent.addCategory(Intent.CATEGORY_DEFAULT)
            // This launch has no try/catch, so an ActivityNotFoundException passes up to the
            // caller.
            ctx.startActivity(intent)
        }
    }

    class PlayStoreRating(private val ctx: Context) : () -> Unit {
        override fun invoke() {
            // The event is logged before the launch, so it is recorded even when no store app can
            // open the link.
            Analytics.track("clicked_playstore_rating_on_profile", null)
            val rateIntent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse("market://details?id=com.syrono.ai.keyboard")
            )
            // NEW_TASK lets a non-Activity context start the page. NO_HISTORY keeps the store page
            // off the back stack once the user leaves it.
            rateIntent.addFlags(
                Intent.FLAG_ACTIVITY_NO_HISTORY or
                        Intent.FLAG_ACTIVITY_NEW_TASK or
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK or
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT
            )
            try {
                ctx.startActivity(rateIntent)
            } catch (e: ActivityNotFoundException) {
                Toast.makeText(ctx, e.localizedMessage, Toast.LENGTH_LONG).show()
            }
        }
    }

    class MyEnableKeyboard(private val context: Context) : () -> Unit {
        override fun invoke() {
            ExceptionsKt.enableKeyboard(context)
        }
    }

    class MySelectKeyboard(private val context: Context) : () -> Unit {
        override fun invoke() {
            ExceptionsKt.selectKeyboard(context)
        }
    }

    class MySelectAnyKeyboard(private val context: Context) : () -> Unit {
        override fun invoke() {
            // A null result means the service could not be found. The picker is then skipped, and
            // an error text is passed to L.showShortToast.
            val im = _FileSystems.systemServiceOrNull(context, InputMethodManager::class)
            if (im != null) {
                im.showInputMethodPicker()
            } else {
                L.showShortToast(context, "Error: InputMethodManager service not available!")
            }
        }
    }
}
