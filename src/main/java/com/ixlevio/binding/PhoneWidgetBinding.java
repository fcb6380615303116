/*
 * Builds typed references to the phone widget layout, whose root is a FrameLayout holding two
 * LinearLayouts. The inflate overloads create the view tree from layout_phone_widget and pass its
 * root to bind. bind looks up each child by id in field order and returns a binding only when
 * every lookup succeeds. Otherwise it throws with the resource name of the first id it could not
 * find.
 */
package com.ixlevio.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.ixlevio.R;

/**
 * View binding for a phone number field with its country code.
 */
public final class PhoneWidgetBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout phoneWidgetLayout;

  @NonNull
  public final LinearLayout clPhoneNumberWidget;

  /**
   * Only bind calls this, and only after every lookup has returned a view, so the public fields
   * are never null once a binding exists.
   */
  private PhoneWidgetBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout phoneWidgetLayout, @NonNull LinearLayout clPhoneNumberWidget) {
    this.rootView = rootView;
    this.phoneWidgetLayout = phoneWidgetLayout;
    this.clPhoneNumberWidget = clPhoneNumberWidget;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhoneWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout's root gets no layout params from a container, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhoneWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false lets a non-null parent supply layout params without adding the view.
    // Attaching is done on the next lines, so parent must be non-null whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.layout_phone_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhoneWidgetBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.phone_widget_layout;
      LinearLayout phoneWidgetLayout = rootView.findViewById(id);
      if (phoneWidgetLayout == null) {
        break missingId;
      }
      id = R.id.phone_widget_layout;
      LinearLayout clPhoneNumberWidget = rootView.findViewById(id);
      if (clPhoneNumberWidget == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout; any other root type throws
      // ClassCastException here rather than the missing-view error.
      return new PhoneWidgetBinding((FrameLayout) rootView, phoneWidgetLayout, clPhoneNumberWidget);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // names the view instead of an int.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
