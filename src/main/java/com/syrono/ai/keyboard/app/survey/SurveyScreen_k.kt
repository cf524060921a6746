/*
 * Runs a four-question onboarding survey as one Compose screen. The user moves from an intro slide
 * through the questions, with animated interstitials after the first two, then sees a timed
 * profile-building screen and a summary before control returns through onComplete. SurveyScreen
 * owns all the state: an answers map from zero-based question index to the chosen option labels,
 * the current question number, and three flags that decide which sub-screen is shown.
 * Single-select picks advance straight from the option click handler, while multi-select questions
 * wait for the Continue button, which runs goToNextStep. On completion the labels are turned into
 * fixed keys and written to the onboarding preferences, and BuildingProfileScreen reads the same
 * answers map for its checklist text.
 */
package com.syrono.ai.keyboard.app.survey

import android.content.Context
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.outlined.AutoAwesome
import androidx.compose.material.icons.outlined.Balance
import androidx.compose.material.icons.outlined.Business
import androidx.compose.material.icons.outlined.Campaign
import androidx.compose.material.icons.outlined.Chat
import androidx.compose.material.icons.outlined.Email
import androidx.compose.material.icons.outlined.EmojiEmotions
import androidx.compose.material.icons.outlined.ErrorOutline
import androidx.compose.material.icons.outlined.FavoriteBorder
import androidx.compose.material.icons.outlined.Forum
import androidx.compose.material.icons.outlined.Lightbulb
import androidx.compose.material.icons.outlined.Palette
import androidx.compose.material.icons.outlined.RecordVoiceOver
import androidx.compose.material.icons.outlined.School
import androidx.compose.material.icons.outlined.SentimentSatisfied
import androidx.compose.material.icons.outlined.Shield
import androidx.compose.material.icons.outlined.Translate
import androidx.compose.material.icons.outlined.Work
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.analytics.Analytics
import com.syrono.ai.keyboard.app.apptheme.INDIGO_500
import com.syrono.ai.keyboard.app.apptheme.IRIS100_LIGHT
import com.syrono.ai.keyboard.app.apptheme.PURPLE_600
import com.syrono.ai.keyboard.app.apptheme.PURPLE_700
import com.syrono.ai.keyboard.app.apptheme.grey600
import com.syrono.ai.keyboard.app.apptheme.grey900
import com.syrono.ai.keyboard.blockingPref
import com.syrono.ai.keyboard.usecases.OnBoardingPreference
import kotlinx.coroutines.delay

/**
 * Fill for progress segments not yet reached and for the loading bar's track, both drawn at 30%
 * alpha.
 */
private val PrimaryLight = IRIS100_LIGHT

// Neutral colors
internal val TextPrimary = grey900
internal val TextSecondary = grey600
/**
 * Outline drawn around every OptionCard, whether selected or not.
 */
internal val BorderColor = Color(0XFFE0E0E0)

// Card colors
internal val CardBackground = Color(0X2A8144EE)
/**
 * Card fill for a chosen option. CardBackground, declared just above, fills the options that are
 * not chosen.
 */
internal val CardBackgroundSelected = Color(0XFFAB5EEF)

/**
 * Entry composable for the survey. onComplete is called from two places: the Skip text in the top
 * bar and the Get Started button on the summary. Only the path through the last question writes
 * answers to preferences.
 */
