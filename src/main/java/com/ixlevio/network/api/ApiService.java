/*
 * Declares, as a Retrofit interface, every HTTP request the app makes to its backend, one method
 * per endpoint, mostly under the v2 and v5 path prefixes. Retrofit.create builds the
 * implementation: each method's verb and relative path are resolved against that Retrofit
 * instance's base URL, @Path and @Query arguments are put into the URL, and @Body objects and
 * replies go through its configured converter. Calling a method only builds a Call; nothing goes
 * out until execute or enqueue runs it, and each Call can run once, so a retry needs clone(). The
 * interface holds no state, so any ordering between endpoints is up to callers, such as the same
 * phone_id being passed first to sendOtp and then to verifyOtp.
 */
package com.ixlevio.network.api;

import com.google.gson.internal.LinkedTreeMap;
import com.ixlevio.accesscontrol.model.NavigationTabsPermissionsModel;
import com.ixlevio.accesscontrol.model.PermissionsModel;
import com.ixlevio.address.model.DeliveryAddressRequest;
import com.ixlevio.alertsAndSubscriptions.model.AlertDataRequestModel;
import com.ixlevio.alertsAndSubscriptions.model.AlertDetail;
import com.ixlevio.alertsAndSubscriptions.model.AlertFilterListResponse;
import com.ixlevio.alertsAndSubscriptions.model.AlertFilterResponse;
import com.ixlevio.alertsAndSubscriptions.model.AlertsResponseModel;
import com.ixlevio.allvehiclemap.model.TrackedVehicle;
import com.ixlevio.assetlocator.model.VehicleLocation;
import com.ixlevio.cards.model.CardDetailResponse;
import com.ixlevio.cards.model.CardPassbook;
import com.ixlevio.cards.model.CardTransactionRequest;
import com.ixlevio.cards.model.MobileNumberChangeRequest;
import com.ixlevio.cards.service.CardDefaultResponse;
import com.ixlevio.cards.service.ChangeVehicleRequest;
import com.ixlevio.common.model.BrandProfileModel;
import com.ixlevio.common.model.CountryCodesModel;
import com.ixlevio.common.model.MessageSuccessErrorModel;
import com.ixlevio.common.model.RatingPostReqModel;
import com.ixlevio.common.model.RatingPostResModel;
import com.ixlevio.consent.model.ConsentRequest;
import com.ixlevio.consent.model.ConsentResponse;
import com.ixlevio.consent.model.ShowDialogResponse;
import com.ixlevio.contacts.ContactUploadObj;
import com.ixlevio.dashboard.moneyrequest.fragment.viewmodel.ConvenienceFeeResponse;
import com.ixlevio.dashboard.moneyrequest.fragment.viewmodel.PgCheckStatusBody;
import com.ixlevio.dashboard.moneyrequest.fragment.viewmodel.PgCheckStatusResponse;
import com.ixlevio.dashboard.moneyrequest.fragment.viewmodel.PgResponseNew;
import com.ixlevio.documentReminder.models.DocumentReminder;
import com.ixlevio.documents.models.AddConsignerRequest;
import com.ixlevio.documents.models.AddDriverRequest;
import com.ixlevio.documents.models.AddUserRequest;
import com.ixlevio.documents.models.AddVehicleRequest;
import com.ixlevio.documents.models.Document;
import com.ixlevio.documents.models.DocumentCount;
import com.ixlevio.documents.models.DocumentDetail;
import com.ixlevio.documents.models.DocumentDetailsField;
import com.ixlevio.documents.models.DocumentSearch;
import com.ixlevio.documents.models.Template;
import com.ixlevio.documents.models.TemplateDocument;
import com.ixlevio.drivers.model.base.DriverModel;
import com.ixlevio.drivers.model.creation.ChangeDriverRequest;
import com.ixlevio.drivers.model.creation.DriverCreateRequest;
import com.ixlevio.drivers.model.creation.DriverCreateResponse;
import com.ixlevio.fastag.kycFlow.model.KycDetailResponse;
import com.ixlevio.fastag.limit.FastagLimitRequest;
import com.ixlevio.fastag.limit.FastagLimitResponse;
import com.ixlevio.fastag.model.FasTag;
import com.ixlevio.fastag.model.FastCertficateUserDetails;
import com.ixlevio.fastag.model.FastagBannerCampaignModel;
import com.ixlevio.fastag.model.FastagBulkResponse;
import com.ixlevio.fastag.model.FastagCertiDownloadResponse;
import com.ixlevio.fastag.model.FastagCertiExists;
import com.ixlevio.fastag.model.FastagGenerateCerti;
import com.ixlevio.fastag.model.SuccessMessageResponse;
import com.ixlevio.fastag_new.model.DeliveryAddressModel;
import com.ixlevio.fastag_new.model.DeliveryAddressResponse;
import com.ixlevio.fastag_new.model.FastagApplicationResponse;
import com.ixlevio.fastag_new.model.FastagVehicleApplicationStatusModel;
import com.ixlevio.fastag_new.model.NPCIClassModel;
import com.ixlevio.fuel.FastagConfirmResponse;
import com.ixlevio.fuel.FuelCard;
import com.ixlevio.fuel.SendFastagApplication;
import com.ixlevio.fuel.widget.model.FuelPrice;
import com.ixlevio.initlializer.model.InitialDataModel;
import com.ixlevio.landing.dashboard.model.FeatureGatingResponse;
import com.ixlevio.landing.dashboard.model.InAppNotifResponse;
import com.ixlevio.landing.dashboard.model.offercard.MarketCardResponse;
import com.ixlevio.landing.dashboard.model.performance.DashboardDynamicCardsModel;
import com.ixlevio.landing.dashboard.model.performance.VehiclePerformanceModel;
import com.ixlevio.landing.dashboard.model.wallet.Wallet;
import com.ixlevio.landing.landingdashboard.model.ContactInfo;
import com.ixlevio.landing.landingdashboard.model.DashboardBannerResponse;
import com.ixlevio.landing.landingdashboard.model.ThirdPartyLinksResponse;
import com.ixlevio.landing.updater.model.UpdateResponse;
import com.ixlevio.landing.vehiclefragment.model.Location;
import com.ixlevio.landing.vehiclefragment.model.Vehicle;
import com.ixlevio.language.model.LanguageResponseModel;
import com.ixlevio.language.model.UserLanguageModel;
import com.ixlevio.maintenanceReminders.models.AddServiceTaskRequest;
import com.ixlevio.maintenanceReminders.models.AddVendorRequest;
import com.ixlevio.maintenanceReminders.models.CountModel;
import com.ixlevio.maintenanceReminders.models.DeleteRecordResponse;
import com.ixlevio.maintenanceReminders.models.RemindersCountModel;
import com.ixlevio.maintenanceReminders.models.ServiceRecordModel;
import com.ixlevio.maintenanceReminders.models.ServiceReminder;
import com.ixlevio.maintenanceReminders.models.ServiceSchedule;
import com.ixlevio.maintenanceReminders.models.ServiceTask;
import com.ixlevio.maintenanceReminders.models.VendorModel;
import com.ixlevio.notification.model.NotificationEventDTO;
import com.ixlevio.notification.model.RegisterFCMDeviceIdConfig;
import com.ixlevio.onboarding.model.OnboardRequest;
import com.ixlevio.reportIssue.models.ExistingIssuesModel;
import com.ixlevio.reportIssue.models.SelectIssuesModel;
import com.ixlevio.reports.asset.model.AssetInputResponse;
import com.ixlevio.reports.hourly.HourlyReportRequestResponse;
import com.ixlevio.reports.input.InputRequestResponse;
import com.ixlevio.reports.model.ReportCardData;
import com.ixlevio.reports.movement.model.MovementRequestResponse;
import com.ixlevio.reports.obd_fuel.model.OBDFuelSensorCardResponse;
import com.ixlevio.reports.obd_fuel.model.OBDReportResponse;
import com.ixlevio.reports.speed.SpeedReportRequestResponse;
import com.ixlevio.reports.stoppage.StoppageReportRequestResponse;
import com.ixlevio.requestform.model.SupportRequestForm;
import com.ixlevio.sensor.model.FuelCapacityRequest;
import com.ixlevio.sensor.model.FuelCapacityResponse;
import com.ixlevio.sensor.model.FuelStatisticRequestModel;
import com.ixlevio.sensor.model.FuelStatisticResponseData;
import com.ixlevio.sensor.model.SensorAllVehicleResponse;
import com.ixlevio.sensor.model.SensorsDataResponseModel;
import com.ixlevio.support.model.SupportRequestModel;
import com.ixlevio.user.data.model.AddNumberResponse;
import com.ixlevio.user.data.model.RegionsModel;
import com.ixlevio.user.data.model.TimezoneModel;
import com.ixlevio.user.data.model.UnitChangeRequest;
import com.ixlevio.user.data.model.UnitChangeResponse;
import com.ixlevio.user.data.model.UnitsListModel;
import com.ixlevio.user.data.model.UserDataResponse;
import com.ixlevio.user.data.model.UserUpdateResponse;
import com.ixlevio.user.geofence.model.CreateGeofenceRes;
import com.ixlevio.user.geofence.model.Geofence;
import com.ixlevio.user.geofence.model.GeofenceBuilder;
import com.ixlevio.user.login.model.SignInOtpResponse;
import com.ixlevio.user.resetPassword.model.ChangePasswordRequest;
import com.ixlevio.user.resetPassword.model.ChangePasswordResponse;
import com.ixlevio.user.resetPassword.model.ForgotPasswordRequest;
import com.ixlevio.user.resetPassword.model.LogoutAccountRequest;
import com.ixlevio.user.resetPassword.model.ResetPasswordRequest;
import com.ixlevio.user.resetPassword.model.ResetPasswordResponse;
import com.ixlevio.user.resetPassword.model.VerifyAccountRequest;
import com.ixlevio.vehicle1.duty.model.Company;
import com.ixlevio.vehicle1.duty.model.DutyResponse;
import com.ixlevio.vehicle1.eta.model.ETAResponse;
import com.ixlevio.vehicle1.history.GetCoordinateAddress;
import com.ixlevio.vehicle1.history.HistoryData;
import com.ixlevio.vehicle1.history.PolylineList;
import com.ixlevio.vehicle1.history.geofencehistorymodel.GeofenceHistory;
import com.ixlevio.vehicle1.history.timelineresponsemodel.TimeLineResponse;
import com.ixlevio.vehicle1.icon.model.VehicleIconResponse;
import com.ixlevio.vehicle1.immoblise.model.MobilizerResponse;
import com.ixlevio.vehicle1.model.ChangeVehicleIconRequestModel;
import com.ixlevio.vehicle1.model.DeviceDetailResponseModel;
import com.ixlevio.vehicle1.model.DisplayNumberEditRequestModel;
import com.ixlevio.vehicle1.model.DistanceTravelledModel;
import com.ixlevio.vehicle1.model.ExpiredExpiringVehicleListModel;
import com.ixlevio.vehicle1.model.VehicleDetails;
import com.ixlevio.vehicle1.model.VehicleIconResponseModel;
import com.ixlevio.vehicle1.model.VehicleStateResponseModel;
import com.ixlevio.vehicle1.sharelocation.model.ShareLocationResponse;
import com.ixlevio.wallet.model.NewPassbookData;
import com.ixlevio.wallet.model.PassbookDownloadUrlResponse;
import com.ixlevio.wallet.model.PassbookReportResponse;
import com.ixlevio.wallet.model.WalletModel;
import com.ixlevio.wallet.model.WalletPassbookData;
import com.ixlevio.wallet.vehicleSelection.model.FastagVehicles;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Main api service that serves all the endpoints.
 */

