/*
 * Holds session state and the logout flow. Static helpers read and write session values in the
 * default PrefsManager file. The injected singleton uses its context, handler, database and lazily
 * built notification repository for logout. logout calls attemptLogout, which, when allowed, posts
 * clearLocalData to the handler, wipes web storage and opens the login screen. clearLocalData then
 * sends and deletes stored notification events, clears permissions and the alerts_report table,
 * and resets the repository, server config, user session and sync state.
 */
package com.ixlevio.util;

import android.content.Context;
import androidx.sqlite.db.SupportSQLiteDatabase;
import android.os.Handler;
import android.webkit.WebStorage;

import com.google.gson.Gson;
import com.ixlevio.R;
import com.ixlevio.accesscontrol.model.PermissionsDao;
import com.ixlevio.common.db.AppDatabase;
import com.ixlevio.core.CrashlyticsLogger;
import com.ixlevio.core.ServerConfig;
import com.ixlevio.core.app.ForceUpdateChecker;
import com.ixlevio.core.app.SyncManager;
import com.ixlevio.core.constants.EntityTypes;
import com.ixlevio.inject.ActivityNavigator;
import com.ixlevio.prefs.PrefsManager;
import com.ixlevio.notification.model.NotificationEventDTO;
import com.ixlevio.notification.model.NotificationEventDao;
import com.ixlevio.notification.repository.NotificationRepository;
import com.ixlevio.user.data.UserSession;
import com.ixlevio.user.data.model.RegionsModel;

import dagger.Lazy;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class SessionManager {

    @Inject
    Context context;
    @Inject
    Handler handler;
    @Inject
    SupportSQLiteDatabase database;

    /**
     * Dagger's Lazy builds the repository on the first get and returns that same instance
     * afterwards.
     */
    @Inject
    Lazy<NotificationRepository> notificationProvider;

    @Inject
    public SessionManager() {
    }

    private void resetUserState() {
        UserSession.INSTANCE.logout();
        notificationProvider.get().setLastSyncedAt(0);
    }

    private boolean attemptLogout() {
        boolean isAppForceUpdated = ForceUpdateChecker.getInstance().isAppForceUpdated();
        // Any stored login value other than false, case-insensitively, allows logout, whereas
        // isLoggedIn requires true; a force-updated app always refuses.
        if (!isAppForceUpdated
                && !PrefsManager.getDefault().getString("login", "false").equalsIgnoreCase("false")) {

            // Cleanup runs later on the handler's thread, so the login screen is requested before
            // local data is cleared.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    clearLocalData();
                }
            });

            WebStorage.getInstance().deleteAllData();
            ActivityNavigator.navigateToLogin(context);

            return true;
        } else {
            // When logout is refused, a short toast is shown and nothing is cleared.
            ToastUtils.showToastRes(R.string.plz_try_after_sometime);
            return false;
        }
    }


    public static String getAuthToken() {
        return PrefsManager.getDefault().getString("authentication_token", "");
    }

    public static List<RegionsModel> getRegions(){
        final String regions = PrefsManager.getDefault().getString("KEY_REGIONS","");
        List<RegionsModel> regionsList;
        Gson gson = new Gson();
        try {
            // A parse failure returns null instead of a list, and the list from Arrays.asList is
            // fixed-size.
            regionsList = Arrays.asList(gson.fromJson(regions, RegionsModel[].class));
        } catch (Exception e){
            return null;
        }
        return regionsList;
    }

    public static Boolean isNonVehicleAsset() {
        // A missing key defaults to vehicle, and the comparison is case-sensitive.
        return !PrefsManager.getDefault().getString("ASSET_TYPE", "vehicle").equals("vehicle");
    }

    public static boolean isFastagBannerShown() {

        return PrefsManager.getDefault().getBoolean("IS_FASTAG_BANNER_SHOWN", false);
    }


    public static boolean isIndiaRegion() {
        return PrefsManager.getDefault().getString("USER_REGION_NAME", "").equalsIgnoreCase("India");
    }

    public static boolean isCustomEntityType() {
    String entityType = PrefsManager.getDefault().getString("entity_type","");
        // Custom means the stored type matches neither the primary nor the secondary entity type.
        return !entityType.equals(EntityTypes.INSTANCE.getPrimaryEntityType()) && !entityType.equals(EntityTypes.INSTANCE.getSecondaryEntityType());
    }

    private void clearLocalData() {
        NotificationEventDao notificationEventDao = AppDatabase.Companion.getInstance(context).getNotificationEventDao();
        PermissionsDao permissionsDao = AppDatabase.Companion.getInstance(context).getPermissionsDao();
        // The callback is empty and the rows are deleted on the next line, so what gets sent is
        // the snapshot inside the DTO.
        notificationProvider.get().sendEvents(() -> {
        }, new NotificationEventDTO(AppUtils.getVersion(), notificationEventDao.getAll()));
        notificationEventDao.deleteAll();
        permissionsDao.deleteAll();
        notificationProvider.get().setLogoutTime(System.currentTimeMillis());
        notificationProvider.get().clear();
        ServerConfig.Companion.getInstance().resetComponent();
        clearDatabaseTables();
        resetUserState();
        SyncManager.getInstance().reset();
    }


    public static void setAuthToken(String authToken) {
        PrefsManager.getDefault().putString("authentication_token", authToken);
    }

    public static void setFastagBannerShown() {
         PrefsManager.getDefault().putBoolean("IS_FASTAG_BANNER_SHOWN",true);
    }
    public static void setTruecallerLoginShown(boolean isTruecallerLoginShown) {PrefsManager.getDefault().putBoolean("IS_TRUECALLER_LOGIN_SHOWN",isTruecallerLoginShown);}

    public static void saveUsername(String username) {
        String loginId;
        // A null username falls back to the stored username, or an empty default, before it is
        // logged.
        if (username == null) {
            //get username from prefs
            loginId = PrefsManager.getDefault().getString("username", "");
        } else {
            loginId = username;
        }
        CrashlyticsLogger.INSTANCE.logLoginId(loginId);
    }

    //whether live tracking is animated. Default is false.
    public static Boolean shouldAnimateLiveTrack() {
        return PrefsManager.getDefault().getBoolean("animate_live_track", false);
    }

    public static int getKycStatus() {
        return PrefsManager.getDefault().getInt("kyc_status", 0);
    }


    /**
     * Clears the cached alert reports, so the next user starts without them.
     */
    public void clearDatabaseTables() {

        // Raw SQL runs through the injected database, and execSQL throws if the statement fails.
        database.execSQL("delete from alerts_report");
    }

    /**
     * @return true if user is logged in, else false
     */
    public boolean isLoggedIn() {
        String login = PrefsManager
          .getDefault()
          .getString("login", "false");
        // Only true, case-insensitively, counts; a missing key yields false.
        if (login.equalsIgnoreCase("true")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * If the user has logged in, we should log them out, clean all data, and start from scratch.
     */
    public boolean logout() {
        // Returns true when logout started and false when it was refused.
        return attemptLogout();
    }
}
