/*
 * setContentLayout sets the layout, then calls onViewReady with the view found under rootId. The
 * title overloads end in one of two paths. One may install the toolbar as action bar and sets both
 * title and up arrow; the other only sets the title on an existing action bar.
 */
package com.ixlevio.common.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.ixlevio.R;
import com.ixlevio.inject.ActivityNavigator;
import com.ixlevio.inject.InstanceProvider;

/**
 * An activity under the app's toolbar: its dependencies are injected on create, its layout is set
 * through setContentLayout, and the toolbar shows a title and, when asked, an up arrow that goes
 * back.
 */
public abstract class ToolbarActivity extends BaseActivity {
    /**
     * Assigned during construction, so InstanceProvider must already supply an ActivityNavigator
     * when the activity is instantiated.
     */
    private final ActivityNavigator navigator = InstanceProvider.getInstance().get();

    public void injectDependencies() {
    }

    public void onViewReady(View view) {
    }

    public void onViewClicked(View view) {
    }

    public ActivityNavigator getNavigator() {
        return navigator;
    }

    @Nullable
    public Toolbar getToolbar() {
        return findViewById(R.id.toolbar);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after the base onCreate, so anything injected here is not yet available while
        // BaseActivity's onCreate runs.
        injectDependencies();
    }

    public void setContentLayout(@LayoutRes int layoutId, @IdRes int rootId) {
        setContentView(layoutId);
        // onViewReady receives null when no view has rootId.
        onViewReady(findViewById(rootId));
    }

    public void setToolbarTitle(String title, boolean showBack) {
        // The toolbar is installed only while no action bar exists, so an action bar already
        // present is kept.
        if (getSupportActionBar() == null && getToolbar() != null) setSupportActionBar(getToolbar());
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
            getSupportActionBar().setDisplayHomeAsUpEnabled(showBack);
        }
    }

    /**
     * Unlike the two-argument form, this never installs the toolbar, so it has no effect until an
     * action bar exists.
     */
    public void setToolbarTitle(String title) {
        setActionBarTitle(title);
    }

    public void setupToolbar(@Nullable String title, boolean showBack) {
        setToolbarTitle(title == null ? "" : title, showBack);
    }

    public void setActionBarTitle(String title, boolean showBack) {
        setToolbarTitle(title, showBack);
    }

    public void setActionBarTitle(String title) {
        if (getSupportActionBar() != null) getSupportActionBar().setTitle(title);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
