/*
 * Shows toasts from any thread by posting each one to a handler on the main looper, which builds
 * it with the application instance. Message text comes from a given string or a string resource,
 * and the duration differs by method.
 */
package com.ixlevio.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.annotation.StringRes;

import com.ixlevio.R;
import com.ixlevio.common.application.LocoApplication;

public class ToastUtils {

  /**
   * Created once at class load and bound to the main looper, whatever thread first uses the class.
   */
  private static final Handler mainHandler = new Handler(Looper.getMainLooper());
  public static void showToast(final String message) {
    mainHandler.post(new Runnable() {
      @Override
      public void run() {
        Toast.makeText(LocoApplication.getInstance(), message, Toast.LENGTH_LONG).show();
      }
    });
  }

  public static void showToastRes(@StringRes final int message) {
    mainHandler.post(new Runnable() {
      @Override
      public void run() {
        // The resource is resolved when the runnable runs, not when showToastRes is called.
        Context context = LocoApplication.getInstance().getApplicationContext();
        Toast.makeText(context, context.getString(message), Toast.LENGTH_SHORT).show();
      }
    });
  }

  public static void showShortToast(final String message) {
    mainHandler.post(new Runnable() {
      @Override
      public void run() {
        Toast.makeText(LocoApplication.getInstance(), message, Toast.LENGTH_SHORT).show();
      }
    });
  }

  public static void showErrorToast() {
    mainHandler.post(new Runnable() {
      @Override
      public void run() {
        // Error and network messages use LENGTH_LONG, while resource toasts are short.
        Toast.makeText(LocoApplication.getInstance(), LocoApplication.getInstance().getString(R.string.error_message),
            Toast.LENGTH_LONG).show();
      }
    });
  }

  public static void showNetworkIssueToast() {
    mainHandler.post(new Runnable() {
      @Override
      public void run() {
        Toast.makeText(LocoApplication.getInstance(),
            LocoApplication.getInstance().getString(R.string.network_issue_message), Toast.LENGTH_LONG).show();
      }
    });
  }

  public static void showDataErrorToast() {
    // Delegates to showToastRes, so this toast is short.
    showToastRes(R.string.no_data_avl);
  }
}
