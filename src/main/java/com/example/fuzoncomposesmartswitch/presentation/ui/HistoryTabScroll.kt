/*
 * Suspends while animating the pager to the page that matches the chosen history tab.
 */
package com.example.fuzoncomposesmartswitch.presentation.ui

import androidx.compose.foundation.pager.PagerState

import com.example.fuzoncomposesmartswitch.enumclass.HistoryTabOption

suspend fun scrollToHistoryTab(
    pagerState: PagerState,
    tab: HistoryTabOption
) {
    // Sent_Files is page 0; every other option lands on page 1.
    val page = if (tab == HistoryTabOption.Sent_Files) 0 else 1
    pagerState.animateScrollToPage(page)
}
