/*
 * Supplies ready-made toolbar icon content as top-level composable lambdas, each drawing one
 * filled Material icon at a fixed size and tint, with a content description for accessibility
 * services.
 */
package com.syrono.ai.keyboard.app.components

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.syrono.ai.keyboard.app.apptheme.grey900
import com.syrono.ai.keyboard.app.apptheme.white

import androidx.compose.material.icons.filled.Close

/**
 * If the imageVector changes, update contentDescription too, since screen readers announce that
 * text instead of the image.
 */
val CtToolBarIconLambda0: @Composable () -> Unit = { Icon(imageVector = Icons.Filled.ArrowBack, modifier = Modifier.size(24.dp), contentDescription = "Back", tint = grey900) }
val CtToolBarIconLambda1: @Composable () -> Unit = { Icon(imageVector = Icons.Filled.Close, modifier = Modifier.size(20.dp), contentDescription = "Close", tint = white) }
