/*
 * Maps each layout resource of this module to the view binding class that wraps it, for the data
 * binding runtime. A resource id is first turned into a small local index through layoutIds.
 * getDataBinder then switches on that index, checks the root view's tag against the expected
 * "layout/<name>_0" string and constructs the matching binding. getLayoutId goes the other way,
 * turning such a tag back into a resource id through InnerLayoutIdLookup, and an unknown id or tag
 * gives null or 0. The constants, the layoutIds entries, the switch cases and the idByTag entries
 * are four parallel lists that must change together when a layout is added, renamed or removed.
 */
package com.ixlevio;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.ixlevio.binding.ActivityBuyFastagNewBinding;
import com.ixlevio.binding.ActivityExistingIssuesBinding;
import com.ixlevio.binding.ActivityFuelStatisticsBinding;
import com.ixlevio.binding.ActivityFuelStatisticsChartLandscapeBinding;
import com.ixlevio.binding.ActivityReportIssueBinding;
import com.ixlevio.binding.ActivitySensorInformationBinding;
import com.ixlevio.binding.ActivityVehicleIconDetailBinding;
import com.ixlevio.binding.AddDeliveryAddressBinding;
import com.ixlevio.binding.AddPhoneNumberBinding;
import com.ixlevio.binding.AddressItemBinding;
import com.ixlevio.binding.BottomBarBindingImpl;
import com.ixlevio.binding.ContentLanguagePaletteBinding;
import com.ixlevio.binding.DailogTransactionStatusBinding;
import com.ixlevio.binding.DeliveryAddressBinding;
import com.ixlevio.binding.FragmentCreateNewLimitBinding;
import com.ixlevio.binding.FragmentEnterOtpBinding;
import com.ixlevio.binding.FragmentEnterOtpSigninBinding;
import com.ixlevio.binding.FragmentFastagVehicleClassBinding;
import com.ixlevio.binding.FragmentFastagVehicleDetailsBinding;
import com.ixlevio.binding.FragmentNumberLoginBinding;
import com.ixlevio.binding.FragmentSelectFleetSizeBinding;
import com.ixlevio.binding.FragmentVerifyPhoneNoBinding;
import com.ixlevio.binding.InAppNotificationFragmentBinding;
import com.ixlevio.binding.ItemButtonBinding;
import com.ixlevio.binding.ItemFastagBannerBinding;
import com.ixlevio.binding.ItemFuelChartLegendBinding;
import com.ixlevio.binding.ItemFuelEventBinding;
import com.ixlevio.binding.ItemReportAnIssueBinding;
import com.ixlevio.binding.ItemShimmerFastagVehicleClassBinding;
import com.ixlevio.binding.ItemSingleChoiceBinding;
import com.ixlevio.binding.ItemTxnConvFeeBinding;
import com.ixlevio.binding.LayoutApiFailedBinding;
import com.ixlevio.binding.LayoutEnterVehicleBinding;
import com.ixlevio.binding.LayoutFastagBuyStepsBinding;
import com.ixlevio.binding.LayoutFuelDetailsBinding;
import com.ixlevio.binding.LayoutFuelStatisticChartBinding;
import com.ixlevio.binding.LayoutFuelTankSpinnerBinding;
import com.ixlevio.binding.LayoutPassbookNoDataBinding;
import com.ixlevio.binding.LayoutPriceBreakupBinding;
import com.ixlevio.binding.LayoutSensorInfoShimmerBinding;
import com.ixlevio.binding.LayoutTimeIntervalSpinnerBinding;
import com.ixlevio.binding.LayoutVehicleClassBinding;
import com.ixlevio.binding.LimitDetailsBinding;
import com.ixlevio.binding.PartialAppbarLayoutBindingImpl;
import com.ixlevio.binding.PartialTransactMoneyButtonBinding;
import com.ixlevio.binding.SpinnerViewBinding;
import com.ixlevio.binding.ToolbarBinding;
import com.ixlevio.binding.VehicleDetailsLayoutBinding;
import com.ixlevio.binding.VehicleDetailsRecyclerviewLayoutBinding;
import com.ixlevio.binding.ViewLoaderBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * All tables are static and filled once during class initialization, and instances keep no state
 * of their own, so any number of instances answer identically. Every lookup is keyed by R.layout
 * values of this app, and results for ids outside those tables are left to the mappers listed by
 * collectDependencies.
 */
public class DataBinderMapperImpl extends androidx.databinding.DataBinderMapper {

