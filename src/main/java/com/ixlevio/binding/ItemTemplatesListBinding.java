/*
 * Binds a template-list card's arrow image and two text views into typed fields. inflate creates
 * the layout and passes its root to bind. bind looks up the three children in turn and throws a
 * NullPointerException naming the first id it cannot find. The root must be a CardView, because
 * bind casts it. Only the three-argument inflate exists, so callers always state a parent and
 * whether to attach.
 */
package com.ixlevio.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.ixlevio.R;

public final class ItemTemplatesListBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView arrowIv;

  @NonNull
  public final TextView templateCountTv;

  @NonNull
  public final TextView templateNameTv;

  private ItemTemplatesListBinding(@NonNull CardView rootView, @NonNull ImageView arrowIv,
      @NonNull TextView templateCountTv, @NonNull TextView templateNameTv) {
    this.rootView = rootView;
    this.arrowIv = arrowIv;
    this.templateCountTv = templateCountTv;
    this.templateNameTv = templateNameTv;
  }

  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTemplatesListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the returned view is the card itself, not the parent. When attachToParent
    // is true the parent must be non-null for addView.
    View root = inflater.inflate(R.layout.item_templates_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTemplatesListBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with its id in `id`.
    int id;
    // For example, if template_count_tv is absent, the block exits with id set to it, and
    // template_name_tv is never looked up.
    missingId: {
      id = R.id.arrow_iv;
      ImageView arrowIv = rootView.findViewById(id);
      if (arrowIv == null) {
        break missingId;
      }

      id = R.id.template_count_tv;
      TextView templateCountTv = rootView.findViewById(id);
      if (templateCountTv == null) {
        break missingId;
      }

      id = R.id.template_name_tv;
      TextView templateNameTv = rootView.findViewById(id);
      if (templateNameTv == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a CardView.
      return new ItemTemplatesListBinding((CardView) rootView, arrowIv, templateCountTv,
          templateNameTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
