package com.syrono.ai.keyboard.app.apptheme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Shapes
import androidx.compose.ui.unit.dp

/**
 * Material3 shapes. Extra small, small and medium have corners of 4. Large and extra large are
 * square.
 */
val Shape3 = Shapes(RoundedCornerShape(4.dp), RoundedCornerShape(4.dp), RoundedCornerShape(4.dp), RoundedCornerShape(0.dp), RoundedCornerShape(0.dp))