@Composable
fun SurveyScreen(onComplete: () -> Unit) {
    val context = LocalContext.current
    // Obtained through the delegate returned by blockingPref and handed to persistSurveyAnswers
    // once the last question is answered.
    val onBoardingPreference by context.blockingPref()

    // Keys are question positions 0 to 3 and values are the displayed option labels, not fixed
    // ids. Because it is a snapshot map, each write recomposes the screen and reruns the derived
    // questions list. A single-select entry always holds exactly one label. A multi-select entry
    // can become an empty set if every option is untoggled.
    val answers = remember { mutableStateMapOf<Int, Set<String>>() }

    // These labels serve as option text, as keys into optionIcons, as the values stored in answers
    // and as the cases in the role checks below. Every comparison therefore depends on these exact
    // strings.
    val optionProfessional = stringResource(R.string.survey_opt_professional)
    val optionStudent = stringResource(R.string.survey_opt_student)
    val optionEntrepreneur = stringResource(R.string.survey_opt_entrepreneur)
    val optionContentCreator = stringResource(R.string.survey_opt_content_creator)
    val optionEnglishLearner = stringResource(R.string.survey_opt_english_learner)

    val optionWorkEmails = stringResource(R.string.survey_opt_work_emails)
    val optionInstantMessaging = stringResource(R.string.survey_opt_instant_messaging)
    val optionLinkedInBranding = stringResource(R.string.survey_opt_linkedin_branding)
    val optionDatingApps = stringResource(R.string.survey_opt_dating_apps)

    val optionStyleStrictFormal = stringResource(R.string.survey_opt_style_strict_formal)
    val optionStyleBalanced = stringResource(R.string.survey_opt_style_balanced)
    val optionStyleCreative = stringResource(R.string.survey_opt_style_creative)
    val optionStyleFriendly = stringResource(R.string.survey_opt_style_friendly)

    val optionNoPainPoints = stringResource(R.string.survey_opt_none_am_happy)
    val optionTypos = stringResource(R.string.survey_opt_embarrassing_typos)
    val optionFindingWords = stringResource(R.string.survey_opt_struggle_finding_words)
    val optionUnprofessionalTone = stringResource(R.string.survey_opt_unprofessional_tone)
    val optionMisunderstood = stringResource(R.string.survey_opt_misunderstood_messages)

    // Icons for each option, keyed by its label
    val optionIcons = remember(
        optionProfessional,
        optionStudent,
        optionEntrepreneur,
        optionContentCreator,
        optionEnglishLearner,
        optionTypos,
        optionFindingWords,
        optionUnprofessionalTone,
        optionNoPainPoints,
        optionMisunderstood,
        optionWorkEmails,
        optionInstantMessaging,
        optionLinkedInBranding,
        optionDatingApps,
        optionStyleStrictFormal,
        optionStyleBalanced,
        optionStyleCreative,
        optionStyleFriendly
    ) {
        // Keys are labels, so two options whose text came out identical would share one entry,
        // with the later pair kept. A label missing from this map falls back to the Work icon in
        // SurveyQuestionContent.
        mapOf(
            optionProfessional to Icons.Outlined.Work,
            optionStudent to Icons.Outlined.School,
            optionEntrepreneur to Icons.Outlined.Business,
            optionContentCreator to Icons.Outlined.Palette,
            optionEnglishLearner to Icons.Outlined.Translate,
            optionTypos to Icons.Outlined.ErrorOutline,
            optionFindingWords to Icons.Outlined.Lightbulb,
            optionUnprofessionalTone to Icons.Outlined.RecordVoiceOver,
            optionNoPainPoints to Icons.Outlined.SentimentSatisfied,
            optionMisunderstood to Icons.Outlined.Forum,
            optionWorkEmails to Icons.Outlined.Email,
            optionInstantMessaging to Icons.Outlined.Chat,
            optionLinkedInBranding to Icons.Outlined.Campaign,
            optionDatingApps to Icons.Outlined.FavoriteBorder,
            optionStyleStrictFormal to Icons.Outlined.Shield,
            optionStyleBalanced to Icons.Outlined.Balance,
            optionStyleCreative to Icons.Outlined.AutoAwesome,
            optionStyleFriendly to Icons.Outlined.EmojiEmotions
        )
    }

    // Candidate subtitles for the pain-points question, picked from the role chosen in the first
    // question.
    val subtitleProfessional = stringResource(R.string.survey_subtitle_q2_professional)
    val subtitleStudent = stringResource(R.string.survey_subtitle_q2_student)
    val subtitleBusiness = stringResource(R.string.survey_subtitle_q2_business)
    val subtitleCreator = stringResource(R.string.survey_subtitle_q2_creator)
    val subtitleLearner = stringResource(R.string.survey_subtitle_q2_learner)
    val subtitleStyle = stringResource(R.string.survey_subtitle_q4)

    // The outer remember has no keys, so the lambda keeps the labels and subtitles from the first
    // composition. derivedStateOf still rebuilds the list whenever answers[0] changes, because
    // that read happens inside it.
    val questions by remember {
        derivedStateOf {
            // Q2 subtitle depends on the role picked in Q1
            val currentRole = answers[0]?.firstOrNull()
            // Example: with Student chosen in Q1, Q2 shows subtitleStudent. When no role is
            // recorded the subtitle is null, and QuestionHeader then leaves out the subtitle line.
            val q2Subtitle = when (currentRole) {
                optionProfessional -> subtitleProfessional
                optionStudent -> subtitleStudent
                optionEntrepreneur -> subtitleBusiness
                optionContentCreator -> subtitleCreator
                optionEnglishLearner -> subtitleLearner
                else -> null
            }
            // List order fixes the question numbers. The click handler checks currentQuestion == 1
            // for the role transition, goToNextStep checks == 2 for the pain-points transition,
            // and persistSurveyAnswers reads indices 0 to 3 by position. Reordering this list
            // means changing all of those together.
            listOf(
                // Q1 - Role (single-select)
                Question(
                    title = context.getString(R.string.survey_question_goal_title),
                    subtitle = context.getString(R.string.survey_question_goal_subtitle),
                    options = listOf(
                        optionProfessional,
                        optionStudent,
                        optionEntrepreneur,
                        optionContentCreator,
                        optionEnglishLearner,
                    )
                ),
                // Q2 - Pain points (multi-select)
                Question(
                    title = context.getString(R.string.survey_question_pain_title),
                    subtitle = q2Subtitle,
                    multiSelect = true,
                    options = listOf(
                        optionUnprofessionalTone,
                        optionMisunderstood,
                        optionFindingWords,
                        optionTypos,
                        optionNoPainPoints,
                    )
                ),
                // Q3 - Platforms (multi-select)
                Question(
                    title = context.getString(R.string.survey_question_platform_title),
                    subtitle = context.getString(R.string.survey_question_platform_subtitle),
                    multiSelect = true,
                    options = listOf(
                        optionWorkEmails,
                        optionLinkedInBranding,
                        optionInstantMessaging,
                        optionDatingApps,
                    )
                ),
                // Q4 - Personality style preference (single-select)
                Question(
                    title = context.getString(R.string.survey_question_style_title),
                    subtitle = subtitleStyle,
                    options = listOf(
                        optionStyleStrictFormal,
                        optionStyleBalanced,
                        optionStyleFriendly,
                        optionStyleCreative,
                    )
                )
            )
        }
    }

    // 0 means the intro slide. Values 1 to questions.size are one-based question numbers, so the
    // question shown is questions[currentQuestion - 1].
    var currentQuestion by remember { mutableIntStateOf(0) }
    // The three flags are set one at a time in the handlers below. The when block that picks the
    // body still gives them a fixed priority: summary, then building, then transition.
    var showTransition by remember { mutableStateOf(false) }
    var isBuildingProfile by remember { mutableStateOf(false) }
    var showProfileSummary by remember { mutableStateOf(false) }

    // The question currently on screen, if any
    val currentQuestionData = if (currentQuestion > 0 && !showTransition && !isBuildingProfile && !showProfileSummary) {
        // Non-null only while a question itself is on screen. The Continue button reads its
        // multiSelect flag to decide whether to appear.
        questions[currentQuestion - 1]
    } else null

    // Intro plus one step per question
    val totalSteps = questions.size + 1

    // During building and summary the step is pinned to questions.size, the last segment. With
    // totalSteps 5: the intro is step 0 with target 1/5 = 0.2, Q3 is step 3 with target 4/5 = 0.8,
    // and building is step 4 with target 1.0, although the header is hidden by then.
    val currentStep = if (!isBuildingProfile && !showProfileSummary) {
        currentQuestion
    } else {
        questions.size
    }

    // Moves toward the target over 500 ms. SegmentedProgressBar compares this moving value with
    // the step count to pick the gradient end for the current segment.
    val progress by animateFloatAsState(
        targetValue = (currentStep + 1).toFloat() / totalSteps,
        animationSpec = tween(500),
        label = "progress"
    )

    // Both the message and the Lottie asset name are set just before showTransition turns true, in
    // either the Q1 click handler or goToNextStep. The interstitial therefore always reflects the
    // answer just given.
    var transitionMessage by remember { mutableStateOf("") }
    var transitionAnimation by remember { mutableStateOf("typing.json") }

    val transitionProfessional = stringResource(R.string.survey_transition_professional)
    val transitionStudent = stringResource(R.string.survey_transition_student)
    val transitionBusiness = stringResource(R.string.survey_transition_business)
    val transitionCreator = stringResource(R.string.survey_transition_creator)
    val transitionLearner = stringResource(R.string.survey_transition_learner)
    val transitionSocialProof = stringResource(R.string.survey_transition_social_proof)
    val transitionHappyUser = stringResource(R.string.survey_transition_happy_user)

    // Used only to enable Continue. It is empty whenever no question is on screen.
    val currentQuestionSelections = if (currentQuestion > 0 && !showTransition && !isBuildingProfile && !showProfileSummary) {
        answers[currentQuestion - 1] ?: emptySet()
    } else emptySet()

    // Called only by the intro's Continue and by the multi-select Continue button. Single-select
    // questions advance through onOptionClick instead. From the intro it only moves to question 1
    // and records nothing.
    fun goToNextStep() {
        if (currentQuestion == 0) {
            // Moving from the intro to the first question
            currentQuestion = 1
        } else {
            val questionIndex = currentQuestion - 1
            // Read before tracking so the event reports the final state of the selection. A
            // question never answered reports an empty string and count 0.
            val currentSelections = answers[questionIndex] ?: emptySet()

            // Track question answered
            Analytics.track(
                "survey_question_answered",
                mapOf(
                    "question_number" to currentQuestion,
                    "question_title" to questions[questionIndex].title,
                    "selected_options" to currentSelections.joinToString(","),
                    "is_multiselect" to true,
                    "options_count" to currentSelections.size
                )
            )

            if (currentQuestion == 2) {
                // After the pain points question, show a transition based on the answer
                val isHappyUser = currentSelections.contains(optionNoPainPoints)
                transitionMessage = if (isHappyUser) transitionHappyUser else transitionSocialProof
                transitionAnimation = if (isHappyUser) "confidence.json" else "social_media_network.json"
                // currentQuestion is not advanced here. TransitionInterstitial's onComplete does
                // the increment, so Back during the interstitial lands on the question just
                // answered.
                showTransition = true
            } else if (currentQuestion < questions.size) {
                // Moving to next question
                currentQuestion++
            } else {
                // Track survey completion
                Analytics.track(
                    "survey_completed",
                    mapOf(
                        "completion_method" to "continue_button",
                        "total_questions" to questions.size
                    )
                )

                // Persist the answers
                persistSurveyAnswers(context, onBoardingPreference, answers)

                // This flag hides the header and switches the body to BuildingProfileScreen, whose
                // own timer later moves on to the summary.
                isBuildingProfile = true
            }
        }
    }

    // Whole-screen background: a vertical purple-to-indigo gradient at 10% alpha behind every
    // sub-screen.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .testTag("survey_screen")
            .background(
                Brush.verticalGradient(
                    colors = listOf(
                        PURPLE_600.copy(alpha = 0.1f),
                        PURPLE_700.copy(alpha = 0.1f),
                        INDIGO_500.copy(alpha = 0.1f),
                        INDIGO_500.copy(alpha = 0.1f)
                    )
                )
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Show header during active survey portions (including intro), hide only during building/summary
        val showHeader = !isBuildingProfile && !showProfileSummary

        if (showHeader) {
            // Skip calls onComplete directly. On that path answers are neither tracked nor
            // persisted.
            SurveyTopBar(
                totalSteps = totalSteps,
                currentStep = currentStep,
                progress = progress,
                showTransition = showTransition,
                onBack = {
                    if (showTransition) {
                        // Back from an interstitial returns to the question just answered.
                        // Answers are kept, so earlier choices show as selected again.
                        showTransition = false
                    } else if (currentQuestion > 0) {
                        // Back from question N goes straight to N - 1 and does not replay any
                        // interstitial. Back on the intro does nothing. Answers are never cleared,
                        // so earlier picks show as selected again.
                        currentQuestion--
                    }
                },
                onSkip = {
                    onComplete()
                }
            )
        }

        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 24.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The first matching branch wins, so the order here decides which sub-screen shows if
            // more than one flag were set.
            when {
                showProfileSummary -> {
                    // Profile summary screen
                    ProfileSummaryScreen(
                        onComplete = {
                            onComplete()
                        }
                    )
                }

                // When its timer ends, the building screen clears its own flag and raises the
                // summary flag. The when block then switches to the summary on the next
                // recomposition.
                isBuildingProfile -> {
                    // Show "Building Your Profile" animation/content
                    BuildingProfileScreen(
                        answers = answers,
                        onLoadingComplete = {
                            isBuildingProfile = false
                            showProfileSummary = true
                        }
                    )
                }

                // onComplete both hides the interstitial and advances: after Q1 this moves to 2,
                // and after Q2 it moves to 3.
                showTransition -> {
                    // Show personalized transition slide between questions
                    TransitionInterstitial(
                        message = transitionMessage,
                        animation = transitionAnimation,
                        onComplete = {
                            showTransition = false
                            currentQuestion++
                        }
                    )
                }

                currentQuestion == 0 -> {
                    // Show introduction slide
                    SurveyIntroSlide(
                        onContinue = { goToNextStep() }
                    )
                }

                else -> {
                    // Zero-based index into questions and answers. currentQuestion itself is
                    // one-based.
                    val q = currentQuestion - 1
                    val question = questions[q]
                    val selectedSet = answers[q] ?: emptySet()

                    SurveyQuestionContent(
                        questionIndex = currentQuestion,
                        question = question,
                        selectedOptions = selectedSet,
                        optionIcons = optionIcons,
                        onOptionClick = { optionId ->
                            // Single-select questions advance as soon as an option is picked
                            answers[currentQuestion - 1] = setOf(optionId)

                            if (currentQuestion == 1) {
                                // Set transition messages based on role selection
                                when (optionId) {
                                    // Each role picks its own interstitial text and Lottie asset.
                                    // The else branch covers the English learner option and any
                                    // label not matched above.
                                    optionProfessional -> {
                                        transitionMessage = transitionProfessional
                                        transitionAnimation = "confidence.json"
                                    }
                                    optionStudent -> {
                                        transitionMessage = transitionStudent
                                        transitionAnimation = "focus.json"
                                    }
                                    optionEntrepreneur -> {
                                        transitionMessage = transitionBusiness
                                        transitionAnimation = "rocket_high.json"
                                    }
                                    optionContentCreator -> {
                                        transitionMessage = transitionCreator
                                        transitionAnimation = "social_media_network.json"
                                    }
                                    else -> {
                                        transitionMessage = transitionLearner
                                        transitionAnimation = "growth_chart.json"
                                    }
                                }
                                // Only Q1 sets a transition here. The Q2 transition comes from
                                // goToNextStep, because Q2 is multi-select.
                                showTransition = true
                            } else if (currentQuestion < questions.size) {
                                currentQuestion++
                            } else {
                                // After last question, go to Loading -> Summary -> Main Screen
                                Analytics.track(
                                    "survey_completed",
                                    mapOf(
                                        "completion_method" to "single_select",
                                        "total_questions" to questions.size
                                    )
                                )
                                // Called before the flag flips so the answers saved include this
                                // last pick. The preference writes happen on the thread running
                                // the click handler.
                                persistSurveyAnswers(context, onBoardingPreference, answers)
                                // Reached when the last question is single-select.
                                isBuildingProfile = true
                            }
                        },
                        onOptionToggle = { optionId ->
                            // For multi-select questions, just toggle without auto-advancing
                            val index = currentQuestion - 1
                            val current = answers[index] ?: emptySet()
                            val newSet = if (!questions[index].multiSelect) {
                                // SurveyQuestionContent routes only multi-select questions here,
                                // so this branch just guards against a mismatch by behaving like a
                                // single pick.
                                setOf(optionId)
                            } else if (current.contains(optionId)) {
                                // Example: current {A}. Tapping A gives {} and disables Continue,
                                // while tapping B gives {A, B}. Kotlin's set plus keeps insertion
                                // order, and that order is the one later joined into preferences.
                                current - optionId
                            } else current + optionId

                            answers[index] = newSet
                        }
                    )

                    // Takes the leftover height so the Continue button sits at the bottom of the
                    // column.
                    Spacer(modifier = Modifier.weight(1f))

                    // Continue button is only shown for multi-select questions
                    if (currentQuestionData != null && currentQuestionData.multiSelect) {
                        // questionIndex keys the button's entrance effect, so it gets a fresh
                        // slide-in when moving between multi-select questions.
                        ContinueButton(
                            questionIndex = currentQuestion,
                            hasSelection = currentQuestionSelections.isNotEmpty(),
                            onContinue = { goToNextStep() }
                        )
                    }
                }
            }
        }
    }
}

