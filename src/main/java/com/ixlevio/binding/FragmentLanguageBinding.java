/*
 * Resolves the fragment_language views: a language list, a select-language text and two included
 * layouts, the progress layout and a save-button layout, each wrapped in its own binding. inflate
 * passes the root to bind, which checks the ids in order and throws with the first missing id's
 * name. Only a complete set reaches the private constructor.
 */
package com.ixlevio.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import com.ixlevio.R;

/**
 * View binding for the language screen.
 */
public final class FragmentLanguageBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView languageRecyclerview;

  @NonNull
  public final LayoutProgressBinding progressLayout;

  @NonNull
  public final TextView tvSelectLanguage;

  /**
   * The view_language include is exposed as a LayoutSaveButtonBinding, so its child views are
   * reached through that binding.
   */
  @NonNull
  public final LayoutSaveButtonBinding viewLanguage;

  private FragmentLanguageBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView languageRecyclerview, @NonNull LayoutProgressBinding progressLayout, @NonNull TextView tvSelectLanguage, @NonNull LayoutSaveButtonBinding viewLanguage) {
    this.rootView = rootView;
    this.languageRecyclerview = languageRecyclerview;
    this.progressLayout = progressLayout;
    this.tvSelectLanguage = tvSelectLanguage;
    this.viewLanguage = viewLanguage;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLanguageBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.language_recyclerview;
      RecyclerView languageRecyclerview = rootView.findViewById(id);
      if (languageRecyclerview == null) {
        break missingId;
      }
      id = R.id.progress_layout;
      View progressLayoutView = rootView.findViewById(id);
      if (progressLayoutView == null) {
        break missingId;
      }
      // The progress include is wrapped as soon as it is found, before tv_select_language is
      // checked. If a later lookup fails, this binding is discarded along with the rest.
      LayoutProgressBinding progressLayout = LayoutProgressBinding.bind(progressLayoutView);
      id = R.id.tv_select_language;
      TextView tvSelectLanguage = rootView.findViewById(id);
      if (tvSelectLanguage == null) {
        break missingId;
      }
      id = R.id.view_language;
      View viewLanguageView = rootView.findViewById(id);
      if (viewLanguageView == null) {
        break missingId;
      }
      LayoutSaveButtonBinding viewLanguage = LayoutSaveButtonBinding.bind(viewLanguageView);

      // The cast requires a FrameLayout root; any other root throws ClassCastException instead of
      // the missing-view error.
      return new FragmentLanguageBinding((FrameLayout) rootView, languageRecyclerview, progressLayout, tvSelectLanguage, viewLanguage);
    }
    // Reached only by break. For example, with view_language absent, id still equals
    // R.id.view_language and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
