package com.syrono.ai.keyboard.app.apptheme

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp

// The app's named text styles, taken from Typography3 so that every one uses the Manrope family.

val headline1: TextStyle = Typography3.displayLarge
val headline2: TextStyle = Typography3.displayMedium
val headline3: TextStyle = Typography3.displaySmall
val headline4: TextStyle = Typography3.headlineLarge
val headline5: TextStyle = Typography3.headlineMedium
val headline6: TextStyle = Typography3.headlineSmall

val subtitle1: TextStyle = Typography3.titleLarge
val subtitle2: TextStyle = Typography3.titleMedium
val subtitle3: TextStyle = Typography3.titleSmall
val subtitle4: TextStyle = Typography3.labelSmall

val body1: TextStyle = Typography3.bodyLarge
val body2: TextStyle = Typography3.bodyMedium
val body3: TextStyle = Typography3.bodySmall
val body4: TextStyle = Typography3.bodySmall.copy(fontSize = 10.sp)

// Regular-weight captions that differ only in size: 16, 14, 12 and 10sp.
val caption1: TextStyle = Typography3.bodyLarge.copy(fontWeight = androidx.compose.ui.text.font.FontWeight.Normal, fontSize = 16.sp, letterSpacing = 0.012.em)
val caption2: TextStyle = caption1.copy(fontSize = 14.sp)
val caption3: TextStyle = caption1.copy(fontSize = 12.sp)
val caption4: TextStyle = caption1.copy(fontSize = 10.sp)

val p2: TextStyle = Typography3.bodyMedium
val label2: TextStyle = Typography3.labelMedium
val buttonText: TextStyle = Typography3.labelLarge
