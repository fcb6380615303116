/*
 * Finds the change-language button and the current-language label of the layout_change_language
 * row under a LinearLayout root. Both inflate overloads end in bind. bind searches the two ids in
 * order and either builds the binding or throws, naming the id it could not find.
 */
package com.ixlevio.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.ixlevio.R;

/**
 * View binding for the language row of the phone-number screen.
 */
public final class LayoutChangeLanguageBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnChangeLanguage;

  @NonNull
  public final TextView tvLanguage;

  private LayoutChangeLanguageBinding(@NonNull LinearLayout rootView, @NonNull TextView btnChangeLanguage, @NonNull TextView tvLanguage) {
    this.rootView = rootView;
    this.btnChangeLanguage = btnChangeLanguage;
    this.tvLanguage = tvLanguage;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChangeLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChangeLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params during inflation; the root is attached by addView, which
    // needs parent to be non-null.
    View root = inflater.inflate(R.layout.layout_change_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChangeLanguageBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      // id is set before each search so that a break reports the missing view. If
      // btn_change_language is absent, id stays R.id.btn_change_language and tv_language is never
      // searched.
      id = R.id.btn_change_language;
      TextView btnChangeLanguage = rootView.findViewById(id);
      if (btnChangeLanguage == null) {
        break missingId;
      }
      id = R.id.tv_language;
      TextView tvLanguage = rootView.findViewById(id);
      if (tvLanguage == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new LayoutChangeLanguageBinding((LinearLayout) rootView, btnChangeLanguage, tvLanguage);
    }
    // getResourceName produces a package:id/entry string, so the message names the view, for
    // example tv_language.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
