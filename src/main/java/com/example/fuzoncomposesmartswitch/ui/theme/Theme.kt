/*
 * Builds the app's Material 3 light theme from the shared colours, and gives one bundled font to a
 * bold 24sp headline style and a normal 14sp label style.
 */
package com.example.fuzoncomposesmartswitch.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Typography
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.quabebex.shareit.datashare.phoneclone.R

/**
 * Loaded from the bundled font resource; both styles below use it.
 */
private val montserrat = FontFamily(Font(R.font.montserrat_smart_switch))

val onBoardingTitle = Typography(
    headlineMedium = TextStyle(fontFamily = montserrat, fontWeight = FontWeight.Bold, fontSize = 24.sp),
    labelMedium = TextStyle(fontFamily = montserrat, fontWeight = FontWeight.Normal, fontSize = 14.sp)
)

@Composable
fun FuzonComposeQuabeBexTheme(content: @Composable () -> Unit) {
    // Only primary and secondary are set, so every other colour role keeps the light scheme's
    // default.
    MaterialTheme(
        colorScheme = lightColorScheme(primary = indicatorSelectedColor, secondary = receiveButtonColor),
        content = content
    )
}
