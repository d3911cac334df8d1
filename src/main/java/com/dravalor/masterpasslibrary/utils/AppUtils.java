/*
 * Static helpers shared across the library: setup, device and app identity, payment-response
 * mapping, preferences, dialogs, snackbars and file cleanup. initServices opens LocalDatabase,
 * picks the server endpoint into walletSystem and publishes an ApiClient on
 * HomeActivity.environment. initialize stores the context in appContext, starts a remote-config
 * fetch and launches a DataLoadTask, which reads appContext and sets loggedIn. All preference
 * helpers use the same private preferences file named by R.string.preference_file_key. The retry
 * dialogs hand a task to RetryClickListener, which executes it only on the positive button.
 */
package com.dravalor.masterpasslibrary.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.Settings;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.dravalor.api.ApiClient;
import com.dravalor.sdk.api.model.AppInfo;
import com.dravalor.sdk.api.model.DeviceInfo;
import com.dravalor.masterpasslibrary.HomeActivity;
import com.dravalor.masterpasslibrary.data.Account;
import com.dravalor.masterpasslibrary.data.AmountOptions;
import com.dravalor.masterpasslibrary.data.Card;
import com.dravalor.masterpasslibrary.data.ExtraInput;
import com.dravalor.masterpasslibrary.data.ResponseBean;
import com.dravalor.masterpasslibrary.endpoint.DevEndpoint;
import com.dravalor.masterpasslibrary.endpoint.ProductionEndpoint;
import com.dravalor.masterpasslibrary.endpoint.ServerEndpoint;
import com.dravalor.masterpasslibrary.endpoint.TestEndpoint;
import com.dravalor.masterpasslibrary.repository.LocalDatabase;
import com.dravalor.masterpasslibrary.repository.SecurityDataStore;
import com.dravalor.sdk.messages.AccountMessage;
import com.dravalor.messages.AuthMode;
import com.dravalor.sdk.messages.PaymentResponse;
import com.dravalor.vodapay.masterpass.R;

import java.io.File;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Offers some handy utility methods
 */
public class AppUtils {
    /**
     * Cleared by DataLoadTask before each sync and set to true only after a sync succeeds.
     */
    public static boolean loggedIn;
    /**
     * Chosen in initServices; its URL becomes the base address given to the ApiClient.
     */
    public static ServerEndpoint walletSystem;
    /**
     * Created in initialize; RemoteConfigCompleteListener activates fetched values on it, so it
     * must be set before fetchRemoteConfig runs.
     */
    public static FirebaseRemoteConfig remoteConfig;
    /**
     * Context given to initialize; DataLoadTask syncs with it and, when it is an Activity, uses it
     * to decide where the retry dialog or the completion call goes.
     */
    static Context appContext;

    /**
     * Concatenating with an empty string turns a null id from TelephonyManager into the text
     * "null" rather than a null field.
     */
    public static DeviceInfo getDeviceInfo(Context context) {
        TelephonyManager tManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.imei2 = tManager.getDeviceId() + "";
        deviceInfo.imei = tManager.getSubscriberId() + "";
        deviceInfo.deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return deviceInfo;
    }

