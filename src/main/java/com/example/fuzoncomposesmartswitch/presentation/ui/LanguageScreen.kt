/*
 * Shows a language picker whose choice is saved before the app moves on. LanguageScreen collects
 * the view model's UI state and the first-launch flag, and lists each language as a LanguageItem.
 * Tapping a row calls viewModel.selectLanguage, and the updated selectedLanguage returns through
 * uiState to highlight each row whose code matches. The header's done button saves the selection
 * first, then navigates to onboarding on first launch or to the home screen otherwise. Back
 * presses are swallowed, so that button is the only way off this screen.
 */
package com.example.fuzoncomposesmartswitch.presentation.ui

import android.util.Log
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.example.fuzoncomposesmartswitch.data.Language
import com.example.fuzoncomposesmartswitch.presentation.util.DataStoreManager
import com.example.fuzoncomposesmartswitch.presentation.viewmodel.LanguageViewModel
import com.example.fuzoncomposesmartswitch.ui.theme.btnBorderColor
import com.quabebex.shareit.datashare.phoneclone.R

@Composable
fun LanguageScreen(
    dataStoreManager: DataStoreManager,
    navigateToOnBoarding: () -> Unit,
    navigateToHomeScreen: () -> Unit,
    viewModel: LanguageViewModel = hiltViewModel()
) {
    // Lifecycle-aware collection pauses while the screen is below STARTED, so state changes made
    // in the background show up on return.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // Until DataStore emits, the flag reads true, so pressing done before the first emission goes
    // to onboarding rather than home.
    val isFirstLaunch by dataStoreManager.isFirstLaunchFlow.collectAsState(initial = true)
    val context = LocalContext.current

    BackHandler {
        //Just Disabling system back button
    }
    Scaffold { innerPadding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
        ) {
            // The save call comes before navigation so the chosen language is stored before the
            // next screen appears; isFirstLaunch is read at click time, giving the latest
            // collected value.
            LanguageScreenHeader(onApplyClick = {
                viewModel.saveSelectedLanguage(context = context)
                if (isFirstLaunch){
                    navigateToOnBoarding.invoke()
                }else{
                    navigateToHomeScreen.invoke()
                }

            })
            Spacer(modifier = Modifier.height(16.dp))
            LazyColumn(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // A row counts as selected only when its languageCode equals
                // uiState.selectedLanguage, so two entries sharing a code would both show as
                // selected. The callback ignores its Language argument and uses the captured
                // language, which is the same item because LanguageItem passes its own language
                // back.
                items(uiState.languages) { language ->
                    LanguageItem(
                        language = language,
                        isSelected = language.languageCode == uiState.selectedLanguage,
                        onLanguageSelected = {
                            viewModel.selectLanguage(language.languageCode)
                            Log.d("LanguageScreen",
                                "LanguageScreen: ${language.languageCode}")
                        }
                    )
                }
            }
        }
    }
    // onDispose runs when the screen leaves composition, for example after navigating away, and
    // only writes a log line.
    DisposableEffect(Unit) {
        onDispose {
            Log.d("Sender", "LanguageScreen: Disposable Effect called")
        }
    }
}

@Composable
fun LanguageScreenHeader(onApplyClick: () -> Unit)  {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = stringResource(R.string.set_language),
            color = Color.Black,
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold
        )
        // The button holds no logic; the click goes straight to the caller's onApplyClick.
        Button(
            onClick = onApplyClick,
            shape = RoundedCornerShape(8.dp),
            colors = ButtonDefaults.buttonColors(containerColor = btnBorderColor),
            content = {
                Text(text = stringResource(R.string.done))
            }
        )
    }
}


@Composable
fun LanguageItem(
    language: Language,
    isSelected: Boolean,
    onLanguageSelected: (Language) -> Unit
) {
    // The selection flag drives the border color and width, the background tint and the trailing
    // tick, so a selected row differs in all four.
    val borderColor = if (isSelected) Color.Blue else Color.LightGray
    val borderWidth = if (isSelected) 2.dp else 1.dp

    // Modifier order matters here: the border and background are drawn first, then clickable, then
    // padding. As a result the tap area covers the whole bordered box, and the 16dp padding sits
    // inside the border around the content.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .border(
                BorderStroke(borderWidth, borderColor),
                RoundedCornerShape(8.dp)
            )
            .background(
                color = if (isSelected) Color.Blue.copy(alpha = 0.1f)
                else Color.Transparent,
                shape = RoundedCornerShape(8.dp)
            )
            .clickable { onLanguageSelected(language) }
            .padding(16.dp)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Flag icon
                Image(
                    painter = painterResource(id = language.flagRes),
                    contentDescription = stringResource(R.string.flag_icon),
                    modifier = Modifier.size(32.dp)
                )

                Spacer(modifier = Modifier.size(16.dp))

                // Language name
                Text(
                    text = language.name,
                    color = Color.Black,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium
                )
            }

            // Unselected rows have no trailing element, and SpaceBetween still keeps the flag and
            // name at the start.
            if (isSelected) {
                // Selected tick
                Icon(
                    imageVector = Icons.Filled.CheckCircle,
                    contentDescription = stringResource(R.string.selected),
                    modifier = Modifier.size(24.dp),
                    tint = Color.Blue
                )
            }
        }
    }
}
