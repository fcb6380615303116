/*
 * Abstract data binding base that keeps final references to the views of the active-limit layout,
 * including the nested binding for the bottom bar. A subclass finds each view and passes them all
 * up through the one constructor. That constructor forwards the binding component, root and local
 * field count to ViewDataBinding before storing the views.
 */
package com.ixlevio.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.ixlevio.common.widget.LocoProgressBar;

/**
 * Fields of the active limit screen (fragment_limit_active) that LimitDetailsBinding fills.
 */
public abstract class LimitDetailsBindingBase extends ViewDataBinding {
  @NonNull
  public final TextView activeSinceTitleTv;

  @NonNull
  public final TextView activeSinceTv;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final View horizontalLine3;

  /**
   * This is a nested binding rather than a plain view, so callers reach the bottom bar's own
   * children through it.
   */
  @NonNull
  public final BottomBarBinding layoutBottomBar;

  @NonNull
  public final TextView limitAmountTv;

  @NonNull
  public final CardView limitCv;

  @NonNull
  public final TextView limitNameTv;

  @NonNull
  public final RecyclerView limitTransactionsRv;

  @NonNull
  public final LocoProgressBar progressBar;

  @NonNull
  public final TextView textView10;

  @NonNull
  public final TextView usedTillNowTitleTv;

  @NonNull
  public final TextView usedTillNowTv;

  /**
   * Arguments are stored in declaration order, and every field is final, so a view cannot be
   * swapped after construction.
   */
  protected LimitDetailsBindingBase(Object _bindingComponent, View _root, int _localFieldCount, TextView activeSinceTitleTv, TextView activeSinceTv, FrameLayout container, View horizontalLine3, BottomBarBinding layoutBottomBar, TextView limitAmountTv, CardView limitCv, TextView limitNameTv, RecyclerView limitTransactionsRv, LocoProgressBar progressBar, TextView textView10, TextView usedTillNowTitleTv, TextView usedTillNowTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activeSinceTitleTv = activeSinceTitleTv;
    this.activeSinceTv = activeSinceTv;
    this.container = container;
    this.horizontalLine3 = horizontalLine3;
    this.layoutBottomBar = layoutBottomBar;
    this.limitAmountTv = limitAmountTv;
    this.limitCv = limitCv;
    this.limitNameTv = limitNameTv;
    this.limitTransactionsRv = limitTransactionsRv;
    this.progressBar = progressBar;
    this.textView10 = textView10;
    this.usedTillNowTitleTv = usedTillNowTitleTv;
    this.usedTillNowTv = usedTillNowTv;
  }

  /**
   * No layout variables exist, so every id is rejected and nothing is stored.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return false;
  }
}