    /**
     * Accepted cards, accepted payments and amount are always copied; every other field is copied
     * only when its has-check is true, so absent fields keep the bean's defaults. The exceptions
     * are amountString and vasImageUrl, which are set to null explicitly when absent.
     */
    public static ResponseBean toResponseBean(PaymentResponse response) {
        ResponseBean responseBean = new ResponseBean();
        responseBean.setAcceptedCards(response.getAcceptedCards());
        responseBean.setAcceptedPayments(response.getAcceptedPayments());
        responseBean.setAmount(response.getAmount());
        if (response.hasAmountString()) {
            responseBean.setAmountString(response.getAmountString());
        } else {
            responseBean.setAmountString(null);
        }
        if (response.hasCode()) {
            responseBean.setCode(response.getCode());
        }
        if (response.hasCurrency()) {
            responseBean.setCurrency(response.getCurrency());
        }
        if (response.hasExtraReferenceName()) {
            responseBean.setExtraReferenceName(response.getExtraReferenceName());
        }
        if (response.hasMerchantName()) {
            responseBean.setMerchantName(response.getMerchantName());
        }

        if (response.hasOnUs()) {
            responseBean.setOnUs(response.getOnUs());
        }

        if (response.hasRequestBilling()) {
            responseBean.setRequestBilling(response.getRequestBilling());
        }

        if (response.hasRequestContact()) {
            responseBean.setRequestContact(response.getRequestContact());
        }

        if (response.hasRequestShipping()) {
            responseBean.setRequestShipping(response.getRequestShipping());
        }

        if (response.hasShortDescription()) {
            responseBean.setShortDescription(response.getShortDescription());
        }

        if (response.hasRequestPartialPayment()) {
            responseBean.setRequestPartialPayment(response.getRequestPartialPayment());
        }
        if (response.hasRequestTip()) {
            responseBean.setRequestTip(response.getRequestTip());
        }
        if (response.hasMasterpassData()) {
            responseBean.setMasterpassData(response.getMasterpassData());
        }
        if(response.hasVasProfileId()){
            responseBean.setVasProfileId(response.getVasProfileId());
        }
        if(response.hasVasInput()){
            responseBean.setVasInput(response.getVasInput());
        }
        if(response.hasVasInputMessage()){
            responseBean.setVasInputMessage(response.getVasInputMessage());
        }
        if(response.hasVasInputType()){
            responseBean.setVasInputType(response.getVasInputType());
        }
        if(response.hasVasImageUrl()){
            // A present but empty image URL is skipped, so the bean keeps its default instead of
            // an empty string.
            if(response.getVasImageUrl().length() > 0)
                responseBean.setVasImageUrl(response.getVasImageUrl());
        }else
            responseBean.setVasImageUrl(null);

        if (response.hasTipFixed()) {
            responseBean.setTipFixed(response.getTipFixed());
        }

        if (response.hasTipPercentage()) {
            responseBean.setTipPercentage(response.getTipPercentage());
        }

        // Minimum, maximum and fixed discount are converted to BigDecimal; the discount percentage
        // is passed through as it is.
        if (response.hasAmountOptions()) {
            AmountOptions amountOptions = new AmountOptions();
            if (response.getAmountOptions().hasMinimum()) {
                amountOptions.setMinimum(new BigDecimal(response.getAmountOptions().getMinimum()));
            }
            if (response.getAmountOptions().hasMaximum()) {
                amountOptions.setMaximum(new BigDecimal(response.getAmountOptions().getMaximum()));
            }
            if (response.getAmountOptions().hasDiscountFixed()) {
                amountOptions.setDiscountFixed(new BigDecimal(response.getAmountOptions().getDiscountFixed()));
            }
            if (response.getAmountOptions().hasDiscountPercentage()) {
                amountOptions.setDiscountPercentage(response.getAmountOptions().getDiscountPercentage());
            }
            responseBean.setAmountOptions(amountOptions);
        }
        // A list with zero entries leaves the bean's account list unset, the same as no list at
        // all.
        if (response.hasAccountList()) {
            if (response.getAccountList().getAccountsCount() > 0) {
                List<Account> accounts = new ArrayList<>();
                for (AccountMessage ac : response.getAccountList().getAccountsList()) {
                    // Each AccountMessage becomes an Account with its balance converted to
                    // BigDecimal.
                    accounts.add(new Account(new BigDecimal(ac.getBalance()), ac.getId(), ac.getName(), ac.getNumber(), ac.getType(), ac.getDescription()));
                }
                responseBean.setAccountList(accounts);
            }
        }

        if (response.hasExtraInput()) {
            ExtraInput extraInput = new ExtraInput();
            if (response.getExtraInput().hasDefaultValue()) {
                extraInput.setDefaultValue(response.getExtraInput().getDefaultValue());
            }
            if (response.getExtraInput().hasRegex()) {
                extraInput.setRegex(response.getExtraInput().getRegex());
            }
            if (response.getExtraInput().hasRegexErrorMessage()) {
                extraInput.setRegexErrorMessage(response.getExtraInput().getRegexErrorMessage());
            }
            if (response.getExtraInput().hasTemplate()) {
                extraInput.setTemplate(response.getExtraInput().getTemplate());
            }
            if (response.getExtraInput().hasTitle()) {
                extraInput.setTitle(response.getExtraInput().getTitle());
            }
            if (response.getExtraInput().hasType()) {
                extraInput.setType(response.getExtraInput().getType());
            }
            responseBean.setExtraInput(extraInput);
        }

        if (response.hasAcquirer()) {
            responseBean.setAcquirer(response.getAcquirer());
        }

        return responseBean;
    }

