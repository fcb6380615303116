/*
 * Connects the report-issue screen's layout to a ReportIssueActivityViewModel through the data
 * binding library. The constructor maps 18 view slots, links three included child bindings, and
 * calls invalidateAll, which queues the first executeBindings pass. Setters and child-change
 * callbacks OR bits into mDirtyFlags under the instance lock. executeBindings takes and clears
 * that mask, copies remarks and vehicle name from the view model into two text views, and then
 * runs each child's pending bindings. Edits to the remarks field flow back the other way, through
 * remarksListener into the view model.
 */
package com.ixlevio.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.fragment.app.FragmentContainerView;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlevio.R;
import com.ixlevio.common.widget.LocoBrandColorTextView;
import com.ixlevio.common.widget.LocoButton;
import com.ixlevio.common.widget.LocoTextInputEditText;
import com.ixlevio.common.widget.LocoTextInputLayout;
import com.ixlevio.reportIssue.viewmodels.ReportIssueActivityViewModel;

public class ActivityReportIssueBinding extends ActivityReportIssueBindingBase {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;

  static {
    // 18 is the total slot count and must equal the size passed to mapBindings in the public
    // constructor.
    sIncludes = new ViewDataBinding.IncludedLayouts(18);
    // The root, in slot 0, holds the app bar include in slot 4 and the loader include in slot 6;
    // the content layout, in slot 2, holds the phone-number include in slot 5.
    sIncludes.setIncludes(0, new String[] {"partial_appbar_layout", "view_loader"}, new int[] {4, 6},
        new int[] {R.layout.partial_appbar_layout, R.layout.view_loader});
    sIncludes.setIncludes(2, new String[] {"widget_phone_number"}, new int[] {5}, new int[] {R.layout.widget_phone_number});
    // View ids map to slots 7 through 17; slots 1 and 3, the vehicle name and remarks views, are
    // not listed and are located through their binding tags, which the constructor later clears.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tv_existing_issues, 7);
    sViewsWithIds.put(R.id.rv_issues, 8);
    sViewsWithIds.put(R.id.view, 9);
    sViewsWithIds.put(R.id.tv_enter_details, 10);
    sViewsWithIds.put(R.id.tv_phone_no, 11);
    sViewsWithIds.put(R.id.tv_screenshot, 12);
    sViewsWithIds.put(R.id.input_layout_remarks, 13);
    sViewsWithIds.put(R.id.ib_edit, 14);
    sViewsWithIds.put(R.id.image_selector_frag, 15);
    sViewsWithIds.put(R.id.tv_submit, 16);
    sViewsWithIds.put(R.id.view_inactive, 17);
  }

  @NonNull
  private final ConstraintLayout rootLayout;
  @NonNull
  private final ConstraintLayout contentLayout;

  /**
   * This is the write-back half of the remarks binding: on each text change it reads the current
   * text and passes it to the view model, and it skips the write while no view model is set. It is
   * attached to remarksInput only in passes that carry the 0x10 bit.
   */
  private InverseBindingListener remarksListener = new InverseBindingListener() {
    @Override
    public void onChange() {
      String textValue = TextViewBindingAdapter.getTextString(remarksInput);

      // The view model is read once into a local, so the null check and the setRemarks call see
      // the same reference.
      ReportIssueActivityViewModel viewModel = ActivityReportIssueBinding.this.viewModel;

      if ((viewModel != null)) {
        viewModel.setRemarks(textValue);
      }
    }
  };
  // dirty flags: 0x1 phone number, 0x2 app bar, 0x4 loader, 0x8 view model, 0x10 all
  private long mDirtyFlags = -1L;

  public ActivityReportIssueBinding( @NonNull DataBindingComponent bindingComponent,
      @NonNull View root) {

    // mapBindings walks the inflated tree once and returns an array indexed by the slots declared
    // in the static block; the private constructor then casts each slot to its view type.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
  }