/**
 * Persist the survey answers to the onboarding preferences
 */
private fun persistSurveyAnswers(
    context: Context,
    preference: OnBoardingPreference,
    answers: Map<Int, Set<String>>
) {
    // Map option labels to values for storage
    val optionValues = mapOf(
        context.getString(R.string.survey_opt_professional) to "professional",
        context.getString(R.string.survey_opt_student) to "student",
        context.getString(R.string.survey_opt_entrepreneur) to "entrepreneur",
        context.getString(R.string.survey_opt_content_creator) to "creator",
        context.getString(R.string.survey_opt_english_learner) to "learner",
        context.getString(R.string.survey_opt_embarrassing_typos) to "typos",
        context.getString(R.string.survey_opt_struggle_finding_words) to "finding_words",
        context.getString(R.string.survey_opt_unprofessional_tone) to "unprofessional_tone",
        context.getString(R.string.survey_opt_none_am_happy) to "none_happy",
        context.getString(R.string.survey_opt_misunderstood_messages) to "misunderstood",
        context.getString(R.string.survey_opt_work_emails) to "work_emails",
        context.getString(R.string.survey_opt_instant_messaging) to "messaging",
        context.getString(R.string.survey_opt_linkedin_branding) to "linkedin",
        context.getString(R.string.survey_opt_dating_apps) to "dating",
        context.getString(R.string.survey_opt_style_strict_formal) to "strict",
        context.getString(R.string.survey_opt_style_balanced) to "balanced",
        context.getString(R.string.survey_opt_style_creative) to "creative",
        context.getString(R.string.survey_opt_style_friendly) to "friendly",
    )

    // Get selected values for each question
    val selectedRole = optionValues[answers[0]?.firstOrNull()] ?: ""  // Role (Q1)
    // Labels not found in optionValues are dropped by mapNotNull, and a missing answer gives an
    // empty string. Example: {typos label, tone label} is stored as "typos,unprofessional_tone",
    // in selection order.
    val selectedPainPoints = answers[1]?.mapNotNull { optionValues[it] }?.joinToString(",") ?: ""  // Pain points (Q2)
    val selectedPlatforms = answers[2]?.mapNotNull { optionValues[it] }?.joinToString(",") ?: ""  // Platform (Q3)
    // firstOrNull on a missing or empty set gives null, the lookup on null returns null, and the
    // result falls back to an empty string. The lookups work only if getString here returns the
    // same text that stringResource gave the screen.
    val selectedStyle = optionValues[answers[3]?.firstOrNull()] ?: ""  // Personality/Style (Q4)

    // Store each answer individually
    preference.getEditor()?.putString("surveyUserType", selectedRole)
    // Each key is put and committed on its own. When the editor is null, the safe calls skip
    // the write without any error.
    preference.getEditor()?.commit()

    // Keys written: surveyUserType from Q1, surveyPainPoints from Q2, surveyUseCase from Q3 and
    // surveyCorrectionStyle from Q4. All are strings, comma-joined for the multi-select answers
    // and empty when unanswered.
    preference.getEditor()?.putString("surveyPainPoints", selectedPainPoints)
    preference.getEditor()?.commit()

    preference.getEditor()?.putString("surveyUseCase", selectedPlatforms)
    preference.getEditor()?.commit()

    preference.getEditor()?.putString("surveyCorrectionStyle", selectedStyle)
    preference.getEditor()?.commit()
}

