/*
 * Draws pieces of a profile screen with Jetpack Compose: a rocking crown badge, an avatar with
 * name and email text beside it, and a row of icon buttons that open outside addresses.
 * ProfileComponent lays the crown over the avatar's top-end corner only when isPro is true.
 * SocialHandlesComponent takes the composition's uri handler and, on each tap, hands it a fixed
 * address through openAnExternalUrl, which drops any exception that opening raises. The only state
 * is the crown's own infinite animation; nothing is shared between the functions.
 */
package com.syrono.ai.keyboard.app.profile

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.AndroidUriHandler
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import coil.decode.DecodeUtils
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.analytics.Analytics
import com.syrono.ai.keyboard.app.LocalNavController
import com.syrono.ai.keyboard.app.apptheme.black
import com.syrono.ai.keyboard.app.apptheme.caption3
import com.syrono.ai.keyboard.app.apptheme.grey200
import com.syrono.ai.keyboard.app.apptheme.grey300
import com.syrono.ai.keyboard.app.apptheme.subtitle1
import com.syrono.ai.keyboard.lib.util.TimeUtils
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Rocks the crown around its centre without end; the caller's modifier comes first, then a fixed
 * 20 dp size and the rotation, and Color.Unspecified keeps the drawable's own colours instead of
 * tinting it.
 */
@Composable
fun CrownIcon(modifier: Modifier) {
    val infiniteTransition = rememberInfiniteTransition(label = "crown_wiggle")
    // The angle moves linearly from -5 to 5 degrees in 400 ms, then reverses, so one full
    // back-and-forth swing takes 800 ms; reading the delegated value in this body recomposes the
    // icon on every animation frame.
    val wiggleAngle by infiniteTransition.animateFloat(
        initialValue = -5f,
        targetValue = 5f,
        animationSpec = infiniteRepeatable(
            animation = tween(400, easing = LinearEasing),
            repeatMode = RepeatMode.Reverse
        ),
        label = "crown_rotation"
    )

    Icon(
        painter = painterResource(id = R.drawable.ic_crown),
        contentDescription = "Acme Keys",
        modifier = modifier
            .height(20.dp)
            .width(20.dp)
            .graphicsLayer(rotationZ = wiggleAngle),
        tint = Color.Unspecified
    )
}

/**
 * Shows the avatar on the left and a text column on the right; the crown is drawn only for pro
 * users and the text lines depend on which of email and userName are empty.
 */
@Composable
fun ProfileComponent(email: String, userName: String, isPro: Boolean) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // This Box sets no content alignment, so the avatar sits at its top-start and the crown
        // must use align(TopEnd) to land on the avatar's corner.
        Box {
            // Modifier order matters here: the shadow comes before clip so it is drawn outside the
            // circle, and the border comes after the background so the ring sits on top of the
            // gradient; Offset.Infinite as the end makes the fill run from the top-left to the
            // bottom-right corner.
            Box(
                modifier = Modifier
                    .size(56.dp)
                    .shadow(
                        elevation = 12.dp,
                        shape = CircleShape,
                        ambientColor = Color.Black.copy(alpha = 0.1f),
                        spotColor = Color.Black.copy(alpha = 0.1f)
                    )
                    .clip(CircleShape)
                    .background(
                        Brush.linearGradient(
                            colors = listOf(grey200.copy(alpha = 0.25f), grey300.copy(alpha = 0.45f)),
                            start = Offset(0f, 0f),
                            end = Offset.Infinite
                        )
                    )
                    // glass-like slightly bordered
                    .border(
                        width = 1.5.dp,
                        brush = Brush.linearGradient(
                            listOf(grey200.copy(alpha = 0.4f), Color.White.copy(alpha = 0.1f))
                        ),
                        shape = CircleShape
                    ),
                contentAlignment = Alignment.Center
            ){
                // A 52 dp disc inside the 56 dp circle leaves a 2 dp rim; the radial radius of 40f
                // is in pixels, so how far the shade reaches across the disc changes with screen
                // density.
                Box(modifier = Modifier
                    .size(52.dp)
                    .clip(CircleShape)
                    .background(
                        Brush.radialGradient(
                            listOf(Color.Black.copy(alpha = 0.05f), Color.Transparent),
                            radius = 40f
                        )
                    ))

                // Declared after the disc, so it is drawn above it in the centred Box.
                Icon(painter = painterResource(id = R.drawable.user), contentDescription = "Profile", modifier = Modifier.size(28.dp), tint = Color.Unspecified)
            }

            // Placed after the avatar so the badge is drawn on top of it.
            if (isPro) {
                CrownIcon(modifier = Modifier
                    .align(Alignment.TopEnd)
                    .size(20.dp))
            }

        }

        Column(
            modifier = Modifier.padding(start = 10.dp),
        ) {
            // The email line is left out entirely when the string is empty.
            if (email.isNotEmpty()){
                Text(text = email, modifier = Modifier.padding(start = 0.dp), color = black, style = subtitle1)

            }

            // Worked cases: email "a@b" and name "Sam" give the email in subtitle1 and the name at
            // 60% alpha in caption3; an empty email with name "Sam" gives the name alone in
            // subtitle1 at 60% alpha; an empty name always gives "Anonymous" in full black
            // subtitle1, even below an email.
            if (userName.isNotEmpty()){
                Text(text = userName, modifier = Modifier.padding(start = 0.dp), color = black.copy(alpha = 0.6f), style = if (email.isEmpty()){
                    subtitle1
                } else {
                    caption3
                })

            } else {
                Text(text = "Anonymous", modifier = Modifier.padding(start = 0.dp), color = black, style = subtitle1)

            }
        }
    }


}

