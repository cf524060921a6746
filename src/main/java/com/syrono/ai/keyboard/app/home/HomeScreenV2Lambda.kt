/*
 * Packs four different home-screen Compose contents into one callable object. Each public
 * constructor stores its arguments in ten shared untyped slots plus a numeric selector, and invoke
 * switches on that selector and casts the slots back to the types that constructor stored.
 * Selector 0 draws a subscription plan card, 1 a feedback form, 2 an email-verification screen,
 * and any other value a text composer with a fullscreen overlay. A slot's name describes only what
 * the selector-0 constructor puts there, so each constructor and its invoke branch must be changed
 * together.
 */
package com.syrono.ai.keyboard.app.home

import app.signin.LicenseType
import android.content.Context
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.EaseInCubic
import androidx.compose.animation.core.EaseInOutCubic
import androidx.compose.animation.core.EaseOutCubic
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.animation.slideInVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.app.apptheme.ButtonGradiant
import com.syrono.ai.keyboard.app.apptheme.headline5
import com.syrono.ai.keyboard.usecases.PlansManager
import dev.patrickgold.jetpref.datastore.CachedPreferenceModel
import kotlinx.coroutines.CoroutineScope

/**
 * Generic casts such as MutableState<Boolean> or Animatable<Float, AnimationVector1D> are checked
 * only against the raw type at runtime. A slot holding the wrong element type therefore fails
 * later, where its value is used, not at the cast.
 */
