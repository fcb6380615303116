/*
 * Resolves the fragment_service_record views once: title and vehicle text, editable date, cost and
 * notes fields, an autocomplete vendor field with an add-vendor link, a save button and an
 * included progress loader. inflate hands its root to bind, which looks up each id in order and
 * throws naming the first missing one. The loader include is wrapped as a ViewLoaderBinding. The
 * private constructor runs only with a complete set, so every public field is non-null.
 */
package com.ixlevio.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.ixlevio.R;
import com.ixlevio.common.widget.LocoButton;

/**
 * View binding for a service record: what, which vehicle, when, where, for how much.
 */
public final class FragmentServiceRecordBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView recordTitle;

  @NonNull
  public final TextView recordVehicle;

  @NonNull
  public final EditText recordDate;

  @NonNull
  public final AutoCompleteTextView recordVendor;

  @NonNull
  public final TextView addVendor;

  @NonNull
  public final EditText recordCost;

  @NonNull
  public final EditText recordNotes;

  @NonNull
  public final LocoButton saveRecord;

  @NonNull
  public final ViewLoaderBinding progressView;

  private FragmentServiceRecordBinding(@NonNull FrameLayout rootView, @NonNull TextView recordTitle, @NonNull TextView recordVehicle, @NonNull EditText recordDate, @NonNull AutoCompleteTextView recordVendor, @NonNull TextView addVendor, @NonNull EditText recordCost, @NonNull EditText recordNotes, @NonNull LocoButton saveRecord, @NonNull ViewLoaderBinding progressView) {
    this.rootView = rootView;
    this.recordTitle = recordTitle;
    this.recordVehicle = recordVehicle;
    this.recordDate = recordDate;
    this.recordVendor = recordVendor;
    this.addVendor = addVendor;
    this.recordCost = recordCost;
    this.recordNotes = recordNotes;
    this.saveRecord = saveRecord;
    this.progressView = progressView;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentServiceRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentServiceRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout root for bind while still using parent for layout
    // params. Attaching is manual and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_service_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentServiceRecordBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    // Each step assigns id before its lookup, so a break leaves id naming the missing view and
    // skips every later lookup.
    missingId: {
      id = R.id.record_title;
      TextView recordTitle = rootView.findViewById(id);
      if (recordTitle == null) {
        break missingId;
      }
      id = R.id.record_vehicle;
      TextView recordVehicle = rootView.findViewById(id);
      if (recordVehicle == null) {
        break missingId;
      }
      // Date, cost and notes are looked up as EditTexts, while title and vehicle are plain
      // TextViews, so the casting assignments must match the layout's view types.
      id = R.id.record_date;
      EditText recordDate = rootView.findViewById(id);
      if (recordDate == null) {
        break missingId;
      }
      id = R.id.record_vendor;
      AutoCompleteTextView recordVendor = rootView.findViewById(id);
      if (recordVendor == null) {
        break missingId;
      }
      id = R.id.add_vendor;
      TextView addVendor = rootView.findViewById(id);
      if (addVendor == null) {
        break missingId;
      }
      id = R.id.record_cost;
      EditText recordCost = rootView.findViewById(id);
      if (recordCost == null) {
        break missingId;
      }
      id = R.id.record_notes;
      EditText recordNotes = rootView.findViewById(id);
      if (recordNotes == null) {
        break missingId;
      }
      id = R.id.save_record;
      LocoButton saveRecord = rootView.findViewById(id);
      if (saveRecord == null) {
        break missingId;
      }
      id = R.id.progress_view;
      View progressViewView = rootView.findViewById(id);
      if (progressViewView == null) {
        break missingId;
      }
      // The progress include is looked up as a bare View and wrapped only once it is found, so its
      // absence is reported under progress_view.
      ViewLoaderBinding progressView = ViewLoaderBinding.bind(progressViewView);

      // Requires a FrameLayout root; a different root type throws ClassCastException here.
      return new FragmentServiceRecordBinding((FrameLayout) rootView, recordTitle, recordVehicle, recordDate, recordVendor, addVendor, recordCost, recordNotes, saveRecord, progressView);
    }
    // For example, with record_cost missing, the first five lookups succeed and id equals
    // R.id.record_cost. The message then ends with that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
