package com.quabebex.shareit.ui.main_screen;

import android.util.Log;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Completion of NoGroupTask: a task that ended by an error or a cancellation is logged. */
public final class NoGroupTaskCompletion implements Function1<Throwable, Unit> {
    private final MainActivity activity;

    public NoGroupTaskCompletion(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public Unit invoke(Throwable cause) {
        if (cause != null) {
            Log.w(activity.getLocalClassName(), "No-group task ended early", cause);
        }
        return Unit.INSTANCE;
    }
}
