/*
 * Shows the file-transfer history screen: a toolbar with a back action, a two-button tab switcher,
 * and a horizontal pager whose two pages list sent and received files from the view model's UI
 * state. The pager's current page alone decides which tab is highlighted. Tapping a tab animates
 * the pager to the matching page, and swiping the pager changes the highlight on the next
 * recomposition. Each page shows an empty-state icon and message when its list is empty, and
 * otherwise a lazy list of icon-and-label rows.
 */
package com.example.fuzoncomposesmartswitch.presentation.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import com.example.fuzoncomposesmartswitch.data.ListItem
import com.example.fuzoncomposesmartswitch.data.TabData
import com.example.fuzoncomposesmartswitch.data.TopToolbarAction
import com.example.fuzoncomposesmartswitch.data.TopToolbarData
import com.example.fuzoncomposesmartswitch.enumclass.HistoryTabOption
import com.example.fuzoncomposesmartswitch.presentation.util.TopToolbar
import com.example.fuzoncomposesmartswitch.presentation.viewmodel.HistoryViewModel
import com.example.fuzoncomposesmartswitch.ui.theme.indicatorSelectedColor
import com.quabebex.shareit.datashare.phoneclone.R
import kotlinx.coroutines.launch

/**
 * Entry composable for the history route; the view model comes from Hilt by default, and the
 * NavController is used only to pop back.
 */
@Composable
fun HistoryScreen(
    navController: NavController,
    viewModel: HistoryViewModel = hiltViewModel()
) {
    // Collection pauses while the lifecycle is below STARTED, and reading uiState.value inside the
    // pager content makes each page recompose when the state emits.
    val uiState = viewModel.uiState.collectAsStateWithLifecycle()
    // The page count is fixed at 2, so indices 0 and 1 must stay in step with the tab mapping and
    // the when branches below.
    val pagerState = rememberPagerState(initialPage = 0) { 2 }
    // Needed because animateScrollToPage suspends while onTabSelected is a plain callback; the
    // scope, and any running page animation, is cancelled when this composable leaves composition.
    val scope = rememberCoroutineScope()
    // The two paddings stack, so a fixed 16dp margin sits on top of the safe-drawing insets and
    // keeps content clear of system bars and cutouts.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(16.dp)
            .padding(WindowInsets.safeDrawing.asPaddingValues()),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The premium icon is hidden and has no action; back pops the navigation stack.
        TopToolbar(
            data = TopToolbarData(
                titleRes = R.string.history,
                showPremiumIcon = false,
                backAction = TopToolbarAction.Back { navController.popBackStack() },
                premiumAction = TopToolbarAction.None
            )
        )
        Spacer(modifier = Modifier.height(16.dp))
        // Any page other than 0 maps to Received_Files. currentPage flips once a swipe passes the
        // midpoint, so the highlight follows a drag before it settles.
        TabSwitcher(
            selectedTab = if (pagerState.currentPage == 0) HistoryTabOption.Sent_Files else HistoryTabOption.Received_Files,
            onTabSelected = { tab ->
                scope.launch {
                    // Page 0 holds sent files, page 1 received files
                    pagerState.animateScrollToPage(if (tab == HistoryTabOption.Sent_Files) 0 else 1)
                }
            }
        )
        Spacer(modifier = Modifier.height(12.dp))
        // The when has no else branch because, with a page count of 2, the pager only asks for
        // pages 0 and 1.
        HorizontalPager(state = pagerState) { page ->
            when (page) {
                0 -> SentFilesComposable(uiState.value.sentFiles)
                1 -> ReceivedFilesComposable(uiState.value.receivedFiles)
            }
        }

    }
    DisposableEffect(Unit) {
        onDispose { }
    }
}

/**
 * The Box centres the empty-state column, while the non-empty LazyColumn fills the whole box.
 */
@Composable
fun ReceivedFilesComposable(receivedFiles: List<ListItem>) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(16.dp),
        contentAlignment = Alignment.Center
    ) {
        if (receivedFiles.isEmpty()) {
            Column(
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Color.Unspecified keeps the drawable's own colours instead of tinting it with
                // the content colour.
                Icon(
                    painter = painterResource(R.drawable.ic_available_device_empty_smart_switch),
                    contentDescription = stringResource(R.string.receiver),
                    tint = Color.Unspecified
                )

                Spacer(modifier = Modifier.height(8.dp))

                Text(
                    text = stringResource(R.string.no_received_files),
                    color = MaterialTheme.colorScheme.secondary,
                    fontSize = 16.sp
                )
            }
        } else {
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // Without a key, rows are identified by position, so inserting at the top rebinds
                // every row below it.
                items(receivedFiles) { category ->
                    ListItemRow(category)
                }
            }
        }
    }
}


