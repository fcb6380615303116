/*
 * Resolves the language layout's two text views with a fail-fast bind. Either both are found and a
 * binding over the LinearLayout root is returned, or a NullPointerException names the first absent
 * id. inflate always goes through bind, so a freshly inflated root gets the same check.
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
 * View binding for the language row of the login screen.
 */
public final class LayoutLanguageBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView changeLanguage;

  @NonNull
  public final TextView languageText;

  private LayoutLanguageBinding(@NonNull LinearLayout rootView, @NonNull TextView changeLanguage, @NonNull TextView languageText) {
    this.rootView = rootView;
    this.changeLanguage = changeLanguage;
    this.languageText = languageText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent gives the root its layout params; attaching is done separately,
    // so bind sees the same root in both cases.
    View root = inflater.inflate(R.layout.layout_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLanguageBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.change_language;
      TextView changeLanguage = rootView.findViewById(id);
      // Leaving the block here keeps id at change_language, so the message names that view.
      if (changeLanguage == null) {
        break missingId;
      }
      id = R.id.language_text;
      TextView languageText = rootView.findViewById(id);
      if (languageText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new LayoutLanguageBinding((LinearLayout) rootView, changeLanguage, languageText);
    }
    // getResourceName gives the full package:type/entry form of the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
