package com.quabebex.shareit.ui.main_screen;

import android.view.View;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

/**
 * Runs when Wi-Fi Direct holds no group of this phone: nothing is left to clear, so the home screen
 * stops showing its check in progress.
 */
public final class NoGroupTask implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    private final MainActivity activity;

    public NoGroupTask(MainActivity activity, Continuation<?> completion) {
        this.activity = activity;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        activity.binding.frameContainer.progressBar.setVisibility(View.GONE);
        return Unit.INSTANCE;
    }
}
