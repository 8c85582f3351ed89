/*
 * The Material 3 type scale that KharachTheme hands to MaterialTheme.
 */
package com.example.ui.theme

import androidx.compose.material3.Typography

val Typography = Typography()