    /**
     * Returns the device's offset from UTC as "+HH:MM". The calendar's UTC zone does not affect
     * the result, because SimpleDateFormat formats in the default zone. "Z" yields, for example,
     * "+0530", which is split into "+05" and "30" to give "+05:30".
     */
    public static String getUtcOffset() {
        TimeZone tz = TimeZone.getTimeZone("UTC");
        Calendar c = Calendar.getInstance(tz, Locale.getDefault());
        SimpleDateFormat df = new SimpleDateFormat("Z", Locale.getDefault());
        String localTime = df.format(c.getTime());
        return localTime.substring(0, 3) + ":" + localTime.substring(3, 5);
    }

    /**
     * Key scheme for a card's CVV entry; card id 42 gives "card42cvv".
     */
    public static String buildCardCvvKey(long cardId) {
        return "card" + cardId + "cvv";
    }

    /**
     * Maps the two card-type codes to the lowercase names looked for in the available-payments
     * string; any other value is returned unchanged. A null argument throws NullPointerException.
     */
    private static String mapCardType(String cardType) {
        if (cardType.equals("MASTER_CARD")) {
            return "master";
        } else if (cardType.equals("VISA")) {
            return "visa";
        }
        return cardType;
    }

    /**
     * The separator depends on the URL's current form. With status "OK" and ref 7, "pay?" gives
     * "pay?status=OK&ref=7", "pay?a=1" gives "pay?a=1&status=OK&ref=7", and "pay" gives
     * "pay?status=OK&ref=7". A null ref is formatted as "null".
     */
    public static String appendStatusQuery(String url, String status, Long ref) {
        String urlPart = String.format("status=%s&ref=%d", status, ref);
        if (url.endsWith("?")) {
            return url + urlPart;
        }
        if (url.contains("?")) {
            return url + "&" + urlPart;
        } else {
            return url + "?" + urlPart;
        }
    }

    /**
     * Hides the soft keyboard for the focused view. A null activity, no focused view, or any
     * exception thrown during the call leaves the keyboard as it is.
     */
    public static void hideKeyboard(Activity activity) {
        if (activity != null) {
            try {
                InputMethodManager inputMethodManager = (InputMethodManager) activity
                        .getSystemService(Activity.INPUT_METHOD_SERVICE);
                if (activity.getCurrentFocus() != null)
                    inputMethodManager.hideSoftInputFromWindow(activity
                            .getCurrentFocus().getWindowToken(), 0);
            } catch (Exception e) {

            }
        }
    }

    /**
     * Both buttons share one listener; only Retry runs the task again.
     */
    public static void showRetryDialog(Activity activity, AsyncTask<Void, Void, ?> task, boolean lc) {
        AlertDialog.Builder alertbox = new AlertDialog.Builder(activity);
        RetryClickListener clickListener = new RetryClickListener();
        clickListener.task = task;
        // The dialog stays cancelable, so back or an outside tap closes it without running the
        // task.
        alertbox.setTitle(activity.getString(R.string.network_error))
                .setMessage(activity.getString(R.string.could_not_send))
                .setPositiveButton((activity.getString(R.string.retry)), clickListener)
                .setNegativeButton(activity.getString(R.string.cancel), clickListener).show();
    }

    /**
     * Sets the bundled font on the tab titles. It relies on the TabLayout's first child being a
     * ViewGroup of tab views that are themselves ViewGroups, and it checks only the direct
     * children of each tab view for TextViews.
     */
    public static void applyTabFont(Activity activity, TabLayout tabs) {
        Typeface typeface = Typeface.createFromAsset(activity.getAssets(), "fonts/soneri_type_accord_alternate.otf");
        ViewGroup vg = (ViewGroup) tabs.getChildAt(0);
        for (int j = 0; j < vg.getChildCount(); j++) {
            ViewGroup vgT = (ViewGroup) vg.getChildAt(j);
            for (int i = 0; i < vgT.getChildCount(); i++) {
                View tabViewChild = vgT.getChildAt(i);
                if (tabViewChild instanceof TextView) {
                    ((TextView) tabViewChild).setTypeface(typeface);
                }
            }
        }
    }

    /**
     * Unlike the Activity overload, a null context is ignored here.
     */
    public static void showRetryDialog(Context context, AsyncTask<Void, Void, ?> task) {
        if (context == null) {
            return;
        }
        AlertDialog.Builder alertbox = new AlertDialog.Builder(context);
        RetryClickListener clickListener = new RetryClickListener();
        clickListener.task = task;
        alertbox.setTitle(context.getString(R.string.network_error))
                .setMessage(context.getString(R.string.could_not_send))
                .setPositiveButton((context.getString(R.string.retry)), clickListener)
                .setNegativeButton(context.getString(R.string.cancel), clickListener).show();
    }

