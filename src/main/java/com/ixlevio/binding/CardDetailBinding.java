/*
 * Exposes the card detail view from fragment_card_detail_1: five text views describing the card,
 * add and withdraw LocoButtons, and passbook and settings links, all under a LinearLayout. bind
 * checks the nine ids in order and stops at the first absent one. A caller therefore gets either a
 * holder with every reference set or a NullPointerException naming that id. inflate only creates
 * the view tree and leaves every lookup to bind.
 */
package com.ixlevio.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.ixlevio.R;
import com.ixlevio.common.widget.LocoButton;

/**
 * View binding for a card: its number, balance, vehicle and status, and what can be done with it.
 */
public final class CardDetailBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The binding writes no text; filling these views is left to whoever holds it.
   */
  @NonNull
  public final TextView cardNumber;

  @NonNull
  public final TextView cardType;

  @NonNull
  public final TextView cardBalance;

  @NonNull
  public final TextView cardVehicle;

  @NonNull
  public final TextView cardStatus;

  /**
   * The view with this id must really be a LocoButton, or the assignment from findViewById in bind
   * throws ClassCastException.
   */
  @NonNull
  public final LocoButton addMoney;

  @NonNull
  public final LocoButton withdrawMoney;

  @NonNull
  public final TextView openPassbook;

  @NonNull
  public final TextView openSettings;

  private CardDetailBinding(@NonNull LinearLayout rootView, @NonNull TextView cardNumber, @NonNull TextView cardType, @NonNull TextView cardBalance, @NonNull TextView cardVehicle, @NonNull TextView cardStatus, @NonNull LocoButton addMoney, @NonNull LocoButton withdrawMoney, @NonNull TextView openPassbook, @NonNull TextView openSettings) {
    this.rootView = rootView;
    this.cardNumber = cardNumber;
    this.cardType = cardType;
    this.cardBalance = cardBalance;
    this.cardVehicle = cardVehicle;
    this.cardStatus = cardStatus;
    this.addMoney = addMoney;
    this.withdrawMoney = withdrawMoney;
    this.openPassbook = openPassbook;
    this.openSettings = openSettings;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout resource, not the class name, decides which tree is built; it must contain all
    // nine ids checked in bind.
    View root = inflater.inflate(R.layout.fragment_card_detail_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup reuses id, so after a break it holds the failing one; for example, if only
   * open_passbook is missing, the first seven checks pass and the error names open_passbook.
   */
  @NonNull
  public static CardDetailBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.card_number;
      TextView cardNumber = rootView.findViewById(id);
      if (cardNumber == null) {
        break missingId;
      }
      id = R.id.card_type;
      TextView cardType = rootView.findViewById(id);
      if (cardType == null) {
        break missingId;
      }
      id = R.id.card_balance;
      TextView cardBalance = rootView.findViewById(id);
      if (cardBalance == null) {
        break missingId;
      }
      id = R.id.card_vehicle;
      TextView cardVehicle = rootView.findViewById(id);
      if (cardVehicle == null) {
        break missingId;
      }
      id = R.id.card_status;
      TextView cardStatus = rootView.findViewById(id);
      if (cardStatus == null) {
        break missingId;
      }
      id = R.id.add_money;
      LocoButton addMoney = rootView.findViewById(id);
      if (addMoney == null) {
        break missingId;
      }
      id = R.id.withdraw_money;
      LocoButton withdrawMoney = rootView.findViewById(id);
      if (withdrawMoney == null) {
        break missingId;
      }
      id = R.id.open_passbook;
      TextView openPassbook = rootView.findViewById(id);
      if (openPassbook == null) {
        break missingId;
      }
      id = R.id.open_settings;
      TextView openSettings = rootView.findViewById(id);
      if (openSettings == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned views; the root cast assumes the layout's top
      // element is a LinearLayout.
      return new CardDetailBinding((LinearLayout) rootView, cardNumber, cardType, cardBalance, cardVehicle, cardStatus, addMoney, withdrawMoney, openPassbook, openSettings);
    }
    // Turns the int id back into its resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
