package com.ixlevio.common.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;

/**
 * A fragment whose view comes from its binding: setupUI returns the binding's root, or inflates
 * the layout when there is no binding, and hands the view to setupController.
 */
public abstract class LocoBaseFragment extends Fragment {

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

    protected View setupUI(LayoutInflater inflater, ViewGroup container, @LayoutRes int layoutId) {
        View view = getBindingRootView();
        if (view == null) {
            view = inflater.inflate(layoutId, container, false);
        }
        setupController(view);
        return view;
    }
}