public interface ApiService {

    /**
     * The OnboardRequest goes out as the request body through the converter, and the reply comes
     * back as a raw ResponseBody, which the caller has to read and close because no model type is
     * bound to it.
     */
    @POST("v2/onboard")
    Call<ResponseBody> onboardUser(@Body OnboardRequest onboardRequest);

    /**
     * No arguments, so this is a bare GET, and the whole reply is bound to a single
     * InitialDataModel.
     */
    @GET("v2/all_resources")
    Call<InitialDataModel> getAllResources();

    /**
     * The version code is a primitive int, so it is always sent; a code of 57, for example,
     * produces ?current_version=57 on the request.
     */
    @GET("v2/version_info")
    Call<UpdateResponse> getVersionInfo(@Query("current_version") int currentVersionCode);

    /**
     * Reads the agreement to show; submitLegalConsent below posts the user's answer to the same
     * legal prefix.
     */
    @GET("v5/legal/show_agreement")
    Call<ShowDialogResponse> getLegalAgreement();

    /**
     * The ConsentRequest is serialized as the JSON body, and the reply is bound to
     * ConsentResponse, the same type sendPassbookReport returns.
     */
    @POST("v5/legal/consent")
    Call<ConsentResponse> submitLegalConsent(@Body ConsentRequest params);

    /**
     * Registers the messaging device with the serialized config object; the raw reply is left
     * unparsed.
     */
    @POST("v2/fcm_devices")
    Call<ResponseBody> registerFcmDevice(@Body RegisterFCMDeviceIdConfig requestBody);

    /**
     * The device token fills the {id} segment and is percent-encoded by Retrofit; a null token
     * makes Retrofit throw IllegalArgumentException while building the request, so nothing is
     * sent.
     */
    @DELETE("v2/fcm_device/{id}")
    Call<ResponseBody> deleteFcmDevice(@Path("id") String deviceToken);

    /**
     * Posts one notification event object as the body; the raw ResponseBody reply has to be closed
     * by the caller.
     */
    @POST("v2/notifications/track")
    public Call<ResponseBody> trackNotificationEvent(
            @Body NotificationEventDTO notificationEventDTO);

    /**
     * vehicleId is a boxed Long that fills a path segment, so it must not be null, while the two
     * primitive long bounds are always sent; the reply is a JSON array bound to a list.
     */
    @GET("v2/vehicle/{id}/report/trip_report")
    public Call<List<MovementRequestResponse>> getTripReport(@Path("id") Long vehicleId,
                                                            @Query("start_time") long startTime,
                                                            @Query("end_time") long endTime);

    /**
     * Same endpoint and parameters as getAssetInputReport further down; the two differ only in the
     * model the reply is bound to, so a change to the query has to be made in both.
     */
    @GET("v2/vehicle/{id}/report/input_report")
    public Call<InputRequestResponse> getInputReport(@Path("id") Long vehicleId,
                                                    @Query("input_type") int inputType,
                                                    @Query("start_time") long startTime,
                                                    @Query("end_time") long endTime);

    /**
     * Takes the same vehicle path plus start_time and end_time query shape as the trip report,
     * under a different report name.
     */
    @GET("v2/vehicle/{id}/report/stoppage_report")
    public Call<List<StoppageReportRequestResponse>> getStoppageReport(@Path("id") Long vehicleId,
                                                                      @Query("start_time") long startTime,
                                                                      @Query("end_time") long endTime);

    /**
     * Follows the same vehicle path and time-bounds pattern as the other report calls, binding
     * each array element to SpeedReportRequestResponse.
     */
    @GET("v2/vehicle/{id}/report/speed_distance_report")
    public Call<List<SpeedReportRequestResponse>> getSpeedDistanceReport(@Path("id") Long vehicleId,
                                                                        @Query("start_time") long startTime,
                                                                        @Query("end_time") long endTime);

    /**
     * Uses the same vehicle path and time-bounds pattern as the report calls above, returning one
     * list element per entry in the reply array.
     */
    @GET("v2/vehicle/{id}/report/hourly_report")
    public Call<List<HourlyReportRequestResponse>> getHourlyReport(@Path("id") Long vehicleId,
                                                                  @Query("start_time") long startTime,
                                                                  @Query("end_time") long endTime);

    /**
     * Takes only the vehicle id and no time range, unlike the report calls around it.
     */
    @GET("v2/vehicle/{id}/mi_cards")
    public Call<List<ReportCardData>> getReportCards(@Path("id") Long vehicleId);

    /**
     * Each id becomes its own repeated ids[] query parameter, so [3, 7] yields ids[]=3 and
     * ids[]=7; a null or empty list adds no parameter, which makes the request identical to
     * getAllDrivers.
     */
    @GET("v2/drivers")
    public Call<List<DriverModel>> getDrivers(@Query("ids[]") List<Long> ids);

    /**
     * Same path as getDrivers with no filter at all.
     */
    @GET("v2/drivers")
    Call<List<DriverModel>> getAllDrivers();

    /**
     * The id is a primitive long here, so it can never be null, unlike the boxed ids used by the
     * vehicle endpoints.
     */
    @GET("v2/driver/{id}")
    Call<DriverModel> getDriver(@Path("id") long driverId);

