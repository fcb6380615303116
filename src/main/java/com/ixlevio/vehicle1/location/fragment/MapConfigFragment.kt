/*
 * Shows map option buttons (fuel pumps, terrain, satellite, traffic) and a floating action button,
 * all driven by a MapConfigViewModel built around the GoogleMap that the parent fragment or the
 * host activity supplies through MapProvider. Terrain, satellite and traffic clicks are posted as
 * MapActionEvent on the default EventBus and come back to this fragment's subscriber, mapActions,
 * which calls the view model. The view model's LiveData observers then restyle the buttons.
 * Nothing is observed or wired unless onActivityCreated obtained a map, and the bus registration
 * spans onCreateView to onDestroyView.
 */
package com.ixlevio.vehicle1.location.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.google.android.gms.maps.GoogleMap
import com.ixlevio.R
import com.ixlevio.common.base.MapProvider
import com.ixlevio.common.base.ScreenNameProvider
import com.ixlevio.common.widget.LocoFloatingActionButtonMap
import com.ixlevio.core.analytics.AnalyticsEvents
import com.ixlevio.core.analytics.AnalyticsParams
import com.ixlevio.core.event.BaseEvent
import com.ixlevio.core.view.DrawableUtils
import com.ixlevio.core.analytics.AnalyticsTracker
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MapConfigFragment : Fragment() {

    /**
     * Set only when a map was available in onActivityCreated; anything that reads it first must
     * check isInitialized.
     */
    lateinit var mapConfigViewModel: MapConfigViewModel
    /**
     * Passed to every analytics call; stays null when the provider does not implement
     * ScreenNameProvider.
     */
    var screenName: String? = null

    /**
     * Each of these getters searches the view on every access through requireView, so using one
     * before onCreateView returns or after the view is destroyed throws IllegalStateException.
     */
    private val fuel_pump get() = requireView().findViewById<ImageView>(R.id.fuel_pump)
    private val fuel_pump_text get() = requireView().findViewById<TextView>(R.id.fuel_pump_text)
    private val terrain get() = requireView().findViewById<ImageView>(R.id.terrain)
    private val terrain_text get() = requireView().findViewById<TextView>(R.id.terrain_text)
    private val terrain_ll get() = requireView().findViewById<View>(R.id.terrain_ll)
    private val sattelite get() = requireView().findViewById<ImageView>(R.id.sattelite)
    private val sattelite_text get() = requireView().findViewById<TextView>(R.id.sattelite_text)
    private val sattelite_ll get() = requireView().findViewById<View>(R.id.sattelite_ll)
    private val traffic get() = requireView().findViewById<ImageView>(R.id.traffic)
    private val traffic_text get() = requireView().findViewById<TextView>(R.id.traffic_text)
    private val traffic_ll get() = requireView().findViewById<View>(R.id.traffic_ll)
    private val fab get() = requireView().findViewById<LocoFloatingActionButtonMap>(R.id.fab)

    /**
     * The message string is the only payload; mapActions matches it against fixed literals.
     */
    class MapActionEvent(message: String) : BaseEvent(message) {
        companion object
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // A parent fragment takes precedence: the activity is consulted only when the fragment is
        // attached directly to it.
        if (parentFragment != null) {
            (parentFragment as? MapProvider)?.let {
                it.getGoogleMap()?.let {
                    mapConfigViewModel = createViewModel(it)
                }
            }
            // The screen name is resolved even when no map was found, so it does not depend on the
            // view model.
            screenName = screenNameOf(parentFragment as? ScreenNameProvider)
        } else {
            (requireActivity() as? MapProvider)?.let {
                it.getGoogleMap()?.let {
                    mapConfigViewModel = createViewModel(it)
                }
            }
            screenName = screenNameOf(requireActivity() as? ScreenNameProvider)
        }

        // Without a view model, this returns before any observer or click listener is attached,
        // leaving every button inert.
        if (!::mapConfigViewModel.isInitialized) return

        mapConfigViewModel.let {
            // Enabled shows the selected background and blue icon, both tinted; disabled swaps in
            // the unselected background and grey icon without tinting.
            it.petrolPumpsEnabled.observe(
                viewLifecycleOwner,
                Observer { enabled ->
                    fuel_pump_text.isEnabled = enabled
                    if (enabled) {
                        fuel_pump.setBackgroundResource(R.drawable.bg_map_config_item)
                        DrawableUtils.applyTint(fuel_pump.background)
                        fuel_pump.setImageResource(R.drawable.ic_fuelpump_blue)
                        DrawableUtils.applyTint(fuel_pump.drawable)
                    } else {
                        fuel_pump.setBackgroundResource(R.drawable.bg_map_config_item_unselected)
                        fuel_pump.setImageResource(R.drawable.ic_fuelpump_grey)
                    }
                })

            // The image's enabled state is the inverse of the value, while the label follows it:
            // true gives a disabled image with an enabled label.
            it.terrainEnabled.observe(
                viewLifecycleOwner,
                Observer { enabled ->
                    terrain.isEnabled = !enabled
                    terrain_text.isEnabled = enabled
                    if (enabled) {
                        terrain.setBackgroundResource(R.drawable.bg_map_config_item)
                        DrawableUtils.applyTint(terrain.background)
                    } else {
                        terrain.setBackgroundResource(R.drawable.bg_map_config_item_unselected)
                    }
                })

            it.satelliteEnabled.observe(
                viewLifecycleOwner,
                Observer { enabled ->
                    sattelite.isEnabled = !enabled
                    sattelite_text.isEnabled = enabled
                    if (enabled) {
                        sattelite.setBackgroundResource(R.drawable.bg_map_config_item)
                        DrawableUtils.applyTint(sattelite.background)
                    } else {
                        sattelite.setBackgroundResource(R.drawable.bg_map_config_item_unselected)
                    }
                })

            it.trafficEnabled.observe(
                viewLifecycleOwner,
                Observer { enabled ->
                    traffic_text.isEnabled = enabled
                    if (enabled) {
                        traffic.setBackgroundResource(R.drawable.bg_map_config_item)
                        DrawableUtils.applyTint(traffic.background)

                        traffic.setImageResource(R.drawable.ic_traffic_blue)
                        DrawableUtils.applyTint(traffic.drawable)
                    } else {
                        traffic.setBackgroundResource(R.drawable.bg_map_config_item_unselected)
                        traffic.setImageResource(R.drawable.ic_traffic_grey)
                    }
                })
        }

        // Traffic posts before tracking. A MAIN-mode subscriber is called synchronously when the
        // post comes from the main thread, so mapActions has already run toggleTraffic by the time
        // the value is read, and null is logged as false.
        traffic_ll.setOnClickListener {
            EventBus.getDefault().post(MapActionEvent("traffic_click"))
            AnalyticsTracker.trackEvent(AnalyticsEvents.trafficEvent(), screenName, AnalyticsParams().putBoolean(AnalyticsEvents.trafficParamKey(),
                    mapConfigViewModel.trafficEnabled.value ?: false ))
        }

        // Terrain and satellite track before posting; their events carry no map state, so the
        // order does not change what is logged.
        terrain_ll.setOnClickListener {
            trackMapAction(AnalyticsEvents.terrainEvent())
            EventBus.getDefault().post(MapActionEvent("terrain_click"))
        }

        sattelite_ll.setOnClickListener {
            trackMapAction(AnalyticsEvents.satelliteEvent())
            EventBus.getDefault().post(MapActionEvent("satellite_click"))
        }

        // Only shows the button; hideFabIfVisible is the matching way to hide it.
        fab.setOnClickListener {
            trackMapAction(AnalyticsEvents.fabEvent())
            fab.setFabShown(true)
        }
    }

    /**
     * ViewModelProvider is scoped to this fragment, so an existing MapConfigViewModel in its store
     * is returned and the factory, with the new map, is not called again.
     */
    private fun createViewModel(map: GoogleMap) =
            ViewModelProvider(this, MapViewModelFactory(map)).get(MapConfigViewModel::class.java)


    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Paired with unregister in onDestroyView, so the subscription follows the view's lifetime
        // rather than the fragment's.
        EventBus.getDefault().register(this)
        return inflater.inflate(R.layout.fragment_map_config, container, false)
    }

    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    /**
     * Reads mapConfigViewModel without checking, so it expects onActivityCreated to have created
     * it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun mapActions(event: MapActionEvent) {
        // Messages other than these three are ignored.
        when (event.message) {
            "terrain_click" -> {
                mapConfigViewModel.funChangeMapView(1)
            }
            "satellite_click" -> {
                mapConfigViewModel.funChangeMapView(4)
            }
            "traffic_click" -> {
                mapConfigViewModel.toggleTraffic()
            }
        }
    }

    /**
     * Returns true only when it actually hid the button; a missing view makes the safe call yield
     * null, which is not true, so it returns false.
     */
    fun hideFabIfVisible(): Boolean {
        if (view?.findViewById<LocoFloatingActionButtonMap>(R.id.fab)?.isFabShown() == true) {
            requireView().findViewById<LocoFloatingActionButtonMap>(R.id.fab).setFabShown(false)
            return true
        }
        return false
    }

    private fun trackMapAction(s: String) {
        AnalyticsTracker.trackEvent(s, screenName)
    }

    /**
     * A null provider yields a null screen name.
     */
    private fun screenNameOf(t: ScreenNameProvider?) = t?.screenName

    companion object {
        /**
         * Takes no arguments; everything the fragment needs comes from its parent or activity at
         * onActivityCreated.
         */
        fun newInstance(): MapConfigFragment {
            return MapConfigFragment()
        }
    }
}
