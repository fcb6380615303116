/*
 * Holds the state of a vehicle's fuel statistics screen. setVehicleId comes first, since the
 * request model and fetchFuelStatistics both read vehicleId. Picking a span, a tank or a
 * date-picker range all go through setRange, which publishes a new request model.
 * fetchFuelStatistics sends such a model and yields an ApiResult, which
 * handleFuelStatisticsResponse takes. That handler stores the answer in data, fills the summary
 * LiveData and rebuilds the chart entries. prepareEventList builds the event lists from the same
 * data when called. The instance listens on EventBus from construction until onCleared.
 */
package com.ixlevio.sensor.viewmodels;

import android.app.Application;
import android.view.View;
import android.widget.AdapterView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.github.mikephil.charting.data.Entry;
import com.ixlevio.R;
import com.ixlevio.common.widget.date_time_picker.DatePickerEvent;
import com.ixlevio.core.ApiResult;
import com.ixlevio.core.adapter.IntervalSpinnerAdapter.Interval;
import com.ixlevio.core.model.DateRange;
import com.ixlevio.data.vehicle.repository.VehicleRepository;
import com.ixlevio.di.component.AppComponentHolder;
import com.ixlevio.landing.vehiclefragment.model.Vehicle;
import com.ixlevio.network.api.ApiService;
import com.ixlevio.sensor.chart.FuelChartRenderer;
import com.ixlevio.sensor.model.FuelStatisticRequestModel;
import com.ixlevio.sensor.model.FuelStatisticResponseData;
import com.ixlevio.sensor.model.FuelStatisticResponseData.FuelEvent;
import com.ixlevio.sensor.model.FuelStatisticResponseData.FuelPoint;
import com.ixlevio.sensor.model.FuelStatisticResponseData.FuelTank;
import com.ixlevio.util.DateTimeUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A vehicle's fuel statistics: the span and tank picked make the request (POST v5/fuel_graph_data);
 * its answer fills the summary, the tank list, the chart's entries and the event lists.
 */
public class FuelStatisticsViewModel extends AndroidViewModel implements LifecycleObserver {

    /**
     * Filled by the inject call in the constructor; fetchFuelStatistics sends its requests through
     * it.
     */
    @Inject
    ApiService httpApiService;

    /**
     * Stays 0 until setVehicleId runs, and fetchFuelStatistics won't send anything while it is 0.
     */
    private long vehicleId;
    /**
     * The tank number sent with every request. It stays 0 until a different tank is picked.
     */
    private int tank;
    /**
     * Epoch seconds of the span last set through setRange. A value of 0 means no span has been set
     * yet, which the tank listener checks.
     */
    private long startTime;
    private long endTime;
    /**
     * The last answer handled or handed over. The chart entries, the event lists and
     * getLandscapeData all read it.
     */
    private FuelStatisticResponseData data;
    private final FuelChartRenderer chartRenderer = new FuelChartRenderer();
    /**
     * The span choices for the interval spinner, each holding how many days back its span starts.
     */
    private final List<Interval> intervals;

    private final MutableLiveData<Boolean> apiFailure = new MutableLiveData<>(false);
    private final MutableLiveData<Boolean> showLoader = new MutableLiveData<>(false);
    private final MutableLiveData<String> vehicleName = new MutableLiveData<>();
    private final MutableLiveData<String> tankNumber = new MutableLiveData<>();
    private final MutableLiveData<String> distance = new MutableLiveData<>();
    private final MutableLiveData<String> fuelUsed = new MutableLiveData<>();
    private final MutableLiveData<String> startDate = new MutableLiveData<>();
    private final MutableLiveData<String> endDate = new MutableLiveData<>();
    private final MutableLiveData<String> chartValueStatus = new MutableLiveData<>();
    private final MutableLiveData<List<FuelTank>> fuelTankList = new MutableLiveData<>();
    private final MutableLiveData<FuelStatisticRequestModel> requestModel = new MutableLiveData<>();
    /**
     * Set only when a span is picked on the interval spinner. A range from the date picker doesn't
     * change it.
     */
    private final MutableLiveData<DateRange<Long, Long>> dateRange = new MutableLiveData<>();

