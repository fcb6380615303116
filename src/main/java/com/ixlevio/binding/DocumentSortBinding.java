/*
 * Gives typed access to the sort picker's title and options list. Either inflate overload builds
 * the tree from dialog_document_sort and passes it to bind. bind looks each required view up in
 * order, throws on the first one absent, and otherwise returns an immutable holder. bind also
 * works on a tree inflated elsewhere.
 */
package com.ixlevio.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import com.ixlevio.R;

/**
 * View binding for the sort order picker.
 */
public final class DocumentSortBinding {
  /**
   * Root view as cast in bind. It is only reachable through getRoot, and that root is what callers
   * place in a window or parent.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView sortTitle;

  @NonNull
  public final RecyclerView sortOptionsList;

  private DocumentSortBinding(@NonNull LinearLayout rootView, @NonNull TextView sortTitle, @NonNull RecyclerView sortOptionsList) {
    this.rootView = rootView;
    this.sortTitle = sortTitle;
    this.sortOptionsList = sortOptionsList;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocumentSortBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocumentSortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build the root's layout params from it.
    // Attaching is done separately so the root, not the parent, reaches bind. With attachToParent
    // true the parent must be non-null.
    View root = inflater.inflate(R.layout.dialog_document_sort, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocumentSortBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.sort_title;
      TextView sortTitle = rootView.findViewById(id);
      if (sortTitle == null) {
        break missingId;
      }
      id = R.id.sort_options_list;
      RecyclerView sortOptionsList = rootView.findViewById(id);
      if (sortOptionsList == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new DocumentSortBinding((LinearLayout) rootView, sortTitle, sortOptionsList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
