package com.ixlevio.common.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/**
 * A screen fragment: components are set up on create, the layout named by setViewId is inflated,
 * then bound and handed to onFragmentViewInflated.
 */
abstract class BaseFragment : Fragment() {

    abstract fun setViewId(): Int

    abstract fun setupComponents()

    abstract fun getScreenName(): String?

    open fun bindButterKnife(view: View) {}

    open fun onFragmentViewInflated() {}

    open fun loadingProgress(loading: Boolean) {}

    val appCompatActivity: AppCompatActivity
        get() = requireActivity() as AppCompatActivity

    val supportFragmentManager: FragmentManager
        get() = requireActivity().supportFragmentManager

    fun getHostActivity(): AppCompatActivity? = activity as? AppCompatActivity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupComponents()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(setViewId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindButterKnife(view)
        onFragmentViewInflated()
    }
}
