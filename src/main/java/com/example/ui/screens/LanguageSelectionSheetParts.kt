/*
 * Holds composable lambdas as single shared values, so each is built once and can be passed by
 * reference. Those with a LazyItemScope receiver fit as item content in a lazy list, where they
 * head the sections of the language list. The rest are plain content slots for an icon and a small
 * text badge.
 */
package com.example.ui.screens

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.ui.theme.SaffronAmber

// Shared composable lambdas used by the language selection sheet.
object LanguageSelectionSheetParts {
  internal val closeIcon: @Composable () -> Unit = {
    Icon(Icons.Default.Close, "Close")
  }

  internal val primaryLanguagesHeader: @Composable LazyItemScope.() -> Unit = {
    SectionHeader("Primary Languages (प्राथमिक भाषाएं)")
  }

  /**
   * The 10 dp spacer separates this header from the items above it, and the star sits in a
   * vertically centred row beside the heading.
   */
  internal val bihariLanguagesHeader: @Composable LazyItemScope.() -> Unit = {
    Spacer(Modifier.height(10.dp))
    Row(verticalAlignment = Alignment.CenterVertically) {
      // Uses a fixed size and tint rather than theme colours, so it keeps its look in any theme.
      Icon(Icons.Default.Star, "Bihari Languages",
          Modifier.size(18.dp), SaffronAmber)
      Spacer(Modifier.width(6.dp))
      SectionHeader("Bihari Languages (बिहारी क्षेत्रीय भाषाएं)")
    }
  }

  internal val otherLanguagesHeader: @Composable LazyItemScope.() -> Unit = {
    Spacer(Modifier.height(10.dp))
    SectionHeader("All Indian Regional Languages (अन्य भारतीय भाषाएं)")
  }

  /**
   * Copies labelSmall but overrides colour, size and weight, so only the theme's other text
   * settings carry through.
   */
  internal val bihariBadge: @Composable () -> Unit = {
    Text("Bihari", Modifier.padding(horizontal = 6.dp, vertical = 2.dp),
        style = MaterialTheme.typography.labelSmall.copy(color = Color(0xFFB45309), fontSize = 10.sp, fontWeight = FontWeight.Bold))
  }
}
