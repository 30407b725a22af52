package com.example.fuzoncomposesmartswitch

import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun firstLaunchGoesFromSplashToLanguage() {
        rule.waitUntil(10_000) { rule.onAllNodes(hasText("Set Language")).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("English").assertExists()
    }
}
