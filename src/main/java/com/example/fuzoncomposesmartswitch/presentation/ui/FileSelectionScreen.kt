/*
 * Lets the user pick files to send, first by file type and then by folder or single file.
 * FileSelectionScreen collects uiState and the selection from FileSelectionViewModel and checks
 * the current type's runtime permission. With the permission it shows the folder or file list and
 * a send button; without it, a permission prompt. FolderSelectionContent passes every tick, folder
 * toggle and select-all to the view model, together with the current per-type selections and
 * syncSelectedFiles. SendButton copies the selection into the SelectedFiles holder before
 * navigating to SenderScreen.
 */
package com.example.fuzoncomposesmartswitch.presentation.ui

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import com.example.fuzoncomposesmartswitch.data.FileSelectionParams
import com.example.fuzoncomposesmartswitch.data.FolderSelectionActions
import com.example.fuzoncomposesmartswitch.data.PermissionItem
import com.example.fuzoncomposesmartswitch.data.SendButtonData
import com.example.fuzoncomposesmartswitch.data.StoragePermissionScreenData
import com.example.fuzoncomposesmartswitch.data.TabButtonData
import com.example.fuzoncomposesmartswitch.data.TopToolbarAction
import com.example.fuzoncomposesmartswitch.data.TopToolbarData
import com.example.fuzoncomposesmartswitch.domain.model.PermissionState
import com.example.fuzoncomposesmartswitch.domain.model.SendButtonAction
import com.example.fuzoncomposesmartswitch.navigation.Screen
import com.example.fuzoncomposesmartswitch.presentation.util.FileListContentTypeAt
import com.example.fuzoncomposesmartswitch.presentation.util.FileListItemContent
import com.example.fuzoncomposesmartswitch.presentation.util.FolderListContentTypeAt
import com.example.fuzoncomposesmartswitch.presentation.util.FolderListItemContent
import com.example.fuzoncomposesmartswitch.presentation.util.FolderListNullKey
import com.example.fuzoncomposesmartswitch.presentation.util.PermissionComposable
import com.example.fuzoncomposesmartswitch.presentation.util.SelectedFiles
import com.example.fuzoncomposesmartswitch.presentation.util.TopToolbar
import com.example.fuzoncomposesmartswitch.presentation.util.calculateAllSelectedState
import com.example.fuzoncomposesmartswitch.presentation.viewmodel.FileSelectionViewModel
import com.quabebex.shareit.datashare.phoneclone.R

/**
 * The view model defaults to the Hilt one scoped to this navigation entry.
 */
@Composable
fun FileSelectionScreen(
    navController: NavController,
    viewModel: FileSelectionViewModel = hiltViewModel()
) {
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val selection by viewModel.selectedFiles.collectAsStateWithLifecycle()
    val context = LocalContext.current
    // The repository names each type's permission; an empty one (Apps) needs no grant.
    val permission = uiState.fileTypes.find { it.name == uiState.currentFileType }?.permission.orEmpty()
    // granted is computed again on every recomposition rather than remembered, so a grant takes
    // effect as soon as anything, such as storagePermission or uiState, recomposes the screen.
    val granted = permission.isEmpty() ||
            ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
    // Holds the last request result together with the type it was made for. The prompt uses it
    // only while that type is still the current one, so switching tabs starts again from
    // NotRequested.
    var storagePermission by remember { mutableStateOf(StoragePermissionScreenData("", PermissionState.NotRequested)) }
    // Folders read without the grant came back empty (or stale), so they are read again.
    val reloadFolders = {
        viewModel.clearCacheForCurrentFileType()
        uiState.currentFileType?.let(viewModel::setCurrentFileType)
    }
    // Only the current type's permission is requested, so the result map is read by that one key.
    val permissionLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
        storagePermission = StoragePermissionScreenData(
            uiState.currentFileType.orEmpty(),
            when {
                result[permission] == true -> PermissionState.Granted
                // context is cast to Activity. A denial with no rationale to show is treated as
                // permanent, so the prompt moves to its settings route.
                ActivityCompat.shouldShowRequestPermissionRationale(context as Activity, permission) -> PermissionState.Denied
                else -> PermissionState.PermanentlyDenied
            }
        )
        // Folders are reloaded only on a grant; a denial leaves the prompt showing.
        if (result[permission] == true) reloadFolders()
    }
    // The folders are reloaded on return from app settings, whatever the user did there, so a
    // grant made in settings is picked up.
    val settingsLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { reloadFolders() }
    // Back inside a folder returns to its type's folders; at the folder level it leaves the screen.
    BackHandler(enabled = uiState.currentFolder != null) { viewModel.navigateBackFromFolder() }

    // The safe-drawing insets keep the content clear of the system bars and cutouts before the
    // extra 16dp is added.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(WindowInsets.safeDrawing.asPaddingValues())
            .padding(16.dp)
    ) {
        TopToolbar(
            data = TopToolbarData(
                titleRes = R.string.files_selection,
                showPremiumIcon = false,
                backAction = TopToolbarAction.Back {
                    // Same rule as the system back: leave the folder first, then the screen.
                    if (uiState.currentFolder != null) viewModel.navigateBackFromFolder() else navController.popBackStack()
                },
                premiumAction = TopToolbarAction.None
            )
        )
        Row(modifier = Modifier.horizontalScroll(rememberScrollState())) {
            // Each tab sets the view model's current type; the tab whose name equals
            // currentFileType is drawn selected.
            uiState.fileTypes.forEach { type ->
                TabButton(
                    TabButtonData(type.name, type.name == uiState.currentFileType) { viewModel.setCurrentFileType(type.name) },
                    modifier = Modifier.width(120.dp)
                )
            }
        }
        if (granted) {
            // Looked up by the current type on each recomposition and passed to both the list and
            // the send button, so the two agree.
            val selectedFolders = viewModel.getSelectedFoldersForCurrentType(uiState.currentFileType)
            // weight(1f) gives the list the height left over after the toolbar, tabs and button,
            // which keeps the send button on screen.
            FolderSelectionContent(
                FileSelectionParams(
                    uiState,
                    selectedFolders,
                    viewModel.getSelectedFilesForCurrentType(uiState.currentFileType),
                    viewModel,
                    viewModel::syncSelectedFiles
                ),
                modifier = Modifier.weight(1f)
            )
            // Enabled by the collected selection flow, not by the per-type lists passed to the
            // content above.
            SendButton(
                SendButtonData(
                    uiState = uiState,
                    selectedFiles = selection.selectedFiles,
                    selectedFolders = selectedFolders,
                    // A folder's files join the selection when it is ticked, so both send the
                    // same list.
                    action = if (uiState.currentFolder == null) SendButtonAction.SendFolders else SendButtonAction.SendFiles,
                    navController = navController
                )
            )
        } else {
            // The grant action requests just this type's permission, and the settings action opens
            // this app's details page; the settings launcher reloads on return.
            PermissionComposable(
                PermissionItem(
                    iconRes = R.drawable.ic_permission_required_smart_switch,
                    title = stringResource(R.string.storage_access_needed),
                    description = uiState.currentFileType.orEmpty(),
                    permissionState = storagePermission.takeIf { it.fileType == uiState.currentFileType }?.permissionState
                        ?: PermissionState.NotRequested,
                    onPermissionGranted = { permissionLauncher.launch(arrayOf(permission)) },
                    onSettingsClicked = {
                        settingsLauncher.launch(
                            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
                        )
                    }
                )
            )
        }
    }
    // Keyed on Unit, the effect starts once when the screen enters composition, and its result is
    // disposed when the screen leaves.
    DisposableEffect(Unit) { FileSelectionPageDisposeEffect() }
}

