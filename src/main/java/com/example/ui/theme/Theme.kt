/*
 * Builds the app's Material 3 theme. Two fixed color schemes are assembled from the palette
 * constants. KharachTheme then picks one of them, or a wallpaper-derived dynamic scheme, and wraps
 * the given content in MaterialTheme with that scheme and the shared Typography. Callers place
 * their UI inside KharachTheme so that descendants read colors through MaterialTheme.
 */
package com.example.ui.theme

import android.os.Build
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.dynamicDarkColorScheme
import androidx.compose.material3.dynamicLightColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext

private val DarkColorScheme = darkColorScheme(
    primary = EmeraldLight,
    onPrimary = Color.Black,
    primaryContainer = EmeraldDark,
    onPrimaryContainer = Color.White,
    secondary = RoyalNavyLight,
    onSecondary = Color.Black,
    tertiary = SaffronLight,
    onTertiary = Color.Black,
    background = DarkSurface,
    onBackground = DarkTextPrimary,
    surface = DarkCard,
    onSurface = DarkTextPrimary
)

private val LightColorScheme = lightColorScheme(
    primary = EmeraldPrimary,
    onPrimary = Color.White,
    primaryContainer = Color(0xFFCCFBF1),
    onPrimaryContainer = EmeraldDark,
    secondary = RoyalNavy,
    onSecondary = Color.White,
    tertiary = SaffronAmber,
    onTertiary = Color.White,
    background = SlateBackground,
    onBackground = SlateTextPrimary,
    surface = SlateSurface,
    onSurface = SlateTextPrimary
)

@Composable
fun KharachTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    // Dynamic color is off by default
    dynamicColor: Boolean = false,
    content: @Composable () -> Unit
) {
    // Dynamic colors are used only when requested and the device runs Android 12 (S) or newer,
    // since the dynamic scheme functions need that API level. Otherwise darkTheme picks a fixed
    // scheme: for example, dynamicColor=true on API 30 with darkTheme=true falls through to
    // DarkColorScheme.
    val colorScheme: ColorScheme = when {
        dynamicColor && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> {
            val context = LocalContext.current
            if (darkTheme) dynamicDarkColorScheme(context) else dynamicLightColorScheme(context)
        }
        darkTheme -> DarkColorScheme
        else -> LightColorScheme
    }

    MaterialTheme(
        colorScheme = colorScheme,
        typography = Typography,
        content = content
    )
}
