/*
 * onCreate first obtains the Wi-Fi P2P manager and channel, then inflates and checks the layout.
 * It observes settings and consent, and each observer combines its own new value with the other's
 * current value, so the banner loads only when both are true. It then registers a
 * WifiBroadcastSender, hands it the manager, the channel and this screen, and launches a
 * main-thread coroutine that starts peer discovery. The activity's own P2P callbacks pass results
 * on: connection info goes into SharedFileStore, and peer lists go to connectionListener.
 * onDestroy unregisters the receiver that onCreate registered.
 */
package com.quabebex.shareit.ui.waiting_sender_screen;

import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.wifi.p2p.WifiP2pDeviceList;
import android.net.wifi.p2p.WifiP2pInfo;
import android.net.wifi.p2p.WifiP2pManager;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelLazy;

import ads.BannerAds;

import bb.WifiBroadcastSender;

import com.google.android.gms.tasks.Task;
import com.quabebex.shareit.datashare.phoneclone.R;

import common.BannerFailedCallback;
import common.BannerLoadedCallback;
import common.BaseActivity;

import gc.DiscoverPeersCallback;
import gc.OnTaskCompleteListener;
import gc.WifiConnectionListener;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import transfer.SharedFileStore;

import utils.AppUtils;

import viewbinding.BannerViewBinding;

import wa.ActivityWaitingSenderScreenBinding;

/**
 * Waiting screen. It shows a banner, observes settings and consent state, checks the location settings,
 * registers a Wi-Fi P2P receiver and starts peer discovery when location permission is held.
 */