  private ActivityReportIssueBinding( @NonNull DataBindingComponent bindingComponent,
      @NonNull View root, @NonNull Object[] bindings) {

    // 3 is the number of observed local fields, matching ids 0 to 2 in onFieldChange; the casts
    // below follow the slot numbers from the static block, so the two must change together.
    super(bindingComponent, root, 3
        , (PhoneNumberBindingBase) bindings[5]
        , (LocoTextInputEditText) bindings[3]
        , (ImageButton) bindings[14]
        , (FragmentContainerView) bindings[15]
        , (LocoTextInputLayout) bindings[13]
        , (ListStateBinding) bindings[6]
        , (RecyclerView) bindings[8]
        , (PartialAppbarLayoutBinding) bindings[4]
        , (TextView) bindings[10]
        , (LocoBrandColorTextView) bindings[7]
        , (TextView) bindings[11]
        , (TextView) bindings[12]
        , (LocoButton) bindings[16]
        , (TextView) bindings[1]
        , (View) bindings[9]
        , (View) bindings[17]
    );

    // Marks the included binding as contained in this one, so its rebinds are driven from this
    // binding's executeBindings instead of being scheduled on their own.
    setContainedBinding(this.loaderBinding);
    // Clearing the tag removes the binding marker that mapBindings used to find this view.
    remarksInput.setTag(null);
    setContainedBinding(this.appBarBinding);
    rootLayout = (ConstraintLayout) bindings[0];
    rootLayout.setTag(null);
    contentLayout = (ConstraintLayout) bindings[2];
    contentLayout.setTag(null);
    setContainedBinding(this.phoneNumberBinding);
    vehicleNameView.setTag(null);

    setRootTag(root);
    // Queues the first full bind; without it the views would keep their layout defaults until some
    // setter ran.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // This is an assignment, not an OR: 0x10 alone already makes executeBindings set both texts
      // and install the watcher, so the other bits add nothing here.
      mDirtyFlags = 0x10L;
    }
    // The children are invalidated too, so the next executeBindingsOn calls redo their full bind.
    this.phoneNumberBinding.invalidateAll();
    this.loaderBinding.invalidateAll();
    this.appBarBinding.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // The own mask is checked under the lock and the children outside it; any one reporting work
      // makes the result true.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    if (phoneNumberBinding.hasPendingBindings()) {
      return true;
    }
    if (loaderBinding.hasPendingBindings()) {
      return true;
    }
    if (appBarBinding.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public void setViewModel(@Nullable ReportIssueActivityViewModel viewModel) {
    // The field is assigned before the bit is set, so the pass triggered by 0x8 reads the new
    // instance.
    this.viewModel = viewModel;
    synchronized(this) {
      mDirtyFlags |= 0x8L;
    }
    // Notifies listeners of this binding that the property with id 4 changed; requestRebind then
    // schedules the pass that applies it.
    notifyPropertyChanged(4);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Forwarded to each included binding so their observers share this owner.
    phoneNumberBinding.setLifecycleOwner(lifecycleOwner);
    loaderBinding.setLifecycleOwner(lifecycleOwner);
    appBarBinding.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
    // localFieldId selects the observed child: 0 is the phone number, 1 the app bar and 2 the
    // loader. Any other id returns false and triggers nothing.
    switch (localFieldId) {
      case 0 :
        return onChangePhoneNumber((PhoneNumberBindingBase) object, fieldId);
      case 1 :
        return onChangeAppBar((PartialAppbarLayoutBinding) object, fieldId);
      case 2 :
        return onChangeLoader((ListStateBinding) object, fieldId);
    }
    return false;
  }

  private boolean onChangePhoneNumber(PhoneNumberBindingBase phoneNumberBinding, int fieldId) {
    // fieldId 0 means the whole child changed, so the method records bit 0x1 and returns true to
    // ask for a rebind; any other field id is ignored.
    switch (fieldId) {
      case 0: {
        synchronized(this) {
          mDirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }
  private boolean onChangeAppBar(PartialAppbarLayoutBinding appBarBinding, int fieldId) {
    // Same rule as the phone-number case, recording bit 0x2.
    switch (fieldId) {
      case 0: {
        synchronized(this) {
          mDirtyFlags |= 0x2L;
        }
        return true;
      }
    }
    return false;
  }
  private boolean onChangeLoader(ListStateBinding loaderBinding, int fieldId) {
    // Same rule again, recording bit 0x4.
    switch (fieldId) {
      case 0: {
        synchronized(this) {
          mDirtyFlags |= 0x4L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Snapshot and clear happen together under the lock, so a change that arrives during binding
      // sets a fresh bit for the next pass instead of being wiped out.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String viewModelRemarks = null;
    java.lang.String viewModelVehicleName = null;
    com.ixlevio.reportIssue.viewmodels.ReportIssueActivityViewModel viewModel = this.viewModel;

    // 0x18 combines the view-model bit 0x8 and the full-invalidate bit 0x10. After setViewModel
    // alone the mask is 0x8, and 0x8 & 0x18 = 0x8, so both texts are read and set; the child bits
    // 0x1 to 0x4 never open this branch.
    if ((dirtyFlags & 0x18L) != 0) {



        // With no view model both strings stay null, and both text views are set to null.
        if (viewModel != null) {
          // read viewModel.remarks
          viewModelRemarks = viewModel.getRemarks();
          // read viewModel.vehicleName
          viewModelVehicleName = viewModel.getVehicleName();
        }
    }
    if ((dirtyFlags & 0x18L) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.remarksInput, viewModelRemarks);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.vehicleNameView, viewModelVehicleName);
    }
    // Only a full invalidate installs the watcher; in the example above 0x8 & 0x10 = 0, so
    // swapping the view model keeps the listener already attached.
    if ((dirtyFlags & 0x10L) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.remarksInput, null, null, null, remarksListener);
    }
    // Included bindings are run on every pass, whatever bits were set; each child works from its
    // own state.
    executeBindingsOn(phoneNumberBinding);
    executeBindingsOn(loaderBinding);
    executeBindingsOn(appBarBinding);
  }

}
