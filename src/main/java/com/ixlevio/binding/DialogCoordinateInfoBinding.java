/*
 * Binds the views of a coordinate-info dialog layout into final typed fields, so callers read them
 * without repeated lookups. inflate builds the layout and hands its root to bind. bind looks up
 * each required child by id in a fixed order and constructs the binding only when all thirteen are
 * found. If any lookup returns null, bind throws a NullPointerException naming the first missing
 * id, so a finished binding never holds a null field. The layout root must be a ConstraintLayout,
 * because bind casts it.
 */
package com.ixlevio.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixlevio.R;
import com.ixlevio.common.widget.LocoProgressBar;

public final class DialogCoordinateInfoBinding {
  /**
   * Kept private and exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * barrierTop and barrierBottom are found under the ids barrier7 and barrier8, so the field names
   * do not match the ids.
   */
  @NonNull
  public final Barrier barrierTop;

  @NonNull
  public final Barrier barrierBottom;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final LocoProgressBar progressBar;

  @NonNull
  public final TextView headingText;

  @NonNull
  public final TextView locationText;

  @NonNull
  public final TextView locationAddText;

  @NonNull
  public final TextView speedLabel;

  @NonNull
  public final TextView speedValue;

  @NonNull
  public final TextView timeLabel;

  @NonNull
  public final TextView timeValue;

  @NonNull
  public final TextView travelTimeLabel;

  @NonNull
  public final TextView travelTimeValue;

  /**
   * Private, so instances come only from bind, after every view has been checked non-null.
   */
  private DialogCoordinateInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrierTop, @NonNull Barrier barrierBottom, @NonNull ImageView closeButton,
      @NonNull LocoProgressBar progressBar, @NonNull TextView headingText,
      @NonNull TextView locationText, @NonNull TextView locationAddText,
      @NonNull TextView speedLabel, @NonNull TextView speedValue, @NonNull TextView timeLabel,
      @NonNull TextView timeValue, @NonNull TextView travelTimeLabel,
      @NonNull TextView travelTimeValue) {
    this.rootView = rootView;
    this.barrierTop = barrierTop;
    this.barrierBottom = barrierBottom;
    this.closeButton = closeButton;
    this.progressBar = progressBar;
    this.headingText = headingText;
    this.locationText = locationText;
    this.locationAddText = locationAddText;
    this.speedLabel = speedLabel;
    this.speedValue = speedValue;
    this.timeLabel = timeLabel;
    this.timeValue = timeValue;
    this.travelTimeLabel = travelTimeLabel;
    this.travelTimeValue = travelTimeValue;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCoordinateInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater has nothing to build layout params from, so the root's
    // layout_ attributes are not applied until it is placed in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCoordinateInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching, because with true LayoutInflater would return the
    // parent instead of the inflated root and bind would search the wrong view. Passing the parent
    // still lets its layout params apply to the root.
    View root = inflater.inflate(R.layout.dialog_coordinate_info, parent, false);
    // When attachToParent is true the parent must not be null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCoordinateInfoBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with its id in `id`.
    int id;
    // Lookups run in the listed order. For example, if the close button is missing, the block
    // exits with id set to close_cordinate_dialog, and none of the later lookups run even if those
    // views are missing too.
    missingId: {
      id = R.id.barrier7;
      Barrier barrierTop = rootView.findViewById(id);
      if (barrierTop == null) {
        break missingId;
      }

      id = R.id.barrier8;
      Barrier barrierBottom = rootView.findViewById(id);
      if (barrierBottom == null) {
        break missingId;
      }

      id = R.id.close_cordinate_dialog;
      ImageView closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.coordinate_progressbar;
      LocoProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tv_coordinate_dailog_heading;
      TextView headingText = rootView.findViewById(id);
      if (headingText == null) {
        break missingId;
      }

      id = R.id.tv_cordinate_dailog_location;
      TextView locationText = rootView.findViewById(id);
      if (locationText == null) {
        break missingId;
      }

      id = R.id.tv_cordinate_dailog_location_add;
      TextView locationAddText = rootView.findViewById(id);
      if (locationAddText == null) {
        break missingId;
      }

      id = R.id.tv_cordinate_dailog_location_speed;
      TextView speedLabel = rootView.findViewById(id);
      if (speedLabel == null) {
        break missingId;
      }

      id = R.id.tv_cordinate_dailog_location_speed_value;
      TextView speedValue = rootView.findViewById(id);
      if (speedValue == null) {
        break missingId;
      }

      id = R.id.tv_cordinate_dailog_location_time;
      TextView timeLabel = rootView.findViewById(id);
      if (timeLabel == null) {
        break missingId;
      }

      id = R.id.tv_cordinate_dailog_location_time_value;
      TextView timeValue = rootView.findViewById(id);
      if (timeValue == null) {
        break missingId;
      }

      id = R.id.tv_cordinate_dailog_location_trv_time;
      TextView travelTimeLabel = rootView.findViewById(id);
      if (travelTimeLabel == null) {
        break missingId;
      }

      id = R.id.tv_cordinate_dailog_location_trv_time_value;
      TextView travelTimeValue = rootView.findViewById(id);
      if (travelTimeValue == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast throws ClassCastException if the layout
      // root is not a ConstraintLayout.
      return new DialogCoordinateInfoBinding((ConstraintLayout) rootView, barrierTop, barrierBottom,
          closeButton, progressBar, headingText, locationText, locationAddText, speedLabel,
          speedValue, timeLabel, timeValue, travelTimeLabel, travelTimeValue);
    }
    // getResourceName turns the numeric id into its readable package:type/name form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
