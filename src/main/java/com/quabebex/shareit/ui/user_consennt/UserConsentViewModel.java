package com.quabebex.shareit.ui.user_consennt;

import androidx.lifecycle.ViewModel;

import pd.i;

import ua.DataRepository;

/**
 * Holds the repository whose consent state the consent screen observes.
 */
public final class UserConsentViewModel extends ViewModel {

    public final DataRepository repository;

    public UserConsentViewModel(DataRepository repository) {
        super();
        i.f(repository, "repository");
        this.repository = repository;
    }
}
