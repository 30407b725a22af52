/*
 * Suspends while animating the pager to the page that matches the chosen selection tab.
 */
package com.example.fuzoncomposesmartswitch.presentation.ui

import androidx.compose.foundation.pager.PagerState

import com.example.fuzoncomposesmartswitch.data.SelectionTabOption

suspend fun scrollToReceiverTab(pagerState: PagerState, tab: SelectionTabOption) {
    // WIFI is page 0; any other option lands on page 1.
    val page = if (tab == SelectionTabOption.WIFI) 0 else 1
    pagerState.animateScrollToPage(page)
}
