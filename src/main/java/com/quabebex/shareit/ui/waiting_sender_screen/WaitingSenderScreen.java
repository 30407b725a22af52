package com.quabebex.shareit.ui.waiting_sender_screen;

import android.content.IntentFilter;
import android.net.wifi.p2p.WifiP2pInfo;
import android.net.wifi.p2p.WifiP2pManager;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.n_2;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelLazy;

import ba.BannerAds;

import bb.WifiBroadcastSender;

import ce.m_2;

import com.applovin.exoplayer2.a.o0_2;
import com.google.android.gms.tasks.Task;
import com.quabebex.shareit.datashare.phoneclone.R;

import f6.InBannerViewBinding;

import gc.BannerFailCallback;
import gc.BannerLoadCallback;
import gc.BaseActivity;
import gc.DiscoverPeersCallback;
import gc.OnTaskCompleteListener;
import gc.WifiConnectionListener;

import java.net.InetAddress;
import java.util.LinkedHashMap;

import na.AddressHolder;

import pd.i;

import r4.SettingsObserver;

import ua.DataRepository;

import wa.ActivityWaitingSenderScreenBinding;

import xd.a0_2;
import xd.k0_2;

/**
 * Waiting screen. It shows a banner, observes settings and consent state, requests consent info,
 * registers a Wi-Fi P2P receiver and starts peer discovery when location permission is held.
 */
public final class WaitingSenderScreen extends BaseActivity implements WifiP2pManager.ConnectionInfoListener {
    public static final int defaultRequestCode;

    public WifiBroadcastSender wifiBroadcastSender;

    /**
     * Must be non-null by the time onCreate wires the receiver, or onCreate stops there.
     */
    public WifiP2pManager wifiP2pManager;

    /**
     * Must be non-null by the time onCreate wires the receiver, or onCreate stops there.
     */
    public WifiP2pManager.Channel wifiP2pChannel;

    public final ViewModelLazy viewModel;

    public ActivityWaitingSenderScreenBinding activityWaitingSenderScreenBinding;

    public final WifiConnectionListener connectionListener = new WifiConnectionListener(this);

    public final OnTaskCompleteListener taskCompleteListener = new OnTaskCompleteListener(this);
    /**
     * Starts at 1 in the constructor and is set back to 1 on every onCreate.
     */
    public int screenState;

    static {
        defaultRequestCode = 0;
    }

