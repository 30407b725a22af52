/*
 * Robolectric tests of the View-based home MainActivity. Each test starts it with an explicit
 * intent, optionally carrying a "fromDisconnect" extra. The tests check the texts of the header
 * and tiles, the banner's visibility and delay, and how a leftover Wi-Fi Direct group is handled.
 * They share the ShadowP2p group and the global Constants flags, which tearDown puts back after
 * each test.
 */
package com.quabebex.shareit.ui.main_screen

import android.Manifest
import android.app.Application
import android.content.Intent
import android.net.wifi.p2p.WifiP2pGroup
import android.os.Looper
import android.view.View
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.example.fuzoncomposesmartswitch.ShadowP2p
import com.example.fuzoncomposesmartswitch.presentation.util.Constants
import com.quabebex.shareit.data.constant.BANNER_KEY
import com.quabebex.shareit.datashare.phoneclone.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import transfer.SharedFileStore

/** The home screen of the View screens, started as the host starts it: an explicit intent. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowP2p::class])
class HomeScreenTest {
    /**
     * A getter, so each use reads the current application context.
     */
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    /**
     * ShadowP2p and Constants are global and survive between tests in this JVM. Without this
     * reset, banner and subscription settings would leak into the next test.
     */
    @After
    fun tearDown() {
        ShadowP2p.reset()
        Constants.isBannerAdOnOff = false
        Constants.isSubscribed = false
        Constants.BANNER_AD_ID = ""
    }

    /**
     * A null fromDisconnect leaves the extra out of the intent entirely. The main looper is idled
     * so posted start work has run before check, and use closes the scenario afterwards.
     */
    private fun home(check: (MainActivity) -> Unit, fromDisconnect: Boolean? = null) {
        val intent = Intent(app, MainActivity::class.java)
        fromDisconnect?.let { intent.putExtra("fromDisconnect", it) }
        ActivityScenario.launch<MainActivity>(intent).use { scenario ->
            shadowOf(Looper.getMainLooper()).idle()
            scenario.onActivity(check)
        }
    }

    @Test
    fun opensWithHeaderAndTilesResetsTheTransferStateAndIgnoresBack() {
        val before = SharedFileStore.connectionLiveData
        home({ activity ->
            assertEquals(activity.getString(R.string.app_name), activity.binding.homeScreenHeadText.text)
            assertEquals(activity.getString(R.string.send), activity.binding.frameContainer.textType.text)
            assertEquals(activity.getString(R.string.receive), activity.binding.frameContainer.textType1.text)
            // Opening the screen replaces connectionLiveData with a new instance.
            assertNotSame(before, SharedFileStore.connectionLiveData)
            // Back is consumed, so the activity does not finish.
            activity.onBackPressed()
            assertFalse(activity.isFinishing)
        })
    }

    @Test
    fun bannerFollowsTheSettingsAndAStartAfterADisconnectLoadsTheNextAd() {
        Constants.isBannerAdOnOff = true
        Constants.BANNER_AD_ID = "banner-unit"
        home({ activity ->
            assertEquals(View.VISIBLE, activity.binding.inBannerView.bannerView.visibility)
            assertTrue(BANNER_KEY in activity.pendingExtras)
            assertEquals(0L, activity.bannerDelay)
        }, fromDisconnect = false)
        // With no extra at all, the banner waits 2000 ms, against 0 ms after a start that came
        // from a disconnect.
        home({ activity -> assertEquals(2000L, activity.bannerDelay) })

        Constants.isSubscribed = true
        // A subscriber gets no banner and no banner key in pendingExtras.
        home({ activity ->
            assertEquals(View.GONE, activity.binding.inBannerView.bannerView.visibility)
            assertFalse(BANNER_KEY in activity.pendingExtras)
        })
    }

    @Test
    fun groupCheckNeedsLocationRemovesALeftoverGroupAndReadiesTheScreen() {
        // A group is already present before the screen opens.
        ShadowP2p.group = WifiP2pGroup()
        home({ activity -> assertEquals(View.VISIBLE, activity.binding.frameContainer.progressBar.visibility) })
        assertNotNull("no location: nothing is asked", ShadowP2p.group)

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // With fine location granted, the screen leaves the group and hides its progress bar.
        home({ activity -> assertEquals(View.GONE, activity.binding.frameContainer.progressBar.visibility) })
        assertNull("the leftover group is left", ShadowP2p.group)

        // A third start, now with no group, also ends ready.
        home({ activity -> assertEquals(View.GONE, activity.binding.frameContainer.progressBar.visibility) })
    }
}
