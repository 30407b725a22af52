/*
 * Holds the repository and settings store for the main screen. MainActivity observes the store's
 * settings to show or hide its banner.
 */
package com.quabebex.shareit.ui.main_screen;

import androidx.lifecycle.ViewModel;

import o3.SettingsStore;

import repository.AppRepository;

public final class MainActivityViewModel extends ViewModel {
    public AppRepository repository;
    public final SettingsStore store;

    public MainActivityViewModel(AppRepository repository, SettingsStore store) {
        super();
        this.repository = repository;
        this.store = store;
    }
}