/**
 * Shows a row of five icon buttons, each opening its own fixed address through openAnExternalUrl.
 */
@Composable
fun SocialHandlesComponent() {
    // The cast requires the current uri handler to be an AndroidUriHandler; any other
    // implementation makes this line throw during composition.
    val uriHandler = LocalUriHandler.current as AndroidUriHandler
    // The test tag lets UI tests find this row; Top alignment lines the buttons up along their top
    // edges.
    Row(
        modifier = Modifier
            .padding(start = 0.dp)
            .testTag("social_handles"),
        verticalAlignment = Alignment.Top
    ) {
        // Each button wraps a 20 dp image inside the larger IconButton touch target, and its click
        // passes only that button's own string.
        IconButton(onClick =  {
           openAnExternalUrl(uriHandler, "")

        }) {
            Image(
                painter = painterResource(id = R.drawable.social_instagram),
                contentDescription = "Instagram",
                modifier = Modifier.size(20.dp),
                contentScale = ContentScale.Crop
            )
        }

        IconButton(onClick =  {
            openAnExternalUrl(uriHandler, "")

        }) {
            Image(
                painter = painterResource(id = R.drawable.social_facebook),
                contentDescription = "Facebook",
                modifier = Modifier.size(20.dp),
                contentScale = ContentScale.Crop
            )
        }

        IconButton(onClick =  {
            openAnExternalUrl(uriHandler, "https://www.linkedin.com/company/sample-company/posts/")

        }) {
            Image(
                painter = painterResource(id = R.drawable.social_linkedin),
                contentDescription = "LinkedIn",
                modifier = Modifier.size(20.dp),
                contentScale = ContentScale.Crop
            )
        }

        IconButton(onClick =  {
            openAnExternalUrl(uriHandler, "https://www.tiktok.com/@sample_company")

        }) {
            Image(
                painter = painterResource(id = R.drawable.social_tiktok),
                contentDescription = "TikTok",
                modifier = Modifier.size(20.dp),
                contentScale = ContentScale.Crop
            )
        }

        IconButton(onClick =  {
            openAnExternalUrl(uriHandler, "")

        }) {
            Image(
                painter = painterResource(id = R.drawable.social_twitter),
                contentDescription = "Twitter",
                modifier = Modifier.size(20.dp),
                contentScale = ContentScale.Crop
            )
        }
    }
}

/**
 * Any Exception from openUri, for example when no app can handle the address, is caught and
 * dropped, so a failed tap does nothing visible and the screen keeps running.
 */
fun openAnExternalUrl(uriHandler: AndroidUriHandler, uri: String) {
    try {
        uriHandler.openUri(uri)
    }
    catch (ex: Exception) {}
}
