/*
 * Looks up the live view's action texts, the passbook card and its Lottie animation inside an
 * inflated live_view root, and keeps them as final fields. Both inflate overloads end in bind, and
 * the one-argument form inflates with no parent. bind either returns a complete binding or throws,
 * so a binding never holds a null view.
 */
package com.ixlevio.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import com.airbnb.lottie.LottieAnimationView;
import com.ixlevio.R;

/**
 * View binding for the live view's row of actions (share, ETA, nearest vehicle, locate) and the passbook hint.
 */
public final class LiveViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView shareLocation;

  @NonNull
  public final TextView eta;

  @NonNull
  public final TextView nearestVehicle;

  @NonNull
  public final TextView locate;

  @NonNull
  public final CardView passbookCard;

  @NonNull
  public final LottieAnimationView passbookAnimation;

  private LiveViewBinding(@NonNull LinearLayout rootView, @NonNull TextView shareLocation, @NonNull TextView eta, @NonNull TextView nearestVehicle, @NonNull TextView locate, @NonNull CardView passbookCard, @NonNull LottieAnimationView passbookAnimation) {
    this.rootView = rootView;
    this.shareLocation = shareLocation;
    this.eta = eta;
    this.nearestVehicle = nearestVehicle;
    this.locate = locate;
    this.passbookCard = passbookCard;
    this.passbookAnimation = passbookAnimation;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching and then calling addView keeps the returned root as the layout's
    // own view; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.live_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    // Each lookup sets id first, so a break carries the failing id out. For example, if eta is
    // missing, id still holds R.id.eta and the message names it. Lookups run in order, so only the
    // first missing view is reported.
    missingId: {
      id = R.id.share_location;
      TextView shareLocation = rootView.findViewById(id);
      if (shareLocation == null) {
        break missingId;
      }
      id = R.id.eta;
      TextView eta = rootView.findViewById(id);
      if (eta == null) {
        break missingId;
      }
      id = R.id.nearest_vehicle;
      TextView nearestVehicle = rootView.findViewById(id);
      if (nearestVehicle == null) {
        break missingId;
      }
      id = R.id.locate;
      TextView locate = rootView.findViewById(id);
      if (locate == null) {
        break missingId;
      }
      id = R.id.passbook_card;
      CardView passbookCard = rootView.findViewById(id);
      if (passbookCard == null) {
        break missingId;
      }
      id = R.id.passbook_animation;
      LottieAnimationView passbookAnimation = rootView.findViewById(id);
      if (passbookAnimation == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a root of another type throws ClassCastException
      // here, after all lookups have succeeded.
      return new LiveViewBinding((LinearLayout) rootView, shareLocation, eta, nearestVehicle, locate, passbookCard, passbookAnimation);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
