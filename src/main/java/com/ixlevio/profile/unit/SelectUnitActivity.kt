/*
 * Loads the distance units and the current choice from UserRepository, lists them as single-choice
 * rows, and on a tap sends the new unit through changeUnit. Both calls show the shared loader
 * while they run and hide it when their LiveData answers. The activity finishes with RESULT_OK
 * only once the change comes back with data. A failed load or a failed change shows a toast and
 * leaves the screen open.
 */
package com.ixlevio.profile.unit

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckedTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixlevio.R
import com.ixlevio.binding.SelectUnitBinding
import com.ixlevio.common.base.ToolbarActivity
import com.ixlevio.core.view.ViewUtils
import com.ixlevio.di.component.AppComponentHolder
import com.ixlevio.user.data.UserRepository
import com.ixlevio.user.data.model.UnitsListModel.DistanceUnit
import com.ixlevio.util.ToastUtils
import javax.inject.Inject

/**
 * The distance unit the account's reports use: the units to pick from, the one in use checked; a
 * tap saves the unit picked and goes back with RESULT_OK.
 */
class SelectUnitActivity : ToolbarActivity() {
    /**
     * Filled by the app component's inject call in onCreate. That call must run before any use of
     * the repository, or this lateinit property throws.
     */
    @Inject
    lateinit var userRepository: UserRepository

    private lateinit var binding: SelectUnitBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppComponentHolder.getInstance().getAppComponent().inject(this)
        binding = SelectUnitBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setToolbarTitle(getString(R.string.distance_unit_label), true)
        binding.distanceHeadingTv.setText(R.string.select_distance_unit)
        binding.unitsRecyclerView.layoutManager = LinearLayoutManager(this)
        // Stays visible until fetchUnits answers, whether or not the answer has data.
        ViewUtils.show(binding.loaderLayout.root)
        userRepository.fetchUnits().observe(this) { result ->
            ViewUtils.hide(binding.loaderLayout.root)
            // No data means a toast and no adapter, so the list stays empty. A null units list
            // becomes an empty one.
            val units = result.getData() ?: return@observe ToastUtils.showToastRes(R.string.something_went_wrong)
            // The adapter is built once per load, with the selected id fixed at that moment.
            binding.unitsRecyclerView.adapter = UnitAdapter(units.units.orEmpty(), units.selected)
        }
    }

    private fun save(unit: DistanceUnit) {
        ViewUtils.show(binding.loaderLayout.root)
        // After a failed change the activity stays open with the old row checked, so another tap
        // tries again.
        userRepository.changeUnit(unit.id).observe(this) { changed ->
            ViewUtils.hide(binding.loaderLayout.root)
            if (changed.getData() == null) return@observe ToastUtils.showToastRes(R.string.something_went_wrong)
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    private inner class UnitAdapter(private val units: List<DistanceUnit>, private val selected: Int?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_single_choice, parent, false)
        ) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val unit = units[position]
            (holder.itemView as CheckedTextView).apply {
                text = unit.name
                // A null selected id matches no unit, so no row is checked.
                isChecked = unit.id == selected
                // A tap on the row that is already checked still sends a change request.
                setOnClickListener { save(unit) }
            }
        }

        override fun getItemCount() = units.size
    }
}
