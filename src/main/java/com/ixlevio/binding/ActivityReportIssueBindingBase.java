/*
 * Declares the report-issue layout's views and view model for its generated subclass. The
 * constructor stores every view once, but the phone-number and loader bindings are each reachable
 * under two names. The view model lives in a protected field that subclasses fill through
 * setViewModel, and setVariable here refuses every id.
 */
package com.ixlevio.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import com.ixlevio.common.widget.LocoBrandColorTextView;
import com.ixlevio.common.widget.LocoButton;
import com.ixlevio.common.widget.LocoTextInputEditText;
import com.ixlevio.common.widget.LocoTextInputLayout;

/**
 * Fields of the report-issue screen (activity_report_issue) that ActivityReportIssueBinding fills, and its view model.
 */
public abstract class ActivityReportIssueBindingBase extends ViewDataBinding {
  /**
   * Always the same object as clPhoneNo, since both final fields get one argument.
   */
  @NonNull
  public final PhoneNumberBindingBase phoneNumberBinding;

  /** The phone-number widget, under the name the screen uses. */
  @NonNull
  public final PhoneNumberBindingBase clPhoneNo;

  @NonNull
  public final LocoTextInputEditText remarksInput;

  @NonNull
  public final ImageButton editPhoneNo;

  @NonNull
  public final FragmentContainerView imageSelectorFrag;

  @NonNull
  public final LocoTextInputLayout inputLayoutRemarks;

  /**
   * Always the same object as layoutViewLoader.
   */
  @NonNull
  public final ListStateBinding loaderBinding;

  /** The loader, under the name the screen uses. */
  @NonNull
  public final ListStateBinding layoutViewLoader;

  @NonNull
  public final RecyclerView rvIssues;

  /**
   * A binding for the included app bar layout.
   */
  @NonNull
  public final PartialAppbarLayoutBinding appBarBinding;

  @NonNull
  public final TextView tvEnterDetails;

  @NonNull
  public final LocoBrandColorTextView issueHistoryButton;

  @NonNull
  public final TextView tvPhoneNo;

  @NonNull
  public final TextView tvScreenshot;

  @NonNull
  public final LocoButton submitButton;

  @NonNull
  public final TextView vehicleNameView;

  @NonNull
  public final View view;

  @NonNull
  public final View viewInactive;

  /**
   * _localFieldCount is passed on to ViewDataBinding; phoneNumberBinding and loaderBinding are
   * each assigned to two fields.
   */
  protected ActivityReportIssueBindingBase(Object _bindingComponent, View _root, int _localFieldCount, PhoneNumberBindingBase phoneNumberBinding, LocoTextInputEditText remarksInput, ImageButton editPhoneNo, FragmentContainerView imageSelectorFrag, LocoTextInputLayout inputLayoutRemarks, ListStateBinding loaderBinding, RecyclerView rvIssues, PartialAppbarLayoutBinding appBarBinding, TextView tvEnterDetails, LocoBrandColorTextView issueHistoryButton, TextView tvPhoneNo, TextView tvScreenshot, LocoButton submitButton, TextView vehicleNameView, View view, View viewInactive) {
    super(_bindingComponent, _root, _localFieldCount);
    this.phoneNumberBinding = phoneNumberBinding;
    this.clPhoneNo = phoneNumberBinding;
    this.remarksInput = remarksInput;
    this.editPhoneNo = editPhoneNo;
    this.imageSelectorFrag = imageSelectorFrag;
    this.inputLayoutRemarks = inputLayoutRemarks;
    this.loaderBinding = loaderBinding;
    this.layoutViewLoader = loaderBinding;
    this.rvIssues = rvIssues;
    this.appBarBinding = appBarBinding;
    this.tvEnterDetails = tvEnterDetails;
    this.issueHistoryButton = issueHistoryButton;
    this.tvPhoneNo = tvPhoneNo;
    this.tvScreenshot = tvScreenshot;
    this.submitButton = submitButton;
    this.vehicleNameView = vehicleNameView;
    this.view = view;
    this.viewInactive = viewInactive;
  }

  /**
   * Null until something assigns it; getViewModel returns it as stored.
   */
  @Nullable
  protected com.ixlevio.reportIssue.viewmodels.ReportIssueActivityViewModel viewModel;

  /**
   * Each subclass decides how the view model is stored and what rebinding follows.
   */
  public abstract void setViewModel(@Nullable com.ixlevio.reportIssue.viewmodels.ReportIssueActivityViewModel viewModel);

  @Nullable
  public com.ixlevio.reportIssue.viewmodels.ReportIssueActivityViewModel getViewModel() {
    return viewModel;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Rejects every variable id, so callers setting the view model generically get false unless a
    // subclass overrides this.
    return false;
  }
}