    /**
     * The create and update calls share DriverCreateRequest as body and DriverCreateResponse as
     * reply.
     */
    @POST("v2/driver")
    Call<DriverCreateResponse> createDriver(@Body DriverCreateRequest driverCreateRequest);

    /**
     * PUT to the driver's own path with the same body model createDriver posts; a null driverId
     * throws at request build time because it fills a path segment.
     */
    @PUT("v2/driver/{driver_id}")
    Call<DriverCreateResponse> updateDriver(@Path("driver_id") Long driverId,
                                            @Body DriverCreateRequest driverCreateRequest);

    /**
     * Same repeated ids[] scheme as getDrivers; with a null or empty list it sends exactly what
     * getAllVehicles sends.
     */
    @GET("v2/vehicles")
    public Call<List<Vehicle>> getVehicles(@Query("ids[]") List<Long> ids);

    /**
     * Unfiltered form of getVehicles against the same path.
     */
    @GET("v2/vehicles")
    Call<List<Vehicle>> getAllVehicles();

    /**
     * Boxed Long id in a path segment, so null is rejected by Retrofit before any request is made.
     */
    @GET("v2/vehicle/{id}")
    Call<Vehicle> getVehicle(@Path("id") Long vehicleId);

    /**
     * Reads the available icons at the account level; changeVehicleIcon and changeUserVehicleIcon
     * apply a choice.
     */
    @GET("v5/users/trucks/icons")
    public Call<VehicleIconResponse> getVehicleIcons();

    /**
     * FASTag ids are strings, each sent as its own ids[] parameter, so an empty list asks for the
     * unfiltered collection.
     */
    @GET("v2/expense_engine/fastags")
    public Call<List<FasTag>> getFastags(@Query("ids[]") List<String> fastagIds);

    /**
     * Single-item form of getFastags, with the string id as the path segment.
     */
    @GET("v2/expense_engine/fastag/{id}")
    Call<FasTag> getFastag(@Path("id") String fastagId);

    /**
     * Card ids are Longs, each sent as a repeated ids[] parameter, so an empty list asks for the
     * unfiltered collection.
     */
    @GET("v2/expense_engine/cards")
    public Call<List<FuelCard>> getCards(@Query("ids[]") List<Long> cardIds);

    /**
     * The reply is a JSON object whose string keys each map to an array of prices; Gson's
     * LinkedTreeMap iterates in insertion order, so keys come out in the order the server listed
     * them.
     */
    @GET("v2/fuel_prices")
    public Call<LinkedTreeMap<String, List<FuelPrice>>> getFuelPrices();

    /**
     * Lists the saved delivery addresses; createAddress and updateAddress below write to the same
     * collection.
     */
    @GET("v2/addresses")
    public Call<List<DeliveryAddressModel>> getAddresses();

    /**
     * POST to the collection with the request body; the reply model is shared with updateAddress.
     */
    @POST("v2/addresses")
    Call<DeliveryAddressResponse> createAddress(@Body DeliveryAddressRequest addressRequest);

    /**
     * PUT to one address by its int id with the same request model that createAddress posts.
     */
    @PUT("v2/addresses/{id}")
    Call<DeliveryAddressResponse> updateAddress(@Path("id") int addressId,
                                                @Body DeliveryAddressRequest addressRequest);

    /**
     * Plain GET with no arguments, bound to one ContactInfo.
     */
    @GET("v2/contact_info")
    Call<ContactInfo> getContactInfo();

    @POST("v2/user/create_phone_number")
    Call<AddNumberResponse> createPhoneNumber(@Query("send_otp") boolean is_send,
                                            @Query("country_code") String countryCode,
                                            @Query("number") String number);

    /**
     * A null phoneId drops the phone_id parameter entirely rather than sending an empty value.
     */
    @POST("v2/otp/send")
    Call<AddNumberResponse> sendOtp(@Query("phone_id") Long phoneId);

    /**
     * The OTP, device identifier and locale are all query parameters, so they are written into the
     * URL in declaration order, and any null argument leaves its parameter out.
     */
    @POST("v2/otp/verify")
    Call<SignInOtpResponse> verifyOtp(@Query("phone_id") Long phoneId, @Query("otp") String otp,
                                     @Query("device_identifier") String deviceIdentifier,
                                     @Query("locale") String locale);

    /**
     * Fetches the profile; updateUserData sends the same model type back.
     */
    @GET("v2/user")
    Call<UserDataResponse> getUserData();

    /**
     * The body is the same UserDataResponse type that getUserData returns, so a fetched object can
     * be changed and sent back as is.
     */
    @PUT("v2/user/update")
    Call<UserUpdateResponse> updateUserData(
            @Body UserDataResponse userUpdateRequest);

    /**
     * Latitude and longitude are boxed Doubles, so a null drops that parameter, while the
     * primitive max_items is always sent.
     */
    @GET("v2/vehicles/asset_locator")
    Call<List<VehicleLocation>> getAssetLocatorVehicles(@Query("lat") Double latitude,
                                                     @Query("long") Double longitude,
                                                     @Query("max_items") int maxItems);

    /**
     * The target point goes in lat and long query parameters next to the vehicle path id; null
     * coordinates are dropped from the URL.
     */
    @GET("v2/vehicle/{id}/eta")
    public Call<ETAResponse> getVehicleEta(@Path("id") Long truckId, @Query("lat") Double lat,
                                          @Query("long") Double longitude);

    /**
     * Returns the route for one vehicle between the two epoch bounds, which are always sent as
     * primitives.
     */
    @GET("v2/vehicle/{id}/trace_route")
    public Call<HistoryData> getTraceRoute(@Path("id") Long id, @Query("start_time") long startTime,
                                          @Query("end_time") long endTime);

    /**
     * Single-vehicle live location, with no time parameters.
     */
    @GET("v2/vehicle/{id}/track")
    public Call<Location> getVehicleTrack(@Path("id") Long id);

    /**
     * Fleet-wide counterpart of getVehicleTrack, with no filter parameters.
     */
    @GET("v2/vehicles/track")
    public Call<List<TrackedVehicle>> getTrackedVehicles();

    /**
     * Takes the vehicle id as a String, unlike the Long ids of the v2 vehicle calls, so callers
     * must convert it.
     */
    @GET("v5/vehicle/{id}/distance_since_expiry")
    public Call<DistanceTravelledModel> getDistanceSinceExpiry(@Path("id") String id);

    @PUT("v2/expense_engine/fastag/{id}/unblock")
    public Call<ResponseBody> unblockFastag(@Path("id") String id);

    /**
     * Same bodyless PUT shape as unblockFastag; the raw reply has to be closed by the caller.
     */
    @PUT("v2/expense_engine/fastag/{id}/block")
    public Call<ResponseBody> blockFastag(@Path("id") String id);

    /**
     * POST with no body; the outcome is bound to FastagConfirmResponse.
     */
    @POST("v2/expense_engine/fastag/{id}/confirm")
    Call<FastagConfirmResponse> confirmFastag(@Path("id") String fastagId);

    /**
     * PUT directly on the FASTag resource with the application object as body; the reply is left
     * raw.
     */
    @PUT("v2/expense_engine/fastag/{id}")
    Call<ResponseBody> updateFastagApplication(@Path("id") String fastagId,
                                               @Body SendFastagApplication sendFastagApplication);

    /**
     * Paging is passed through as start_index and end_index exactly as given; both are primitives
     * and always sent.
     */
    @GET("v2/expense_engine/fastag/{id}/txns")
    Call<List<NewPassbookData>> getFastagTransactions(@Path("id") String fastagId,
                                                      @Query("start_index") int startIndex,
                                                      @Query("end_index") int endIndex);

    /**
     * Uses the same paging parameters as the transactions call, bound to one FastagLimitResponse.
     */
    @GET("v2/expense_engine/fastag/{id}/limit")
    Call<FastagLimitResponse> getFastagLimits(@Path("id") String fastagId,
                                              @Query("start_index") int startIndex,
                                              @Query("end_index") int endIndex);

    /**
     * Identical in verb, path, argument types and body to createFastagLimit, so both methods build
     * exactly the same request.
     */
    @POST("v2/expense_engine/fastag/{id}/limit")
    Call<ResponseBody> setFastagLimit(@Path("id") String fastagId,
                                      @Body FastagLimitRequest fastagLimitRequest);

    /**
     * Builds the same request as setFastagLimit.
     */
    @POST("v2/expense_engine/fastag/{id}/limit")
    Call<ResponseBody> createFastagLimit(@Path("id") String fastagId,
                                         @Body FastagLimitRequest fastagLimitRequest);