/**
 * Lays out Back on the left, the segmented bar in the remaining width, and either Skip or a fixed
 * spacer on the right. The bar's width shifts slightly when Skip is swapped for the spacer.
 */
@Composable
private fun SurveyTopBar(
    totalSteps: Int,
    currentStep: Int,
    progress: Float,
    showTransition: Boolean,
    onBack: () -> Unit,
    onSkip: () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 12.dp, bottom = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        IconButton(
            onClick = onBack,
            modifier = Modifier
                .padding(start = 8.dp)
                .testTag("survey_back_button")
        ) {
            Icon(
                imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                contentDescription = "Back",
                tint = PURPLE_600
            )
        }

        // Segmented progress bar
        SegmentedProgressBar(
            totalSteps = totalSteps,
            currentStep = currentStep,
            progress = progress,
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = 2.dp)
        )

        Spacer(modifier = Modifier.width(8.dp))

        // Skip is hidden while an interstitial shows. The user can then only go back, tap through,
        // or wait for the timer.
        if (!showTransition) {
            val skipText = stringResource(R.string.skip)

            Text(
                text = skipText,
                style = MaterialTheme.typography.labelLarge,
                color = TextSecondary,
                fontWeight = FontWeight.Normal,
                modifier = Modifier
                    .testTag("survey_skip_text")
                    .clickable { onSkip() }
                    .padding(8.dp)
                    .padding(end = 4.dp)
            )
        } else {
            Spacer(modifier = Modifier.width(48.dp)) // Balance the back button size
        }
    }
}