    private List<Entry> fuelLevelEntries = new ArrayList<>();
    private List<Entry> refuelEntries = new ArrayList<>();
    private List<Entry> drainEntries = new ArrayList<>();
    /**
     * Maps each level entry's x back to its point's epoch seconds.
     */
    private Map<Float, Long> entryTimeMap = new HashMap<>();
    private List<FuelEvent> refuelEvents = new ArrayList<>();
    private List<FuelEvent> tankEvents = new ArrayList<>();

    public FuelStatisticsViewModel(@NonNull Application application) {
        super(application);
        AppComponentHolder.getInstance().getAppComponent().inject(this);
        intervals = Arrays.asList(
                new Interval(application.getString(R.string.today), 0),
                new Interval(application.getString(R.string.yesterday), 1),
                new Interval(application.getString(R.string.last_7_days), 7),
                new Interval(application.getString(R.string.last_30_days), 30));
        // Registered for the life of the view model, so every live instance gets every
        // DatePickerEvent posted on the default bus until onCleared unregisters it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onCleared() {
        EventBus.getDefault().unregister(this);
    }

    public void setVehicleId(long vehicleId) {
        this.vehicleId = vehicleId;
        // An unknown vehicle keeps the previous name. A vehicle number in a later answer can
        // replace it.
        Vehicle vehicle = VehicleRepository.getInstance().getVehicleById(vehicleId);
        if (vehicle != null) vehicleName.setValue(vehicle.getVehicleNumber());
    }

    public List<Interval> getIntervalList() {
        return intervals;
    }