    /**
     * PUT on the limit path with no body, so only the FASTag id reaches the server and Retrofit
     * sends an empty body.
     */
    @PUT("v2/expense_engine/fastag/{id}/limit")
    Call<ResponseBody> updateFastagLimit(@Path("id") String fastagId);


    /**
     * Time bounds use bracketed nested query keys, time_range[start_time] and
     * time_range[end_time], unlike the flat start_time and end_time of the v2 reports.
     */
    @GET("v5/trucks/{id}/timeline")
    public Call<TimeLineResponse> getTruckTimeline(@Path("id") Long id,
                                                  @Query("time_range[start_time]") long startTime,
                                                  @Query("time_range[end_time]") long endTime);

    /**
     * Same timeline request as getTruckTimeline plus a transition_type int, which is always sent
     * because it is primitive.
     */
    @GET("v5/trucks/{id}/timeline")
    public Call<TimeLineResponse> getTruckTimelineWithTransition(@Path("id") Long id,
                                                                @Query("time_range[start_time]") long startTime,
                                                                @Query("time_range[end_time]") long endTime,
                                                                @Query("transition_type") int transitionType);

    /**
     * Fetches the state list, bound to VehicleStateResponseModel.
     */
    @GET("v5/vehicles/states")
    public Call<VehicleStateResponseModel> getVehicleString();

    /**
     * Primitive long truck id in the path, so a null id is impossible here.
     */
    @GET("v5/trucks/{id}/device_details")
    Call<DeviceDetailResponseModel> getDeviceDetails(@Path("id") long truckId);

    /**
     * Get card details of user's card
     **/
    @GET("v2/expense_engine/card/{id}")
    public Call<FuelCard> getCardDetail(@Path("id") Long id);

    /**
     * Add and withdraw share CardTransactionRequest as body and differ only in the final path
     * segment.
     */
    @POST("v2/expense_engine/card/{id}/add_money")
    public Call<CardDetailResponse> cardAddAmount(@Path("id") Long id,
                                                 @Body CardTransactionRequest cardTransactionRequest);

    /**
     * Same body and reply types as cardAddAmount, on the withdraw_money path.
     */
    @POST("v2/expense_engine/card/{id}/withdraw_money")
    public Call<CardDetailResponse> cardWithDrawAmount(@Path("id") Long id,
                                                      @Body CardTransactionRequest cardTransactionRequest);

    /**
     * POST with no body on the card's block path; cardUnBlock below mirrors it.
     */
    @POST("v2/expense_engine/card/{id}/block")
    public Call<CardDetailResponse> cardBlockAmount(@Path("id") Long id);

    /**
     * Bodyless POST on the unblock path, returning the same CardDetailResponse as block.
     */
    @POST("v2/expense_engine/card/{id}/unblock")

    public Call<CardDetailResponse> cardUnBlock(@Path("id") Long id);

    /**
     * Get card passbook of all transactions
     **/
    @GET("v2/expense_engine/card/{id}/passbook")
    public Call<CardPassbook> getCardPassbook(@Path("id") Long id,
                                             @Query("start_index") int start_index,
                                             @Query("end_index") int end_index);

    /**
     * Moves the card to another vehicle using the ChangeVehicleRequest body;
     * cardDisAssociateVehicle below clears the association without any body.
     */
    @POST("v2/expense_engine/card/{id}/update_associated_vehicle")
    public Call<CardDefaultResponse> updateCardAssociateVehicle(@Path("id") Long id,
                                                               @Body ChangeVehicleRequest changeVehicleRequest);

    /**
     * POST with only the card id in the path; the reply shares CardDefaultResponse with the other
     * association calls.
     */
    @POST("v2/expense_engine/card/{id}/disassociate_vehicle")
    public Call<CardDefaultResponse> cardDisAssociateVehicle(@Path("id") Long id);

    /**
     * The new notifying number travels in the MobileNumberChangeRequest body, not in the URL.
     */
    @POST("v2/expense_engine/card/{id}/change_notifying_msisdn")
    public Call<CardDefaultResponse> changeCardNotifyingNumber(@Path("id") Long id,
                                                              @Body MobileNumberChangeRequest mobileNumberChangeRequest);

    /**
     * interval_in_minutes is a primitive int, always sent along with the two time bounds.
     */
    @GET("v2/vehicle/{id}/report/obd_fuel_log_report")
    public Call<List<OBDReportResponse>> getObdReport(@Path("id") Long id,
                                                     @Query("start_time") long startTime,
                                                     @Query("end_time") long endTime,
                                                     @Query("interval_in_minutes") int inveral);

    /**
     * Reads the current fuel sensor value for one truck, with no time range.
     */
    @GET("v5/trucks/{id}/fuel_sensor_value")
    public Call<OBDFuelSensorCardResponse> getFuelSensorValue(@Path("id") Long id);

    /**
     * Multipart request: each partMap entry becomes a form-data part named by its key, and every
     * element of the two image lists is added as its own prebuilt part; a null map makes Retrofit
     * throw, while a null list adds no parts.
     */
    @POST("v5/vehicle_service/records")
    @Multipart
    Call<ServiceRecordModel> createServiceRecord(@PartMap() Map<String, RequestBody> partMap,
                                              @Part() List<MultipartBody.Part> billingImages,
                                              @Part() List<MultipartBody.Part> invoiceImages);

    /**
     * Same multipart layout as createServiceRecord plus a third otherImages list and the record id
     * in the path, so a caller switching from create to update must supply the extra list or null.
     */
    @PUT("v5/vehicle_service/records/{id}")
    @Multipart
    Call<ServiceRecordModel> updateServiceRecord(@Path("id") int recordId,
                                              @PartMap() Map<String, RequestBody> partMap,
                                              @Part() List<MultipartBody.Part> billingImages,
                                              @Part() List<MultipartBody.Part> invoiceImages,
                                              @Part() List<MultipartBody.Part> otherImages);

    /**
     * Lists the selectable locales; updateUserLanguage stores the choice.
     */
    @GET("v5/locales")
    Call<List<LanguageResponseModel>> getLocales();

    /**
     * PUT with the language model serialized as the body; the raw reply has to be closed by the
     * caller.
     */
    @PUT("v2/user/language")
    Call<ResponseBody> updateUserLanguage(
            @Body UserLanguageModel UserLanguageModel);


    /**
     * Reads one record by its int id; updateServiceRecord and deleteServiceRecord use the same id
     * form.
     */
    @GET("v5/vehicle_service/records/{id}")
    Call<ServiceRecordModel> getServiceRecord(@Path("id") int recordId);

    /**
     * DELETE on the same record path, with the outcome bound to DeleteRecordResponse.
     */
    @DELETE("v5/vehicle_service/records/{id}")
    Call<DeleteRecordResponse> deleteServiceRecord(@Path("id") int recordId);

    /**
     * Count-only call with no filters.
     */
    @GET("v5/vehicle_service/expired_vehicles_count")
    Call<CountModel> getExpiredVehiclesCount();

    /**
     * Returns the full VehicleDetails for one truck, on the v5 trucks path.
     */
    @GET("v5/trucks/{id}")
    Call<VehicleDetails> getTruckDetails(@Path("id") long truckId);

    /**
     * Single reminder by int id.
     */
    @GET("v5/vehicle_service/reminders/{id}")
    Call<ServiceReminder> getServiceReminder(@Path("id") int reminderId);

    /**
     * Filters are optional: a null title or status drops that parameter and a null list adds no
     * repeated truck_ids[] or task_ids[] entries, while the two primitive paging ints are always
     * sent.
     */
    @GET("v5/vehicle_service/reminders")
    Call<List<ServiceReminder>> getServiceReminders(@Query("start_index") int startIndex,
                                                    @Query("end_index") int endIndex,
                                                   @Query("title_or_vehicle_number") String titleOrVehicleNumber,
                                                   @Query("truck_ids[]") List<Integer> vehicleIdList,
                                                   @Query("task_ids[]") List<Integer> serviceTaskIdList,
                                                   @Query("status") Integer status);

    /**
     * Takes the same three filters as getServiceReminders without paging or status, so passing the
     * same values gives a count that matches that filtered list.
     */
    @GET("v5/vehicle_service/reminders/count")
    Call<RemindersCountModel> getRemindersCount(@Query("title_or_vehicle_number") String titleOrVehicleNumber,
                                                @Query("truck_ids[]") List<Integer> vehicleIdList,
                                                @Query("task_ids[]") List<Integer> serviceTaskIdList);

