/*
 * Shows the user's custom grammar-fix profiles, which are stored together as one JSON array string
 * in the chatGpt.customGrammarProfile preference, along with an empty state, a preview keyboard
 * field and create buttons that navigate to the "grammarProfile" route. CustomFixGrammarScreen
 * observes that string and parses it with parseGrammarProfilesSafely. It then hands the same list
 * to both the floating button and the content, so the two always agree on whether the list is
 * empty. Deleting from a card writes the filtered JSON back to the same preference, and the
 * observed state then recomposes the screen. Parsing falls back in stages: first a plain Gson
 * parse, then object-by-object salvage through extractValidJsonObjects and splitJsonObjects, and
 * finally an empty list.
 */
package com.syrono.ai.keyboard.app.home.ai_settings

import android.content.Context
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.navigation.AppPrefs
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionResult
import com.airbnb.lottie.compose.LottieConstants
import com.syrono.ai.keyboard.R
import androidx.navigation.NavHostController
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import com.syrono.ai.keyboard.app.LocalNavController
import com.syrono.ai.keyboard.app.florisPreferenceModel
import com.syrono.ai.keyboard.app.home.GuideScreenContent
import com.syrono.ai.keyboard.ime.grammar.GrammarProfile
import com.syrono.ai.keyboard.lib.compose.PreviewFieldController
import com.syrono.ai.keyboard.lib.compose.PreviewKeyboardField
import com.syrono.ai.keyboard.lib.compose.rememberPreviewFieldController
import com.syrono.ai.keyboard.lib.compose.stringRes
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import dev.patrickgold.jetpref.datastore.CachedPreferenceModel
import dev.patrickgold.jetpref.datastore.model.observeAsState
import timber.log.Timber

@Composable
fun CustomFixGrammarScreen() {
    val context = LocalContext.current
    val navController = LocalNavController.current
    val prefs by florisPreferenceModel()

    // Get the current grammar profiles from preferences with safe JSON parsing
    val jsonString by prefs.chatGpt.customGrammarProfile.observeAsState()
    // The string is parsed again on every recomposition, so a malformed stored value is salvaged
    // each time rather than being rewritten in place.
    val grammarProfiles = parseGrammarProfilesSafely(jsonString)

    // Create a separate controller for the preview keyboard
    val previewController = rememberPreviewFieldController()
    // This is called on every recomposition, not once, so the preview field is kept visible
    // whenever the screen redraws.
    previewController.setVisible(true)

    // Load Lottie animation for empty state
    val emptyStateLottieComposition = rememberLottieComposition(
        spec = LottieCompositionSpec.Asset("grammar_prompt.json")
    )

    // The topBar, bottomBar, floatingActionButton and content lambdas all read the same
    // grammarProfiles value, so the floating button and the empty state never show at the same
    // moment.
    Scaffold(topBar = {
        CustomFixGrammarTopBar(navController = navController)
    }, bottomBar = {
        CustomFixGrammarBottomBar(previewController)
    },
        floatingActionButton = {
            AddGrammarProfileButton(
                grammarProfileList = grammarProfiles,
                navController = navController
            )
        },
        content = { padding ->
        CustomFixGrammarContent(
            paddingValues = padding,
            grammarProfileList = grammarProfiles,
            prefs = prefs,
            context = context,
            emptyStateLottieComposition = emptyStateLottieComposition,
            navController = navController
        )
    })
}

/** The "custom fix grammar instructions" top bar of GuideScreenContent (id 3). */
@Composable
fun CustomFixGrammarTopBar(navController: NavHostController) {
    GuideScreenContent(navController, 3)
}

/** The preview field to try the keyboard in. */
@Composable
fun CustomFixGrammarBottomBar(previewController: PreviewFieldController) {
    PreviewKeyboardField(previewController)
}

/**
 * The create button over the list; shown only while profiles exist, since the empty state has its
 * own centred button (as on the custom tones screen). "grammarProfile" is the add-profile route.
 */
@Composable
fun AddGrammarProfileButton(grammarProfileList: List<GrammarProfile>, navController: NavHostController) {
    AnimatedVisibility(visible = grammarProfileList.isNotEmpty()) {
        FloatingActionButton(
            text = stringRes(R.string.create_custom_fix_grammar),
            description = stringResource(R.string.create_custom_fix_grammar),
            onClick = { navController.navigate("grammarProfile") },
        )
    }
}

