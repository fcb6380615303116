/*
 * Subclasses override the setup, binding and inflated hooks rather than the lifecycle methods. The
 * remaining members are shortcuts to the host activity, its fragment manager and action bar, and
 * the NavController of the graph that hosts this fragment.
 */
package com.ixlevio.common.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.annotation.IdRes
import androidx.navigation.fragment.findNavController

/**
 * A screen fragment: components are set up on create, the layout named by setViewId is inflated,
 * then bound and handed to onFragmentViewInflated.
 */
abstract class BaseFragment : Fragment() {

    /** The layout to inflate; 0 when the subclass makes its own view. */
    open fun setViewId(): Int = 0

    open fun setupComponents() {}

    abstract fun getScreenName(): String?

    open fun bindButterKnife(view: View) {}

    open fun onFragmentViewInflated() {}

    open fun loadingProgress(loading: Boolean) {}

    /**
     * Throws when the fragment is not attached or when the host is not an AppCompatActivity.
     * getHostActivity returns null in those cases instead.
     */
    val appCompatActivity: AppCompatActivity
        get() = requireActivity() as AppCompatActivity

    val supportFragmentManager: FragmentManager
        get() = requireActivity().supportFragmentManager

    fun getHostActivity(): AppCompatActivity? = activity as? AppCompatActivity

    /**
     * Does nothing when the fragment is detached or the host has no support action bar.
     */
    fun setToolbarTitle(title: String?) {
        (activity as? AppCompatActivity)?.supportActionBar?.title = title
    }

    /** Follows a navigation action of the graph this fragment belongs to. */
    fun navigate(@IdRes actionId: Int, bundle: Bundle? = null) = findNavController().navigate(actionId, bundle)

    fun navigateWithBundle(@IdRes actionId: Int, bundle: Bundle) = navigate(actionId, bundle)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupComponents()
    }

    /**
     * With setViewId returning 0 and no override, the fragment has no view, and onViewCreated is
     * then never called.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        if (setViewId() == 0) null else inflater.inflate(setViewId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindButterKnife(view)
        onFragmentViewInflated()
    }
}