  /**
   * Local indexes run from 1 to 50 with no gaps or repeats. 0 is kept free because
   * SparseIntArray.get returns 0 for a missing key, and getDataBinder reads any value above 0 as
   * "this module owns the layout". A new layout needs the next unused positive number here, a put
   * in layoutIds, a case in the getDataBinder switch and a tag entry in idByTag.
   */
  private static final int LAYOUT_ACTIVITYBUYFASTAGNEW = 1;
  private static final int LAYOUT_ACTIVITYEXISTINGISSUES = 2;
  private static final int LAYOUT_ACTIVITYFUELSTATISTICS = 3;
  private static final int LAYOUT_ACTIVITYFUELSTATISTICSCHARTLANDSCAPE = 4;
  private static final int LAYOUT_ACTIVITYREPORTISSUE = 5;
  private static final int LAYOUT_ACTIVITYSENSORINFORMATION = 6;
  private static final int LAYOUT_ACTIVITYVEHICLEICONDETAIL = 7;
  private static final int LAYOUT_ADDDELIVERYADDRESS = 8;
  private static final int LAYOUT_BOTTOMBAR = 9;
  private static final int LAYOUT_CONTENTLANGUAGEPALETTE = 10;
  private static final int LAYOUT_DAILOGTRANSACTIONSTATUS = 11;
  private static final int LAYOUT_DELIVERYADDRESS = 12;
  private static final int LAYOUT_FRAGMENTCREATENEWLIMIT = 13;
  private static final int LAYOUT_FRAGMENTENTEROTP = 14;
  private static final int LAYOUT_FRAGMENTENTEROTPSIGNIN = 15;
  private static final int LAYOUT_FRAGMENTFASTAGVEHICLECLASS = 16;
  private static final int LAYOUT_FRAGMENTFASTAGVEHICLEDETAILS = 17;
  /**
   * The constant follows the layout name fragment_limit_active, but its switch case builds
   * LimitDetailsBinding, whose name does not follow the layout.
   */
  private static final int LAYOUT_FRAGMENTLIMITACTIVE = 18;
  private static final int LAYOUT_FRAGMENTNUMBERLOGIN = 19;
  private static final int LAYOUT_FRAGMENTSELECTFLEETSIZE = 20;
  private static final int LAYOUT_FRAGMENTVERIFYPHONENO = 21;
  private static final int LAYOUT_INAPPNOTIFICATIONFRAGMENT = 22;
  private static final int LAYOUT_ITEMBUTTON = 23;
  /**
   * The constant follows the layout name item_delivery_address, but its switch case builds
   * AddressItemBinding.
   */
  private static final int LAYOUT_ITEMDELIVERYADDRESS = 24;
  private static final int LAYOUT_ITEMFASTAGBANNER = 25;
  private static final int LAYOUT_ITEMFUELCHARTLEGEND = 26;
  private static final int LAYOUT_ITEMFUELEVENT = 27;
  private static final int LAYOUT_ITEMREPORTANISSUE = 28;
  private static final int LAYOUT_ITEMSHIMMERFASTAGVEHICLECLASS = 29;
  private static final int LAYOUT_ITEMSINGLECHOICE = 30;
  private static final int LAYOUT_ITEMTXNCONVFEE = 31;
  private static final int LAYOUT_LAYOUTAPIFAILED = 32;
  private static final int LAYOUT_LAYOUTENTERVEHICLE = 33;
  private static final int LAYOUT_LAYOUTFASTAGBUYSTEPS = 34;
  private static final int LAYOUT_LAYOUTFUELDETAILS = 35;
  private static final int LAYOUT_LAYOUTFUELSTATISTICCHART = 36;
  private static final int LAYOUT_LAYOUTFUELTANKSPINNER = 37;
  private static final int LAYOUT_LAYOUTPASSBOOKNODATA = 38;
  private static final int LAYOUT_LAYOUTPRICEBREAKUP = 39;
  private static final int LAYOUT_LAYOUTSENSORINFOSHIMMER = 40;
  private static final int LAYOUT_LAYOUTTIMEINTERVALSPINNER = 41;
  private static final int LAYOUT_LAYOUTVEHICLECLASS = 42;
  private static final int LAYOUT_PARTIALAPPBARLAYOUT = 43;
  private static final int LAYOUT_PARTIALTRANSACTMONEYBUTTON = 44;
  private static final int LAYOUT_SPINNERVIEW = 45;
  private static final int LAYOUT_TOOLBAR = 46;
  private static final int LAYOUT_VEHICLEDETAILSLAYOUT = 47;
  private static final int LAYOUT_VEHICLEDETAILSRECYCLERVIEWLAYOUT = 48;
  private static final int LAYOUT_VIEWLOADER = 49;
  /**
   * The constant follows the layout name widget_phone_number, but its switch case builds
   * AddPhoneNumberBinding.
   */
  private static final int LAYOUT_WIDGETPHONENUMBER = 50;