    /** Picking a span asks for its statistics, for the tank picked. */
    public AdapterView.OnItemSelectedListener getIntervalSelectedListener() {
        return new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Today (0) runs from DateTimeUtils.startOfDay(now) to now. Yesterday (1) runs
                // from one day before that to one millisecond before it. Last 7 or 30 days start
                // that many days before startOfDay(now) and end now, so today is included too. The
                // times are worked out in milliseconds and sent in seconds.
                int daysBack = intervals.get(position).getDaysBack();
                long now = System.currentTimeMillis();
                long start = DateTimeUtils.startOfDay(now) - TimeUnit.DAYS.toMillis(daysBack == 1 ? 1 : daysBack);
                long end = daysBack == 1 ? DateTimeUtils.startOfDay(now) - 1 : now;
                setRange(TimeUnit.MILLISECONDS.toSeconds(start), TimeUnit.MILLISECONDS.toSeconds(end));
                // Built from the seconds setRange has just stored.
                dateRange.setValue(new DateRange<>(startTime, endTime));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        };
    }

    public AdapterView.OnItemSelectedListener getTankSelectedListener() {
        return new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Object item = parent.getItemAtPosition(position);
                // Items that aren't a FuelTank count as tank 0.
                int picked = item instanceof FuelTank ? ((FuelTank) item).getTankNumber() : 0;
                // Picking the same tank again, or any tank before a span exists, does nothing. A
                // new tank re-sends the current span with that tank.
                if (picked != tank && startTime != 0) {
                    tank = picked;
                    setRange(startTime, endTime);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        };
    }

    /** A range picked on the date picker. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDateRangePicked(DatePickerEvent event) {
        @SuppressWarnings("unchecked")
        DateRange<Long, Long> range = (DateRange<Long, Long>) event.getObject();
        // Goes straight to setRange with the tank already picked; dateRange is left alone.
        setRange(range.getStart(), range.getEnd());
    }

    private void setRange(long start, long end) {
        startTime = start;
        endTime = end;
        // A point every 5 minutes for a day, coarser for longer spans.
        int interval = (int) Math.max(5, (end - start) / 60 / 288);
        // Each call publishes a new request, even for an unchanged range. vehicleId and tank are
        // read as they stand now.
        requestModel.setValue(new FuelStatisticRequestModel(vehicleId, start, end, interval, tank));
    }

    @Nullable
    public LiveData<ApiResult<FuelStatisticResponseData>> fetchFuelStatistics(FuelStatisticRequestModel model) {
        // Returns null before touching the loader when no vehicle is set.
        if (vehicleId == 0) return null;
        // Only handleFuelStatisticsResponse turns the loader off; this call's callbacks don't.
        showLoader.setValue(true);
        MutableLiveData<ApiResult<FuelStatisticResponseData>> result = new MutableLiveData<>();
        httpApiService.getFuelStatisticData(model).enqueue(new Callback<FuelStatisticResponseData>() {
            @Override
            public void onResponse(Call<FuelStatisticResponseData> call, Response<FuelStatisticResponseData> response) {
                ApiResult<FuelStatisticResponseData> apiResult = new ApiResult<>();
                // A successful status with no body still counts as an error, carrying the HTTP
                // status message.
                if (response.isSuccessful() && response.body() != null) apiResult.setData(response.body());
                else apiResult.setError(new Throwable(response.message()));
                // Retrofit on Android runs these callbacks on the main thread, where setValue must
                // be called.
                result.setValue(apiResult);
            }

            @Override
            public void onFailure(Call<FuelStatisticResponseData> call, Throwable t) {
                ApiResult<FuelStatisticResponseData> apiResult = new ApiResult<>();
                apiResult.setError(t);
                result.setValue(apiResult);
            }
        });
        return result;
    }

    public void handleFuelStatisticsResponse(ApiResult<FuelStatisticResponseData> result) {
        showLoader.setValue(false);
        // On failure the previous data, entries and summary stay as they were; only the failure
        // flag changes.
        if (result.getError() != null || result.getData() == null) {
            apiFailure.setValue(true);
            return;
        }
        apiFailure.setValue(false);
        // Must come before the lines below, which read data.
        loadFuelStatistic(result.getData());
        Application app = getApplication();
        if (data.getVehicleNumber() != null) vehicleName.setValue(data.getVehicleNumber());
        tankNumber.setValue(app.getString(R.string.tank_label, String.valueOf(data.getTank())));
        // A missing distance or fuel-used value shows the no-data text instead.
        distance.setValue(data.getDistance() == null ? app.getString(R.string.hyphen_no_data) : data.getDistance().getRoundedOffValueWithUnit());
        fuelUsed.setValue(data.getFuelUsed() == null ? app.getString(R.string.hyphen_no_data) : data.getFuelUsed().getRoundedOffValueWithUnit());
        // The dates come from the span last set here, not from the answer.
        startDate.setValue(DateTimeUtils.formatTimestamp(TimeUnit.SECONDS.toMillis(startTime)));
        endDate.setValue(DateTimeUtils.formatTimestamp(TimeUnit.SECONDS.toMillis(endTime)));
        List<FuelTank> tanks = data.getTanks() == null ? Collections.emptyList() : data.getTanks();
        fuelTankList.setValue(tanks);
        // The entries are rebuilt before the counts below, which read refuelEntries and
        // drainEntries.
        prepareChartData();
        // For example, 2 refuels and 0 drains join the plural strings for 2 and for 0 with a
        // comma.
        chartValueStatus.setValue(app.getResources().getQuantityString(R.plurals.refuel_count, refuelEntries.size(), refuelEntries.size())
                + ", " + app.getResources().getQuantityString(R.plurals.drain_count, drainEntries.size(), drainEntries.size()));
    }

    /** The statistics handed over from another screen. */
    public void loadFuelStatistic(@Nullable FuelStatisticResponseData data) {
        // Only stores the data; nothing on screen changes until prepareChartData or
        // prepareEventList runs.
        this.data = data;
    }

    @Nullable
    public FuelStatisticResponseData getLandscapeData() {
        return data;
    }

    /** The chart's entries: x is minutes since the first point, y the fuel in litres. */
    public void prepareChartData() {
        List<Entry> levels = new ArrayList<>();
        Map<Float, Long> times = new HashMap<>();
        // With no data or no points, every entry list and the time map are emptied, refuels and
        // drains included.
        if (data == null || data.getPoints() == null || data.getPoints().isEmpty()) {
            fuelLevelEntries = levels;
            refuelEntries = new ArrayList<>();
            drainEntries = new ArrayList<>();
            entryTimeMap = times;
            return;
        }
        // x counts from the first point in the list, so the list order sets the origin.
        long first = data.getPoints().get(0).getTs();
        for (FuelPoint point : data.getPoints()) {
            // For example, a first ts of 1000 and a point at 1300 give x 5.0. Points that share an
            // x keep only the last time in the map.
            float x = (point.getTs() - first) / 60f;
            levels.add(new Entry(x, (float) point.getLevel()));
            times.put(x, point.getTs());
        }
        fuelLevelEntries = levels;
        entryTimeMap = times;
        // Events use the same origin and scale, so they line up with the level line. An event
        // before the first point gets a negative x.
        refuelEntries = eventEntries(data.getRefuels(), first);
        drainEntries = eventEntries(data.getDrains(), first);
    }

    private List<Entry> eventEntries(@Nullable List<FuelEvent> events, long first) {
        List<Entry> entries = new ArrayList<>();
        if (events == null) return entries;
        for (FuelEvent event : events) {
            // y is the event's amount, not the tank's level.
            entries.add(new Entry((event.getTs() - first) / 60f, (float) event.getAmount()));
        }
        return entries;
    }

    /** The refuels, and every fuel event of the tank (refuels and drains), newest first. */
    public void prepareEventList() {
        // The lists are copies, so sorting never reorders the lists inside data.
        List<FuelEvent> refuels = data == null || data.getRefuels() == null ? new ArrayList<>() : new ArrayList<>(data.getRefuels());
        List<FuelEvent> all = new ArrayList<>(refuels);
        if (data != null && data.getDrains() != null) all.addAll(data.getDrains());
        Collections.sort(refuels, (a, b) -> Long.compare(b.getTs(), a.getTs()));
        // Collections.sort is stable, so events with the same time keep refuels ahead of drains.
        Collections.sort(all, (a, b) -> Long.compare(b.getTs(), a.getTs()));
        // The lists are replaced whole, so lists handed out earlier by the getters keep their old
        // contents.
        refuelEvents = refuels;
        tankEvents = all;
    }

    public FuelChartRenderer getChartRenderer() { return chartRenderer; }
    public List<Entry> getFuelLevelEntries() { return fuelLevelEntries; }
    public List<Entry> getRefuelEntries() { return refuelEntries; }
    public List<Entry> getDrainEntries() { return drainEntries; }
    public Map<Float, Long> getEntryTimeMap() { return entryTimeMap; }
    public List<FuelEvent> getRefuelEvents() { return refuelEvents; }
    public List<FuelEvent> getTankEvents() { return tankEvents; }
    public LiveData<Boolean> getApiFailureLiveData() { return apiFailure; }
    public LiveData<Boolean> getShowLoaderLiveData() { return showLoader; }
    public LiveData<String> getVehicleNameLiveData() { return vehicleName; }
    public LiveData<String> getTankNumberLiveData() { return tankNumber; }
    public LiveData<String> getDistanceLiveData() { return distance; }
    public LiveData<String> getFuelUsedLiveData() { return fuelUsed; }
    public LiveData<String> getStartDateLiveData() { return startDate; }
    public LiveData<String> getEndDateLiveData() { return endDate; }
    public LiveData<String> getChartValueStatusLiveData() { return chartValueStatus; }
    public LiveData<List<FuelTank>> getFuelTankListLiveData() { return fuelTankList; }
    public LiveData<FuelStatisticRequestModel> getRequestModelLiveData() { return requestModel; }
    public LiveData<DateRange<Long, Long>> getDateRangeLiveData() { return dateRange; }
}