    /**
     * Same path as getServiceReminders but filtered only by schedule_id; all three ints are
     * primitives, so every parameter is always present.
     */
    @GET("v5/vehicle_service/reminders")
    Call<List<ServiceReminder>> getServiceRemindersBySchedule(@Query("start_index") int startIndex,
                                                               @Query(
                                                                       "end_index") int endIndex,
                                                               @Query(
                                                                       "schedule_id") int scheduleId);

    /**
     * Single schedule by int id; update and delete below use the same path.
     */
    @GET("v5/vehicle_service/schedules/{id}")
    Call<ServiceSchedule> getServiceSchedule(@Path("id") int scheduleId);

    /**
     * Optional filters behave as in getServiceReminders: a null string or list adds nothing to the
     * URL.
     */
    @GET("v5/vehicle_service/schedules")
    Call<List<ServiceSchedule>> getServiceSchedules(@Query("start_index") int startIndex,
                                                   @Query("end_index") int endIndex,
                                                   @Query("title_or_vehicle_number") String titleOrVehicleNumber,
                                                   @Query("truck_ids[]") List<Integer> vehicleIdList,
                                                   @Query("task_ids[]") List<Integer> serviceTaskIdList);

    /**
     * The full ServiceSchedule object is the body, and the saved schedule comes back as the same
     * type.
     */
    @PUT("v5/vehicle_service/schedules/{id}")
    Call<ServiceSchedule> updateServiceSchedule(@Path("id") int scheduleId,
                                               @Body ServiceSchedule schedule);

    /**
     * DELETE whose reply is still bound to a ServiceSchedule.
     */
    @DELETE("v5/vehicle_service/schedules/{id}")
    Call<ServiceSchedule> deleteServiceSchedule(@Path("id") int scheduleId);

    /**
     * POST to the collection; the body and reply share the ServiceSchedule model used by update.
     */
    @POST("v5/vehicle_service/schedules")
    Call<ServiceSchedule> createServiceSchedule(@Body ServiceSchedule schedule);

    /**
     * GET and PUT share this path: this returns the list of units, and updateDistanceUnit writes
     * the choice.
     */
    @GET("v5/users/distance_unit")
    Call<UnitsListModel> getDistanceUnits();

    /**
     * PUT with the change request as body, replying with UnitChangeResponse.
     */
    @PUT("v5/users/distance_unit")
    Call<UnitChangeResponse> updateDistanceUnit(@Body UnitChangeRequest unitChangeRequest);

    /**
     * Per-vehicle icon change; changeUserVehicleIcon sends the same request model to an
     * account-level path without a vehicle id.
     */
    @PUT("v5/trucks/{id}/icon")
    Call<VehicleIconResponseModel> changeVehicleIcon(@Path("id") long vehicleId,
                                                     @Body ChangeVehicleIconRequestModel iconRequest);

    /**
     * PUT with the new display number in the body and the vehicle id in the path.
     */
    @PUT("v5/users/trucks/{id}/display_number")
    Call<SuccessMessageResponse> updateDisplayNumber(@Path("id") long vehicleId,
                                                     @Body DisplayNumberEditRequestModel displayNumberEditRequestModel);

    /**
     * Same body type as changeVehicleIcon, but the path has no vehicle id.
     */
    @PUT("v5/users/trucks/icon")
    Call<VehicleIconResponseModel> changeUserVehicleIcon(@Body ChangeVehicleIconRequestModel iconRequest);

    /**
     * Multipart: form fields come from the map of RequestBody values keyed by part name, and each
     * invoice image is its own prebuilt part.
     */
    @POST("v5/expense_engine/fastag_payment")
    @Multipart
    public Call<FastagApplicationResponse> createFastagPayment(@PartMap() Map<String, RequestBody> partMap,
                                                              @Part() List<MultipartBody.Part> invoiceImages);

    /**
     * PUT version of createFastagPayment with an extra kycImages list; a null list simply adds no
     * parts.
     */
    @PUT("v5/expense_engine/fastag_payment")
    @Multipart
    public Call<FastagApplicationResponse> updateFastagPayment(@PartMap() Map<String, RequestBody> partMap,
                                                              @Part() List<MultipartBody.Part> invoiceImages,
                                                              @Part() List<MultipartBody.Part> kycImages);

    /**
     * The vehicle number fills the path segment and Retrofit percent-encodes it, so characters
     * such as spaces are escaped.
     */
    @GET("v5/expense_engine/fastag_payment/{vehicle_number}")
    public Call<FastagVehicleApplicationStatusModel> getFastagApplicationStatus(@Path("vehicle_number") String vehicle_number);

    /**
     * No parameters; returns vehicles that are expired or expiring.
     */
    @GET("v5/vehicles/pending_renewal")
    Call<ExpiredExpiringVehicleListModel> getExpiredExpiringVehicles();

    /**
     * Everything travels as query parameters on a bodyless POST: each vehicle id is a repeated
     * vehicle_ids[] entry, and any null string drops its parameter.
     */
    @POST("v5/renewal_requests/bulk")
    Call<MessageSuccessErrorModel> createBulkRenewalRequests(@Query("vehicle_ids[]") List<Long> vehicleIds, @Query("user_name") String username, @Query("phone_number") String phoneNumber, @Query("country_code") String countryCode);

    /**
     * The amount is a primitive long and always sent, for example ?amount=500 for 500.
     */
    @GET("v5/expense_engine/payments/convenience_fee")
    public Call<ConvenienceFeeResponse> getConvenienceFees(@Query("amount") long amount);

    /**
     * The v5 check for a FASTag payment keyed by invoice id; checkPaymentProgress and
     * checkUpiPaymentProgress return the same PgCheckStatusResponse from other routes.
     */
    @GET("v5/expense_engine/fastag_payment/{invoice_id}/check_progress")
    public Call<PgCheckStatusResponse> checkFastagPaymentProgress(@Path("invoice_id") String invoiceId);

    /**
     * The v2 generic payments route for the same status check, under a different path prefix.
     */
    @GET("v2/expense_engine/payments/{id}/check_progress")
    public Call<PgCheckStatusResponse> checkPaymentProgress(@Path("id") String invoiceId);

    /**
     * Unlike the two GET progress checks, this is a POST that carries a PgCheckStatusBody along
     * with the id in the path.
     */
    @POST("v5/expense_engine/payments/upi/{unique_id}/progress")
    public Call<PgCheckStatusResponse> checkUpiPaymentProgress(@Path("unique_id") String invoiceId, @Body PgCheckStatusBody pgCheckStatusBody);

    /**
     * No parameters; bound to PgResponseNew.
     */
    @GET("v5/expense_engine/payments/preferences")
    public Call<PgResponseNew> getPaymentPreferences();

    /**
     * Reads existing KYC data; submitKyc and updateKyc write to the same path.
     */
    @GET("v2/expense_engine/kyc")
    Call<KycDetailResponse> getKycDetails();

    /**
     * Three separate single-document parts follow the field map; Retrofit skips a null part, so
     * fewer than three documents can be sent by passing null.
     */
    @POST("v2/expense_engine/kyc")
    @Multipart
    Call<KycDetailResponse> submitKyc(@PartMap() Map<String, RequestBody> partMap,
                                      @Part() MultipartBody.Part firstDocument,
                                      @Part() MultipartBody.Part secondDocument,
                                      @Part() MultipartBody.Part thirdDocument);

    /**
     * PUT counterpart of submitKyc with the identical part layout, so the same map and parts can
     * be reused.
     */
    @PUT("v2/expense_engine/kyc")
    @Multipart
    Call<KycDetailResponse> updateKyc(@PartMap() Map<String, RequestBody> partMap,
                                      @Part() MultipartBody.Part firstDocument,
                                      @Part() MultipartBody.Part secondDocument,
                                      @Part() MultipartBody.Part thirdDocument);

    /**
     * Reply is a JSON array bound to the NPCI class model list.
     */
    @GET("v5/expense_engine/fastags/npci_classes")
    Call<List<com.ixlevio.fastag_new.model.NPCIClassModel>> getFastagNpciClasses();

    /**
     * JSON-body submission; postSupportIssueWithAttachments posts multipart content to this same
     * path.
     */
    @POST("v2/support_issue")
    public Call<JSONObject> postSupportRequest(@Body SupportRequestModel supportRequestModel);

    /**
     * Same route as postSupportRequest but sent as multipart form data, with the fields in the map
     * and each attachment as its own part.
     */
    @POST("v2/support_issue")
    @Multipart
    Call<SuccessMessageResponse> postSupportIssueWithAttachments(@PartMap() Map<String, RequestBody> partMap,
                                                                 @Part() List<MultipartBody.Part> attachments);

