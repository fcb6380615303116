/*
 * Wraps the inflated passbook report dialog layout and exposes each of its required child views as
 * a field. inflate builds the view tree from the layout and hands it to bind. bind looks up every
 * child by id and nests the email field's own binding. It fails with the resource name of the
 * first view it cannot find. Holders create it only through inflate or bind.
 */
package com.ixlevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.ixlevio.R;
import com.ixlevio.common.widget.LocoButton;

/**
 * View binding for the passbook report dialog: download or email mode.
 */
public final class DialogWalletPassbookDownloadBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView downloadModeButton;

  @NonNull
  public final TextView emailModeButton;

  @NonNull
  public final EditEmailBinding emailEditLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LocoButton submitButton;

  private DialogWalletPassbookDownloadBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeButton, @NonNull TextView downloadModeButton, @NonNull TextView emailModeButton, @NonNull EditEmailBinding emailEditLayout, @NonNull ProgressBar progressBar, @NonNull LocoButton submitButton) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.downloadModeButton = downloadModeButton;
    this.emailModeButton = emailModeButton;
    this.emailEditLayout = emailEditLayout;
    this.progressBar = progressBar;
    this.submitButton = submitButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWalletPassbookDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWalletPassbookDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so the tree gets the parent's layout params without being
    // added; the branch below adds it by hand. When attachToParent is true, parent must not be
    // null.
    View root = inflater.inflate(R.layout.dialog_wallet_passbook_download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWalletPassbookDownloadBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.close_button;
      ImageView closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }
      id = R.id.download_mode_button;
      TextView downloadModeButton = rootView.findViewById(id);
      if (downloadModeButton == null) {
        break missingId;
      }
      id = R.id.email_mode_button;
      TextView emailModeButton = rootView.findViewById(id);
      if (emailModeButton == null) {
        break missingId;
      }
      // The email field is an included layout: its root is found here, and EditEmailBinding.bind
      // checks its own children, throwing with the id of the first one absent.
      id = R.id.email_edit_layout;
      View emailEditLayoutView = rootView.findViewById(id);
      if (emailEditLayoutView == null) {
        break missingId;
      }
      EditEmailBinding emailEditLayout = EditEmailBinding.bind(emailEditLayoutView);
      id = R.id.progress_bar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }
      id = R.id.submit_button;
      LocoButton submitButton = rootView.findViewById(id);
      if (submitButton == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new DialogWalletPassbookDownloadBinding((LinearLayout) rootView, closeButton, downloadModeButton, emailModeButton, emailEditLayout, progressBar, submitButton);
    }
    // Only the first absent view is reported: if both the close button and the submit button are
    // gone, the message names the close button's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