/**
 * The stored profiles, one animated card each (GrammarProfileListItem); with none, the empty state:
 * the animation, the first-instruction text and the create button.
 */
@Composable
fun CustomFixGrammarContent(
    paddingValues: PaddingValues,
    grammarProfileList: List<GrammarProfile>,
    prefs: AppPrefs,
    context: Context,
    emptyStateLottieComposition: LottieCompositionResult,
    navController: NavHostController,
) {
    // The empty branch and the list branch are mutually exclusive. The staggered card animations
    // only run when there is at least one profile.
    if (grammarProfileList.isEmpty()) {
        val emptyStateVisible = rememberEmptyStateVisible()
        Box(
            modifier = Modifier.padding(paddingValues).fillMaxSize(),
            contentAlignment = Alignment.Center,
        ) {
            AnimatedVisibility(visible = emptyStateVisible) {
                Column(
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.spacedBy(16.dp),
                ) {
                    LottieAnimation(
                        composition = emptyStateLottieComposition.value,
                        iterations = LottieConstants.IterateForever,
                        modifier = Modifier.size(200.dp),
                    )
                    MakeYourFirstInstructionGrammarText()
                    FloatingActionButton(
                        text = stringRes(R.string.create_custom_fix_grammar),
                        description = stringResource(R.string.create_custom_fix_grammar),
                        onClick = { navController.navigate("grammarProfile") },
                    )
                }
            }
        }
    } else {
        // The raw model is fetched here, not a delegated value, because each card casts it back to
        // CachedPreferenceModel<AppPrefs> and reads the current preference value at click time.
        val prefsModel = florisPreferenceModel()
        LazyColumn(modifier = Modifier.padding(paddingValues)) {
            itemsIndexed(grammarProfileList) { index, profile ->
                GrammarProfileListItem(index, profile, prefsModel, context)
            }
        }
    }
}

/**
 * One stored profile as a card (the custom tones screen's CustomCard); delete removes it from the
 * JSON list in chatGpt.customGrammarProfile.
 */
@Composable
fun GrammarProfileCard(profile: GrammarProfile, prefsModel: CachedPreferenceModel<*>, context: Context) {
    // The cast is unchecked: it assumes that the model passed in really holds AppPrefs, which
    // holds here because it comes from florisPreferenceModel in CustomFixGrammarContent.
    @Suppress("UNCHECKED_CAST")
    val prefs by (prefsModel as CachedPreferenceModel<AppPrefs>)
    // The delete handler re-reads the stored string instead of using the list captured at
    // composition. It drops every entry whose id equals this profile's id, so duplicates of that
    // id are removed together.
    CustomCard(
        title = "${profile.emoji} ${profile.name}",
        description = profile.description,
        onDeleteClicked = {
            val profiles = parseGrammarProfilesSafely(prefs.chatGpt.customGrammarProfile.get())
            prefs.chatGpt.customGrammarProfile.set(Gson().toJson(profiles.filter { it.id != profile.id }))
        },
    )
}

/**
 * Gson returns null for an empty or blank string, and the elvis operator turns that into an empty
 * list, so a fresh preference yields no profiles rather than an error.
 */
fun parseGrammarProfilesSafely(jsonString: String): List<GrammarProfile> {
    return try {
        val gson = Gson()
        val type = object : TypeToken<List<GrammarProfile>>() {}.type
        gson.fromJson<List<GrammarProfile>>(jsonString, type) ?: emptyList()
    } catch (e: Exception) {
        // If the string is already a bracketed array that parses as generic JSON, it is retried
        // unchanged. The failure was then about the shape of GrammarProfile, the retry fails
        // again, and the result is an empty list.
        try {
            // Try to extract valid JSON objects from the malformed string
            val cleanedJson = if (isValidJson(jsonString)) jsonString else extractValidJsonObjects(jsonString)

            // Try parsing the cleaned JSON
            val gson = Gson()
            val type = object : TypeToken<List<GrammarProfile>>() {}.type
            gson.fromJson<List<GrammarProfile>>(cleanedJson, type) ?: emptyList()
        } catch (e2: Exception) {
            // If all parsing attempts fail, start fresh with empty list
            emptyList()
        }
    }
}

