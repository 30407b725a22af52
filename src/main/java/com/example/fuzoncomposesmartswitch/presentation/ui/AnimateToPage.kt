/*
 * Suspends while the pager animates its scroll to the given page.
 */
package com.example.fuzoncomposesmartswitch.presentation.ui

import androidx.compose.foundation.pager.PagerState

suspend fun animateToPage(pagerState: PagerState, index: Int) {
    pagerState.animateScrollToPage(index)
}