    /**
     * true loads a banner into bannerView with load and fail callbacks. false sets it to 8,
     * View.GONE, so it takes no layout space.
     */
    public final void setBannerVisible(boolean visible) {
        if (visible) {
            ActivityWaitingSenderScreenBinding screenBinding = activityWaitingSenderScreenBinding;
            if (screenBinding == null) {
                i.l("activityWaitingSenderScreenBinding");
                throw null;
            }
            FrameLayout bannerView = (FrameLayout) screenBinding.inBannerView.bannerView;
            i.e(bannerView, "activityWaitingSenderScr\u2026g.inBannerView.bannerView");
            InetAddress address = AddressHolder.address;
            BannerAds.loadBanner(this, bannerView, new BannerLoadCallback(bannerView),
                    new BannerFailCallback(bannerView));
        } else {
            ActivityWaitingSenderScreenBinding screenBinding = activityWaitingSenderScreenBinding;
            if (screenBinding == null) {
                i.l("activityWaitingSenderScreenBinding");
                throw null;
            }
            ((FrameLayout) screenBinding.inBannerView.bannerView).setVisibility(8);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No parent is passed, so the root's layout_* attributes are ignored until
        // setContentView(root) sizes it.
        View view = getLayoutInflater().inflate(R.layout.activity_waiting_sender_screen, null, false);

        // Each required child view is looked up in turn; the first missing one is reported by its resource name.
        int missingId = R.id.in_bannerView;
        View bannerContainer = n_2.h(R.id.in_bannerView, view);
        if (bannerContainer != null) {
            // The banner container must itself be a FrameLayout. It serves as both the root and
            // bannerView of the nested binding.
            FrameLayout bannerLayout = (FrameLayout) bannerContainer;
            InBannerViewBinding inBannerViewBinding = new InBannerViewBinding(bannerLayout, bannerLayout);
            missingId = R.id.progressBar;
            // The progress bar only has to exist. It is not kept in the binding.
            if ((ProgressBar) n_2.h(R.id.progressBar, view) != null) {
                missingId = R.id.textWait;
                TextView textWait = (TextView) n_2.h(R.id.textWait, view);
                if (textWait != null) {
                    missingId = R.id.tvHeader;
                    TextView tvHeader = (TextView) n_2.h(R.id.tvHeader, view);
                    if (tvHeader != null) {
                        missingId = R.id.view;
                        View divider = n_2.h(R.id.view, view);
                        if (divider != null) {
                            // The layout root must be a ConstraintLayout, or this cast throws
                            // ClassCastException.
                            ConstraintLayout root = (ConstraintLayout) view;
                            activityWaitingSenderScreenBinding = new ActivityWaitingSenderScreenBinding(root,
                                    inBannerViewBinding, textWait, tvHeader, divider);
                            setContentView(root);

                            // Screen state is reset to 1 each time the activity is created.
                            screenState = 1;

                            ((WaitingSenderViewModel) viewModel.getValue()).settingsStore.getSettings()
                                    .observe(this, new SettingsObserver(this, 3));
                            ((WaitingSenderViewModel) viewModel.getValue()).repository.getConsentState()
                                    .observe(this, new o0_2(this, 3));

                            WaitingSenderViewModel model = (WaitingSenderViewModel) viewModel.getValue();
                            model.getClass();
                            model.repository.getClass();
                            // The task may be null. The completion listener is attached only when
                            // one is returned.
                            Task task = DataRepository.requestConsentInfo(this);
                            if (task != null) {
                                task.addOnCompleteListener(taskCompleteListener);
                            }

                            // The receiver is created and registered on every onCreate for the
                            // five Wi-Fi P2P actions listed below.
                            WifiBroadcastSender receiver = wifiBroadcastSender = new WifiBroadcastSender();
                            IntentFilter intentFilter = new IntentFilter();
                            intentFilter.addAction("android.net.wifi.p2p.STATE_CHANGED");
                            intentFilter.addAction("android.net.wifi.p2p.PEERS_CHANGED");
                            intentFilter.addAction("android.net.wifi.p2p.DISCOVERY_STATE_CHANGE");
                            intentFilter.addAction("android.net.wifi.p2p.CONNECTION_STATE_CHANGE");
                            intentFilter.addAction("android.net.wifi.p2p.THIS_DEVICE_CHANGED");
                            registerReceiver(receiver, intentFilter);

                            WifiBroadcastSender sender = wifiBroadcastSender;
                            if (sender == null) {
                                i.l("wifiBroadcastSender");
                                throw null;
                            }
                            WifiP2pManager manager = wifiP2pManager;
                            if (manager == null) {
                                i.l("wifiP2pManager");
                                throw null;
                            }
                            WifiP2pManager.Channel channel = wifiP2pChannel;
                            if (channel == null) {
                                i.l("wifiP2pChannel");
                                throw null;
                            }
                            // The sender gets the same manager and channel this screen uses.
                            // hostActivity is cleared and waitingScreen set, so it refers only to
                            // this screen.
                            sender.wifiP2pManager = manager;
                            sender.wifiP2pChannel = channel;
                            sender.hostActivity = null;
                            sender.waitingScreen = this;

                            de.c_2 dispatcher = k0_2.a;

                            // Starts peer discovery once location permission has been granted.
                            final class DiscoverPeersJob extends jd.g_2 implements od.p {
                                @Override
                                public final Object l(Object result) {
                                    a6.b_2.h(result);
                                    WaitingSenderScreen screen = WaitingSenderScreen.this;
                                    int requestCode = WaitingSenderScreen.defaultRequestCode;
                                    screen.getClass();
                                    // 0 is PackageManager.PERMISSION_GRANTED. Any other result
                                    // skips discovery, and nothing in this job retries it.
                                    if (c0.a_2.a(screen, "android.permission.ACCESS_FINE_LOCATION") == 0) {
                                        WifiP2pManager p2pManager = screen.wifiP2pManager;
                                        if (p2pManager == null) {
                                            i.l("wifiP2pManager");
                                            throw null;
                                        }
                                        WifiP2pManager.Channel p2pChannel = screen.wifiP2pChannel;
                                        if (p2pChannel == null) {
                                            i.l("wifiP2pChannel");
                                            throw null;
                                        }
                                        // This screen is passed twice to the discovery callback.
                                        p2pManager.discoverPeers(p2pChannel, new DiscoverPeersCallback(screen, screen));
                                    }
                                    return ed.i.a;
                                }

                                public DiscoverPeersJob(hd.d_2<? super DiscoverPeersJob> continuation) {
                                    super(2, (hd.d_2) continuation);
                                }

                                @Override
                                public final hd.d_2<ed.i> b(Object value, hd.d_2<?> completion) {
                                    return (hd.d_2<ed.i>) (hd.d_2) new DiscoverPeersJob((hd.d_2) completion);
                                }

                                @Override
                                public final Object j(Object scope, Object continuation) {
                                    return ((DiscoverPeersJob) (Object) b((a0_2) scope, (hd.d_2) continuation))
                                            .l(ed.i.a);
                                }
                            }
                            // Launched once per onCreate. Because the permission check runs inside
                            // the job, a permission granted later does not start discovery until
                            // the next onCreate.
                            ee.b_2.g(o8.a_2.b(m_2.a), null, new DiscoverPeersJob(null), 3);
                            return;
                        }
                    }
                }
            }
        }
        // Reached only when a required view is absent. Example message: "Missing required view
        // with ID: <package>:id/textWait".
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }

    public WaitingSenderScreen() {
        super();
        new LinkedHashMap<>();
        DefaultFactoryProvider factoryProvider = new DefaultFactoryProvider(this);
        // Only wiring happens here. Nothing is read from the activity until viewModel.getValue().
        viewModel = new ViewModelLazy<>(pd.q_2.a(WaitingSenderViewModel.class), new ViewModelStoreProvider(this),
                factoryProvider, new CreationExtrasProvider(this));
        screenState = 1;
    }

    @Override
    public final void onConnectionInfoAvailable(WifiP2pInfo info) {
        throw new ed.d_2();
    }
}
