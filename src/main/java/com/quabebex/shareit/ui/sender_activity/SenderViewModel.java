/*
 * Gives the sender screen a PreferenceRepository built from the Application and a
 * TransferRepository, both created once per view model and kept across configuration changes.
 */
package com.quabebex.shareit.ui.sender_activity;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

public final class SenderViewModel extends AndroidViewModel {
    public final PreferenceRepository preferenceRepository;
    public final TransferRepository transferRepository = new TransferRepository();

    public SenderViewModel(Application application) {
        super(application);
        preferenceRepository = new PreferenceRepository(application);
    }
}