    /**
     * commit writes synchronously on the calling thread, and its boolean result is discarded.
     */
    public static void saveStringPreference(Context context, String key, String value) {
        SharedPreferences sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * Same pattern as saveStringPreference, for a boolean value.
     */
    public static void saveBooleanPreference(Context context, String key, boolean value) {
        SharedPreferences sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     * The context is stored first because the DataLoadTask started at the end reads appContext.
     * Defaults are set before the fetch, so lookups return them until fetched values are
     * activated. Config entries 6 and 5 are reset to 0 before the sync starts.
     */
    public static void initialize(Context context, boolean refreshCache) {
        appContext = context;
        remoteConfig = FirebaseRemoteConfig.getInstance();
        remoteConfig.setDefaults(R.xml.remote_config_defaults);
        fetchRemoteConfig();
        LocalDatabase.setConfigValue(6, 0L);
        LocalDatabase.setConfigValue(5, 0L);
        DataLoadTask dataLoadTask = new DataLoadTask();
        dataLoadTask.execute();
    }

    public static void showSnackbar(View view, String msg, int duration) {
        android.support.design.widget.Snackbar.make(view, msg, duration).show();
    }

    /**
     * A missing key reads as false.
     */
    public static boolean getBooleanPreference(Context context, String key) {
        SharedPreferences sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE);
        return sharedPref.getBoolean(key, false);
    }

    /**
     * If either filter string is null, the card passes without checks. Both checks are substring
     * tests. With availablePayments "visa,master", a MASTER_CARD card maps to "master" and passes
     * the first check, and its auth mode name must then appear somewhere in cardFilter.
     */
    public static boolean matchesCardFilter(Card card, Context context, String availablePayments, String cardFilter, Boolean isWalletRegion) {
        if (availablePayments != null && cardFilter != null) {
            // The type is read from card.cardType, or from card.product when cardType is OTHER, in
            // any case.
            if (card.cardType.equalsIgnoreCase("OTHER")) {
                if (!availablePayments.contains(mapCardType(card.product))) {
                    return false;
                }
            } else if (!availablePayments.contains(mapCardType(card.cardType))) {
                return false;
            }
            if (!cardFilter.contains(AuthMode.forNumber(card.authMode.getNumber()).toString())) {
                // An allowCnp card still passes when the filter is exactly CNP, in any case. As a
                // side effect, its authMode is overwritten with AuthMode.CNP.
                if ("CNP".equalsIgnoreCase(cardFilter) && card.allowCnp) {
                    card.authMode = AuthMode.CNP;
                    return true;
                }
                return false;
            }
        }
        return true;
    }

    /**
     * Descends into directories but deletes only the files inside them; the directories themselves
     * stay. The result is true for null and true only when every file deletion succeeded.
     */
    public static boolean deleteRecursively(File file) {
        boolean allDeleted = true;
        if (file != null) {
            if (file.isDirectory()) {
                String[] children = file.list();
                for (int i = 0; i < children.length; i++) {
                    // The recursive call is placed before && so a failure does not short-circuit
                    // it, and later entries are still attempted.
                    allDeleted = deleteRecursively(new File(file, children[i])) && allDeleted;
                }
            } else {
                allDeleted = file.delete();
            }
        }
        return allDeleted;
    }

    /**
     * A missing key reads as an empty string.
     */
    public static String getStringPreference(Context context, String key) {
        SharedPreferences sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE);
        return sharedPref.getString(key, "");
    }

    /**
     * Same dialog as showRetryDialog, but setCancelable(false) stops back and outside taps from
     * closing it, so the user must pick Retry or Cancel.
     */
    public static void showRetryDialogNonCancelable(Activity activity, AsyncTask<Void, Void, ?> task, boolean lc) {
        AlertDialog.Builder alertbox = new AlertDialog.Builder(activity);
        RetryClickListener clickListener = new RetryClickListener();
        clickListener.task = task;
        alertbox.setTitle(activity.getString(R.string.network_error))
                .setMessage(activity.getString(R.string.could_not_send))
                .setPositiveButton((activity.getString(R.string.retry)), clickListener)
                .setNegativeButton(activity.getString(R.string.cancel), clickListener).setCancelable(false).show();
    }