@Suppress("UNCHECKED_CAST")
class HomeScreenV2Lambda private constructor(
	private val classId: Int,
	private val context: Any?,
	private val totalRemainingTokens: Any?,
	private val plansManagerDelegate: Lazy<*>,
	private val selectedPlan: Any?,
	private val navController: NavHostController,
	private val subscriptionSource: MutableState<*>,
	private val subscriptionExpiry: MutableState<*>,
	private val totalAvailableTokens: Any?,
	private val subscriptionManagerDelegate: Any?,
) {
	/**
	 * Selector 2 layout: scope goes in totalRemainingTokens, email in subscriptionSource,
	 * hasEmailVerified in subscriptionExpiry, isChecking in totalAvailableTokens and errorMessage
	 * in subscriptionManagerDelegate. Branch 2 of invoke reads them back from exactly these
	 * positions.
	 */
	constructor(
		context: Context,
		email: MutableState<*>,
		hasEmailVerified: MutableState<*>,
		isChecking: MutableState<*>,
		errorMessage: MutableState<*>,
		navController: NavHostController,
		selectedPlan: String,
		plansManagerDelegate: Lazy<*>,
		scope: CoroutineScope,
	) : this(
		2, context, scope, plansManagerDelegate, selectedPlan, navController,
		email, hasEmailVerified, isChecking, errorMessage,
	)

	/**
	 * Selector 1 layout: isSubmitting goes in context, contentAlpha in totalRemainingTokens,
	 * feedbackText in selectedPlan, isSubmitted in subscriptionSource, rating in
	 * subscriptionExpiry, contentOffset in totalAvailableTokens and scope in
	 * subscriptionManagerDelegate.
	 */
	constructor(
		contentAlpha: Animatable<Float, AnimationVector1D>,
		contentOffset: Animatable<Float, AnimationVector1D>,
		isSubmitted: MutableState<*>,
		rating: MutableState<*>,
		feedbackText: MutableState<*>,
		scope: CoroutineScope,
		plansManagerDelegate: Lazy<*>,
		navController: NavHostController,
		isSubmitting: MutableState<*>,
	) : this(
		1, isSubmitting, contentAlpha, plansManagerDelegate, feedbackText, navController,
		isSubmitted, rating, contentOffset, scope,
	)

	/**
	 * Selector 3 has no branch of its own and is handled by the else branch. Its layout:
	 * focusRequester in totalRemainingTokens, generatedText in selectedPlan, textState in
	 * subscriptionSource, isGenerating in subscriptionExpiry, isFullscreen in totalAvailableTokens
	 * and prefs in subscriptionManagerDelegate.
	 */
	constructor(
		textState: MutableState<*>,
		focusRequester: FocusRequester,
		isGenerating: MutableState<*>,
		isFullscreen: MutableState<*>,
		generatedText: MutableState<*>,
		context: Context,
		prefs: CachedPreferenceModel<*>,
		plansManagerDelegate: Lazy<*>,
		navController: NavHostController,
	) : this(
		3, context, focusRequester, plansManagerDelegate, generatedText, navController,
		textState, isGenerating, isFullscreen, prefs,
	)

	/**
	 * Selector 0 is the only layout where every slot holds what its name says.
	 */
	constructor(
		totalRemainingTokens: MutableLongState,
		totalAvailableTokens: MutableLongState,
		selectedPlan: String,
		subscriptionSource: MutableState<*>,
		subscriptionExpiry: MutableState<*>,
		plansManagerDelegate: Lazy<*>,
		navController: NavHostController,
		subscriptionManagerDelegate: Lazy<*>,
		context: Context,
	) : this(
		0, context, totalRemainingTokens, plansManagerDelegate, selectedPlan, navController,
		subscriptionSource, subscriptionExpiry, totalAvailableTokens, subscriptionManagerDelegate,
	)

	/**
	 * The receiver must be PaddingValues for branches 1, 2 and else, or the first cast throws
	 * ClassCastException. Branch 0 ignores it.
	 */
	@Composable
	operator fun invoke(receiver: Any) {
		// Only 0, 1 and 2 are matched explicitly, so any other selector, including 3, renders the
		// composer.
		when (this.classId) {
			0 -> {
				val context = context as Context
				val plansManager = plansManagerDelegate
				val subscriptionManager = subscriptionManagerDelegate as Lazy<*>
				// Both token counts are read from their MutableLongState during composition, so a
				// change to either recomposes the card. The lazy managers are read with .value
				// only inside the click lambdas, so neither is initialised until a button is
				// tapped.
				SubscriptionPlanCard(
					remainingTokens = (totalRemainingTokens as MutableLongState).longValue,
					totalAvailableTokens = (totalAvailableTokens as MutableLongState).longValue,
					buttonText = stringResource(R.string.upgrade_to_premium),
					onClick = { navigateToPlans(navController, plansManager.value) },
					modifier = Modifier.fillMaxWidth(1f),
					plan = LicenseType.fromRawValue(selectedPlan as String),
					manageSubscription = {
						openSubscription(context, subscriptionManager.value)
					},
					source = subscriptionSource.value as String,
					expiryDate = (subscriptionExpiry.value as Number).toLong(),
				)
			}
			1 -> {
				val innerPadding = receiver as PaddingValues
				val contentAlpha = totalRemainingTokens as Animatable<Float, AnimationVector1D>
				val contentOffset = totalAvailableTokens as Animatable<Float, AnimationVector1D>
				val isSubmitted = subscriptionSource as MutableState<Boolean>
				val rating = subscriptionExpiry
				val feedbackText = selectedPlan as MutableState<*>
				val isSubmitting = context as MutableState<*>
				val scope = subscriptionManagerDelegate as CoroutineScope
				// The Box applies the scaffold padding once, and the scrolling Column inside it
				// fills the remaining space.
				Box(
					modifier = Modifier
						.fillMaxSize()
						.padding(innerPadding)
				) {
					Column(
						modifier = Modifier
							.fillMaxSize()
							.verticalScroll(rememberScrollState())
							.padding(24.dp)
							.graphicsLayer {
								// These animatables are read inside the graphicsLayer block, so
								// their changes are applied at draw time rather than by
								// recomposing the Column.
								alpha = contentAlpha.value
								translationY = contentOffset.value
							},
						verticalArrangement = Arrangement.spacedBy(20.dp),
						horizontalAlignment = Alignment.Start
					) {
						// The rating, the input and the submit button sit in three separate
						// AnimatedVisibility blocks with the same condition. All three fade out
						// together when isSubmitted becomes true.
						AnimatedVisibility(
							visible = !isSubmitted.value,
							enter = fadeIn() + slideInVertically(initialOffsetY = { it / 2 }),
							exit = fadeOut()
						) {
							FeedbackRating(rating)
						}

						AnimatedVisibility(
							visible = !isSubmitted.value,
							enter = fadeIn() + slideInVertically(initialOffsetY = { it / 2 }),
							exit = fadeOut()
						) {
							FeedbackInput(feedbackText)
						}

						AnimatedVisibility(
							visible = !isSubmitted.value,
							enter = fadeIn() + slideInVertically(initialOffsetY = { it / 2 }),
							exit = fadeOut()
						) {
							// The state holders themselves are passed, not their values, so the
							// button can set isSubmitting, isSubmitted and rating.
							FeedbackSubmitButton(
								feedbackText,
								isSubmitting,
								rating,
								isSubmitted,
								navController,
								plansManagerDelegate,
								scope,
							)
						}

						// No exit is given, so the default exit transition applies if isSubmitted
						// turns false again.
						AnimatedVisibility(
							visible = isSubmitted.value,
							enter = fadeIn() + slideInVertically(),
						) {
							FeedbackThankYou()
						}
					}
				}
			}
			2 -> {
				val innerPadding = receiver as PaddingValues
				val context = context as Context
				val scope = totalRemainingTokens as CoroutineScope
				val email = subscriptionSource
				val hasEmailVerified = subscriptionExpiry
				val isChecking = totalAvailableTokens as MutableState<*>
				val errorMessage = subscriptionManagerDelegate as MutableState<*>
				val plan = selectedPlan as String
				val plansManager = plansManagerDelegate
				// Scaffold padding, horizontal margins and system-bar insets are all applied
				// before verticalScroll, so the scrolling area sits inside them.
				// Arrangement.Center centres the content vertically.
				Column(
					modifier = Modifier
						.padding(innerPadding)
						.padding(horizontal = 16.dp, vertical = 0.dp)
						.fillMaxSize()
						.statusBarsPadding()
						.navigationBarsPadding()
						.verticalScroll(rememberScrollState()),
					verticalArrangement = Arrangement.Center,
					horizontalAlignment = Alignment.Start
				) {
					Column(
						modifier = Modifier,
						verticalArrangement = Arrangement.Center,
						horizontalAlignment = Alignment.CenterHorizontally,
					) {
						VerifyEmailHeader(
							context = context,
							email = email.value as String,
						)
						// The button receives the current Boolean. The click instead passes the
						// MutableState holders, so verifyEmail can update the verification flag,
						// the checking flag and the error message.
						VerifiedEmailButton(
							modifier = Modifier.padding(top = 16.dp),
							hasEmailVerified = hasEmailVerified.value as Boolean,
							onClick = {
								verifyEmail(
									context,
									hasEmailVerified,
									email,
									isChecking,
									errorMessage,
									navController,
									plan,
									plansManager,
									scope,
								)
							},
						)
					}
				}
			}
			else -> {
				val paddingValues = receiver as PaddingValues
				val textState = subscriptionSource as MutableState<TextFieldValue>
				val focusRequester = totalRemainingTokens as FocusRequester
				val isGenerating = subscriptionExpiry as MutableState<Boolean>
				val isFullscreen = totalAvailableTokens as MutableState<Boolean>
				val generatedText = selectedPlan as MutableState<*>
				val context = context as Context
				val prefs = subscriptionManagerDelegate as CachedPreferenceModel<*>
				Column(
					modifier = Modifier.padding(paddingValues),
					verticalArrangement = Arrangement.Top,
					horizontalAlignment = Alignment.Start,
				) {
					// This counts characters, not words: "hello world" gives 11. Any non-empty
					// text counts as content for both the text scale and the generate button.
					val wordCount = textState.value.annotatedString.text.length
					// The text field grows to 102% as soon as it holds text and springs back to
					// 100% when cleared.
					val textScale by animateFloatAsState(
						targetValue = if (wordCount > 0) 1.02f else 1f,
						animationSpec = spring(
							dampingRatio = Spring.DampingRatioMediumBouncy,
							stiffness = Spring.StiffnessMedium
						),
						label = "textfield_scale"
					)
					// Every edit, including selection changes, is written back to textState, which
					// drives wordCount and the button state.
					TextField(
						value = textState.value,
						onValueChange = { textState.value = it },
						modifier = Modifier
							.weight(1f)
							.focusRequester(focusRequester)
							.graphicsLayer {
								scaleX = textScale
								scaleY = textScale
							},
						textStyle = headline5,
						placeholder = { ComposerPlaceholder() },
						colors = TextFieldDefaults.colors(
							disabledTextColor = Color.Transparent,
							focusedContainerColor = Color.Transparent,
							unfocusedContainerColor = Color.Transparent,
							disabledContainerColor = Color.Transparent,
							errorContainerColor = Color.Transparent,
							unfocusedIndicatorColor = Color.Transparent
						)
					)

					// Because visible is always true, only the enter animation matters. It plays
					// once when the actions first compose: a 200 ms delay, then a 500 ms slide up
					// from one full height below while fading in.
					AnimatedVisibility(
						visible = true,
						enter = slideInVertically(
							initialOffsetY = { it },
							animationSpec = tween(
								durationMillis = 500,
								delayMillis = 200,
								easing = EaseOutCubic
							)
						) + fadeIn(
							animationSpec = tween(
								durationMillis = 500,
								delayMillis = 200
							)
						)
					) {
						ComposerActions()
					}

					// Generating is allowed only when no generation is running and the field holds
					// at least one character.
					val showGenerateButton = !isGenerating.value && wordCount > 0
					// The same remembered interaction source is given to the Button, so isPressed
					// follows real presses on it.
					val interactionSource = remember { MutableInteractionSource() }
					val isPressed by interactionSource.collectIsPressedAsState()
					// The button shrinks to 95% while pressed and springs back on release.
					val buttonScale by animateFloatAsState(
						targetValue = if (isPressed) 0.95f else 1f,
						animationSpec = spring(
							dampingRatio = Spring.DampingRatioMediumBouncy,
							stiffness = Spring.StiffnessMedium
						),
						label = "button_scale"
					)
					// The button fades to half opacity over 300 ms whenever it is disabled.
					val buttonAlpha by animateFloatAsState(
						targetValue = if (showGenerateButton) 1f else 0.5f,
						animationSpec = tween(
							durationMillis = 300,
							easing = EaseInOutCubic
						),
						label = "background_alpha"
					)

					// Scale and alpha are applied to the Box, so the gradient background shrinks
					// and fades together with the button. The clip comes before background, so the
					// gradient is drawn with 12 dp rounded corners.
					Box(
						modifier = Modifier
							.padding(vertical = 8.dp, horizontal = 16.dp)
							.graphicsLayer {
								scaleX = buttonScale
								scaleY = buttonScale
								alpha = buttonAlpha
							}
							.clip(RoundedCornerShape(12.dp))
							.background(ButtonGradiant)
					) {
						// Tapping only sets isFullscreen, which shows the overlay below. The
						// container colours are transparent in both enabled and disabled states so
						// the Box gradient shows through.
						Button(
							onClick = { isFullscreen.value = true },
							interactionSource = interactionSource,
							modifier = Modifier.width(150.dp),
							enabled = showGenerateButton,
							colors = ButtonDefaults.buttonColors(
								containerColor = Color.Transparent,
								disabledContainerColor = Color.Transparent,
							)
						) {
							Row(
								verticalAlignment = Alignment.CenterVertically,
								horizontalArrangement = Arrangement.Center,
							) {
								Image(
									painter = painterResource(id = R.drawable.gen_ai_icon),
									contentDescription = null,
									modifier = Modifier
										.width(40.dp)
										.height(40.dp)
								)
								Text(
									text = stringResource(id = R.string.start_composer),
									color = Color.Black,
									fontSize = 14.sp,
									fontWeight = FontWeight.Bold,
									modifier = Modifier.padding(start = 2.dp)
								)
							}
						}
					}

					// Fully qualified so the scope-less overload is used instead of ColumnScope's
					androidx.compose.animation.AnimatedVisibility(
						visible = isFullscreen.value,
						enter = fadeIn(
							animationSpec = tween(
								durationMillis = 300,
								easing = EaseOutCubic
							)
						) + scaleIn(
							initialScale = 0.8f,
							animationSpec = spring(
								dampingRatio = Spring.DampingRatioMediumBouncy,
								stiffness = Spring.StiffnessMedium
							)
						),
						exit = fadeOut(
							animationSpec = tween(
								durationMillis = 200,
								easing = EaseInCubic
							)
						) + scaleOut(
							targetScale = 0.8f,
							animationSpec = tween(durationMillis = 200)
						)
					) {
						// The overlay fades in over 300 ms while springing from 80% to full size.
						// It closes with a 200 ms fade and a shrink back to 80% when isFullscreen
						// becomes false.
						FullscreenComposer(
							isFullscreen,
							generatedText,
							context,
							prefs,
							plansManagerDelegate,
							navController,
							textState,
						)
					}
				}
			}
		}
	}
}
