/*
 * View binding for fragment_file_selector, whose root is itself the RecyclerView. bind casts the
 * root once and stores it as both the root and the recyclerView field.
 */
package com.ixlevio.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import com.ixlevio.R;

/**
 * View binding for a file selector's grid.
 */
public final class FragmentFileSelectorBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentFileSelectorBinding(@NonNull RecyclerView rootView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFileSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFileSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false makes the layout root the returned view, and attaching afterwards needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.fragment_file_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFileSelectorBinding bind(@NonNull View rootView) {
    // No lookup is done, so there is no missing-view error. A root that is not a RecyclerView
    // throws ClassCastException, and both fields refer to the same object.
    return new FragmentFileSelectorBinding((RecyclerView) rootView, (RecyclerView) rootView);
  }
}