  /**
   * Keyed by R.layout resource id, with the local index above as the value. A sparse int-to-int
   * array stores the large, scattered resource ids without boxing them. 50 is only a starting
   * capacity, and the array grows if more puts are added.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(50);

  static {
    // Each put pairs one resource with one local index. A layout left out of this block is never
    // bound by getDataBinder even if it has a switch case, because its lookup yields 0 and the
    // switch is skipped. If two resources shared one index, both would reach the same case, and
    // the tag check there would reject one of them.
    layoutIds.put(R.layout.activity_buy_fastag_new, LAYOUT_ACTIVITYBUYFASTAGNEW);
    layoutIds.put(R.layout.activity_existing_issues, LAYOUT_ACTIVITYEXISTINGISSUES);
    layoutIds.put(R.layout.activity_fuel_statistics, LAYOUT_ACTIVITYFUELSTATISTICS);
    layoutIds.put(R.layout.activity_fuel_statistics_chart_landscape, LAYOUT_ACTIVITYFUELSTATISTICSCHARTLANDSCAPE);
    layoutIds.put(R.layout.activity_report_issue, LAYOUT_ACTIVITYREPORTISSUE);
    layoutIds.put(R.layout.activity_sensor_information, LAYOUT_ACTIVITYSENSORINFORMATION);
    layoutIds.put(R.layout.activity_vehicle_icon_detail, LAYOUT_ACTIVITYVEHICLEICONDETAIL);
    layoutIds.put(R.layout.add_delivery_address, LAYOUT_ADDDELIVERYADDRESS);
    layoutIds.put(R.layout.bottom_bar, LAYOUT_BOTTOMBAR);
    layoutIds.put(R.layout.content_language_palette, LAYOUT_CONTENTLANGUAGEPALETTE);
    layoutIds.put(R.layout.dailog_transaction_status, LAYOUT_DAILOGTRANSACTIONSTATUS);
    layoutIds.put(R.layout.delivery_address, LAYOUT_DELIVERYADDRESS);
    layoutIds.put(R.layout.fragment_create_new_limit, LAYOUT_FRAGMENTCREATENEWLIMIT);
    layoutIds.put(R.layout.fragment_enter_otp, LAYOUT_FRAGMENTENTEROTP);
    layoutIds.put(R.layout.fragment_enter_otp_signin, LAYOUT_FRAGMENTENTEROTPSIGNIN);
    layoutIds.put(R.layout.fragment_fastag_vehicle_class, LAYOUT_FRAGMENTFASTAGVEHICLECLASS);
    layoutIds.put(R.layout.fragment_fastag_vehicle_details, LAYOUT_FRAGMENTFASTAGVEHICLEDETAILS);
    layoutIds.put(R.layout.fragment_limit_active, LAYOUT_FRAGMENTLIMITACTIVE);
    layoutIds.put(R.layout.fragment_number_login, LAYOUT_FRAGMENTNUMBERLOGIN);
    layoutIds.put(R.layout.fragment_select_fleet_size, LAYOUT_FRAGMENTSELECTFLEETSIZE);
    layoutIds.put(R.layout.fragment_verify_phone_no, LAYOUT_FRAGMENTVERIFYPHONENO);
    layoutIds.put(R.layout.in_app_notification_fragment, LAYOUT_INAPPNOTIFICATIONFRAGMENT);
    layoutIds.put(R.layout.item_button, LAYOUT_ITEMBUTTON);
    layoutIds.put(R.layout.item_delivery_address, LAYOUT_ITEMDELIVERYADDRESS);
    layoutIds.put(R.layout.item_fastag_banner, LAYOUT_ITEMFASTAGBANNER);
    layoutIds.put(R.layout.item_fuel_chart_legend, LAYOUT_ITEMFUELCHARTLEGEND);
    layoutIds.put(R.layout.item_fuel_event, LAYOUT_ITEMFUELEVENT);
    layoutIds.put(R.layout.item_report_an_issue, LAYOUT_ITEMREPORTANISSUE);
    layoutIds.put(R.layout.item_shimmer_fastag_vehicle_class, LAYOUT_ITEMSHIMMERFASTAGVEHICLECLASS);
    layoutIds.put(R.layout.item_single_choice, LAYOUT_ITEMSINGLECHOICE);
    layoutIds.put(R.layout.item_txn_conv_fee, LAYOUT_ITEMTXNCONVFEE);
    layoutIds.put(R.layout.layout_api_failed, LAYOUT_LAYOUTAPIFAILED);
    layoutIds.put(R.layout.layout_enter_vehicle, LAYOUT_LAYOUTENTERVEHICLE);
    layoutIds.put(R.layout.layout_fastag_buy_steps, LAYOUT_LAYOUTFASTAGBUYSTEPS);
    layoutIds.put(R.layout.layout_fuel_details, LAYOUT_LAYOUTFUELDETAILS);
    layoutIds.put(R.layout.layout_fuel_statistic_chart, LAYOUT_LAYOUTFUELSTATISTICCHART);
    layoutIds.put(R.layout.layout_fuel_tank_spinner, LAYOUT_LAYOUTFUELTANKSPINNER);
    layoutIds.put(R.layout.layout_passbook_no_data, LAYOUT_LAYOUTPASSBOOKNODATA);
    layoutIds.put(R.layout.layout_price_breakup, LAYOUT_LAYOUTPRICEBREAKUP);
    layoutIds.put(R.layout.layout_sensor_info_shimmer, LAYOUT_LAYOUTSENSORINFOSHIMMER);
    layoutIds.put(R.layout.layout_time_interval_spinner, LAYOUT_LAYOUTTIMEINTERVALSPINNER);
    layoutIds.put(R.layout.layout_vehicle_class, LAYOUT_LAYOUTVEHICLECLASS);
    layoutIds.put(R.layout.partial_appbar_layout, LAYOUT_PARTIALAPPBARLAYOUT);
    layoutIds.put(R.layout.partial_transact_money_button, LAYOUT_PARTIALTRANSACTMONEYBUTTON);
    layoutIds.put(R.layout.spinner_view, LAYOUT_SPINNERVIEW);
    layoutIds.put(R.layout.toolbar, LAYOUT_TOOLBAR);
    layoutIds.put(R.layout.vehicle_details_layout, LAYOUT_VEHICLEDETAILSLAYOUT);
    layoutIds.put(R.layout.vehicle_details_recyclerview_layout, LAYOUT_VEHICLEDETAILSRECYCLERVIEWLAYOUT);
    layoutIds.put(R.layout.view_loader, LAYOUT_VIEWLOADER);
    // This block runs once when the class is initialized, before any method can read layoutIds, so
    // every lookup sees all 50 entries.
    layoutIds.put(R.layout.widget_phone_number, LAYOUT_WIDGETPHONENUMBER);
  }

  /**
   * Lists the mappers of the libraries this module uses: the data binding base adapters and the
   * datetimepicker module. The data binding runtime can consult these for layouts and BR ids that
   * this class answers with null or 0. Dropping an entry would leave that library's bindings
   * without a mapper that answers for them.
   */
  @Override
  public List<androidx.databinding.DataBinderMapper> collectDependencies() {
    // Each call builds a new list holding new mapper instances. The capacity of 2 matches the two
    // entries added below.
    ArrayList<androidx.databinding.DataBinderMapper> result = new ArrayList<androidx.databinding.DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.ixlevio.datetimepicker.DataBinderMapperImpl());
    return result;
  }

  /**
   * Turns a BR variable id of this module back into the variable name it stands for. Id 0 is
   * "_all", the id that stands for every variable at once. Ids 3 and 4 give "viewModel" and
   * "viewmodel"; names are case sensitive, so these are two separate variables, and a layout must
   * use the exact spelling of the one it binds. Any other id, for example 5, matches no case and
   * falls through to the null below.
   */
  @Override
  public String convertBrIdToString(int localId) {
    switch(localId) {
	      case  1: {
	        return "Constants";
	      }
	      case  2: {
	        return "callback";
	      }
	      case  3: {
	        return "viewModel";
	      }
	      case  4: {
	        return "viewmodel";
	      }
	      // Case 0 sits last in the source, but that makes no difference: each case returns
	      // directly, so the order of cases never changes the result.
	      case  0: {
	        return "_all";
	      }
    }
    // null tells the caller this id is unknown here, so the name can be looked up elsewhere.
    return null;
  }

  /**
   * Builds the binding for a layout with a single root view. For example, with layoutId
   * R.layout.toolbar, layoutIds yields 46, the LAYOUT_TOOLBAR case runs, and a root view tagged
   * "layout/toolbar_0" produces a new ToolbarBinding over that view and the given component. The
   * same id with a root tagged anything else throws instead.
   */
  @Override
  public ViewDataBinding getDataBinder(androidx.databinding.DataBindingComponent bindingComponent, View view, int layoutId) {
    // A resource id missing from layoutIds gives 0 here, so the whole block is skipped and null is
    // returned at the end, leaving that layout to another mapper.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // The root tag ties an inflated view to the layout it came from. A view without a tag cannot
      // be matched to any case, so it is rejected with a RuntimeException before any binding is
      // built over a view tree of unknown shape.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only the tag "layout/<layout name>_0". Any other tag, such as one from a
      // different layout passed under this id, throws an IllegalArgumentException. No case falls
      // through, since every branch either returns or throws.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYBUYFASTAGNEW: {
          // equals is called on the string literal, not on the tag. A tag that is not a String
          // (View tags are plain Objects) therefore compares false and reaches the throw, rather
          // than failing with a ClassCastException or a NullPointerException.
          if("layout/activity_buy_fastag_new_0".equals(tag)) {
            return new ActivityBuyFastagNewBinding(bindingComponent, view);
          }
          // The message quotes the received tag. For example, "layout/toolbar_0" arriving under
          // LAYOUT_ACTIVITYBUYFASTAGNEW shows which layout the view really came from.
          throw new IllegalArgumentException("The tag for activity_buy_fastag_new is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYEXISTINGISSUES: {
          if("layout/activity_existing_issues_0".equals(tag)) {
            return new ActivityExistingIssuesBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_existing_issues is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFUELSTATISTICS: {
          if("layout/activity_fuel_statistics_0".equals(tag)) {
            return new ActivityFuelStatisticsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_fuel_statistics is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFUELSTATISTICSCHARTLANDSCAPE: {
          if("layout/activity_fuel_statistics_chart_landscape_0".equals(tag)) {
            return new ActivityFuelStatisticsChartLandscapeBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_fuel_statistics_chart_landscape is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREPORTISSUE: {
          if("layout/activity_report_issue_0".equals(tag)) {
            return new ActivityReportIssueBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_report_issue is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSENSORINFORMATION: {
          if("layout/activity_sensor_information_0".equals(tag)) {
            return new ActivitySensorInformationBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_sensor_information is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVEHICLEICONDETAIL: {
          if("layout/activity_vehicle_icon_detail_0".equals(tag)) {
            return new ActivityVehicleIconDetailBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_vehicle_icon_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ADDDELIVERYADDRESS: {
          if("layout/add_delivery_address_0".equals(tag)) {
            return new AddDeliveryAddressBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for add_delivery_address is invalid. Received: " + tag);
        }
        // bottom_bar binds to BottomBarBindingImpl.
        case  LAYOUT_BOTTOMBAR: {
          if("layout/bottom_bar_0".equals(tag)) {
            return new BottomBarBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for bottom_bar is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTENTLANGUAGEPALETTE: {
          if("layout/content_language_palette_0".equals(tag)) {
            return new ContentLanguagePaletteBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for content_language_palette is invalid. Received: " + tag);
        }
        case  LAYOUT_DAILOGTRANSACTIONSTATUS: {
          if("layout/dailog_transaction_status_0".equals(tag)) {
            return new DailogTransactionStatusBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dailog_transaction_status is invalid. Received: " + tag);
        }
        case  LAYOUT_DELIVERYADDRESS: {
          if("layout/delivery_address_0".equals(tag)) {
            return new DeliveryAddressBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for delivery_address is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCREATENEWLIMIT: {
          if("layout/fragment_create_new_limit_0".equals(tag)) {
            return new FragmentCreateNewLimitBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_create_new_limit is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTENTEROTP: {
          if("layout/fragment_enter_otp_0".equals(tag)) {
            return new FragmentEnterOtpBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_enter_otp is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTENTEROTPSIGNIN: {
          if("layout/fragment_enter_otp_signin_0".equals(tag)) {
            return new FragmentEnterOtpSigninBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_enter_otp_signin is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFASTAGVEHICLECLASS: {
          if("layout/fragment_fastag_vehicle_class_0".equals(tag)) {
            return new FragmentFastagVehicleClassBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_fastag_vehicle_class is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFASTAGVEHICLEDETAILS: {
          if("layout/fragment_fastag_vehicle_details_0".equals(tag)) {
            return new FragmentFastagVehicleDetailsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_fastag_vehicle_details is invalid. Received: " + tag);
        }
        // The binding class for fragment_limit_active is LimitDetailsBinding, so changing that
        // layout affects LimitDetailsBinding and not a class named after the layout.
        case  LAYOUT_FRAGMENTLIMITACTIVE: {
          if("layout/fragment_limit_active_0".equals(tag)) {
            return new LimitDetailsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_limit_active is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNUMBERLOGIN: {
          if("layout/fragment_number_login_0".equals(tag)) {
            return new FragmentNumberLoginBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_number_login is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSELECTFLEETSIZE: {
          if("layout/fragment_select_fleet_size_0".equals(tag)) {
            return new FragmentSelectFleetSizeBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_select_fleet_size is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVERIFYPHONENO: {
          if("layout/fragment_verify_phone_no_0".equals(tag)) {
            return new FragmentVerifyPhoneNoBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_verify_phone_no is invalid. Received: " + tag);
        }
        case  LAYOUT_INAPPNOTIFICATIONFRAGMENT: {
          if("layout/in_app_notification_fragment_0".equals(tag)) {
            return new InAppNotificationFragmentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for in_app_notification_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMBUTTON: {
          if("layout/item_button_0".equals(tag)) {
            return new ItemButtonBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_button is invalid. Received: " + tag);
        }
        // item_delivery_address is bound with AddressItemBinding, so the binding class cannot be
        // found from the layout name alone.
        case  LAYOUT_ITEMDELIVERYADDRESS: {
          if("layout/item_delivery_address_0".equals(tag)) {
            return new AddressItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_delivery_address is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFASTAGBANNER: {
          if("layout/item_fastag_banner_0".equals(tag)) {
            return new ItemFastagBannerBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_fastag_banner is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFUELCHARTLEGEND: {
          if("layout/item_fuel_chart_legend_0".equals(tag)) {
            return new ItemFuelChartLegendBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_fuel_chart_legend is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFUELEVENT: {
          if("layout/item_fuel_event_0".equals(tag)) {
            return new ItemFuelEventBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_fuel_event is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMREPORTANISSUE: {
          if("layout/item_report_an_issue_0".equals(tag)) {
            return new ItemReportAnIssueBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_report_an_issue is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSHIMMERFASTAGVEHICLECLASS: {
          if("layout/item_shimmer_fastag_vehicle_class_0".equals(tag)) {
            return new ItemShimmerFastagVehicleClassBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_shimmer_fastag_vehicle_class is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSINGLECHOICE: {
          if("layout/item_single_choice_0".equals(tag)) {
            return new ItemSingleChoiceBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_single_choice is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTXNCONVFEE: {
          if("layout/item_txn_conv_fee_0".equals(tag)) {
            return new ItemTxnConvFeeBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_txn_conv_fee is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTAPIFAILED: {
          if("layout/layout_api_failed_0".equals(tag)) {
            return new LayoutApiFailedBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_api_failed is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTENTERVEHICLE: {
          if("layout/layout_enter_vehicle_0".equals(tag)) {
            return new LayoutEnterVehicleBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_enter_vehicle is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTFASTAGBUYSTEPS: {
          if("layout/layout_fastag_buy_steps_0".equals(tag)) {
            return new LayoutFastagBuyStepsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_fastag_buy_steps is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTFUELDETAILS: {
          if("layout/layout_fuel_details_0".equals(tag)) {
            return new LayoutFuelDetailsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_fuel_details is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTFUELSTATISTICCHART: {
          if("layout/layout_fuel_statistic_chart_0".equals(tag)) {
            return new LayoutFuelStatisticChartBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_fuel_statistic_chart is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTFUELTANKSPINNER: {
          if("layout/layout_fuel_tank_spinner_0".equals(tag)) {
            return new LayoutFuelTankSpinnerBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_fuel_tank_spinner is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTPASSBOOKNODATA: {
          if("layout/layout_passbook_no_data_0".equals(tag)) {
            return new LayoutPassbookNoDataBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_passbook_no_data is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTPRICEBREAKUP: {
          if("layout/layout_price_breakup_0".equals(tag)) {
            return new LayoutPriceBreakupBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_price_breakup is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTSENSORINFOSHIMMER: {
          if("layout/layout_sensor_info_shimmer_0".equals(tag)) {
            return new LayoutSensorInfoShimmerBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_sensor_info_shimmer is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTTIMEINTERVALSPINNER: {
          if("layout/layout_time_interval_spinner_0".equals(tag)) {
            return new LayoutTimeIntervalSpinnerBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_time_interval_spinner is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTVEHICLECLASS: {
          if("layout/layout_vehicle_class_0".equals(tag)) {
            return new LayoutVehicleClassBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_vehicle_class is invalid. Received: " + tag);
        }
        // partial_appbar_layout binds to PartialAppbarLayoutBindingImpl.
        case  LAYOUT_PARTIALAPPBARLAYOUT: {
          if("layout/partial_appbar_layout_0".equals(tag)) {
            return new PartialAppbarLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for partial_appbar_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_PARTIALTRANSACTMONEYBUTTON: {
          if("layout/partial_transact_money_button_0".equals(tag)) {
            return new PartialTransactMoneyButtonBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for partial_transact_money_button is invalid. Received: " + tag);
        }
        case  LAYOUT_SPINNERVIEW: {
          if("layout/spinner_view_0".equals(tag)) {
            return new SpinnerViewBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for spinner_view is invalid. Received: " + tag);
        }
        case  LAYOUT_TOOLBAR: {
          if("layout/toolbar_0".equals(tag)) {
            return new ToolbarBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for toolbar is invalid. Received: " + tag);
        }
        case  LAYOUT_VEHICLEDETAILSLAYOUT: {
          if("layout/vehicle_details_layout_0".equals(tag)) {
            return new VehicleDetailsLayoutBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for vehicle_details_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_VEHICLEDETAILSRECYCLERVIEWLAYOUT: {
          if("layout/vehicle_details_recyclerview_layout_0".equals(tag)) {
            return new VehicleDetailsRecyclerviewLayoutBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for vehicle_details_recyclerview_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWLOADER: {
          if("layout/view_loader_0".equals(tag)) {
            return new ViewLoaderBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_loader is invalid. Received: " + tag);
        }
        // widget_phone_number is bound with AddPhoneNumberBinding, matching the
        // LAYOUT_WIDGETPHONENUMBER constant rather than a class named after the layout.
        case  LAYOUT_WIDGETPHONENUMBER: {
          if("layout/widget_phone_number_0".equals(tag)) {
            return new AddPhoneNumberBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for widget_phone_number is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is not in layoutIds. Every index from 1 to 50 has a case
    // that returns or throws, so a known id never gets here.
    return null;
  }

  /**
   * Reverses the tag scheme. Given a root view tag such as "layout/view_loader_0", it returns
   * R.layout.view_loader, which can then be passed to getDataBinder to build ViewLoaderBinding. A
   * null tag, or any tag not in idByTag (including a known name with another suffix, such as
   * "_1"), gives 0, the value callers treat as "not found".
   */
  @Override
  public int getLayoutId(String tag) {
    // HashMap.get would accept a null key, but no entry uses one. Returning 0 here gives the same
    // answer without reaching InnerLayoutIdLookup at all.
    if (tag == null) {
      return 0;
    }
    // The first read of idByTag runs InnerLayoutIdLookup's static initializer, so the 50-entry map
    // is only built once a tag lookup is actually made.
    Integer tmpVal = InnerLayoutIdLookup.idByTag.get(tag);
    // The null check is needed because unboxing the Integer of a missing entry would throw a
    // NullPointerException instead of returning 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Overload for a binding that spans several root views, passed as an array. A null or empty
   * array returns null at once, before views[0] is read. For a layout owned by this module it
   * still requires a tag on the first view and throws if there is none, but every path then ends
   * in null, so no layout listed here is bound through this overload.
   */
  @Override
  public ViewDataBinding getDataBinder(androidx.databinding.DataBindingComponent bindingComponent, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // Same resource-to-index lookup as the single-view overload; 0 means this module does not own
    // the layout, and the tag is not examined.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        // Same rejection as the single-view overload, so a root view with no tag fails loudly here
        // too, even though no binding would be produced.
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Holder class for the reverse map from root tag to resource id. Java initializes a nested class
   * on its first use rather than when the outer class loads, so the map exists only once
   * getLayoutId needs it.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Keys are tag strings of the form "layout/<name>_0", and values are R.layout ids. Each key
     * must equal the literal that the matching getDataBinder case compares against. Otherwise a
     * tag resolved here would then be rejected as invalid there.
     */
    static final HashMap<String, Integer> idByTag = new HashMap<String, Integer>(50);

    static {
      // Each entry mirrors one put in layoutIds, in the same order. A layout added to one table
      // but not the other resolves in only one direction.
      idByTag.put("layout/activity_buy_fastag_new_0", com.ixlevio.R.layout.activity_buy_fastag_new);
      idByTag.put("layout/activity_existing_issues_0", com.ixlevio.R.layout.activity_existing_issues);
      idByTag.put("layout/activity_fuel_statistics_0", com.ixlevio.R.layout.activity_fuel_statistics);
      idByTag.put("layout/activity_fuel_statistics_chart_landscape_0", com.ixlevio.R.layout.activity_fuel_statistics_chart_landscape);
      idByTag.put("layout/activity_report_issue_0", com.ixlevio.R.layout.activity_report_issue);
      idByTag.put("layout/activity_sensor_information_0", com.ixlevio.R.layout.activity_sensor_information);
      idByTag.put("layout/activity_vehicle_icon_detail_0", com.ixlevio.R.layout.activity_vehicle_icon_detail);
      idByTag.put("layout/add_delivery_address_0", com.ixlevio.R.layout.add_delivery_address);
      idByTag.put("layout/bottom_bar_0", com.ixlevio.R.layout.bottom_bar);
      idByTag.put("layout/content_language_palette_0", com.ixlevio.R.layout.content_language_palette);
      idByTag.put("layout/dailog_transaction_status_0", com.ixlevio.R.layout.dailog_transaction_status);
      idByTag.put("layout/delivery_address_0", com.ixlevio.R.layout.delivery_address);
      idByTag.put("layout/fragment_create_new_limit_0", com.ixlevio.R.layout.fragment_create_new_limit);
      idByTag.put("layout/fragment_enter_otp_0", com.ixlevio.R.layout.fragment_enter_otp);
      idByTag.put("layout/fragment_enter_otp_signin_0", com.ixlevio.R.layout.fragment_enter_otp_signin);
      idByTag.put("layout/fragment_fastag_vehicle_class_0", com.ixlevio.R.layout.fragment_fastag_vehicle_class);
      idByTag.put("layout/fragment_fastag_vehicle_details_0", com.ixlevio.R.layout.fragment_fastag_vehicle_details);
      idByTag.put("layout/fragment_limit_active_0", com.ixlevio.R.layout.fragment_limit_active);
      idByTag.put("layout/fragment_number_login_0", com.ixlevio.R.layout.fragment_number_login);
      idByTag.put("layout/fragment_select_fleet_size_0", com.ixlevio.R.layout.fragment_select_fleet_size);
      idByTag.put("layout/fragment_verify_phone_no_0", com.ixlevio.R.layout.fragment_verify_phone_no);
      idByTag.put("layout/in_app_notification_fragment_0", com.ixlevio.R.layout.in_app_notification_fragment);
      idByTag.put("layout/item_button_0", com.ixlevio.R.layout.item_button);
      idByTag.put("layout/item_delivery_address_0", com.ixlevio.R.layout.item_delivery_address);
      idByTag.put("layout/item_fastag_banner_0", com.ixlevio.R.layout.item_fastag_banner);
      idByTag.put("layout/item_fuel_chart_legend_0", com.ixlevio.R.layout.item_fuel_chart_legend);
      idByTag.put("layout/item_fuel_event_0", com.ixlevio.R.layout.item_fuel_event);
      idByTag.put("layout/item_report_an_issue_0", com.ixlevio.R.layout.item_report_an_issue);
      idByTag.put("layout/item_shimmer_fastag_vehicle_class_0", com.ixlevio.R.layout.item_shimmer_fastag_vehicle_class);
      idByTag.put("layout/item_single_choice_0", com.ixlevio.R.layout.item_single_choice);
      idByTag.put("layout/item_txn_conv_fee_0", com.ixlevio.R.layout.item_txn_conv_fee);
      idByTag.put("layout/layout_api_failed_0", com.ixlevio.R.layout.layout_api_failed);
      idByTag.put("layout/layout_enter_vehicle_0", com.ixlevio.R.layout.layout_enter_vehicle);
      idByTag.put("layout/layout_fastag_buy_steps_0", com.ixlevio.R.layout.layout_fastag_buy_steps);
      idByTag.put("layout/layout_fuel_details_0", com.ixlevio.R.layout.layout_fuel_details);
      idByTag.put("layout/layout_fuel_statistic_chart_0", com.ixlevio.R.layout.layout_fuel_statistic_chart);
      idByTag.put("layout/layout_fuel_tank_spinner_0", com.ixlevio.R.layout.layout_fuel_tank_spinner);
      idByTag.put("layout/layout_passbook_no_data_0", com.ixlevio.R.layout.layout_passbook_no_data);
      idByTag.put("layout/layout_price_breakup_0", com.ixlevio.R.layout.layout_price_breakup);
      idByTag.put("layout/layout_sensor_info_shimmer_0", com.ixlevio.R.layout.layout_sensor_info_shimmer);
      idByTag.put("layout/layout_time_interval_spinner_0", com.ixlevio.R.layout.layout_time_interval_spinner);
      idByTag.put("layout/layout_vehicle_class_0", com.ixlevio.R.layout.layout_vehicle_class);
      idByTag.put("layout/partial_appbar_layout_0", com.ixlevio.R.layout.partial_appbar_layout);
      idByTag.put("layout/partial_transact_money_button_0", com.ixlevio.R.layout.partial_transact_money_button);
      idByTag.put("layout/spinner_view_0", com.ixlevio.R.layout.spinner_view);
      idByTag.put("layout/toolbar_0", com.ixlevio.R.layout.toolbar);
      idByTag.put("layout/vehicle_details_layout_0", com.ixlevio.R.layout.vehicle_details_layout);
      idByTag.put("layout/vehicle_details_recyclerview_layout_0", com.ixlevio.R.layout.vehicle_details_recyclerview_layout);
      idByTag.put("layout/view_loader_0", com.ixlevio.R.layout.view_loader);
      idByTag.put("layout/widget_phone_number_0", com.ixlevio.R.layout.widget_phone_number);
    }
  }
}