/**
 * Draws one rounded segment per step: reached segments are filled, the rest are pale. progress is
 * used only to choose the gradient end of the segment for the current step.
 */
@Composable
private fun SegmentedProgressBar(
    totalSteps: Int,
    currentStep: Int,
    progress: Float,
    modifier: Modifier
) {
    val segmentHeight = 6.dp
    val segmentSpacing = 4.dp
    val cornerRadius = 4.dp

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(segmentSpacing),
        verticalAlignment = Alignment.Top
    ) {
        // With totalSteps 5 there are five equal-weight segments, index 0 for the intro and 1 to 4
        // for the questions.
        repeat(totalSteps) { index ->
            val segmentModifier = Modifier
                .weight(1f)
                .height(segmentHeight)
                .clip(RoundedCornerShape(cornerRadius))

            // Reached segments get a purple gradient, the rest a light background
            val fillModifier = if (index <= currentStep) {
                // The start and end colours move from purple toward indigo as the index grows.
                // Indices 4 and up share the final pair.
                val segmentColor = when (index) {
                    0, 1 -> PURPLE_600
                    2 -> PURPLE_600.copy(alpha = 0.9f)
                    3 -> PURPLE_700.copy(alpha = 0.9f)
                    else -> INDIGO_500.copy(alpha = 0.9f)
                }
                val endColor = when (index) {
                    0, 1 -> PURPLE_600.copy(alpha = 0.8f)
                    2 -> PURPLE_700.copy(alpha = 0.8f)
                    3 -> INDIGO_500.copy(alpha = 0.8f)
                    else -> INDIGO_500
                }
                // totalSteps * progress - (currentStep + 1) is positive only while the animated
                // value is still above the target, which happens when stepping back. Example: from
                // step 3 back to 2, progress falls from 0.8 to 0.6; at 0.7 the result is 3.5 - 3 =
                // 0.5, so endX is infinite. Going forward or at rest, endX is 0.
                if (index == currentStep) {
                    Modifier.background(
                        Brush.horizontalGradient(
                            colors = listOf(segmentColor, endColor),
                            endX = if (totalSteps * progress - (currentStep + 1) > 0f) Float.POSITIVE_INFINITY else 0f
                        )
                    )
                } else {
                    Modifier.background(
                        Brush.horizontalGradient(
                            colors = listOf(segmentColor, endColor)
                        )
                    )
                }
            } else {
                Modifier.background(PrimaryLight.copy(alpha = 0.3f))
            }

            Box(
                modifier = segmentModifier.then(fillModifier)
            )
        }
    }
}

