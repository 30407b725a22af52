/*
 * Builds the sender progress screen as one column inside a ConstraintLayout scope, with its sizes,
 * paddings and font sizes all taken as fractions of the screen width and height passed in.
 * Progress, file size and file count are read from the shared State through its value, so the
 * parts that read it update when the state changes. Back and Next clicks go to the view model as
 * events through onEvent. The layout keeps no state of its own.
 */
package com.example.fuzoncomposesmartswitch.presentation.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.foundation.layout.Spacer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension

import com.example.fuzoncomposesmartswitch.data.TopToolbarAction
import com.example.fuzoncomposesmartswitch.data.TopToolbarData
import com.example.fuzoncomposesmartswitch.presentation.util.TopToolbar
import com.example.fuzoncomposesmartswitch.presentation.viewmodel.SenderProgressViewModel
import com.example.fuzoncomposesmartswitch.ui.theme.btnBorderColor
import com.example.fuzoncomposesmartswitch.ui.theme.indicatorSelectedColor
import com.example.fuzoncomposesmartswitch.ui.theme.lightPeachColor

import com.quabebex.shareit.datashare.phoneclone.R

/**
 * Content of the sender progress screen: toolbar, circular progress with labels,
 * transfer statistics and the bottom button.
 */
@Composable
internal fun ConstraintLayoutScope.SenderProgressScreenConstraintContent(
    viewModel: SenderProgressViewModel,
    progressDelegate: State<SenderProgressUiState>,
    screenWidth: Float,
    screenHeight: Float,
) {
    // Only one reference is taken from createRefs, because the column is the only child that is
    // constrained.
    val (contentRef) = createRefs()
    Column(
        modifier = Modifier
            .constrainAs(contentRef) {
                // Linking all four edges and using fillToConstraints for both sizes makes the
                // column fill the parent. That bounded height is what lets the weighted spacer
                // below push the button to the bottom.
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                width = Dimension.fillToConstraints
                height = Dimension.fillToConstraints
            }
            .background(Color.White)
            .padding(horizontal = (screenWidth * 0.05f).dp),
    ) {
        // The toolbar uses the sender title and a back action that sends OnBackClick to the view
        // model. The trailing action is None.
        TopToolbar(
            TopToolbarData(
                R.string.sender,
                false,
                TopToolbarAction.Back { viewModel.onEvent(SenderProgressEvent.OnBackClick) },
                TopToolbarAction.None,
            ),
        )
        // The outer box spans the full width and centres the ring. Its vertical padding is 4% of
        // the height, so a height of 800 gives 32.dp above and below.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = (screenHeight * 0.04f).dp),
            contentAlignment = Alignment.Center,
        ) {
            // Children of a Box are stacked in order, so the labels are drawn over the centre of
            // the ring drawn before them.
            Box(contentAlignment = Alignment.Center) {
                SenderProgressCircularProgress(progressDelegate, screenWidth)
                SenderProgressProgressLabels(progressDelegate, screenWidth)
            }
        }
        // The font size scales with the width. For example, a width of 400 gives 400 × 0.035 =
        // 14.sp.
        Text(
            text = stringResource(id = R.string.please_wait_while_sending_data),
            modifier = Modifier.align(Alignment.CenterHorizontally),
            color = Color.Gray,
            fontSize = screenWidth.sp * 0.035f,
        )
        Spacer(modifier = Modifier.height((screenHeight * 0.03f).dp))
        SenderProgressStatsContent(progressDelegate, screenWidth, screenHeight)
        // Pushes the button to the bottom of the column
        Spacer(modifier = Modifier.weight(1f))
        // The button comes after the weighted spacer, so it sits at the bottom however tall the
        // content above is.
        SenderProgressNextButton(viewModel)
    }
}

/**
 * Circular indicator showing the current sending progress.
 */
@Composable
private fun SenderProgressCircularProgress(progressDelegate: State<SenderProgressUiState>, progressSizeWidth: Float) {
    // The progress value is treated as a percentage and turned into the 0–1 fraction the indicator
    // uses, so 45 becomes 0.45. The ring's size is half the width passed in, so a width of 400
    // gives 200.dp, and the stroke is 3% of that width, or 12.dp.
    CircularProgressIndicator(
        progress = { progressDelegate.value.progress / 100f },
        modifier = Modifier.size((progressSizeWidth * 0.5f).dp),
        color = indicatorSelectedColor,
        strokeWidth = (progressSizeWidth * 0.03f).dp,
        trackColor = lightPeachColor,
    )
}

/**
 * Percentage and "complete" labels shown inside the progress indicator.
 */
@Composable
private fun SenderProgressProgressLabels(progressDelegate: State<SenderProgressUiState>, progressSizeWidth: Float) {
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // This label shows the same progress value as a whole percentage with a % sign. Its font
        // is 9% of the width, so a width of 400 gives 36.sp.
        Text(
            text = "${progressDelegate.value.progress}%",
            color = Color.Black,
            fontSize = progressSizeWidth.sp * 0.09f,
            fontWeight = FontWeight.Bold,
        )
        Text(
            text = stringResource(id = R.string.complete),
            color = Color.Black,
            fontSize = progressSizeWidth.sp * 0.035f,
        )
    }
}

/**
 * File size and file count of the transfer.
 */
@Composable
private fun SenderProgressStatsContent(progressDelegate: State<SenderProgressUiState>, progressSizeWidth: Float, progressSizeHeight: Float) {
    Column(
        modifier = Modifier.padding(horizontal = (progressSizeWidth * 0.04f).dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The file size from the state is passed as the format argument of the string resource.
        // The file count below is formatted the same way.
        Text(
            text = stringResource(
                id = R.string.file_size_mb,
                progressDelegate.value.fileSize,
            ),
            color = Color.Black,
            fontSize = progressSizeWidth.sp * 0.035f,
            fontWeight = FontWeight.SemiBold,
        )
        // The gap between the two statistics is 0.8% of the height, so a height of 800 gives
        // 6.4.dp.
        Spacer(modifier = Modifier.height((progressSizeHeight * 0.008f).dp))
        Text(
            text = stringResource(
                id = R.string.total_files,
                progressDelegate.value.totalFiles,
            ),
            color = Color.Black,
            fontSize = progressSizeWidth.sp * 0.035f,
            fontWeight = FontWeight.SemiBold,
        )
    }
}

/**
 * Bordered full-width button at the bottom of the screen.
 */
@Composable
private fun SenderProgressNextButton(viewModel: SenderProgressViewModel) {
    // Clipping and border use the same 12.dp rounded shape, so the outline follows the rounded
    // corners. A white container with border-coloured content gives the button an outlined look,
    // and a click sends OnNextClick to the view model.
    Button(
        onClick = { viewModel.onEvent(SenderProgressEvent.OnNextClick) },
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .border(
                1.dp,
                btnBorderColor,
                RoundedCornerShape(12.dp),
            ),
        colors = ButtonDefaults.buttonColors(
            containerColor = Color.White,
            contentColor = btnBorderColor,
        ),
    ) {
        Text(
            text = stringResource(id = R.string.next),
            fontWeight = FontWeight.SemiBold,
        )
    }
}
