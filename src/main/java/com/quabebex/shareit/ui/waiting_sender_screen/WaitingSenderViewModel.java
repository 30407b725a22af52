/*
 * Holds the consent repository and the settings store for WaitingSenderScreen, which observes both
 * to decide whether the banner shows. A null repository is rejected at construction.
 */
package com.quabebex.shareit.ui.waiting_sender_screen;

import androidx.lifecycle.ViewModel;

import o3.SettingsStore;

import kotlin.jvm.internal.Intrinsics;

import ua.DataRepository;

public final class WaitingSenderViewModel extends ViewModel {

    public final DataRepository repository;

    public final SettingsStore settingsStore;

    public WaitingSenderViewModel(DataRepository repository, SettingsStore settingsStore) {
        super();
        Intrinsics.checkNotNullParameter(repository, "repository");

        this.repository = repository;
        this.settingsStore = settingsStore;
    }
}
