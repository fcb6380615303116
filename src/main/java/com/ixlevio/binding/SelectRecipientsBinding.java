/*
 * Binds the reminder recipients screen, a ScrollView with push, SMS and email sections and a
 * submit button. Three of its ids point at included layouts, and each of those is wrapped by its
 * own binding's bind. As a result, one call here also validates the children of those included
 * layouts. Lookups run top to bottom and stop at the first missing id, which bind reports by
 * resource name. Plain views are stored directly, while included layouts are stored as nested
 * bindings.
 */
package com.ixlevio.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.android.material.textfield.TextInputLayout;
import com.ixlevio.R;
import com.ixlevio.common.widget.LocoButton;

/**
 * View binding for the recipients of a reminder: push, SMS and email.
 */
public final class SelectRecipientsBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView note;

  @NonNull
  public final ImageView pushIcon;

  @NonNull
  public final ImageView pushToggle;

  @NonNull
  public final ImageView phoneIcon;

  @NonNull
  public final ImageView phoneToggle;

  /**
   * A nested binding, not a view; its own fields give access to the included SMS phone card's
   * children.
   */
  @NonNull
  public final LayoutSmsPhoneCardBinding phoneCard;

  /**
   * phones and emails share the LayoutChipGroupBinding type but are separate instances bound to
   * different included views.
   */
  @NonNull
  public final LayoutChipGroupBinding phones;

  @NonNull
  public final ImageView emailIcon;

  @NonNull
  public final ImageView emailToggle;

  @NonNull
  public final TextInputLayout emailTil;

  @NonNull
  public final EditText email;

  /**
   * The included add-button layout next to the email field, exposed through its own binding.
   */
  @NonNull
  public final LayoutAddButtonBinding emailAdd;

  @NonNull
  public final LayoutChipGroupBinding emails;

  @NonNull
  public final LocoButton submit;

  private SelectRecipientsBinding(@NonNull ScrollView rootView, @NonNull TextView note, @NonNull ImageView pushIcon, @NonNull ImageView pushToggle, @NonNull ImageView phoneIcon, @NonNull ImageView phoneToggle, @NonNull LayoutSmsPhoneCardBinding phoneCard, @NonNull LayoutChipGroupBinding phones, @NonNull ImageView emailIcon, @NonNull ImageView emailToggle, @NonNull TextInputLayout emailTil, @NonNull EditText email, @NonNull LayoutAddButtonBinding emailAdd, @NonNull LayoutChipGroupBinding emails, @NonNull LocoButton submit) {
    this.rootView = rootView;
    this.note = note;
    this.pushIcon = pushIcon;
    this.pushToggle = pushToggle;
    this.phoneIcon = phoneIcon;
    this.phoneToggle = phoneToggle;
    this.phoneCard = phoneCard;
    this.phones = phones;
    this.emailIcon = emailIcon;
    this.emailToggle = emailToggle;
    this.emailTil = emailTil;
    this.email = email;
    this.emailAdd = emailAdd;
    this.emails = emails;
    this.submit = submit;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectRecipientsBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate; the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectRecipientsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. The view is added on the next lines, and only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.select_recipients, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectRecipientsBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    // Every lookup searches the whole tree under rootView, so ids inside included layouts must not
    // repeat these top-level ids or the wrong view could be found.
    missingId: {
      id = R.id.note;
      TextView note = rootView.findViewById(id);
      if (note == null) {
        break missingId;
      }
      id = R.id.push_icon;
      ImageView pushIcon = rootView.findViewById(id);
      if (pushIcon == null) {
        break missingId;
      }
      id = R.id.push_toggle;
      ImageView pushToggle = rootView.findViewById(id);
      if (pushToggle == null) {
        break missingId;
      }
      id = R.id.phone_icon;
      ImageView phoneIcon = rootView.findViewById(id);
      if (phoneIcon == null) {
        break missingId;
      }
      id = R.id.phone_toggle;
      ImageView phoneToggle = rootView.findViewById(id);
      if (phoneToggle == null) {
        break missingId;
      }
      // For an included layout, the include's id is looked up as a plain View first. The null
      // check covers only the include itself.
      id = R.id.phone_card;
      View phoneCardView = rootView.findViewById(id);
      if (phoneCardView == null) {
        break missingId;
      }
      // The nested bind checks the include's own children and can throw its own missing-view
      // error. That error names an id inside the card, not phone_card.
      LayoutSmsPhoneCardBinding phoneCard = LayoutSmsPhoneCardBinding.bind(phoneCardView);
      id = R.id.phones;
      View phonesView = rootView.findViewById(id);
      if (phonesView == null) {
        break missingId;
      }
      // The same chip-group binding is used again for emails below, each time on a different root
      // view.
      LayoutChipGroupBinding phones = LayoutChipGroupBinding.bind(phonesView);
      id = R.id.email_icon;
      ImageView emailIcon = rootView.findViewById(id);
      if (emailIcon == null) {
        break missingId;
      }
      id = R.id.email_toggle;
      ImageView emailToggle = rootView.findViewById(id);
      if (emailToggle == null) {
        break missingId;
      }
      id = R.id.email_til;
      TextInputLayout emailTil = rootView.findViewById(id);
      if (emailTil == null) {
        break missingId;
      }
      id = R.id.email;
      EditText email = rootView.findViewById(id);
      if (email == null) {
        break missingId;
      }
      id = R.id.email_add;
      View emailAddView = rootView.findViewById(id);
      if (emailAddView == null) {
        break missingId;
      }
      // Wraps the add-button include, which is found and checked just above.
      LayoutAddButtonBinding emailAdd = LayoutAddButtonBinding.bind(emailAddView);
      id = R.id.emails;
      View emailsView = rootView.findViewById(id);
      if (emailsView == null) {
        break missingId;
      }
      LayoutChipGroupBinding emails = LayoutChipGroupBinding.bind(emailsView);
      id = R.id.submit;
      // A LocoButton assignment needs the view under submit to be that type; a different widget
      // would fail with ClassCastException, not the missing-view error.
      LocoButton submit = rootView.findViewById(id);
      if (submit == null) {
        break missingId;
      }

      // The layout root must be a ScrollView. This cast runs last, after all fifteen lookups and
      // the nested binds have passed.
      return new SelectRecipientsBinding((ScrollView) rootView, note, pushIcon, pushToggle, phoneIcon, phoneToggle, phoneCard, phones, emailIcon, emailToggle, emailTil, email, emailAdd, emails, submit);
    }
    // Only ids looked up directly in this method can appear in this message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
