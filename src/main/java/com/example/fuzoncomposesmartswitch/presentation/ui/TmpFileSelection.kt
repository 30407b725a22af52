package com.example.fuzoncomposesmartswitch.presentation.ui
import androidx.compose.runtime.Composable
import androidx.navigation.NavController
@Composable
fun FileSelectionScreen(navController: NavController) {}
