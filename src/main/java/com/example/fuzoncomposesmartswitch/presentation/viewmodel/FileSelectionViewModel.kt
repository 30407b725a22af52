package com.example.fuzoncomposesmartswitch.presentation.viewmodel

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.fuzoncomposesmartswitch.data.File
import com.example.fuzoncomposesmartswitch.data.FileSelectionUiState
import com.example.fuzoncomposesmartswitch.data.Folder
import com.example.fuzoncomposesmartswitch.data.SelectionState
import com.example.fuzoncomposesmartswitch.domain.repository.FileRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@HiltViewModel
class FileSelectionViewModel @Inject constructor(
    private val fileRepository: FileRepository
) : ViewModel() {
    private val _uiState = MutableStateFlow(FileSelectionUiState())
    val uiState: StateFlow<FileSelectionUiState> = _uiState.asStateFlow()

    private val _selectedFiles = MutableStateFlow(SelectionState())
    val selectedFiles: StateFlow<SelectionState> = _selectedFiles.asStateFlow()

    init {
        loadFileTypes()
    }

    private fun loadFileTypes() {
        viewModelScope.launch {
            // Clears any earlier error before loading.
            updateState { it.copy(isLoading = true, error = null) }
            runCatching { fileRepository.getFileTypes() }
                .onSuccess { fileTypes ->
                    val firstType = fileTypes.firstOrNull()?.name
                    updateState {
                        it.copy(
                            fileTypes = fileTypes,
                            currentFileType = firstType,
                            isLoading = false
                        )
                    }
                    // When there are no file types, firstType is null and the folder list ends up
                    // empty.
                    loadFolders(firstType)
                }
                .onFailure { e ->
                    updateState {
                        it.copy(
                            error = "Failed to load file types: ${e.message}",
                            isLoading = false
                        )
                    }
                }
        }
    }

    fun clearCacheForCurrentFileType() {
        // Does nothing when no type is selected.
        val fileType = uiState.value.currentFileType ?: return
        fileRepository.clearCacheForFileType(fileType)
    }

    fun setCurrentFileType(fileType: String) {
        // Folders are not cleared here. The previous type's folders stay until loadFolders
        // replaces them.
        _uiState.update { state ->
            state.copy(
                currentFileType = fileType,
                currentFolder = null,
                files = emptyList()
            )
        }
        loadFolders(fileType)
    }

    private fun loadFolders(fileType: String?) {
        viewModelScope.launch {
            updateState { it.copy(isLoading = true, error = null) }
            runCatching {
                // A null type gives an empty folder list instead of an error.
                fileType?.let { fileRepository.getFoldersForFileType(it) } ?: emptyList()
            }
                // A load for a type the user has since left ends unseen; the newer load sets
                // the folders and clears the loading flag.
                .takeIf { uiState.value.currentFileType == fileType }
                ?.onSuccess { folders ->
                    updateState {
                        it.copy(
                            folders = folders,
                            isLoading = false
                        )
                    }
                }
                ?.onFailure { e ->
                    updateState {
                        it.copy(
                            error = "Failed to load folders: ${e.message}",
                            isLoading = false
                        )
                    }
                }
        }
    }

    fun navigateToFolder(folder: Folder) {
        viewModelScope.launch {
            // With no current type, nothing happens: no loading flag and no error.
            val currentType = uiState.value.currentFileType ?: return@launch
            updateState { it.copy(isLoading = true, error = null) }
            runCatching {
                fileRepository.getFilesInFolder(folder, currentType)
            }
                .onSuccess { files ->
                    updateState {
                        // currentFolder changes only on success, so a failed load keeps the
                        // previous view.
                        it.copy(
                            currentFolder = folder,
                            files = files,
                            isLoading = false
                        )
                    }
                }
                .onFailure { e ->
                    updateState {
                        it.copy(
                            error = "Failed to load files: ${e.message}",
                            isLoading = false
                        )
                    }
                }
        }
    }

    fun navigateBackFromFolder() {
        updateState { it.copy(currentFolder = null, files = emptyList()) }
    }

    suspend fun getFilesForFolder(folder: Folder, fileType: String): List<File> {
        return runCatching { fileRepository.getFilesInFolder(folder, fileType) }
            .getOrElse { e ->
                updateState { it.copy(error = "Failed to load files for folder ${folder.name}: ${e.message}") }
                emptyList()
            }
    }

    private fun updateState(transform: (FileSelectionUiState) -> FileSelectionUiState) {
        _uiState.update(transform)
    }

    /**
     * Returns a [SnapshotStateList] of selected folder names for the current file type.
     * If the current type key is not present in [SelectionState.selectedFoldersByType],
     * a new list is created and added to the map.
     */
    fun getSelectedFoldersForCurrentType(currentType: String?): SnapshotStateList<String> {
        val type = currentType ?: ""
        val selectedFolders = _selectedFiles.value.selectedFoldersByType
        // The new list is stored in the map held by the current SelectionState, so later calls for
        // the same type return this same instance. Adding the key changes the map in place and
        // does not emit a new state.
        return selectedFolders[type] ?: run {
            val newList = mutableStateListOf<String>()
            selectedFolders[type] = newList
            newList
        }
    }


    /**
     * Returns a [SnapshotStateList] of [File] instances selected for the current file type.
     * If the current type key is not present in [SelectionState.selectedFilesByType],
     * a new list is created and added to the map.
     */
    fun getSelectedFilesForCurrentType(currentType: String?): SnapshotStateList<File> {
        val type = currentType ?: ""
        val selectedFiles = _selectedFiles.value.selectedFilesByType
        // Same lazy creation as the folder lists: the list is put into the current state's map in
        // place, and later calls for this type get the same instance.
        return selectedFiles[type] ?: run {
            val newList = mutableStateListOf<File>()
            selectedFiles[type] = newList
            newList
        }
    }

    /**
     * Synchronizes the aggregated list of selected files across all file types
     * with the flat [SelectionState.selectedFiles] list.
     */
    fun syncSelectedFiles() {
        // Builds a new aggregate list and leaves the previous state's list untouched.
        _selectedFiles.update { state ->
            state.copy(selectedFiles = mutableStateListOf<File>().apply {
                // A file selected under several types appears once, in first-seen order. For
                // example, lists [a, b] and [b, c] give [a, b, c]. Repeats inside a single list
                // are not collapsed.
                state.selectedFilesByType.values.forEach { files -> addAll(files.filter { f -> f !in this }) }
            })
        }
    }

    /**
     * Toggles the selection state of a folder and updates the corresponding
     * selected files accordingly.
     *
     * @param folderName the name of the folder to toggle.
     * @param selectedFolders current list of selected folder names for the active file type.
     * @param selectedFiles current list of selected file objects for the active file type.
     * @param currentFileType the active file type, used to retrieve files for the folder.
     * @param syncSelectedFiles callback to synchronize the aggregated selected files list (e.g., calls
     *  [syncSelectedFiles] from the ViewModel).
     */
    fun toggleFolderSelection(
        folderName: String,
        selectedFolders: SnapshotStateList<String>,
        selectedFiles: SnapshotStateList<File>,
        currentFileType: String?,
        folders: List<Folder>,
        syncSelectedFiles: () -> Unit
    ) {
        viewModelScope.launch {
            // The folder is toggled before its files are fetched, so the folder mark changes at
            // once. If the folder or type is missing, the mark stays changed and no files are
            // touched.
            toggleItem(selectedFolders, folderName)
            val folder = folders.find { it.name == folderName } ?: return@launch
            val fileType = currentFileType ?: return@launch
            // On failure this returns an empty list, so the folder stays toggled while its files
            // are unchanged.
            val matchingFiles = getFilesForFolder(folder, fileType)
            // Membership is read after the fetch completes, so it reflects the folder's state at
            // that point.
            if (folderName in selectedFolders) {
                selectedFiles.addAll(
                    matchingFiles.filter { it !in selectedFiles }
                )
            } else {
                selectedFiles.removeAll(matchingFiles)
            }
            syncSelectedFiles()
        }
    }

    /**
     * Toggles the selection state of an individual file and synchronizes the cached list.
     *
     * @param file the file to toggle.
     * @param selectedFiles current list of selected files for the active file type.
     * @param syncSelectedFiles callback to recompute the aggregated selected files (e.g., calls
     *   [syncSelectedFiles] from the ViewModel).
     */
    fun toggleFileSelection(
        file: File,
        selectedFiles: SnapshotStateList<File>,
        syncSelectedFiles: () -> Unit
    ) {
        toggleItem(selectedFiles, file)
        syncSelectedFiles()
    }

    /**
     * Generic helper that toggles the presence of an item in a mutable list.
     * Applies to both folder names and file objects.
     *
     * @param list the mutable list to modify.
     * @param item the item to toggle.
     */
    private fun <T> toggleItem(list: SnapshotStateList<T>, item: T) {
        // remove drops only the first equal element.
        if (item in list) list.remove(item) else list.add(item)
    }

    /**
     * Toggles the selection state for all folders or files in the current list.
     *
     * @param isAll If true, selects all folders/files; if false, deselects all.
     * @param selectedFolders The list of selected folder names for the current file type.
     * @param selectedFiles The list of selected files for the current file type.
     * @param syncSelectedFiles The function to synchronize the aggregated selected files list.
     */
    fun toggleSelectAll(
        uiState: FileSelectionUiState,
        isAll: Boolean,
        selectedFolders: SnapshotStateList<String>,
        selectedFiles: SnapshotStateList<File>,
        syncSelectedFiles: () -> Unit
    ) {
        // Inside a folder, select-all acts only on the files already loaded, with no fetch.
        if (uiState.currentFolder != null) {
            // Toggle files in current folder
            if (isAll) {
                selectedFiles.addAll(uiState.files.filter { it !in selectedFiles })
            } else {
                // Only files of the open folder are removed; selections from other folders stay.
                selectedFiles.removeAll { it in uiState.files }
            }
            syncSelectedFiles()
            return
        }
        if (isAll) {
            // Folder names are marked at once, but their files are added only after every folder
            // has been fetched.
            selectedFolders.addAll(uiState.folders.map { it.name }.filter { it !in selectedFolders })
            // Update selected files for all folders
            viewModelScope.launch {
                val filesToAdd = mutableListOf<File>()
                uiState.folders.forEach { folder ->
                    val fileType = uiState.currentFileType ?: return@launch
                    val files = getFilesForFolder(folder, fileType)
                    filesToAdd.addAll(files.filter { it !in selectedFiles })
                }
                // List changes are applied on the main dispatcher.
                withContext(Dispatchers.Main) {
                    selectedFiles.addAll(filesToAdd)
                    syncSelectedFiles()
                }
            }
        } else {
            // Files selected one by one outside the listed folders are kept. Only files fetched
            // from those folders are removed.
            selectedFolders.clear()
            viewModelScope.launch {
                val filesToRemove = mutableListOf<File>()
                uiState.folders.forEach { folder ->
                    val fileType = uiState.currentFileType ?: return@launch
                    val files = getFilesForFolder(folder, fileType)
                    filesToRemove.addAll(files)
                }
                withContext(Dispatchers.Main) {
                    selectedFiles.removeAll(filesToRemove)
                    syncSelectedFiles()
                }
            }
        }
    }

}
