/*
 * View binding for the document-reminder navigation layout. inflate creates the layout, and bind
 * resolves a fragment host, an included loader layout, a card and a stepper view into final
 * fields. bind looks them up in a fixed order and stops at the first missing one, throwing a
 * NullPointerException that names its resource.
 */
package com.ixlevio.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import com.ixlevio.R;
import com.ixlevio.common.widget.stepperProgress.StepperProgressView;

public final class DocumentReminderNavigationBinding {
    private final ConstraintLayout rootView;

    public final FragmentContainerView reminderNavHost;

    /**
     * Wraps the included loader layout found at reminder_loader.
     */
    public final IncludedHeaderBinding reminderLoader;

    public final CardView stepperCard;

    public final StepperProgressView stepperProgressView;

    private DocumentReminderNavigationBinding(ConstraintLayout rootView,
            FragmentContainerView reminderNavHost, IncludedHeaderBinding reminderLoader,
            CardView stepperCard, StepperProgressView stepperProgressView) {
        this.rootView = rootView;
        this.reminderNavHost = reminderNavHost;
        this.reminderLoader = reminderLoader;
        this.stepperCard = stepperCard;
        this.stepperProgressView = stepperProgressView;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static DocumentReminderNavigationBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DocumentReminderNavigationBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the inflated root itself is returned. It is added to parent
        // only when attachToParent is true, and that case needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_document_reminder_navigation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DocumentReminderNavigationBinding bind(View rootView) {
        // A missing view breaks out of the block with its id kept for the error message.
        int id;
        // Lookups run in the order below, so only the first absent view is reported. If stepper_cv
        // is absent, the two earlier views have been found and the message names
        // <package>:id/stepper_cv.
        missingId: {
            id = R.id.nav_host_document_reminder_fragment;
            FragmentContainerView reminderNavHost = rootView.findViewById(R.id.nav_host_document_reminder_fragment);
            if (reminderNavHost == null) {
                break missingId;
            }

            id = R.id.reminder_loader;
            View reminderLoader = rootView.findViewById(R.id.reminder_loader);
            if (reminderLoader == null) {
                break missingId;
            }
            // Only the included root is checked for null here; its inner views are resolved by
            // IncludedHeaderBinding.bind.
            IncludedHeaderBinding reminderLoaderBinding = IncludedHeaderBinding.bind(reminderLoader);

            id = R.id.stepper_cv;
            CardView stepperCard = rootView.findViewById(R.id.stepper_cv);
            if (stepperCard == null) {
                break missingId;
            }

            id = R.id.stepper_progress_view;
            StepperProgressView stepperProgressView = rootView.findViewById(R.id.stepper_progress_view);
            if (stepperProgressView == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout or the cast throws ClassCastException.
            return new DocumentReminderNavigationBinding((ConstraintLayout) rootView, reminderNavHost, reminderLoaderBinding, stepperCard, stepperProgressView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The message is the fixed prefix followed by the package:type/entry name of the missing
        // id.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
