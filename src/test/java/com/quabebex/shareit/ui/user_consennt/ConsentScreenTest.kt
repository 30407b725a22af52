/*
 * Launches UserConsentActivity from an explicit intent and checks both answers. Agreeing must
 * start MainActivity and finish the screen, while cancelling must finish it without starting
 * anything. Each test launches the screen twice, so the second launch shows whether the first
 * answer was kept. The user_consent preferences are cleared after each test so that no test starts
 * with another test's answer.
 */
package com.quabebex.shareit.ui.user_consennt

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.text.method.ScrollingMovementMethod
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.quabebex.shareit.ui.main_screen.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The consent screen, started as the host starts it: an explicit intent. */
@RunWith(RobolectricTestRunner::class)
class ConsentScreenTest {
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    @After
    fun forgetConsent() {
        // commit() writes synchronously, so the next test finds the preferences empty. apply()
        // could still be writing when that test starts.
        app.getSharedPreferences("user_consent", Context.MODE_PRIVATE).edit().clear().commit()
    }

    private fun assertMovedOn(activity: UserConsentActivity) {
        // This passes only if the next started activity is MainActivity and the screen is already
        // finishing.
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity?.component?.className)
        assertTrue(activity.isFinishing)
    }

    private fun consent() = ActivityScenario.launch<UserConsentActivity>(Intent(app, UserConsentActivity::class.java))

    @Test
    fun agreeRecordsConsentAndOpensTheHomeScreen() {
        consent().use { scenario ->
            scenario.onActivity { activity ->
                assertTrue(activity.binding.tvDescription.movementMethod is ScrollingMovementMethod)
                // This polls up to 100 times, 20 ms apart (about two seconds at most), until the
                // icon has a drawable. The sleep gives time to work running off the main looper,
                // and each idle runs whatever that work has posted back.
                repeat(100) {
                    if (activity.binding.imgPermissionIcon.drawable == null) {
                        Thread.sleep(20)
                        shadowOf(Looper.getMainLooper()).idle()
                    }
                }
                assertNotNull("the splash icon shows", activity.binding.imgPermissionIcon.drawable)
                activity.binding.btnAgree.performClick()
                assertMovedOn(activity)
            }
        }
        consent().use { scenario -> scenario.onActivity { assertMovedOn(it) } } // given before: at once
    }

    @Test
    fun cancelLeavesWithoutConsent() {
        consent().use { scenario ->
            scenario.onActivity { activity ->
                activity.binding.btnCancel.performClick()
                assertTrue(activity.isFinishing)
                assertNull(shadowOf(activity).nextStartedActivity)
            }
        }
        // Cancelling stores no consent, so a fresh launch asks again and does not finish on its
        // own.
        consent().use { scenario -> scenario.onActivity { assertFalse("asked again", it.isFinishing) } }
    }
}
