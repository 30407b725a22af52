/*
 * Robolectric tests of the Hilt graph and a few view models, each built against a MainActivity
 * that activity() creates and sets up. Every activity built is recorded in controllers, so
 * closeActivities can pause, stop and destroy it after the test. The tests check three things: the
 * application's generated component is the singleton component and the same object on each call;
 * each listed view model comes out of the activity's ViewModelProvider; and the language, receiver
 * progress and dashboard view models start in the expected state.
 */
package com.example.fuzoncomposesmartswitch

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import com.example.fuzoncomposesmartswitch.premium.PremiumViewModel
import com.example.fuzoncomposesmartswitch.presentation.viewmodel.DashboardViewModel
import com.example.fuzoncomposesmartswitch.presentation.viewmodel.FileSelectionViewModel
import com.example.fuzoncomposesmartswitch.presentation.viewmodel.HistoryViewModel
import com.example.fuzoncomposesmartswitch.presentation.viewmodel.LanguageViewModel
import com.example.fuzoncomposesmartswitch.presentation.viewmodel.OnBoardingViewModel
import com.example.fuzoncomposesmartswitch.presentation.viewmodel.PermissionViewModel
import com.example.fuzoncomposesmartswitch.presentation.viewmodel.ReceiverProgressViewModel
import com.example.fuzoncomposesmartswitch.presentation.viewmodel.ReceiverSuccessViewModel
import com.example.fuzoncomposesmartswitch.presentation.viewmodel.ReceiverViewModel
import com.example.fuzoncomposesmartswitch.presentation.viewmodel.SenderProgressViewModel
import com.example.fuzoncomposesmartswitch.presentation.viewmodel.SenderSuccessViewModel
import com.example.fuzoncomposesmartswitch.presentation.viewmodel.SenderViewModel
import com.quabebex.shareit.datashare.phoneclone.R
import com.quabebex.shareit.ui.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class AppGraphTest {

    private val controllers = mutableListOf<ActivityController<MainActivity>>()

    /**
     * setup takes the activity through create and resume to visible before it is returned.
     */
    private fun activity() = Robolectric.buildActivity(MainActivity::class.java).setup().also { controllers += it }.get()

    @After
    fun closeActivities() = controllers.forEach { it.pause().stop().destroy() } // an open screen's later work would reach the next test

    @Test
    fun applicationFromTheManifestBuildsTheComponent() {
        val app = ApplicationProvider.getApplicationContext<MyApplication>()
        // generatedComponent is read twice, and getting the same instance both times shows the
        // component is built once per application.
        assertTrue(app.generatedComponent() is MyApplication_HiltComponents.SingletonC)
        assertSame(app.generatedComponent(), app.generatedComponent())
    }

    @Test
    fun everyHiltViewModelComesOutOfTheActivityFactory() {
        val provider = ViewModelProvider(activity())
        // A class the activity's factory cannot build throws here. The class's simple name labels
        // a failed assertion.
        listOf(
            DashboardViewModel::class, FileSelectionViewModel::class, HistoryViewModel::class,
            LanguageViewModel::class, OnBoardingViewModel::class, PermissionViewModel::class,
            PremiumViewModel::class, ReceiverProgressViewModel::class, ReceiverSuccessViewModel::class,
            ReceiverViewModel::class, SenderProgressViewModel::class, SenderSuccessViewModel::class,
            SenderViewModel::class
        ).forEach { cls -> assertTrue(cls.simpleName, provider[cls.java] is ViewModel) }
    }

    @Test
    fun languageViewModelListsTenLanguagesWithEnglishSelected() {
        val viewModel = ViewModelProvider(activity())[LanguageViewModel::class.java]
        // The language list fills in later, so the test waits up to ten seconds for it to become
        // non-empty.
        waitFor(10_000) { viewModel.uiState.value.languages.isNotEmpty() }
        val state = viewModel.uiState.value
        // Order matters: the codes must come in exactly this sequence, with English first.
        assertEquals(listOf("en", "hi", "es", "fr", "de", "ko", "it", "pt", "ru", "tr"), state.languages.map { it.languageCode })
        assertEquals("en", state.selectedLanguage)
    }

    @Test
    fun receiverProgressInfoDialogClosesWithoutMarkingWifiOff() {
        val viewModel = ViewModelProvider(activity())[ReceiverProgressViewModel::class.java]
        // Showing and then dismissing the dialog must leave isError false, isWifiAvailable true
        // and dialogReason empty; closing the info dialog must not mark Wi-Fi as lost.
        viewModel.showInfoDialog("Connection closed")
        viewModel.dismissInfoDialog()
        val state = viewModel.state.value
        assertEquals(listOf(false, true, ""), listOf(state.isError, state.isWifiAvailable, state.dialogReason))
    }

    @Test
    fun dashboardViewModelListsTheDrawerItems() {
        val viewModel = ViewModelProvider(activity())[DashboardViewModel::class.java]
        // The drawer labels are compared as string resource ids, in display order.
        assertEquals(
            listOf(R.string.history, R.string.languages, R.string.share, R.string.rate_us, R.string.privacy, R.string.update, R.string.premium),
            viewModel.uiState.value.drawerItems.map { it.labelRes }
        )
    }
}