    /**
     * Posts the support request form as a JSON body to a different route from support_issue; the
     * raw reply has to be closed.
     */
    @POST("v2/support_request")
    Call<ResponseBody> submitSupportRequestForm(@Body SupportRequestForm supportRequestForm);

    /**
     * truck_id is a primitive long, always sent.
     */
    @GET("v2/support_issue_categories")
    Call<List<SelectIssuesModel>> getIssuesCategoriesData(@Query("truck_id") long vehicleId);

    /**
     * Lists issues for one truck, paged with start_index and end_index; all three values are
     * primitives.
     */
    @GET("v2/support_issues")
    Call<List<ExistingIssuesModel>> getExistingIssues(@Query("truck_id") long vehicleId, @Query("start_index") int startIndex, @Query("end_index") int endIndex);

    /**
     * Fetches the full permission set; getNavbarPermissions reads only the navbar subset.
     */
    @GET("v2/permissions")
    public Call<PermissionsModel> getPermissions();

    /**
     * Subset path under permissions, bound to its own model.
     */
    @GET("v2/permissions/navbar")
    Call<NavigationTabsPermissionsModel> getNavbarPermissions();

    /**
     * Bodyless POST; mobilize and immobilize differ only in the last path segment, and
     * checkMobilizationStatus reads the result.
     */
    @POST("v2/vehicle/{id}/mobilize")
    public Call<JSONObject> mobilize(@Path("id") long truckId);

    /**
     * Mirror of mobilize on the immobilize path.
     */
    @POST("v2/vehicle/{id}/immobilize")
    public Call<JSONObject> immobilize(@Path("id") long truckId);

    /**
     * GET on the vehicle path that reports how a mobilize or immobilize request is progressing.
     */
    @GET("v2/vehicle/{id}/check_mobilization_request_status")
    public Call<MobilizerResponse> checkMobilizationStatus(@Path("id") long truckId);

    /**
     * The company id goes as a query parameter on a bodyless POST; getDutyCompanies lists the ids
     * that can be used.
     */
    @POST("v2/vehicle/{id}/duty/assign")
    Call<DutyResponse> assignDuty(@Path("id") Long truckId, @Query("company_id") int companyId);

    /**
     * Bodyless POST with only the truck id in the path.
     */
    @POST("v2/vehicle/{id}/duty/end")
    Call<DutyResponse> endDuty(@Path("id") Long truckId);

    /**
     * No parameters; each array element is bound to Company.
     */
    @GET("v2/duty/companies")
    Call<List<Company>> getDutyCompanies();

    /**
     * POST with the task request as body, replying with the saved ServiceTask.
     */
    @POST("v5/vehicle_service/tasks")
    Call<ServiceTask> createServiceTask(@Body AddServiceTaskRequest addServiceTask);

    /**
     * Assign and unassign both send a ChangeDriverRequest body and differ only in the final path
     * segment.
     */
    @PUT("v2/vehicle/{vehicle_id}/assign_driver")
    Call<DriverCreateResponse> assignDriver(@Path("vehicle_id") long truckId,
                                            @Body ChangeDriverRequest changeDriverRequest);

    /**
     * Counterpart of assignDriver on the unassign_driver path.
     */
    @PUT("v2/vehicle/{vehicle_id}/unassign_driver")
    Call<DriverCreateResponse> unassignDriver(@Path("vehicle_id") long truckId,
                                              @Body ChangeDriverRequest changeDriverRequest);

    /**
     * Lists regions; updateRegion writes the chosen id.
     */
    @GET("v5/regions")
    Call<List<RegionsModel>> getRegions();

    /**
     * Returns a single TimezoneModel rather than a list.
     */
    @GET("v5/timezones")
    Call<TimezoneModel> getTimezones();

    /**
     * The new timezone is a query parameter on a PUT with no body, so it appears in the URL; null
     * drops it.
     */
    @PUT("v5/user/timezone")
    public Call<SuccessMessageResponse> updateTimeZone(@Query("timezone") String timezone);

    /**
     * Region id is passed as a String query parameter on a bodyless PUT.
     */
    @PUT("v5/user/region")
    Call<SuccessMessageResponse> updateRegion(@Query("region_id") String region_id);

    /**
     * No parameters; bound to MarketCardResponse.
     */
    @GET("v5/dashboard/marketing_cards")
    public Call<MarketCardResponse> getMarketingCards();


    /**
     * Same endpoint and query as getInputReport, binding the reply to AssetInputResponse instead.
     */
    @GET("v2/vehicle/{id}/report/input_report")
    public Call<AssetInputResponse> getAssetInputReport(@Path("id") Long vehicleId,
                                                       @Query("input_type") int inputType,
                                                       @Query("start_time") long startTime,
                                                       @Query("end_time") long endTime);

    /**
     * Paged list using primitive start and end indices, which are always sent.
     */
    @GET("v5/vehicle_service/tasks")
    public Call<List<ServiceTask>> getServiceTypes(@Query("start_index") int start, @Query("end_index") int end);

    /**
     * Paged like getServiceTypes; createVendor adds to the same collection.
     */
    @GET("v5/vendors")
    public Call<List<VendorModel>> getVendorList(@Query("start_index") int start, @Query("end_index") int end);

    /**
     * POST with the vendor request body, replying with the stored VendorModel.
     */
    @POST("v5/vendors")
    public Call<VendorModel> createVendor(@Body AddVendorRequest addVendorRequest);

    /**
     * validUpto is a boxed Long, so null omits valid_upto from the request.
     */
    @GET("v2/vehicle/{id}/temporary_tracking_url")
    public Call<ShareLocationResponse> getTemporaryTrackingUrl(@Path("id") Long id,
                                                              @Query("valid_upto") Long validUpto);

    /**
     * No parameters; bound to InAppNotifResponse.
     */
    @GET("v5/campaigns/active_campaign")
    public Call<InAppNotifResponse> getActiveCampaign();

    /**
     * No parameters; bound to AlertsResponseModel.
     */
    @GET("v5/alerts/reports")
    public Call<AlertsResponseModel> getAlertsReport();

    /**
     * Filter definition by numeric id in the path.
     */
    @GET("v5/alerts/filters/{id}")
    public Call<AlertFilterResponse> getAlertsFilter(@Path("id") long id);

    /**
     * The filters map is serialized as a JSON object whose keys map to arrays of longs, and the
     * auto-complete id fills the path.
     */
    @POST("v5/alerts/auto_complete/{auto_complete_id}")
    public Call<AlertFilterListResponse> alertsAutoComplete(@Path("auto_complete_id") String id,
                                                           @Body HashMap<String, ArrayList<Long>> filters);

    /**
     * This and the next three methods post to the same v5/{entity} path and differ only in the
     * request body type, so the caller picks the segment and body that match.
     */
    @POST("v5/{entity}")
    public Call<DocumentSearch> addVehicleDocument(@Path("entity") String entity,
                                         @Body AddVehicleRequest addVehicleRequest);

    /**
     * Same route shape as addVehicleDocument, with a driver request body.
     */
    @POST("v5/{entity}")
    public Call<DocumentSearch> addDriverDocument(@Path("entity") String entity,
                                         @Body AddDriverRequest addDriverRequest);

    /**
     * Same route shape, carrying an AddUserRequest.
     */
    @POST("v5/{entity}")
    public Call<DocumentSearch> addUserDocument(@Path("entity") String entity,
                                         @Body AddUserRequest addUserRequest);

    /**
     * Same route shape, carrying an AddConsignerRequest.
     */
    @POST("v5/{entity}")
    public Call<DocumentSearch> addConsignerDocument(@Path("entity") String entity,
                                         @Body AddConsignerRequest addConsignerRequest);


    /**
     * Listing is done with a POST so the AlertDataRequestModel can travel as a body; the reply is
     * a JSON array.
     */
    @POST("v5/alerts")
    public Call<List<AlertDetail>> getAlerts(@Body AlertDataRequestModel alertDataObj);

    /**
     * No parameters; bound to BrandProfileModel.
     */
    @GET("v5/general/franchise_partner/brand_profile")
    public Call<BrandProfileModel> getBrandProfile();

    /**
     * Uses the same nested time_range keys as the timeline calls.
     */
    @GET("v5/trucks/{id}/polyline")
    public Call<PolylineList> getPolyline(@Path("id") Long id, @Query("time_range[start_time]") long startTime,
                                         @Query("time_range[end_time]") long endTime);