/**
 * A string counts as valid only when it is wrapped in square brackets and Gson can read it as an
 * untyped value, so a well-formed single object such as {} is rejected.
 */
fun isValidJson(jsonString: String?): Boolean {
    if (jsonString == null) return false
    return try {
        val trimmed = jsonString.trim()
        // This return leaves the function from inside the try, before any parsing is attempted.
        if (!trimmed.startsWith("[") || !trimmed.endsWith("]")) return false

        val gson = Gson()
        val type = object : TypeToken<Any>() {}.type
        gson.fromJson<Any>(trimmed, type)
        true
    } catch (e: Exception) {
        Timber.d("JSON validation failed: ${e.message}")
        false
    }
}

/**
 * The brackets are removed, the inner text is cut into top-level brace groups, and only those
 * groups that Gson accepts as a GrammarProfile are kept. For example, a candidate such as {"k":}
 * fails and is dropped, while the well-formed objects around it are rejoined with commas inside
 * new brackets.
 */
fun extractValidJsonObjects(malformedJson: String): String {
    return try {
        val validObjects = mutableListOf<String>()

        // Clean the string
        val cleaned = malformedJson.trim()

        // Must start with [ and end with ]
        if (!cleaned.startsWith("[") || !cleaned.endsWith("]")) {
            // Input that is not bracketed cannot be salvaged, so it becomes an empty array instead
            // of being scanned.
            return "[]"
        }

        // Remove outer brackets
        val inner = cleaned.substring(1, cleaned.length - 1).trim()

        if (inner.isEmpty()) return "[]"

        // Split into object candidates while preserving them
        val objects = splitJsonObjects(inner)

        objects.forEach { objStr ->
            val trimmedObj = objStr.trim()
            if (trimmedObj.isNotEmpty()) {
                try {
                    // Test if this individual object is valid
                    val gson = Gson()
                    val type = object : TypeToken<GrammarProfile>() {}.type
                    val parsed = gson.fromJson<GrammarProfile>(trimmedObj, type)
                    // A candidate that deserialises to null adds nothing. Only objects Gson
                    // actually builds are kept, and they are kept in their original text.
                    if (parsed != null) {
                        validObjects.add(trimmedObj)
                    }
                } catch (e: Exception) {
                    // Skip malformed objects
                }
            }
        }

        // If no candidate survives, the result is "[]" rather than an empty string, so the
        // caller's second parse still produces an empty list.
        if (validObjects.isEmpty()) {
            "[]"
        } else {
            "[${validObjects.joinToString(",")}]"
        }
    } catch (e: Exception) {
        "[]"
    }
}

/**
 * The text is scanned once, counting braces outside string literals, and a group is emitted each
 * time the depth returns to zero. Text between groups, such as commas, is collected but thrown
 * away when the next group starts.
 */
fun splitJsonObjects(content: String): ArrayList<String> {
    val objects = ArrayList<String>()
    var braceCount = 0
    var inQuotes = false
    var escaped = false
    var current = StringBuilder()

    for (char in content) {
        when {
            // The continue skips the reset at the end of the loop, so escaped survives into the
            // next character. With \\" the second backslash toggles escaped back off, and the
            // quote then does open or close a string.
            char == '\\' -> {
                // A backslash toggles escaping for the next character only
                escaped = !escaped
                current.append(char)
                continue
            }
            // An escaped quote, as in \", is kept in the text but does not end the string literal.
            char == '"' -> {
                if (!escaped) {
                    inQuotes = !inQuotes
                }
                current.append(char)
            }
            // Braces inside quotes are ignored. So in {"a":"}"},{"b":1} the quoted } does not
            // close the group, and the text splits into {"a":"}"} and {"b":1}.
            char == '{' && !inQuotes -> {
                // A new builder starts only at depth zero, so nested objects stay part of their
                // enclosing group.
                if (braceCount == 0) {
                    current = StringBuilder()
                }
                braceCount++
                current.append(char)
            }
            char == '}' && !inQuotes -> {
                current.append(char)
                braceCount--
                if (braceCount == 0) {
                    objects.add(current.toString())
                }
            }
            else -> {
                current.append(char)
            }
        }
        // Every character other than a backslash clears the escape flag, which limits an escape to
        // the single following character.
        escaped = false
    }

    return objects
}
