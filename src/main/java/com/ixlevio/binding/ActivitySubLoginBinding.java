/*
 * Holds the sign-in host screen's app bar, container frame and loader, resolved from the
 * activity_sub_login layout. bind looks each one up by id and wraps the app bar and loader in
 * their own bindings. It either returns a complete binding or throws, naming the first missing
 * view.
 */
package com.ixlevio.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.ixlevio.R;

/**
 * View binding for the sign-in host screen.
 */
public final class ActivitySubLoginBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PartialAppbarLayoutBindingImpl tool;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final ViewLoaderBinding viewLoader;

  private ActivitySubLoginBinding(@NonNull FrameLayout rootView, @NonNull PartialAppbarLayoutBindingImpl tool, @NonNull FrameLayout frameContainer, @NonNull ViewLoaderBinding viewLoader) {
    this.rootView = rootView;
    this.tool = tool;
    this.frameContainer = frameContainer;
    this.viewLoader = viewLoader;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySubLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySubLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_sub_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySubLoginBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.tool;
      View toolView = rootView.findViewById(id);
      if (toolView == null) {
        break missingId;
      }
      // The app bar is wrapped as soon as it is found, before the later lookups run. If one of
      // those is missing, this nested binding is simply dropped along with the throw.
      PartialAppbarLayoutBindingImpl tool = PartialAppbarLayoutBindingImpl.bind(toolView);
      id = R.id.frame_container;
      FrameLayout frameContainer = rootView.findViewById(id);
      if (frameContainer == null) {
        break missingId;
      }
      id = R.id.view_loader;
      View viewLoaderView = rootView.findViewById(id);
      if (viewLoaderView == null) {
        break missingId;
      }
      ViewLoaderBinding viewLoader = ViewLoaderBinding.bind(viewLoaderView);

      // The root must be a FrameLayout, matching rootView's type, or the cast throws.
      return new ActivitySubLoginBinding((FrameLayout) rootView, tool, frameContainer, viewLoader);
    }
    // getResourceName gives the package-qualified form, such as package:id/frame_container, so the
    // message tells which layout entry is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
