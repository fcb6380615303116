/*
 * Subclasses build their view in onCreateView by calling setupUI, overriding getBindingRootView
 * when they use view binding; onCreate calls setupComponent first. showInAppNotif and
 * dismissInAppIfFinished manage a single InAppNotificationFragment in the child fragment manager
 * under its TAG.
 */
package com.ixlevio.common.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;

import com.ixlevio.notification.InAppNotificationFragment;

/**
 * A fragment whose view comes from its binding: setupUI returns the binding's root, or inflates
 * the layout when there is no binding, and hands the view to setupController.
 */
public abstract class LocoBaseFragment extends Fragment implements ScreenNameProvider {

    public abstract String getScreenName();

    /**
     * The root of the fragment's binding; null when the fragment has none.
     */
    public View getBindingRootView() {
        return null;
    }

    public void setupComponent() {
    }

    public void setupController(View view) {
    }

    public void initSearch(SearchView searchView) {
    }

    public void onMenuItemActionExpand() {
    }

    public void onMenuItemActionCollapse() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupComponent();
    }

    /**
     * Shows the active in-app campaign's banner in the container, once.
     */
    public void showInAppNotif(@IdRes int containerId, String screen) {
        // The tag check keeps a second banner from being added when this runs again.
        if (getChildFragmentManager().findFragmentByTag(InAppNotificationFragment.TAG) == null) {
            getChildFragmentManager().beginTransaction()
                    .replace(containerId, new InAppNotificationFragment(), InAppNotificationFragment.TAG)
                    .commit();
        }
    }

    /**
     * Removes the campaign banner once the user has closed the campaign.
     */
    public void dismissInAppIfFinished() {
        // getChildFragmentManager throws before the fragment is attached, so a detached fragment
        // returns here.
        if (!isAdded()) return;
        Fragment banner = getChildFragmentManager().findFragmentByTag(InAppNotificationFragment.TAG);
        // The banner stays until its own isFinished reports true. Any other fragment under the
        // same tag is left alone.
        if (banner instanceof InAppNotificationFragment && ((InAppNotificationFragment) banner).isFinished()) {
            getChildFragmentManager().beginTransaction().remove(banner).commit();
        }
    }

    /** The context that navigation from this screen starts in. */
    public Context getContextForNav() {
        // Null while the fragment is detached.
        return getActivity();
    }

    /** Shows the title in the host's action bar. */
    public void setTitle(String title) {
        if (getActivity() != null) getActivity().setTitle(title);
    }

    protected View setupUI(LayoutInflater inflater, ViewGroup container, @LayoutRes int layoutId) {
        // A binding root, when present, is used instead of layoutId, which is then never inflated.
        // setupController receives whichever view is returned.
        View view = getBindingRootView();
        if (view == null) {
            view = inflater.inflate(layoutId, container, false);
        }
        setupController(view);
        return view;
    }
}
