/*
 * Finds the title, vehicle, status and menu views of one item_service_reminder row under a
 * LinearLayout root. Both inflate overloads end in bind. bind checks the four ids in the order
 * title, vehicle, status, menu. It stops at the first one it cannot find and throws with that id's
 * resource name. Otherwise it returns a binding whose fields never change afterwards.
 */
package com.ixlevio.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.ixlevio.R;

/**
 * View binding for one service reminder row.
 */
public final class ItemServiceReminderBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView reminderTitle;

  @NonNull
  public final TextView reminderVehicle;

  @NonNull
  public final TextView reminderStatus;

  @NonNull
  public final ImageView reminderMenu;

  private ItemServiceReminderBinding(@NonNull LinearLayout rootView, @NonNull TextView reminderTitle, @NonNull TextView reminderVehicle, @NonNull TextView reminderStatus, @NonNull ImageView reminderMenu) {
    this.rootView = rootView;
    this.reminderTitle = reminderTitle;
    this.reminderVehicle = reminderVehicle;
    this.reminderStatus = reminderStatus;
    this.reminderMenu = reminderMenu;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemServiceReminderBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemServiceReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params during inflation; attaching happens by addView,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_service_reminder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemServiceReminderBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      // id tracks the view being searched, so after a break it names the missing one. For example,
      // a root lacking reminder_status breaks here with id equal to R.id.reminder_status, and
      // reminder_menu is not searched.
      id = R.id.reminder_title;
      TextView reminderTitle = rootView.findViewById(id);
      if (reminderTitle == null) {
        break missingId;
      }
      id = R.id.reminder_vehicle;
      TextView reminderVehicle = rootView.findViewById(id);
      if (reminderVehicle == null) {
        break missingId;
      }
      id = R.id.reminder_status;
      TextView reminderStatus = rootView.findViewById(id);
      if (reminderStatus == null) {
        break missingId;
      }
      id = R.id.reminder_menu;
      // reminder_menu is looked up as an ImageView; the assignment casts the found view to that
      // type.
      ImageView reminderMenu = rootView.findViewById(id);
      if (reminderMenu == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout, or this cast throws ClassCastException.
      return new ItemServiceReminderBinding((LinearLayout) rootView, reminderTitle, reminderVehicle, reminderStatus, reminderMenu);
    }
    // getResourceName returns a package:id/entry string, so the exception text carries a readable
    // id such as reminder_status.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
