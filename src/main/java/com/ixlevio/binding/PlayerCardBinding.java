/*
 * Gives typed access to the player card layout: a play button, a seek bar, a time label and an
 * image used as a details button. The inflate overloads build the tree from layout_player_card and
 * hand its root to bind. bind checks the four children in order and throws with the first missing
 * id. The card root itself fills one of the fields, so that field needs no lookup.
 */
package com.ixlevio.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import com.ixlevio.R;

/**
 * View binding for the route player: play/pause, the seek bar, the current point's time and its details button.
 */
public final class PlayerCardBinding {
  @NonNull
  private final CardView rootView;

  /**
   * This is the root view itself, cast in bind, so it is the same object getRoot returns.
   */
  @NonNull
  public final CardView completeSeekbarCardView;

  @NonNull
  public final Button playButton;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final ImageView infoButton;

  private PlayerCardBinding(@NonNull CardView rootView, @NonNull CardView completeSeekbarCardView, @NonNull Button playButton, @NonNull SeekBar seekBar, @NonNull TextView timeText, @NonNull ImageView infoButton) {
    this.rootView = rootView;
    this.completeSeekbarCardView = completeSeekbarCardView;
    this.playButton = playButton;
    this.seekBar = seekBar;
    this.timeText = timeText;
    this.infoButton = infoButton;
  }

  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerCardBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's XML layout params are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflate without attaching, then attach by hand below. A null parent with attachToParent true
    // fails at addView.
    View root = inflater.inflate(R.layout.layout_player_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerCardBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      // There is no findViewById for this field, because the card is the layout root. If the root
      // is not a CardView, this cast throws before any child is checked.
      CardView completeSeekbarCardView = (CardView) rootView;
      // From here each lookup overwrites id before searching, so after a break, id holds exactly
      // the view that was missing. For example, if seek_bar is absent, the play_button check has
      // already passed and the message names seek_bar.
      id = R.id.play_button;
      Button playButton = rootView.findViewById(id);
      if (playButton == null) {
        break missingId;
      }
      id = R.id.seek_bar;
      SeekBar seekBar = rootView.findViewById(id);
      if (seekBar == null) {
        break missingId;
      }
      id = R.id.time_text;
      TextView timeText = rootView.findViewById(id);
      if (timeText == null) {
        break missingId;
      }
      id = R.id.info_button;
      ImageView infoButton = rootView.findViewById(id);
      if (infoButton == null) {
        break missingId;
      }

      return new PlayerCardBinding((CardView) rootView, completeSeekbarCardView, playButton, seekBar, timeText, infoButton);
    }
    // Reached only through a break; the successful path returns from inside the labelled block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