// Animated content wrapper for smooth transitions
@Composable
private fun SurveyQuestionContent(
    questionIndex: Int,
    question: Question,
    selectedOptions: Set<String>,
    optionIcons: Map<String, ImageVector>,
    onOptionClick: (String) -> Unit,
    onOptionToggle: (String) -> Unit
) {
    // Keyed on questionIndex, so each question gets new content with its own remembered state.
    // That resets the visibility flags in QuestionHeader and OptionCard, so their entrance
    // animations replay for each question.
    AnimatedContent(
        targetState = questionIndex,
        transitionSpec = {
            fadeIn() togetherWith fadeOut()
        },
        label = "question_transition"
    ) { targetIndex ->
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            QuestionHeader(
                questionIndex = targetIndex,
                question = question
            )

            Spacer(modifier = Modifier.height(40.dp))

            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Each card's tap goes to onOptionToggle for multi-select questions and to
                // onOptionClick otherwise. The card is shown as selected when its label is in
                // selectedOptions.
                question.options.forEachIndexed { idx, opt ->
                    OptionCard(
                        questionIndex = targetIndex,
                        optionIndex = idx,
                        text = opt,
                        selected = selectedOptions.contains(opt),
                        icon = optionIcons[opt] ?: Icons.Outlined.Work,
                        onClick = {
                            if (question.multiSelect) onOptionToggle(opt) else onOptionClick(opt)
                        }
                    )
                }
            }
        }
    }
}

/**
 * isVisible starts false and turns true in an effect after the first composition.
 * AnimatedVisibility therefore runs its slide-and-fade entrance instead of showing the header at
 * once.
 */