/**
 * A select-all row above either the current type's folders, as a list, or, inside a folder, its
 * files, as a grid.
 */
@Composable
private fun FolderSelectionContent(params: FileSelectionParams, modifier: Modifier) {
    val uiState = params.uiState
    // Folder names feed both the folder list and the select-all calculation.
    val folders = uiState.folders.map { it.name }
    // The screen height in dp, passed to the item contents.
    val screenHeight = LocalConfiguration.current.screenHeightDp.toFloat()
    // Opening a folder is done by FolderListItemContent itself.
    val actions = FolderSelectionActions(
        onFolderClick = {},
        onToggleFolder = {
            params.viewModel.toggleFolderSelection(
                it, params.selectedFolders, params.selectedFiles, uiState.currentFileType, uiState.folders, params.syncSelectedFiles
            )
        },
        onToggleFile = { params.viewModel.toggleFileSelection(it, params.selectedFiles, params.syncSelectedFiles) },
        onToggleSelectAll = {
            params.viewModel.toggleSelectAll(uiState, it, params.selectedFolders, params.selectedFiles, params.syncSelectedFiles)
        }
    )
    Column(modifier = modifier) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(text = stringResource(R.string.select_all), color = Color.Black, modifier = Modifier.weight(1f))
            // checked is derived from the selections on each recomposition, so select-all follows
            // ticks made row by row; toggling it passes the new value to the view model.
            Checkbox(
                checked = calculateAllSelectedState(uiState, params.selectedFolders, params.selectedFiles, folders),
                onCheckedChange = actions.onToggleSelectAll
            )
        }
        // A null currentFolder means the user is at the type's folder level.
        if (uiState.currentFolder == null) {
            val content = FolderListItemContent(
                folders, params.selectedFolders, uiState, actions.onFolderClick, params.viewModel, actions.onToggleFolder, screenHeight
            )
            LazyColumn {
                // Items are addressed by index: FolderListContentTypeAt gives each one a content
                // type taken from folders, and content(this, it) draws row it within the item
                // scope.
                items(folders.size, contentType = FolderListContentTypeAt(FolderListNullKey, folders)) { content(this, it) }
            }
        } else {
            val content = FileListItemContent(uiState.files, params.selectedFiles, actions.onToggleFile, screenHeight)
            // Three fixed columns, whatever the screen width.
            LazyVerticalGrid(columns = GridCells.Fixed(3)) {
                items(uiState.files.size, contentType = FileListContentTypeAt(FolderListNullKey, uiState.files)) { content(this, it) }
            }
        }
    }
}

/**
 * Disabled while nothing is selected, so this button never stores an empty list in SelectedFiles.
 */
@Composable
private fun SendButton(data: SendButtonData) {
    // toList stores a copy, so later changes to the view model's selection do not change what is
    // sent.
    Button(
        onClick = {
            SelectedFiles.selectedFiles = data.selectedFiles.toList()
            data.navController.navigate(Screen.SenderScreen)
        },
        enabled = data.selectedFiles.isNotEmpty(),
        modifier = Modifier.fillMaxWidth()
    ) {
        Text(text = stringResource(R.string.send))
    }
}