public final class WaitingSenderScreen extends BaseActivity implements WifiP2pManager.ConnectionInfoListener,
        WifiP2pManager.PeerListListener {
    /**
     * Created and registered in onCreate and given the manager, the channel and this screen;
     * onDestroy unregisters it.
     */
    public WifiBroadcastSender wifiBroadcastSender;

    /**
     * Set from the system service at the start of onCreate; the discovery coroutine reads it
     * later.
     */
    public WifiP2pManager wifiP2pManager;

    /**
     * Initialized with the main looper, so the manager's callbacks for this channel arrive on the
     * main thread; the null listener means no notice is given if the channel is lost.
     */
    public WifiP2pManager.Channel wifiP2pChannel;

    public final ViewModelLazy viewModel;

    public ActivityWaitingSenderScreenBinding activityWaitingSenderScreenBinding;

    /**
     * Receives the peer lists that onPeersAvailable forwards.
     */
    public final WifiConnectionListener connectionListener = new WifiConnectionListener(this);

    /**
     * Attached to the location-settings task in onCreate when that task is not null.
     */
    public final OnTaskCompleteListener taskCompleteListener = new OnTaskCompleteListener(this);

    /**
     * true loads a banner into bannerView with load and fail callbacks. false sets it to
     * View.GONE, so it takes no layout space.
     */
    public final void setBannerVisible(boolean visible) {
        // Callers pass settings AND consent. For example, settings true with consent not yet set
        // gives false and hides the frame; when consent then turns true, the consent observer
        // passes true and a banner loads. Every true call starts another load.
        if (visible) {
            ActivityWaitingSenderScreenBinding screenBinding = activityWaitingSenderScreenBinding;
            if (screenBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("activityWaitingSenderScreenBinding");
                throw null;
            }
            FrameLayout bannerView = screenBinding.inBannerView.bannerView;
            // The message is the property path of bannerView and is thrown only if the binding
            // holds null there.
            Intrinsics.checkNotNullExpressionValue(bannerView, "activityWaitingSenderScr\u2026g.inBannerView.bannerView");
            BannerAds.load(this, bannerView, new BannerLoadedCallback(bannerView),
                    new BannerFailedCallback(bannerView));
        } else {
            ActivityWaitingSenderScreenBinding screenBinding = activityWaitingSenderScreenBinding;
            if (screenBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("activityWaitingSenderScreenBinding");
                throw null;
            }
            // This branch changes visibility only and starts no load.
            screenBinding.inBannerView.bannerView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The manager has to exist before the layout is checked, because initialize uses it on the
        // next line.
        wifiP2pManager = (WifiP2pManager) getSystemService(Context.WIFI_P2P_SERVICE);
        wifiP2pChannel = wifiP2pManager.initialize(this, getMainLooper(), null);
        View view = getLayoutInflater().inflate(R.layout.activity_waiting_sender_screen, null, false);

        // Each required child view is looked up in turn; the first missing one is reported by its resource name.
        int missingId = R.id.in_bannerView;
        View bannerContainer = ViewBindings.findChildViewById(view, R.id.in_bannerView);
        if (bannerContainer != null) {
            FrameLayout bannerLayout = (FrameLayout) bannerContainer;
            // The included layout's root is the banner frame itself, so the same FrameLayout is
            // passed as both the root and the bannerView.
            BannerViewBinding inBannerViewBinding = new BannerViewBinding(bannerLayout, bannerLayout);
            missingId = R.id.progressBar;
            // Checked for presence only; the progress bar is not kept in the binding.
            if ((ProgressBar) ViewBindings.findChildViewById(view, R.id.progressBar) != null) {
                missingId = R.id.textWait;
                TextView textWait = ViewBindings.findChildViewById(view, R.id.textWait);
                if (textWait != null) {
                    missingId = R.id.tvHeader;
                    TextView tvHeader = ViewBindings.findChildViewById(view, R.id.tvHeader);
                    if (tvHeader != null) {
                        missingId = R.id.view;
                        View divider = ViewBindings.findChildViewById(view, R.id.view);
                        if (divider != null) {
                            // Assumes the layout's root is a ConstraintLayout; any other root type
                            // fails with ClassCastException.
                            ConstraintLayout root = (ConstraintLayout) view;
                            activityWaitingSenderScreenBinding = new ActivityWaitingSenderScreenBinding(root,
                                    inBannerViewBinding, textWait, tvHeader, divider);
                            setContentView(root);

                            // The banner shows when the settings allow it and the user has consented.
                            ((WaitingSenderViewModel) viewModel.getValue()).settingsStore.getSettings()
                                    .observe(this, on -> setBannerVisible(on && Boolean.TRUE.equals(
                                            ((WaitingSenderViewModel) viewModel.getValue()).repository.getConsentState().getValue())));
                            ((WaitingSenderViewModel) viewModel.getValue()).repository.getConsentState()
                                    .observe(this, given -> setBannerVisible(given && Boolean.TRUE.equals(
                                            ((WaitingSenderViewModel) viewModel.getValue()).settingsStore.getSettings().getValue())));

                            // A null task means no listener is attached, and nothing else here
                            // reacts to the location settings.
                            Task task = AppUtils.checkLocationSettings(this);
                            if (task != null) {
                                task.addOnCompleteListener(taskCompleteListener);
                            }

                            // The receiver is created and registered on every onCreate for the
                            // five Wi-Fi P2P actions listed below, and unregistered in onDestroy.
                            WifiBroadcastSender receiver = wifiBroadcastSender = new WifiBroadcastSender();
                            IntentFilter intentFilter = new IntentFilter();
                            // These five strings are the platform's Wi-Fi P2P broadcast actions
                            // for state, peers, discovery, connection and this-device changes.
                            intentFilter.addAction("android.net.wifi.p2p.STATE_CHANGED");
                            intentFilter.addAction("android.net.wifi.p2p.PEERS_CHANGED");
                            intentFilter.addAction("android.net.wifi.p2p.DISCOVERY_STATE_CHANGE");
                            intentFilter.addAction("android.net.wifi.p2p.CONNECTION_STATE_CHANGE");
                            intentFilter.addAction("android.net.wifi.p2p.THIS_DEVICE_CHANGED");
                            // Without a handler, broadcasts reach onReceive on the main thread,
                            // which is busy running onCreate, so the fields set below are in place
                            // before the first broadcast is handled.
                            registerReceiver(receiver, intentFilter);

                            // All three fields were assigned earlier in onCreate, so these checks
                            // cannot fail here.
                            WifiBroadcastSender sender = wifiBroadcastSender;
                            if (sender == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("wifiBroadcastSender");
                                throw null;
                            }
                            WifiP2pManager manager = wifiP2pManager;
                            if (manager == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("wifiP2pManager");
                                throw null;
                            }
                            WifiP2pManager.Channel channel = wifiP2pChannel;
                            if (channel == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("wifiP2pChannel");
                                throw null;
                            }
                            sender.wifiP2pManager = manager;
                            sender.wifiP2pChannel = channel;
                            // The sender is given this waiting screen rather than a host activity.
                            sender.hostActivity = null;
                            sender.waitingScreen = this;

                            // Starts peer discovery once location permission has been granted.
                            final class DiscoverPeersJob extends SuspendLambda
                                    implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
                                @Override
                                public final Object invokeSuspend(Object result) {
                                    // Rethrows if the coroutine resumed with a failure result
                                    // before the body runs.
                                    ResultKt.throwOnFailure(result);
                                    WaitingSenderScreen screen = WaitingSenderScreen.this;
                                    // Any result other than PERMISSION_GRANTED
                                    // skips discovery, and nothing in this job retries it.
                                    if (ContextCompat.checkSelfPermission(screen, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
                                        // Read at run time from the screen; onCreate set both
                                        // fields before launching the job.
                                        WifiP2pManager p2pManager = screen.wifiP2pManager;
                                        if (p2pManager == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("wifiP2pManager");
                                            throw null;
                                        }
                                        WifiP2pManager.Channel p2pChannel = screen.wifiP2pChannel;
                                        if (p2pChannel == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("wifiP2pChannel");
                                            throw null;
                                        }
                                        // Results of the discoverPeers request go to
                                        // DiscoverPeersCallback; the peer list itself arrives
                                        // later through the PEERS_CHANGED action registered above.
                                        p2pManager.discoverPeers(p2pChannel, new DiscoverPeersCallback(screen, screen));
                                    }
                                    return Unit.INSTANCE;
                                }

                                public DiscoverPeersJob(Continuation<? super DiscoverPeersJob> continuation) {
                                    // Arity 2 matches Function2, which takes the scope and the
                                    // continuation.
                                    super(2, (Continuation) continuation);
                                }

                                @Override
                                public final Continuation<Unit> create(Object value, Continuation<?> completion) {
                                    // Each start gets a fresh instance and its own state; the
                                    // scope value is not used.
                                    return (Continuation<Unit>) (Continuation) new DiscoverPeersJob((Continuation) completion);
                                }

                                @Override
                                public final Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
                                    // Builds a new instance and runs the body directly with Unit;
                                    // the body never suspends, so it finishes in this one call.
                                    return ((DiscoverPeersJob) (Object) create(scope, continuation))
                                            .invokeSuspend(Unit.INSTANCE);
                                }
                            }
                            // The scope is new and not bound to the activity's lifecycle.
                            // Dispatchers.Main with default start queues the job on the main
                            // looper, so discovery begins after onCreate returns, not inline.
                            BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE,
                                    CoroutineStart.DEFAULT, new DiscoverPeersJob(null));
                            return;
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null, and missingId then holds that view's ID. For
        // example, a layout without textWait reports textWait.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }

    public WaitingSenderScreen() {
        super();
        // Only the lazy holder is built here; the view model is first resolved by the observers in
        // onCreate, after super.onCreate.
        viewModel = new ViewModelLazy<>(Reflection.getOrCreateKotlinClass(WaitingSenderViewModel.class), new ViewModelStoreProvider(this),
                new DefaultFactoryProvider(this), new CreationExtrasProvider(this));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Matches the registration made in onCreate, so the receiver gets no broadcasts after the
        // activity is gone.
        unregisterReceiver(wifiBroadcastSender);
    }

    @Override
    public final void onConnectionInfoAvailable(WifiP2pInfo info) {
        // Each callback replaces the stored address with the current group owner's address.
        SharedFileStore.hostAddress = info.groupOwnerAddress;
    }

    @Override
    public final void onPeersAvailable(WifiP2pDeviceList peers) {
        // The peer list is passed on unchanged; this activity keeps none of it.
        connectionListener.onPeersAvailable(peers);
    }
}
