/*
 * Builds WaitingSenderScreen through Robolectric's ActivityController and drives it from outside
 * through ShadowP2p's peer announcements and group events. The peer test checks which device the
 * screen connects to and the address it stores in SharedFileStore. It also checks that no
 * WifiBroadcastSender stays registered once the screen is destroyed. The banner test checks
 * visibility against the ad flags in Constants and the user's consent. Controllers and every
 * static the tests touch are reset after each test.
 */
package com.quabebex.shareit.ui.waiting_sender_screen

import android.Manifest
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import bb.WifiBroadcastSender
import com.example.fuzoncomposesmartswitch.ShadowP2p
import com.example.fuzoncomposesmartswitch.presentation.util.Constants
import com.quabebex.shareit.datashare.phoneclone.R
import java.net.InetAddress
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import transfer.SharedFileStore
import ua.DataRepository

/** The screen that finds the peer, as the host starts it; ShadowP2p plays the radio between the two phones. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowP2p::class])
class WaitingSenderScreenTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    /**
     * The controllers of screens still alive; reset() tears down whatever a test left here.
     */
    private val controllers = mutableListOf<ActivityController<WaitingSenderScreen>>()

    @After
    fun reset() {
        controllers.forEach { it.pause().stop().destroy() } // a screen left open would take later work into the next test
        // These statics outlive a single test. Each one is put back so the next test starts with
        // no peers, no host address and ads off.
        ShadowP2p.reset()
        SharedFileStore.hostAddress = null
        Constants.isBannerAdOnOff = false
        Constants.BANNER_AD_ID = ""
    }

    private fun start(): WaitingSenderScreen {
        // setup() takes the screen through create, start, resume and visible, so it is fully
        // running before the test sends any P2P event.
        val screen = Robolectric.buildActivity(WaitingSenderScreen::class.java, Intent(app, WaitingSenderScreen::class.java)).setup()
            .also { controllers += it }.get()
        shadowOf(Looper.getMainLooper()).idle()
        return screen
    }

    @Test
    fun withLocationGrantedItConnectsToThePeerFoundAndKeepsTheGroupOwnersAddress() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        start()
        ShadowP2p.announcePeers(app, "Phone B")
        // The screen is expected to connect to the first peer announced.
        assertEquals(ShadowP2p.peers[0].deviceAddress, ShadowP2p.connectedAddress)

        // As a group client (groupOwner = false), the address kept is the group owner's, which
        // ShadowP2p reports as the loopback address.
        ShadowP2p.groupFormed(app, groupOwner = false)
        assertEquals(InetAddress.getLoopbackAddress(), SharedFileStore.hostAddress)

        // The controller is removed from the list before it is destroyed, so reset() does not
        // destroy it a second time.
        controllers.removeAt(0).pause().stop().destroy()
        assertTrue("no receiver outlives the screen", shadowOf(app).registeredReceivers.none { it.broadcastReceiver is WifiBroadcastSender })
    }

    @Test
    fun theBannerFollowsTheSettingsAndNeedsConsent() {
        Constants.isBannerAdOnOff = true
        Constants.BANNER_AD_ID = "banner-unit"
        // Ads are switched on and a unit id is set, but no consent has been given yet, so the
        // banner must stay GONE.
        assertEquals(View.GONE, start().requireViewById<View>(R.id.in_bannerView).visibility)
        DataRepository(app).giveConsent()
        // After giveConsent, a second screen shows the banner with the same settings.
        assertEquals(View.VISIBLE, start().requireViewById<View>(R.id.in_bannerView).visibility)
    }
}