    /**
     * Each string in the list becomes one repeated coordinates[] query parameter, so several
     * coordinates resolve in one request.
     */
    @GET("v5/reverse_geocode")
    public Call<GetCoordinateAddress> getReverseGeocodeAddress(@Query("coordinates[]") ArrayList<String> param);

    /**
     * Uses the same path and nested time range as getAlertGeofenceHistory, without the alert_type
     * filter.
     */
    @GET("v5/trucks/{id}/alerts")
    public Call<GeofenceHistory> getGeofencesHistory(@Path("id") long vehicleId, @Query("time_range[start_time]") long startTime,
                                                    @Query("time_range[end_time]") long endTime);

    /**
     * Adds a primitive alert_type to the getGeofencesHistory request, so the filter is always
     * sent.
     */
    @GET("v5/trucks/{id}/alerts")
    public Call<GeofenceHistory> getAlertGeofenceHistory(@Path("id") long vehicleId
            , @Query("time_range[start_time]") long startTime,
                                                        @Query("time_range[end_time]") long endTime
            , @Query("alert_type") int geofenceAlertType);

    /**
     * Multipart with no part map: the form fields arrive already built as parts in documentForm,
     * followed by the file parts, and both lists are unpacked part by part.
     */
    @POST("v5/documents/{entity_type}/{entity_id}")
    @Multipart
    public Call<DocumentDetail> createDocumentDetailWithAddress(@Path("entity_type") String entityType,
                                                          @Path("entity_id") String entityId,
                                                          @Part() ArrayList<MultipartBody.Part> documentForm,
                                                          @Part() ArrayList<MultipartBody.Part> docFiles);

    /**
     * Same multipart layout as createDocumentDetailWithAddress, minus the entity id segment.
     */
    @POST("v5/documents/{entity_type}")
    @Multipart
    public Call<DocumentDetail> createDocumentDetail(@Path("entity_type") String entityType,
                                                  @Part() ArrayList<MultipartBody.Part> documentForm,
                                                  @Part() ArrayList<MultipartBody.Part> docFiles);

    /**
     * PUT on a specific document under an entity type and entity id, using the same two-list
     * multipart layout as create.
     */
    @Multipart
    @PUT("v5/documents/{entity_type}/{entity_id}/{id}")
    public Call<DocumentDetail> updateDocument(@Path("entity_type") String entityType,
                                              @Path("entity_id") String entityId,
                                              @Path("id") String documentId,
                                              @Part() ArrayList<MultipartBody.Part> documentForm,
                                              @Part() ArrayList<MultipartBody.Part> docFiles);
    /**
     * Variant of updateDocument for documents addressed without an entity id.
     */
    @Multipart
    @PUT("v5/documents/{entity_type}/{id}")
    public Call<DocumentDetail> updateDocumentWithoutEntityId(@Path("entity_type") String entityType,
                                              @Path("id") String documentId,
                                              @Part() ArrayList<MultipartBody.Part> documentForm,
                                              @Part() ArrayList<MultipartBody.Part> docFiles);

    /**
     * Lists the templates available for one entity; getDocumentDetailsField fetches a template's
     * fields.
     */
    @GET("v5/documents/{entity_name}/{entity_id}/templates")
    public Call<List<Template>> getTemplates(@Path("entity_name") String entityName,
                                            @Path("entity_id") String entityId);
    /**
     * Template list for an entity type on its own, without an entity id.
     */
    @GET("v5/documents/{entity_name}/templates")
    public Call<List<Template>> getTemplatesWithoutEntityId(@Path("entity_name") String entityName);

    /**
     * Three path segments locate the document; all must be non-null or Retrofit throws while
     * building the request.
     */
    @GET("v5/documents/{entity_type}/{entity_id}/{id}")
    public Call<DocumentDetail> getDocumentDetail(@Path("entity_type") String entityType,
                                                 @Path("entity_id") String entityId,
                                                 @Path("id") String documentId);
    /**
     * Two-segment form of getDocumentDetail for documents that have no entity id.
     */
    @GET("v5/documents/{entity_type}/{id}")
    public Call<DocumentDetail> getDocumentDetailWithoutEntityId(@Path("entity_type") String entityType,
                                                 @Path("id") String documentId);

    /**
     * The id is a document type id, taken from a Template, whose field definitions are returned.
     */
    @GET("v5/documents/document_type/{id}/document_field_types")
    Call<List<DocumentDetailsField>> getDocumentDetailsField(@Path("id") String templateId);

    /**
     * Filters by document_type_id and pages with primitive indices; a null typeId drops the
     * filter.
     */
    @GET("v5/documents/{entity_type}")
    Call<List<TemplateDocument>> getDocumentsByTemplatesAndEntity(@Path("entity_type") String entityType,
                                                                                                @Query("document_type_id") String typeId,
                                                                                                @Query("start_index") int startIndex,
                                                                                                @Query("end_index") int endIndex);
    /**
     * Same query as getDocumentsByTemplatesAndEntity with an extra entity id segment.
     */
    @GET("v5/documents/{entity_type}/{entity_id}")
    Call<List<TemplateDocument>> getDocumentsByTemplatesAndEntityId(@Path("entity_type") String entityType,
                                                                   @Path("entity_id") String entityId,
                                                                   @Query("document_type_id") String typeId,
                                                                   @Query("start_index") int startIndex,
                                                                   @Query("end_index") int endIndex);

    /**
     * Paged list across all documents.
     */
    @GET("v5/documents")
    Call<List<Document>> getDocuments(@Query("start_index") int startIndex,
                                        @Query("end_index") int endIndex);
    /**
     * Single document by int id, in the same id form the reminder calls use.
     */
    @GET("v5/documents/{id}")
    Call<Document> getDocument(@Path("id") int documentId);

    /**
     * Reminder calls nest under a document id; this reads one by both ids.
     */
    @GET("v5/documents/{document_id}/reminder/{reminder_id}")
    Call<DocumentReminder> getDocumentReminder(@Path("document_id") int documentId,
                                               @Path("reminder_id") int reminderId);

    /**
     * POST creates a reminder under the document, with the same model serving as body and reply.
     */
    @POST("v5/documents/{document_id}/reminder")
    Call<DocumentReminder> createDocumentReminder(@Path("document_id") int documentId,
                                                  @Body DocumentReminder documentReminder);

    /**
     * PUT replaces one reminder, sending the full DocumentReminder as the body.
     */
    @PUT("v5/documents/{document_id}/reminder/{reminder_id}")
    Call<DocumentReminder> updateDocumentReminder(@Path("document_id") int documentId,
                                                  @Path("reminder_id") int reminderId,
                                                  @Body DocumentReminder documentReminder);

    /**
     * DELETE on the same nested reminder path; the reply is a SuccessMessageResponse.
     */
    @DELETE("v5/documents/{document_id}/reminder/{reminder_id}")
    Call<SuccessMessageResponse> deleteDocumentReminder(@Path("document_id") int documentId,
                                                        @Path("reminder_id") int reminderId);

    /**
     * Entity name in the path; each result element is bound to DocumentSearch.
     */
    @GET("v5/documents/entities/{entity}")
    Call<List<DocumentSearch>> getDocumentSearchResult(@Path("entity") String entity);

    /**
     * No parameters; returns per-type counts.
     */
    @GET("v5/documents/types/count")
    Call<DocumentCount> getDocumentCount();

    /**
     * DELETE on the three-segment document path, replying with a DocumentDetail.
     */
    @DELETE("v5/documents/{entity_type}/{entity_id}/{id}")
    public Call<DocumentDetail> deleteDocument(@Path("entity_type") String entityType,
                                              @Path("entity_id") String entityId,
                                              @Path("id") String documentId);

    /**
     * Two-segment delete for documents with no entity id.
     */
    @DELETE("v5/documents/{entity_type}/{id}")
    public Call<DocumentDetail> deleteDocumentWithoutEntityId(@Path("entity_type") String entityType,
                                              @Path("id") String documentId);

    /**
     * No parameters; returns the country code list.
     */
    @GET("v2/country_codes")
    public Call<List<CountryCodesModel>> getCountryCodes();

    /**
     * Each vehicle number becomes a repeated vehicle_numbers[] parameter on a bodyless POST.
     */
    @POST("v2/expense_engine/fastags/application/bulk")
    public Call<FastagBulkResponse> applyBulkFastag(
            @Query("vehicle_numbers[]") List<String> vehicleNumberList);

