/*
 * onViewCreated registers the back callback only when a subclass overrides onBackPressed. It then
 * calls loadArguments before setupListeners, so listeners can rely on what the arguments gave.
 */
package com.ixlevio.documents

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.annotation.IdRes

/**
 * A screen of the documents and reminder flows: on top of the app's base fragment it reads its
 * arguments, then sets up its listeners; it follows the entity the user picks and may handle back
 * itself.
 */
abstract class BaseFragment : com.ixlevio.common.base.BaseFragment() {

    /**
     * The callback is added against viewLifecycleOwner, so it is removed when the view is
     * destroyed.
     */
    private val backCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() = onBackPressed()
    }

    open fun loadArguments() {}

    open fun setupListeners() {}

    /**
     * The entity whose documents the screen shows is now this one; onSuccessListener runs once
     * the screen has loaded them.
     */
    open fun onEntitySelected(entityId: String, entity: String, onSuccessListener: (() -> Unit)?) {
        // This merges into the existing arguments, so other keys survive; the base version never
        // calls onSuccessListener.
        arguments = (arguments ?: Bundle()).apply {
            putString("entity_id", entityId)
            putString("entity_type", entity)
        }
    }

    /**
     * Back as this screen handles it; only a screen that overrides this takes back over.
     */
    open fun onBackPressed() {
        // Disabling first makes the dispatcher skip this callback, so the back press goes to the
        // next handler or the activity instead of coming back here.
        backCallback.isEnabled = false
        requireActivity().onBackPressedDispatcher.onBackPressed()
    }

    fun setTitle(title: String?) = setToolbarTitle(title)

    fun navigateTo(@IdRes actionId: Int, bundle: Bundle? = null) = navigate(actionId, bundle)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // getMethod resolves the public onBackPressed for the runtime class; its declaringClass is
        // the subclass that overrides it, or this class if none does.
        if (javaClass.getMethod("onBackPressed").declaringClass != BaseFragment::class.java) {
            requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backCallback)
        }
        loadArguments()
        setupListeners()
    }
}
