/*
 * Builds the rating prompt's view and wires it to RatingViewModel. Star taps set the rating, and
 * the rating's LiveData updates the picture, the texts and the submit button. Both buttons end in
 * viewModel.dismiss, whose LiveData closes the dialog. Each user step is logged through the view
 * model with the star rating at that moment.
 */
package com.ixlevio.rating

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import com.ixlevio.R

/**
 * The rating prompt: stars pick the picture, title and subtitle; submit sends the rating with the
 * comment, later closes the prompt until it is due again.
 */
class RatingDialog : DialogFragment() {
    private val viewModel by viewModels<RatingViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_rating, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Populated before the observer below is attached, so getRatingData has entries to look
        // up.
        viewModel.populateRatingData(resources)
        val stars = view.findViewById<RatingBar>(R.id.rating_bar)
        val comment = view.findViewById<EditText>(R.id.rating_comment)
        val submit = view.findViewById<Button>(R.id.rating_submit)
        // Only user drags and taps count. Ratings set from code are neither logged nor stored.
        stars.setOnRatingBarChangeListener { _, rating, fromUser ->
            if (fromUser) {
                viewModel.logRatingTap(rating)
                viewModel.setRating(rating)
            }
        }
        // A rating with no data leaves the picture and texts as they were.
        viewModel.ratingLiveData.observe(viewLifecycleOwner) { rating ->
            val data = viewModel.getRatingData(rating) ?: return@observe
            view.findViewById<ImageView>(R.id.rating_image).setImageResource(data.drawable)
            view.findViewById<TextView>(R.id.rating_title).text = data.title
            view.findViewById<TextView>(R.id.rating_subtitle).text = data.subtitle
            // A rating under the view model's minimum can't be sent until the stars go up.
            submit.isEnabled = !viewModel.isBelowMinimum(rating)
        }
        submit.setOnClickListener {
            // The rating is read from the bar at tap time, not from the LiveData. The comment is
            // logged before the rating is submitted, and the rated event after it.
            val rating = stars.rating
            viewModel.logRatingComment(rating, comment.text.toString())
            viewModel.submitRating(rating, comment.text.toString())
            viewModel.logRatingRated(rating)
            viewModel.dismiss()
        }
        view.findViewById<Button>(R.id.rating_later).setOnClickListener {
            viewModel.logRatingLater(stars.rating)
            // Unlike submit, later calls onClose before the dismiss request.
            viewModel.onClose()
            viewModel.dismiss()
        }
        // Both buttons close the dialog only through this LiveData, never by calling dismiss()
        // directly.
        viewModel.dismissLiveData.observe(viewLifecycleOwner) { dismiss() }
        // Logs the shown event with whatever rating the bar holds once the view is set up.
        viewModel.logRatingShown(stars.rating)
    }

    companion object {
        const val TAG = "rating_dialog"
    }
}