    /**
     * First step of the forgotten-password endpoints; the verify, change and logout calls below
     * share the ResetPasswordResponse reply type.
     */
    @POST("v5/general/forget_password/generate_otp")
    public Call<ResetPasswordResponse> generateForgotPasswordOtp(@Body ForgotPasswordRequest forgotPasswordRequest);

    /**
     * Posts the verification request as a body to the verify_otp route.
     */
    @POST("v5/general/forget_password/verify_otp")
    public Call<ResetPasswordResponse> verifyAndLoginWithOneTimeToken(
            @Body VerifyAccountRequest verifyAccountRequest);

    /**
     * Posts the new password in a ResetPasswordRequest body.
     */
    @POST("v5/general/forget_password/change_password")
    public Call<ResetPasswordResponse> resetForgottenPassword(@Body ResetPasswordRequest resetPasswordRequest);

    /**
     * Ends a session through the forget_password prefix with a LogoutAccountRequest body.
     */
    @POST("v5/general/forget_password/logout")
    public Call<ResetPasswordResponse> logoutSession(
            @Body LogoutAccountRequest logoutAccountRequest);

    /**
     * Signed-in password change on the users path, separate from the forget_password flow.
     */
    @PUT("v5/users/change_password")
    Call<ChangePasswordResponse> changePassword(@Body ChangePasswordRequest changePasswordRequest);

    /**
     * No parameters; bound to ThirdPartyLinksResponse.
     */
    @GET("v5/users/third_party_links")
    Call<ThirdPartyLinksResponse> getThirdPartyLinks();

    /**
     * Current sensor values for one truck; getSensorData fetches them for many trucks.
     */
    @GET("v5/trucks/{id}/current_sensor_values")
    public Call<SensorsDataResponseModel> getCurrentSensorData(@Path("id") Long id);

    /**
     * The primitive ints and longs are always sent, while a null timeframe, sort key or filter
     * string drops that parameter; parameters are written in declaration order.
     */
    @GET("v2/dashboard_cards/all_vehicles")
    public Call<List<VehiclePerformanceModel>> getUserPerformance(@Query("type") int viewType, @Query("timeframe") String timeFrame,
                                            @Query("start_time") long startTime, @Query("end_time") long endTime,
                                            @Query("sort_key") String sortKey, @Query("sort_order") int sortOrder,
                                            @Query("filter") String vehicleNo, @Query("start_index") int startIndex,
                                            @Query("end_index") int endIndex);

    /**
     * No parameters; bound to DashboardDynamicCardsModel.
     */
    @GET("v2/dashboard_cards/dynamic_cards")
    public Call<DashboardDynamicCardsModel> getDashboardDynamicCards();

    /**
     * No parameters; bound to DashboardBannerResponse.
     */
    @GET("v2/dashboard_cards/banners")
    public Call<DashboardBannerResponse> getDashboardBanners();

    /**
     * No parameters; bound to FeatureGatingResponse.
     */
    @GET("v5/users/feature_gates")
    public Call<FeatureGatingResponse> getFeatureGatingDetails();

    /**
     * The same id in the path is used by all four certificate calls: download, generate, exists
     * and user_details.
     */
    @GET("v2/expense_engine/fastag/{id}/certificate/download")
    Call<FastagCertiDownloadResponse> downloadFastagCertificate(@Path("id") String kycid);

    /**
     * POST with the generation request as body; the reply is a SuccessMessageResponse.
     */
    @POST("v2/expense_engine/fastag/{id}/certificate/generate")
    Call<SuccessMessageResponse> generateFastagCertificate(@Path("id") String kycid, @Body FastagGenerateCerti fastagGenerateCerti);

    /**
     * GET that returns a FastagCertiExists for the same id.
     */
    @GET("v2/expense_engine/fastag/{id}/certificate/exists")
    Call<FastagCertiExists> fastagCertiExists(@Path("id") String kycid);

    /**
     * Reads the user details for the certificate under the same id.
     */
    @GET("v2/expense_engine/fastag/{id}/certificate/user_details")
    Call<FastCertficateUserDetails> getFastagCertificateUserDetails(@Path("id") String kycid);

    /**
     * No parameters; bound to FastagBannerCampaignModel.
     */
    @GET("v5/expense_engine/fastags/dashboard")
    Call<FastagBannerCampaignModel> getFastagBannerCampaignModel();

    //geofence api end points

    @GET("v2/polygons")
    public Call<List<Geofence>> getAllGeofences(@Query("filter") String filterText,
                                               @Query("start_index") int start_index, @Query("end_index") int end_index);


    /**
     * POST the built geofence; updatePolygon sends the same builder type to an id path.
     */
    @POST("v2/polygon")
    public Call<CreateGeofenceRes> createPolygon(@Body GeofenceBuilder geofenceBuilder);

    /**
     * PUT to one polygon by int id with the GeofenceBuilder body.
     */
    @PUT("v2/polygon/{id}")
    public Call<CreateGeofenceRes> updatePolygon(@Path("id") int polygonId,
                                                @Body GeofenceBuilder geofenceBuilder);

    /**
     * The request model is sent as a POST body rather than query parameters.
     */
    @POST("v5/fuel_graph_data")
    Call<FuelStatisticResponseData> getFuelStatisticData(@Body FuelStatisticRequestModel request);


    /**
     * Each truck id is a repeated filters[truck_ids][] parameter, and the primitive limit is
     * always sent.
     */
    @GET("v5/vehicles/current_sensors_data")
    Call<SensorAllVehicleResponse> getSensorData(@Query("filters[truck_ids][]") List<Long> truckIds, @Query("limit") int limit);

    /**
     * POST with the capacity request as body, replying with FuelCapacityResponse.
     */
    @POST("v5/vehicles/fuel_tank_configurations/create")
    Call<FuelCapacityResponse> createfuelCapacitySetting(@Body FuelCapacityRequest request);

    /**
     * Wallet type is a String path segment here, while the txns and passbook calls take it as an
     * int.
     */
    @GET("v2/expense_engine/wallet/{type}")
    Call<Wallet> getWallet(@Path("type") String walletType);

    /**
     * Every entry of the filters map is added as a query parameter, in HashMap iteration order,
     * and a null map, key or value makes Retrofit throw; each vehicle string is a repeated
     * vehicles[] entry.
     */
    @GET("v2/expense_engine/wallet/{wallet_type}/txns")
    Call<WalletModel> getWalletTransactions(@Path("wallet_type") int walletType,
                                            @Query("start_index") int startIndex,
                                            @Query("end_index") int endIndex,
                                            @QueryMap HashMap<String, String> filters,
                                            @Query("vehicles[]") List<String> vehicles);

    /**
     * Paged passbook for an int wallet type, with both indices always sent.
     */
    @GET("v2/expense_engine/wallet/{wallet_type}/passbook")
    Call<List<WalletPassbookData>> getWalletPassbook(@Path("wallet_type") int walletType,
                                                     @Query("start_index") int startIndex,
                                                     @Query("end_index") int endIndex);

    /**
     * The token fills the path and the email goes as a query parameter on a bodyless POST.
     */
    @POST("v2/expense_engine/wallet/txns/{token}/send")
    Call<ConsentResponse> sendPassbookReport(@Path("token") String token, @Query("email") String email);

    /**
     * Takes the same token segment as sendPassbookReport.
     */
    @GET("v2/expense_engine/wallet/txns/{token}/rendered")
    Call<PassbookDownloadUrlResponse> getPassbookDownloadUrl(@Path("token") String token);

    /**
     * Takes the same filters map and vehicles list as getWalletTransactions, so one filter set can
     * drive both, but the wallet type segment is fixed in the path instead of passed in.
     */
    @POST("v2/expense_engine/wallet/2/txns/download")
    Call<PassbookReportResponse> downloadPassbookReport(@QueryMap HashMap<String, String> filters,
                                                        @Query("vehicles[]") List<String> vehicles);

    /**
     * No parameters; bound to FastagVehicles.
     */
    @GET("v2/expense_engine/vehicles_list")
    Call<FastagVehicles> getFastagVehicles();

    /**
     * The whole ContactUploadObj is serialized as one JSON body; the raw reply has to be closed by
     * the caller.
     */
    @POST("v2/contacts/bulk_upload")
    Call<ResponseBody> uploadContacts(@Body ContactUploadObj contactUploadObj);

    /**
     * POST with the rating request body, replying with RatingPostResModel.
     */
    @POST("v5/rating")
    Call<RatingPostResModel> postRating(@Body RatingPostReqModel ratingPostReqModel);

}
