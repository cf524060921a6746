package app.theme

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import com.syrono.ai.keyboard.app.apptheme.ButtonGradiant
import com.syrono.ai.keyboard.app.apptheme.IRIS100
import com.syrono.ai.keyboard.app.apptheme.OrangeGradiant
import com.syrono.ai.keyboard.app.apptheme.PRIMARY_COLOR
import com.syrono.ai.keyboard.app.apptheme.PURPLE_600
import com.syrono.ai.keyboard.app.apptheme.red_700
import com.syrono.ai.keyboard.app.apptheme.white

// The subscription paywall's names for the app palette (app/apptheme/Color.kt): cards are white, the premium
// membership purple, a cancelled one red, the lavender offer the brand iris, the plan selector the primary colour;
// "resubscribe" uses the button gradient and "update payment method" the orange (warning) gradient.
val CardBackground: Color = white
val PremiumAccent: Color = PURPLE_600
val CancelledAccent: Color = red_700
val LavenderAccent: Color = IRIS100
val SelectorColor: Color = PRIMARY_COLOR
val ResubscribeGradient: Brush = ButtonGradiant
val PaymentGradient: Brush = OrangeGradiant