/**
 * Matches the received page except for the empty-state text and a null contentDescription, which
 * leaves this icon out of accessibility services.
 */
@Composable
fun SentFilesComposable(sentFiles: List<ListItem>) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(16.dp),
        contentAlignment = Alignment.Center
    ) {
        if (sentFiles.isEmpty()) {
            Column(
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Icon(
                    painter = painterResource(R.drawable.ic_available_device_empty_smart_switch),
                    contentDescription = null,
                    tint = Color.Unspecified
                )

                Spacer(modifier = Modifier.height(8.dp))

                Text(
                    text = stringResource(R.string.no_sent_files),
                    color = MaterialTheme.colorScheme.secondary,
                    fontSize = 16.sp
                )
            }
        } else {
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                items(sentFiles) { category ->
                    ListItemRow(category)
                }
            }
        }
    }
}


/**
 * One history entry: a 50dp circular slot for the item's icon, followed by its label.
 */
@Composable
fun ListItemRow(item: ListItem) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The background draws nothing because its colour is Unspecified; the circle clip still
        // crops an icon that overflows 50dp.
        Box(
            modifier = Modifier
                .size(50.dp)
                .clip(CircleShape)
                .background(Color.Unspecified),
            contentAlignment = Alignment.Center
        ) {
            // item.icon must be a drawable resource id, and the label also serves as the spoken
            // description.
            Icon(
                painter = painterResource(item.icon),
                contentDescription = item.label,
                tint = Color.Unspecified
            )
        }

        Spacer(modifier = Modifier.width(16.dp))

        Text(
            text = item.label,
            color = MaterialTheme.colorScheme.secondary,
            fontSize = 18.sp
        )
    }
}

/**
 * Stateless: the caller owns the selection. With equal weights of 1f, the two buttons split the
 * row's width evenly, and the selected tab shows its coloured icon while the other shows the black
 * variant.
 */
@Composable
fun TabSwitcher(selectedTab: HistoryTabOption, onTabSelected: (HistoryTabOption) -> Unit) {
    Row(
        modifier = Modifier,
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        TabButton(
            modifier = Modifier.weight(1f),
            data = TabData(
                icon = if (HistoryTabOption.Sent_Files == selectedTab) R.drawable.ic_btn_sent_smart_switch else R.drawable.ic_btn_sent_black_smart_switch,
                label = stringResource(R.string.sent),
                isSelected = selectedTab == HistoryTabOption.Sent_Files,
                onClick = { onTabSelected(HistoryTabOption.Sent_Files) })
        )
        TabButton(
            modifier = Modifier.weight(1f),
            data = TabData(
                icon = if (HistoryTabOption.Received_Files == selectedTab) R.drawable.ic_btn_received_smart_switch else R.drawable.ic_btn_received_black_smart_switch,
                label = stringResource(R.string.received),
                isSelected = selectedTab == HistoryTabOption.Received_Files,
                onClick = { onTabSelected(HistoryTabOption.Received_Files) })
        )
    }
}

@Composable
fun TabButton(
    data: TabData, modifier: Modifier = Modifier
) {
    // Both inner branches give indicatorSelectedColor, so a selected button gets that colour
    // whichever label it has, and an unselected one is white. The label is compared against the
    // localized "received" string.
    val bg = when {
        data.isSelected -> {
            when (data.label) {
                stringResource(R.string.received) -> indicatorSelectedColor
                else -> indicatorSelectedColor
            }
        }

        else -> Color.White
    }

    // Applies only to the text. The Image is not tinted, so icon colour comes only from the
    // drawable that TabSwitcher picked.
    val contentColor = if (data.isSelected) Color.White else Color.Black

    // The order of modifiers matters. The outer 4dp padding lies outside the click area, so the
    // gap between buttons does not respond. The tappable region covers the rounded background and
    // its 12dp vertical padding.
    Box(
        modifier = modifier.padding(4.dp).clickable(onClick = data.onClick)
            .background(bg, shape = RoundedCornerShape(16.dp))
            .padding(vertical = 12.dp),
        contentAlignment = Alignment.Center
    ) {
        Row(
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A fixed 26dp size keeps both icon variants the same size whichever drawable is
            // chosen.
            Image(
                painter = painterResource(data.icon),
                contentDescription = data.label,
                modifier = Modifier.size(26.dp)
            )
            Spacer(Modifier.width(8.dp))
            Text(
                text = data.label,
                color = contentColor,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold
            )
        }
    }
}
