/*
 * Resolves the fragment_document_details views once and holds them: entity heading and value, a
 * list, an attachment count with a view-all link, a save button and an included loader section.
 * inflate builds the view tree and hands its root to bind. bind looks up every required view,
 * wraps the loader include in its own binding and throws if any view is absent. The fields are
 * final, so the binding stays tied to the tree it was created from.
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
import com.ixlevio.common.widget.LocoButton;

/**
 * View binding for a document: its entity, its fields, its attachments.
 */
public final class FragmentDocumentDetailsBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView entityHeading;

  @NonNull
  public final TextView entityValue;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final TextView attachmentsCount;

  @NonNull
  public final TextView viewAll;

  @NonNull
  public final LocoButton saveButton;

  @NonNull
  public final LoaderContainerBinding listState;

  private FragmentDocumentDetailsBinding(@NonNull FrameLayout rootView, @NonNull TextView entityHeading, @NonNull TextView entityValue, @NonNull RecyclerView recycler, @NonNull TextView attachmentsCount, @NonNull TextView viewAll, @NonNull LocoButton saveButton, @NonNull LoaderContainerBinding listState) {
    this.rootView = rootView;
    this.entityHeading = entityHeading;
    this.entityValue = entityValue;
    this.recycler = recycler;
    this.attachmentsCount = attachmentsCount;
    this.viewAll = viewAll;
    this.saveButton = saveButton;
    this.listState = listState;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDocumentDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDocumentDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout root instead of the parent, which bind needs,
    // while the parent still supplies layout params. If attachToParent is true, parent must be
    // non-null, because addView is called on it directly.
    View root = inflater.inflate(R.layout.fragment_document_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDocumentDetailsBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.entity_heading;
      TextView entityHeading = rootView.findViewById(id);
      if (entityHeading == null) {
        break missingId;
      }
      id = R.id.entity_value;
      TextView entityValue = rootView.findViewById(id);
      if (entityValue == null) {
        break missingId;
      }
      id = R.id.recycler;
      RecyclerView recycler = rootView.findViewById(id);
      if (recycler == null) {
        break missingId;
      }
      id = R.id.attachments_count;
      TextView attachmentsCount = rootView.findViewById(id);
      if (attachmentsCount == null) {
        break missingId;
      }
      id = R.id.view_all;
      TextView viewAll = rootView.findViewById(id);
      if (viewAll == null) {
        break missingId;
      }
      id = R.id.save_button;
      LocoButton saveButton = rootView.findViewById(id);
      if (saveButton == null) {
        break missingId;
      }
      id = R.id.list_state;
      // The list_state include is looked up as a plain View and wrapped only once it is found. A
      // missing include is therefore reported under list_state, like any other view.
      View listStateView = rootView.findViewById(id);
      if (listStateView == null) {
        break missingId;
      }
      LoaderContainerBinding listState = LoaderContainerBinding.bind(listStateView);

      // The cast assumes the layout root is a FrameLayout; any other root type throws
      // ClassCastException here.
      return new FragmentDocumentDetailsBinding((FrameLayout) rootView, entityHeading, entityValue, recycler, attachmentsCount, viewAll, saveButton, listState);
    }
    // Reached only through break, so id still holds the id that was not found. For example, if the
    // first four lookups succeed, id is view_all, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
