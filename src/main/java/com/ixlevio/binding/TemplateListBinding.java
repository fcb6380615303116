/*
 * Binds the document-template list screen: two text views for an entity's heading and value, a
 * RecyclerView of templates, and an included loader. The inflate overloads create the FrameLayout
 * from fragment_template_list and pass it to bind. bind resolves each id in turn and wraps the
 * loader include in its own binding, which checks that include's children. Any missing id stops
 * the process with an error naming it.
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
 * View binding for an entity's document templates.
 */
public final class TemplateListBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvEntityHeading;

  @NonNull
  public final TextView tvEntityValue;

  @NonNull
  public final RecyclerView rvTemplates;

  /**
   * A nested binding for the included loader; callers reach the loader's views through it, not
   * through a plain View.
   */
  @NonNull
  public final LoaderContainerBinding layoutLoader;

  private TemplateListBinding(@NonNull FrameLayout rootView, @NonNull TextView tvEntityHeading, @NonNull TextView tvEntityValue, @NonNull RecyclerView rvTemplates, @NonNull LoaderContainerBinding layoutLoader) {
    this.rootView = rootView;
    this.tvEntityHeading = tvEntityHeading;
    this.tvEntityValue = tvEntityValue;
    this.rvTemplates = rvTemplates;
    this.layoutLoader = layoutLoader;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TemplateListBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate with no parent for layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TemplateListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is separate from inflation; with attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.fragment_template_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TemplateListBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    // The checks run in declaration order. If both tv_entity_value and rv_templates are missing,
    // the message names tv_entity_value.
    missingId: {
      id = R.id.tv_entity_heading;
      TextView tvEntityHeading = rootView.findViewById(id);
      if (tvEntityHeading == null) {
        break missingId;
      }
      id = R.id.tv_entity_value;
      TextView tvEntityValue = rootView.findViewById(id);
      if (tvEntityValue == null) {
        break missingId;
      }
      id = R.id.rv_templates;
      RecyclerView rvTemplates = rootView.findViewById(id);
      if (rvTemplates == null) {
        break missingId;
      }
      id = R.id.layout_loader;
      // The include is located first as a plain View, because the nested binding needs its root.
      View layoutLoaderView = rootView.findViewById(id);
      if (layoutLoaderView == null) {
        break missingId;
      }
      // LoaderContainerBinding.bind may throw its own missing-view error, naming an id inside the
      // loader rather than layout_loader.
      LoaderContainerBinding layoutLoader = LoaderContainerBinding.bind(layoutLoaderView);

      // Casting requires the layout root to be a FrameLayout; this happens only after the loader
      // binding succeeds.
      return new TemplateListBinding((FrameLayout) rootView, tvEntityHeading, tvEntityValue, rvTemplates, layoutLoader);
    }
    // id holds the value assigned just before the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
