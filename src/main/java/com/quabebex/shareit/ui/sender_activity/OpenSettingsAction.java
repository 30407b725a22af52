/*
 * Implements Kotlin's Function0 so Java code can pass it wherever a no-argument callback returning
 * Unit is expected. It reaches into the activity for both the dialog and the result launcher.
 */
package com.quabebex.shareit.ui.sender_activity;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Closes the permission dialog and opens the app's settings page, whose return checks again. */
public final class OpenSettingsAction implements Function0<Unit> {
    private final SenderActivity activity;

    public OpenSettingsAction(SenderActivity activity) {
        this.activity = activity;
    }

    @Override
    public Unit invoke() {
        activity.permissionDialog.getValue().dismiss();
        // The package URI built from this app's package name aims the settings page at this app.
        activity.launcher.launch(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.getPackageName(), null)));
        return Unit.INSTANCE;
    }
}