    public static void initServices(Context context) {
        // This comes first because the endpoint choice below reads a config value from
        // LocalDatabase.
        LocalDatabase.init(context);
        // A default_system resource of 2 always selects DevEndpoint. Otherwise stored config value
        // 2 is compared with default_system: a match gives TestEndpoint and anything else gives
        // ProductionEndpoint. For example, default_system "1" with a stored 1 gives TestEndpoint,
        // and with a stored 0 gives ProductionEndpoint. A non-numeric resource throws
        // NumberFormatException.
        walletSystem = Integer.parseInt(context.getString(R.string.default_system)) == 2
                    ? new DevEndpoint(context)
                    : LocalDatabase.getConfigValue(2) ==
                    Integer.parseInt(context.getString(R.string.default_system))
                    ? new TestEndpoint() : new ProductionEndpoint();


        // Ends up as "Android <app_name> <versionName> (<versionCode>)", or "Android <app_name>
        // Unknown" when package info can't be read.
        String appName = "Android " + context.getString(R.string.app_name);
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            appName += " " + info.versionName + " (" + info.versionCode + ")";
        } catch (PackageManager.NameNotFoundException e1) {
            appName += " Unknown";
        }

        PackageManager packageManager = context.getPackageManager();
        // AppInfo handed to the ApiClient, named deviceInfo here; appVersion falls back to "0"
        // when the package isn't found.
        AppInfo deviceInfo = new AppInfo();

        try {
            deviceInfo.appVersion = packageManager.getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            deviceInfo.appVersion = "0";
        }

        deviceInfo.model = Build.MODEL;
        deviceInfo.walletId = context.getString(R.string.wallet_id);
        deviceInfo.platformName = "Android";
        // The SDK level as text; level 28 becomes "28".
        deviceInfo.platformVersion = Build.VERSION.SDK_INT + "";

        String utcOffset = getUtcOffset();
        ApiClient environment = new ApiClient(walletSystem.getUrl(),
                deviceInfo.walletId,
                getDeviceInfo(context),
                new SecurityDataStore(), new UrlConnectionHttpClient(), appName,
                deviceInfo, utcOffset);

        // Stored in a static field, so the same client stays in use until initServices runs again.
        HomeActivity.environment = environment;
    }

    /**
     * The Dismiss action's listener does nothing; tapping an action closes the snackbar by itself.
     */
    public static void showDismissSnackbar(View view, String msg, int duration) {
        android.support.design.widget.Snackbar.make(view, msg, duration)
                .setAction("Dismiss", new NoOpClickListener())
                .show();
    }

    /**
     * A null activity counts as gone, so callers can skip UI work in both cases.
     */
    public static boolean isActivityGone(Activity activity) {
        return activity != null ? activity.isFinishing() : true;
    }

    /**
     * Fetched values take effect only after RemoteConfigCompleteListener activates them on a
     * successful fetch; a failed fetch leaves current or default values in place.
     */
    private static void fetchRemoteConfig() {
        long cacheExpiration = 3600; // 1 hour in seconds.
        // If your app is using developer mode, cacheExpiration is set to 0, so each fetch will
        // retrieve values from the service.
        if (remoteConfig.getInfo().getConfigSettings().isDeveloperModeEnabled()) {
            cacheExpiration = 0;
        }
        remoteConfig.fetch(cacheExpiration)
                .addOnCompleteListener(new RemoteConfigCompleteListener());
    }

    /**
     * Both buttons share one DeactivateClickListener; only Yes wipes data and restarts.
     */
    public static void showDeactivateDialog(Activity activity) {
        DialogInterface.OnClickListener onClickListener = new DeactivateClickListener(activity);
        new AlertDialog.Builder(activity)
                .setMessage("Are you sure you want to deactivate your app?")
                .setTitle("Deactivate")
                .setPositiveButton(R.string.yes, onClickListener)
                .setNegativeButton(R.string.no, onClickListener)
                .show();
    }

    /**
     * Treats the parent of the cache directory as the app's data directory and deletes the
     * contents of every entry in it except the one named "lib".
     */
    public static void clearAppData(Context context) {
        File cacheDirectory = context.getCacheDir();
        File appDirectory = new File(cacheDirectory.getParent());

        if (appDirectory.exists()) {
            String[] fileNames = appDirectory.list();

            for (String fileName : fileNames) {
                if (!fileName.equals("lib")) {
                    deleteRecursively(new File(appDirectory, fileName));
                }
            }
        }
    }

    /**
     * Removes the key from the shared preferences file, synchronously through commit.
     */
    public static void removePreference(Context context, String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove(key);
        editor.commit();

    }

    /**
     * The duration argument is overridden: setDuration(5000) keeps the snackbar up for 5000 ms
     * whatever value is passed.
     */
    public static void showLongSnackbar(View view, String msg, int duration) {
        android.support.design.widget.Snackbar.make(view, msg, duration).setDuration(5000).show();
    }
}