@Composable
private fun QuestionHeader(
    questionIndex: Int,
    question: Question
) {
    var isVisible by remember { mutableStateOf(false) }
    LaunchedEffect(questionIndex) { isVisible = true }

    AnimatedVisibility(
        visible = isVisible,
        enter = slideInHorizontally(
            initialOffsetX = { it },  // Slide in from right
            animationSpec = tween(600)
        ) + fadeIn(animationSpec = tween(600))
    ) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = question.title,
                style = MaterialTheme.typography.headlineMedium,
                color = TextPrimary,
                fontWeight = FontWeight.SemiBold,
                fontSize = 28.sp,
                textAlign = TextAlign.Center
            )

            // The spacer and subtitle appear only when a subtitle is present. A null Q2 subtitle
            // leaves just the title.
            question.subtitle?.let {
                Spacer(modifier = Modifier.height(8.dp))
                Text(
                    text = it,
                    style = MaterialTheme.typography.bodyLarge,
                    color = TextSecondary,
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}

@Composable
private fun OptionCard(
    questionIndex: Int,
    optionIndex: Int,
    text: String,
    selected: Boolean,
    icon: ImageVector,
    onClick: () -> Unit
) {
    var isVisible by remember { mutableStateOf(false) }
    // Example: with five options the delays are 0, 100, 200, 300 and 400 ms. Each card then
    // animates for 500 ms, so the last card is fully in about 900 ms after the question appears.
    LaunchedEffect(questionIndex) {
        // Stagger the cards by their position
        delay(optionIndex * 100L)
        isVisible = true
    }

    AnimatedVisibility(
        visible = isVisible,
        enter = slideInHorizontally(
            initialOffsetX = { it },
            animationSpec = tween(500)
        ) + fadeIn(animationSpec = tween(500))
    ) {
        // The whole card is the tap target. Only the fill colour changes with selection, while the
        // border and text stay the same.
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(onClick = onClick),
            colors = CardDefaults.cardColors(
                containerColor = if (selected) CardBackgroundSelected else CardBackground
            ),
            border = BorderStroke(1.dp, BorderColor)
        ) {
            Row(
                modifier = Modifier.padding(16.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    imageVector = icon,
                    contentDescription = null,
                    tint = TextPrimary
                )
                Spacer(modifier = Modifier.width(12.dp))
                Text(
                    text = text,
                    color = TextPrimary,
                    style = MaterialTheme.typography.bodyLarge
                )
            }
        }
    }
}

/**
 * Disabled while hasSelection is false, so a multi-select question cannot be passed with nothing
 * picked.
 */
@Composable
private fun ContinueButton(
    questionIndex: Int,
    hasSelection: Boolean,
    onContinue: () -> Unit
) {
    var isVisible by remember { mutableStateOf(false) }
    LaunchedEffect(questionIndex) {
        isVisible = true
    }

    AnimatedVisibility(
        visible = isVisible,
        enter = slideInHorizontally(
            initialOffsetX = { it },
            animationSpec = tween(600)
        ) + fadeIn(animationSpec = tween(600))
    ) {
        // The label is a fixed English string, unlike the option texts, which come from string
        // resources.
        Button(
            onClick = onContinue,
            enabled = hasSelection,
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 32.dp)
        ) {
            Text(text = "Continue")
        }
    }
}

/**
 * Plays a fixed 5.4 s sequence: three checklist lines appear 1.8 s apart, then onLoadingComplete
 * fires. Checklist text is built from raw labels in answers, not from the stored keys.
 */
@Composable
fun BuildingProfileScreen(
    answers: SnapshotStateMap<Int, Set<String>>,
    onLoadingComplete: () -> Unit
) {
    var showGeneratingStyle by remember { mutableStateOf(false) }
    var showMappingPlatforms by remember { mutableStateOf(false) }
    var showPreparingPersonas by remember { mutableStateOf(false) }

    var loadingProgress by remember { mutableFloatStateOf(0f) }
    val animatedProgress by animateFloatAsState(
        targetValue = loadingProgress,
        animationSpec = tween(5400),
        label = "loading_progress"
    )

    // Checklist labels based on survey results
    val styleTag = answers[3]?.firstOrNull() ?: ""
    // For the multi-select platforms question this is the first label picked, since the set keeps
    // insertion order. Unanswered entries give an empty string in the formatted text.
    val platformTag = answers[2]?.firstOrNull() ?: ""
    val roleTag = answers[0]?.firstOrNull() ?: ""

    // Staggered animation execution
    LaunchedEffect(Unit) {
        // The target is set to 1 at once, and the 5400 ms tween matches the three 1800 ms delays.
        // The bar therefore reaches full at about the moment onLoadingComplete runs.
        loadingProgress = 1f
        // Show items one by one
        showGeneratingStyle = true
        delay(1800)
        showMappingPlatforms = true
        delay(1800)
        showPreparingPersonas = true
        delay(1800)
        onLoadingComplete()
    }

    // Loaded from the app's assets and looped forever while this screen is shown.
    val profileLottie = rememberLottieComposition(
        spec = LottieCompositionSpec.Asset("profile_ready.json")
    )

    Column(
        modifier = Modifier
            .fillMaxSize()
            .testTag("survey_loading_screen"),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(modifier = Modifier.weight(1f))

        // Success animation at top
        LottieAnimation(
            composition = profileLottie.value,
            modifier = Modifier.size(160.dp).padding(bottom = 24.dp),
            iterations = LottieConstants.IterateForever
        )

        // Main title
        Text(
            text = stringResource(R.string.survey_loading_title),
            color = TextPrimary,
            style = MaterialTheme.typography.headlineSmall,
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Center,
            modifier = Modifier.padding(bottom = 32.dp)
        )

        // Checklist only
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // Generating your style profile
            LoadingCheckItem(
                text = stringResource(R.string.survey_loading_step_style, styleTag),
                visible = showGeneratingStyle
            )

            // Mapping to platforms
            LoadingCheckItem(
                text = stringResource(R.string.survey_loading_step_platform, platformTag),
                visible = showMappingPlatforms
            )

            // Preparing personas
            LoadingCheckItem(
                text = stringResource(R.string.survey_loading_step_persona, roleTag),
                visible = showPreparingPersonas
            )
        }

        Spacer(modifier = Modifier.weight(1f))

        // Progress bar at bottom
        LinearProgressIndicator(
            progress = { animatedProgress },
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 32.dp)
                .height(6.dp)
                .clip(RoundedCornerShape(3.dp)),
            color = PURPLE_600,
            trackColor = PrimaryLight.copy(alpha = 0.3f)
        )
    }
}

