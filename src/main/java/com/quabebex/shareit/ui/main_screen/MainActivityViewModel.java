package com.quabebex.shareit.ui.main_screen;

import androidx.lifecycle.ViewModel;

import repository.AppRepository;

/**
 * Holds the repository and the store. The activity reads the store in onCreate to observe it for
 * its whole lifetime.
 */
public final class MainActivityViewModel extends ViewModel {
    public AppRepository repository;
    public final o3.b_2 store;

    public MainActivityViewModel(AppRepository repository, o3.b_2 store) {
        super();
        this.repository = repository;
        this.store = store;
    }
}
