/*
 * Drives one wallet card on the dashboard: it binds the card's views, fills them from a Wallet,
 * and reacts to taps on the card, the load-money button and the refresh icon. Subclasses supply
 * the name, mark icon, button label and what the card and load-money taps do. A refresh tap asks
 * the WalletRefresher to reload the wallet by its id and spins the icon. The outcome arrives as a
 * MessageEvent on the main thread, after which the wallet is reread from DataManager and the views
 * are redrawn. Events are received only between the owner's ON_CREATE and ON_DESTROY.
 */
package com.ixlevio.landing.dashboard.wallet;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixlevio.R;
import com.ixlevio.common.manager.data.DataManager;
import com.ixlevio.core.analytics.AnalyticsLogger;
import com.ixlevio.di.component.AppComponentHolder;
import com.ixlevio.util.NumberFormats;
import com.ixlevio.util.ToastUtils;
import com.ixlevio.core.view.ViewUtils;
import com.ixlevio.core.analytics.AnalyticsTracker;
import com.ixlevio.feature.wallet.events.MessageEvent;
import com.ixlevio.feature.wallet.refresh.WalletRefresher;
import com.ixlevio.feature.wallet.tracking.WalletTracker;
import com.ixlevio.landing.dashboard.model.wallet.Wallet;
import com.ixlevio.landing.dashboard.model.wallet.WalletMeta;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseWalletViewController implements LifecycleObserver {

    @BindView(R.id.load_money)
    CardView loadMoneyButton;

    @BindView(R.id.iv_wallet_mark)
    ImageView walletMark;

    @BindView(R.id.tv_balance)
    TextView tvBalance;

    @BindView(R.id.wallet_name)
    TextView walletName;

    @BindView(R.id.mab_or_mmb_value_tv)
    TextView mabOrMmbAmountValueTv;

    @BindView(R.id.mab_or_mmb_tv)
    TextView mabOrMmbHeadingTv;

    @BindView(R.id.warningTv)
    TextView warningTv;

    @BindView(R.id.last_txn_time)
    TextView lastTxnTime;

    @BindView(R.id.last_txn_info)
    TextView lastTxnInfo;

    @BindView(R.id.progress_bar)
    ImageView refreshView;

    @BindView(R.id.load_money_button_text)
    TextView loadMoneyButtonText;

    /**
     * Values of WalletMeta balanceStatus handled by refreshUi. 1 and 3 share the orange warning,
     * while 2 and 4 use red with different messages. Being constant expressions is what lets them
     * serve as case labels.
     */
    private final int alertLevelOrange = 1;
    private final int alertLevelRed = 2;
    private final int alertLevelNone = 0;
    private final int alertLevelMmb = 4;
    private final int alertLevelCritical = 3;

    private Context context;
    private Wallet wallet;
    private View rootView;
    /**
     * Set from a refresh tap until a success or failure event. It also decides whether a success
     * event shows the toast and logs analytics, so a success event nobody tapped for redraws
     * without either.
     */
    private boolean refreshing;

    /**
     * Package-private so WalletViewControllerInjector can assign them; both are null until
     * injectDependencies runs.
     */
    WalletRefresher refresher;
    WalletTracker tracker;

    public abstract void onWalletClick();

    public abstract void startLoadMoney();

    public abstract String getWalletName();

    public abstract int getWalletMarkResId();

    abstract String getLoadMoneyButtonLabel();

    /**
     * Order matters: the views must be bound before setUpListeners and refreshUi touch them. The
     * tracker must be injected before refreshUi, which calls tracker.formatTime whenever the last
     * transaction amount is above zero.
     */
    public BaseWalletViewController(View rootView, Wallet wallet) {
        this.rootView = rootView;
        this.wallet = wallet;
        context = rootView.getContext();
        bindViews();
        injectDependencies();
        setUpListeners();
        refreshUi();
    }

    private void refreshUi() {

        // With a null wallet nothing is drawn, and the views keep the layout's own content.
        if (wallet != null) {

            WalletMeta walletMeta = wallet.getWalletMeta();
            if (null != walletMeta && null != walletMeta.getBalanceStatus()) {
                int balanceStatus = walletMeta.getBalanceStatus();
                switch (balanceStatus) {

                    case alertLevelOrange:
                        showWarning(R.color.alerttext_orange, R.string.mab_critical_warning);
                        break;

                    case alertLevelCritical:
                        showWarning(R.color.alerttext_orange, R.string.mab_critical_warning);
                        break;

                    case alertLevelRed:
                        showWarning(R.color.errortext_red, R.string.mab_block_warning);
                        break;

                    case alertLevelMmb:
                        showWarning(R.color.errortext_red, R.string.mmb_block_warning);
                        break;

                    case alertLevelNone:
                    default:
                        warningTv.setVisibility(View.GONE);
                        break;
                }
            } else {
                // Missing meta or status resets the balance colour to black; the alertLevelNone
                // and default cases only hide the warning and keep whatever colour an earlier
                // showWarning set.
                tvBalance.setTextColor(ContextCompat.getColor(getContext(), R.color.listprimary_black));
                warningTv.setVisibility(View.GONE);
            }

            mabOrMmbAmountValueTv.setText(getMabOrMmbAmountText());
            mabOrMmbHeadingTv.setText(getMabOrMmbHeading());

            // The balance goes through NumberFormats into the price_format string, unlike the mab
            // or mmb figure, which uses the raw Long text.
            tvBalance.setText(String.format(context.getString(R.string.price_format), NumberFormats.formatAmount(wallet.getBalance())));
            walletName.setText(getWalletName());
            // Posted on every redraw, including the first one from the constructor and each one
            // after a refresh.
            EventBus.getDefault().post(new MessageEvent("update_cards_balance"));
            // An amount of zero or less, including the zero left when the JSON key is missing,
            // shows the no-transactions text and hides the time.
            if (wallet.getLastTxnAmount() > 0) {
                lastTxnInfo.setText(getLastTxnText(wallet));
                lastTxnTime.setVisibility(View.VISIBLE);
                lastTxnTime.setText(String.format(context.getString(R.string.comma_s_str), (tracker.formatTime(wallet.getLastTxnTs()))));
            } else {
                lastTxnInfo.setText(context.getString(R.string.no_transactions));
                lastTxnTime.setVisibility(View.GONE);
            }
        }
    }

    private void updateWalletMark() {
        // A subclass returning 0 hides the mark instead of setting an empty resource.
        if (0 != getWalletMarkResId()) {
            walletMark.setVisibility(View.VISIBLE);
            walletMark.setImageResource(getWalletMarkResId());
        } else {
            walletMark.setVisibility(View.GONE);
        }
    }

    /**
     * The same colour is used for the warning background and the balance text.
     */
    private void showWarning(int colorToSet, int messageId) {
        warningTv.setVisibility(View.VISIBLE);
        warningTv.setBackgroundColor(ContextCompat.getColor(getContext(), colorToSet));
        warningTv.setText(getContext().getString(messageId));
        tvBalance.setTextColor(ContextCompat.getColor(getContext(), colorToSet));
    }

    private void startRefreshAnimation() {
        // Turns the icon one full circle about its centre every 500 ms, repeating until
        // stopRefreshAnimation clears it.
        RotateAnimation anim = new RotateAnimation(0.0f, 360f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
        anim.setInterpolator(new LinearInterpolator());
        anim.setDuration(500);
        anim.setRepeatCount(Animation.INFINITE);
        refreshView.startAnimation(anim);
    }

    private void stopRefreshAnimation() {
        refreshView.clearAnimation();
    }

    private void bindViews() {
        // The @BindView fields are filled from rootView by the matching ViewBinding class; a
        // required id missing from the layout throws here.
        ButterKnife.bind(this, rootView);
    }

    private String getLastTxnText(Wallet w) {
        // Besides building the text, this sets its colour: green when the type equals CREDIT (0),
        // red for any other value. An amount of 250.5 gives " ₹ " followed by NumberFormats' text
        // for 250.5.
        if (w.getTransactionType() == Wallet.CREDIT) {
            lastTxnInfo.setTextColor(ContextCompat.getColor(context, R.color.successtextgreen));
        } else {
            lastTxnInfo.setTextColor(ContextCompat.getColor(context, R.color.errortext_red));
        }
        return " ₹ " + NumberFormats.formatAmount(w.getLastTxnAmount());
    }

    private String getMabOrMmbAmountText() {
        String rupees = context.getString(R.string.rupee);
        String noData = context.getString(R.string.hyphen_no_data);

        // Without meta, the value shows the rupee label with the no-data text; with meta,
        // formatAmount treats a null amount the same way.
        if (wallet.getWalletMeta() == null) {
            return String.format(context.getString(R.string.s_colon_s_str_str), rupees, noData);
        }

        // FreeFlowWalletChecker picks which figure is shown, and getMabOrMmbHeading asks it again
        // so that heading and value match. With mab 5000 and no free flow, the rupee string and
        // "5000" fill the two slots of s_colon_s_str_str.
        return FreeFlowWalletChecker.INSTANCE.isFreeFlow(wallet) ? formatAmount(wallet.getWalletMeta().getMmbAmount(), rupees) : formatAmount(wallet.getWalletMeta().getMab(), rupees);
    }

    private String getMabOrMmbHeading() {
        if (FreeFlowWalletChecker.INSTANCE.isFreeFlow(wallet))
            return context.getString(R.string.minimum_mandatory_balance);

        return context.getString(R.string.minimum_account_balance);

    }

    /**
     * Long.toString gives plain digits, with no grouping or decimals.
     */
    private String formatAmount(Long amount, String rupee) {
        if (amount != null)
            return String.format(context.getString(R.string.s_colon_s_str_str), rupee, amount.toString());

        return String.format(context.getString(R.string.s_colon_s_str_str), rupee, context.getString(R.string.hyphen_no_data));
    }

    private void setUpListeners() {
        // Taps that the button or refresh icon consume do not reach this listener; a tap anywhere
        // else on the card goes to onWalletClick.
        rootView.setOnClickListener(this::onCardClick);

        // The label is set once here; refreshUi does not update it.
        loadMoneyButtonText.setText(getLoadMoneyButtonLabel());
        loadMoneyButton.setOnClickListener(this::onLoadMoneyButtonClick);
        refreshView.setOnClickListener(this::onRefreshClick);
        updateWalletMark();
    }

    private void injectDependencies() {
        AppComponentHolder.getInstance().getAppComponent().inject(this);
    }

    private void onCardClick(View view) {
        onWalletClick();
    }

    private void onLoadMoneyButtonClick(View view) {
        startLoadMoney();
    }

    private void onRefreshClick(View view) {
        refresh();
    }

    /**
     * A "wallet_ui_refresh_success" or "dashboard_wallet_failure" event clears the flag. While it is
     * set, further taps do nothing.
     */
    public void refresh() {
        // refreshWallet is given the type-based id; the outcome is handled in onEventReceived, not
        // returned here.
        if (!refreshing) {
            refreshing = true;
            startRefreshAnimation();
            refresher.refreshWallet(wallet.getUniqueId());

            // Analytics is recorded only for taps that actually start a refresh.
            AnalyticsTracker.AnalyticsEvents.trackRefreshClicked("Dashboard", wallet.getType());

        }
    }

    public Context getContext() {
        return context;
    }

    public Wallet getWallet() {
        return wallet;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        // Undoes the registration made in whenParentCreated.
        ViewUtils.unregisterEventBus(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventReceived(MessageEvent messageEvent) {

        // The event carries no wallet id, so every registered controller reloads and redraws its
        // own wallet on any success message.
        if (messageEvent.getMessage().equals("wallet_ui_refresh_success")) {
            // Reread before redrawing, because refreshUi draws from the wallet field.
            wallet = DataManager.getInstance().getWallet(wallet.getUniqueId());
            // Toast and analytics appear only when this controller started the refresh.
            if (refreshing) {
                ToastUtils.showShortToast(getWalletName() + context.getString(R.string.refreshed_successfully));
                AnalyticsLogger.logWalletRefreshed(wallet.getType());

            }
            refreshing = false;
            refreshUi();
            stopRefreshAnimation();
        } else if (messageEvent.getMessage().equals("dashboard_wallet_failure")) {
            // On failure the current wallet and views stay as they were; the spinner stops and
            // another tap is allowed.
            refreshing = false;
            stopRefreshAnimation();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void whenParentCreated() {
        // Registration waits for the owner's ON_CREATE, so events posted before then are not
        // received.
        ViewUtils.registerEventBus(this);
    }
}
