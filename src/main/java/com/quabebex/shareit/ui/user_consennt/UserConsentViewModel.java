/*
 * Holds the consent repository for UserConsentActivity and rejects a null repository at
 * construction, so the screen reads and records consent through one retained model.
 */
package com.quabebex.shareit.ui.user_consennt;

import androidx.lifecycle.ViewModel;

import kotlin.jvm.internal.Intrinsics;

import ua.DataRepository;

public final class UserConsentViewModel extends ViewModel {

    public final DataRepository repository;

    public UserConsentViewModel(DataRepository repository) {
        super();
        Intrinsics.checkNotNullParameter(repository, "repository");
        this.repository = repository;
    }
}
