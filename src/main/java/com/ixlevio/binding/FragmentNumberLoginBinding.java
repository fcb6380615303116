/*
 * Data binding for fragment_number_login, exposing a next button, a progress bar, three text views
 * and two nested bindings: the phone-number section and the change-language section. All of them
 * are resolved in the constructor, which inflate and bind reach with the default component. No
 * variables or observables are declared.
 */
package com.ixlevio.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.button.MaterialButton;
import com.ixlevio.R;

/**
 * Data binding for the phone-number sign-in screen. It declares no variables, so executeBindings only clears the dirty
 * flag.
 */
public class FragmentNumberLoginBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton btnNext;

  @NonNull
  public final AddPhoneNumberBinding clPhoneNo;

  @NonNull
  public final LayoutChangeLanguageBinding layoutLanguage;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvPhoneNumber;

  @NonNull
  public final TextView tvProceedWithLoginId;

  public FragmentNumberLoginBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    this.btnNext = root.findViewById(R.id.btn_next);
    // The phone-number section is itself a data binding, constructed directly on the cl_phone_no
    // view with the same binding component as this one.
    this.clPhoneNo = new AddPhoneNumberBinding(bindingComponent, root.findViewById(R.id.cl_phone_no));
    // The language section is built with its class's static bind on the layout_language view, not
    // with a constructor.
    this.layoutLanguage = LayoutChangeLanguageBinding.bind(root.findViewById(R.id.layout_language));
    // These direct lookups are not null-checked, so an absent id leaves the field null.
    this.progressBar = root.findViewById(R.id.progress_bar);
    this.tvEmail = root.findViewById(R.id.tv_email);
    this.tvPhoneNumber = root.findViewById(R.id.tv_phone_number);
    this.tvProceedWithLoginId = root.findViewById(R.id.tv_proceed_with_login_id);
    setRootTag(root);
    invalidateAll();
  }

  @NonNull
  public static FragmentNumberLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with false so that bind gets the layout root. The manual addView requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_number_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNumberLoginBinding bind(@NonNull View view) {
    return new FragmentNumberLoginBinding(DataBindingUtil.getDefaultComponent(), view);
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No field is observed, so false is returned for any id.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }

  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
}
