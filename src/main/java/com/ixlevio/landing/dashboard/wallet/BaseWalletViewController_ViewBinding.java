/*
 * Connects BaseWalletViewController's view fields to the views of a card layout and later clears
 * them. The constructor looks up each id inside source and assigns the view, cast to the field's
 * type, straight into the package-private fields. unbind sets every one of those fields back to
 * null and drops the target.
 */
package com.ixlevio.landing.dashboard.wallet;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlevio.R;

public class BaseWalletViewController_ViewBinding implements Unbinder {
  private BaseWalletViewController target;

  public BaseWalletViewController_ViewBinding(BaseWalletViewController target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an IllegalStateException naming the field if the id is absent
    // or the view has another class, so the layout must contain all eleven ids.
    target.loadMoneyButton = Utils.findRequiredViewAsType(source, R.id.load_money, "field 'loadMoneyButton'", CardView.class);
    target.walletMark = Utils.findRequiredViewAsType(source, com.ixlevio.R.id.iv_wallet_mark, "field 'walletMark'", ImageView.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, com.ixlevio.R.id.tv_balance, "field 'tvBalance'", TextView.class);
    target.walletName = Utils.findRequiredViewAsType(source, com.ixlevio.R.id.wallet_name, "field 'walletName'", TextView.class);
    target.mabOrMmbAmountValueTv = Utils.findRequiredViewAsType(source, com.ixlevio.R.id.mab_or_mmb_value_tv, "field 'mabOrMmbAmountValueTv'", TextView.class);
    target.mabOrMmbHeadingTv = Utils.findRequiredViewAsType(source, com.ixlevio.R.id.mab_or_mmb_tv, "field 'mabOrMmbHeadingTv'", TextView.class);
    target.warningTv = Utils.findRequiredViewAsType(source, com.ixlevio.R.id.warningTv, "field 'warningTv'", TextView.class);
    target.lastTxnTime = Utils.findRequiredViewAsType(source, com.ixlevio.R.id.last_txn_time, "field 'lastTxnTime'", TextView.class);
    target.lastTxnInfo = Utils.findRequiredViewAsType(source, com.ixlevio.R.id.last_txn_info, "field 'lastTxnInfo'", TextView.class);
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'refreshView'", ImageView.class);
    target.loadMoneyButtonText = Utils.findRequiredViewAsType(source, com.ixlevio.R.id.load_money_button_text, "field 'loadMoneyButtonText'", TextView.class);
  }

  @Override
  public void unbind() {
    BaseWalletViewController target = this.target;
    // A second unbind throws, since the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once this runs every view field is null, so controller methods that touch views must not run
    // after it.
    target.loadMoneyButton = null;
    target.walletMark = null;
    target.tvBalance = null;
    target.walletName = null;
    target.mabOrMmbAmountValueTv = null;
    target.mabOrMmbHeadingTv = null;
    target.warningTv = null;
    target.lastTxnTime = null;
    target.lastTxnInfo = null;
    target.refreshView = null;
    target.loadMoneyButtonText = null;
  }
}