@Composable
private fun LoadingCheckItem(
    text: String,
    visible: Boolean
) {
    AnimatedVisibility(
        visible = visible,
        enter = slideInVertically(
            initialOffsetY = { it },
            animationSpec = tween(400)
        ) + fadeIn(animationSpec = tween(400))
    ) {
        Text(text = text)
    }
}

/**
 * Plays done.json once, then fades in a message and slides up a Get Started button that calls
 * onComplete. It takes no answers and shows nothing from the survey.
 */
@Composable
fun ProfileSummaryScreen(
    onComplete: () -> Unit
) {
    val completionLottie = rememberLottieComposition(
        spec = LottieCompositionSpec.Asset("done.json")
    )

    var showMessage by remember { mutableStateOf(false) }
    var showCard by remember { mutableStateOf(false) }

    // Both flags are raised together right after the first composition, so the message and button
    // enter at the same time. They start from false only so that AnimatedVisibility runs its enter
    // transitions.
    LaunchedEffect(Unit) {
        showMessage = true
        showCard = true
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .testTag("survey_summary_screen"),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(modifier = Modifier.weight(1f))

        LottieAnimation(
            composition = completionLottie.value,
            modifier = Modifier.size(200.dp),
            isPlaying = true,
            speed = 1f,
            iterations = 1
        )

        // Text message above the button
        AnimatedVisibility(
            visible = showMessage,
            enter = fadeIn(animationSpec = tween(500)) + scaleIn(
                initialScale = 0.9f,
                animationSpec = tween(500)
            )
        ) {
            Text(
                text = "You're all set. Let's get started!",
                style = TextStyle(
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Medium,
                    color = TextSecondary,
                    textAlign = TextAlign.Center,
                    lineHeight = 24.sp
                ),
                modifier = Modifier.padding(bottom = 8.dp, start = 24.dp, end = 24.dp)
            )
        }

        Spacer(modifier = Modifier.weight(1f))

        // Get Started button at bottom
        AnimatedVisibility(
            visible = showCard,
            enter = slideInVertically(
                initialOffsetY = { it },
                animationSpec = tween(500)
            ) + fadeIn(animationSpec = tween(500))
        ) {
            Button(
                onClick = onComplete,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 32.dp)
            ) {
                Text(text = "Get Started")
            }
        }
    }
}

/**
 * Intro step holding only a Continue button, which slides in from the right after the first
 * composition. The button's label is a fixed English string.
 */
@Composable
private fun SurveyIntroSlide(
    onContinue: () -> Unit
) {
    var showContent by remember { mutableStateOf(false) }

    LaunchedEffect(Unit) {
        showContent = true
    }

    AnimatedVisibility(
        visible = showContent,
        enter = slideInHorizontally(
            initialOffsetX = { it },
            animationSpec = tween(600)
        ) + fadeIn(animationSpec = tween(600))
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Button(
                onClick = onContinue,
                modifier = Modifier.fillMaxWidth()
            ) {
                Text(text = "Continue")
            }
        }
    }
}

/**
 * Shows a Lottie animation with a message and finishes either on tap or after 3 s. The parent's
 * onComplete advances the survey.
 */
@Composable
internal fun TransitionInterstitial(
    message: String,
    animation: String,
    onComplete: () -> Unit
) {
    var isVisible by remember { mutableStateOf(false) }

    // Keyed on message, so a new message restarts the 3 s timer. After a tap, the parent clears
    // showTransition and this composable leaves composition, which cancels the effect before its
    // delay ends.
    LaunchedEffect(message) {
        isVisible = true
        // Advance automatically unless the user taps first
        delay(3000)
        onComplete()
    }

    // The full-screen tap target sits outside AnimatedVisibility, so taps work even before the
    // content has faded in.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .testTag("survey_transition_screen")
            .clickable { onComplete() }, // Make entire screen clickable
        contentAlignment = Alignment.Center
    ) {
        AnimatedVisibility(
            visible = isVisible,
            enter = fadeIn(animationSpec = tween(500)) + scaleIn(
                initialScale = 0.95f,
                animationSpec = tween(500)
            )
        ) {
            Column(
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The asset name comes from the parent, for example confidence.json or
                // growth_chart.json, and is loaded from the app's assets.
                val animationLottie = rememberLottieComposition(
                    spec = LottieCompositionSpec.Asset(animation)
                )
                LottieAnimation(
                    composition = animationLottie.value,
                    modifier = Modifier.size(200.dp),
                    iterations = LottieConstants.IterateForever
                )

                Text(
                    text = message,
                    style = TextStyle(
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Medium,
                        color = TextSecondary,
                        textAlign = TextAlign.Center,
                        lineHeight = 24.sp
                    ),
                    modifier = Modifier.padding(horizontal = 24.dp)
                )
            }
        }
    }
}

/**
 * One survey question. options are display labels that also serve as stored answer values and icon
 * keys. multiSelect decides whether taps toggle and wait for Continue or pick one option and
 * advance at once.
 */
data class Question(
    val title: String,
    val subtitle: String? = null,
    val options: List<String>,
    val multiSelect: Boolean = false
)
