/*
 * Serves as the process-wide application object. onCreate sets up helper classes, records
 * main-thread handles, configures the image loader, restores login state and starts JPush, all
 * into static fields, so the static accessors only work once it has run. User profile values
 * persist as "user.*" keys through AppConfig properties: saveUserInfo and the update methods write
 * them, getLoginUser reads them back, and cleanLoginInfo removes them. Token and uid are cached in
 * static fields backed by AppContent. Small settings such as font size, night mode and the
 * first-start flag live in one multi-process SharedPreferences file.
 */
package com.brabevex.app;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;

import cn.jpush.android.api.JPushInterface;

import com.jsonresolve.resolve.DataPackage;
import com.brabevex.app.base.BaseApplication;
import com.brabevex.app.cache.DataCleanManager;
import com.brabevex.app.commom.AppContent;
import com.brabevex.app.domain.UserInfoMode;
import com.brabevex.app.domain.WebContentMap;
import com.brabevex.app.http.HttpUtil;
import com.brabevex.app.sql.DBHelper;
import com.brabevex.app.utils.DateUtil;
import com.brabevex.app.utils.MethodsCompat;
import com.brabevex.app.utils.StringUtils;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;

import org.json.JSONObject;

public class MyApplication extends BaseApplication {
    private static final String KEY_DETAIL_FONT_SIZE = "key_font_size";
    private static final String KEY_NIGHT_MODE_SWITCH = "night_mode_switch";
    /**
     * When true, apply(Editor) uses asynchronous apply instead of a blocking commit.
     */
    private static boolean sIsAtLeastGB = false;
    protected Map<String, String> extra;
    private String loginUid;
    /**
     * Mirrors whether a member_id is stored; initLogin and saveUserInfo set it, and cleanLoginInfo
     * clears it.
     */
    private boolean login = false;
    private static String PREF_NAME = "creativelocker.pref";
    private static String LAST_REFRESH_TIME = "last_refresh_time.pref";
    /**
     * Static so it outlives any single activity; clearData finishes every entry.
     */
    private static ArrayList<Activity> mActivity = new ArrayList<>();
    /**
     * Width, height and dpi stay 0 until setDisplay runs, and with 0x0 getTitleDisplayMode returns
     * 0.
     */
    public static int DENSITY_DPI = 0;
    public static int WIDTH = 0;
    public static int HEIGHT = 0;
    /**
     * Stays -1 until onCreate records the main thread id.
     */
    private static int mMainThreadId = -1;
    private static Thread mMainThread = null;
    private static Looper mMainLooper = null;
    private static Handler mMainThreadHandler = null;
    private static MyApplication mInstance = null;
    /**
     * Cache for getUserToken; a null or empty value triggers a reload from AppContent.
     */
    private static String Token = null;
    public static String Name = null;
    public static String Face = null;
    public static String UserId = null;
    public static String Signature = null;
    public static final int PAGE_SIZE = 10;

    @Override
    public void onCreate() {
        super.onCreate();
        // These helpers are created only for what their constructors do; the objects are not kept.
        new DateUtil(this);
        new DBHelper(getApplicationContext());
        new HttpUtil(getApplicationContext());
        // Hands the WebContentMap key mapping to the JSON resolver's DataPackage.
        DataPackage.putKeyConfig(WebContentMap.map);
        // Application.onCreate runs on the main thread, so the current tid, thread and looper are
        // the main ones.
        mMainThreadId = android.os.Process.myTid();
        mMainThread = Thread.currentThread();
        // A Handler built without a Looper binds to the current thread's looper, here the main
        // one.
        mMainThreadHandler = new Handler();
        mMainLooper = getMainLooper();
        // Must come before initLogin, because its cleanLoginInfo path calls setToken, which reads
        // mInstance; getPreferences and setUid also dereference it.
        mInstance = this;
        initImageLoader(this);
        initLogin();
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);
    }

    /**
     * A stored member_id that is empty counts as logged out, which wipes every user.* key and the
     * token; otherwise the login flag and uid come from the stored member_id.
     */
    private void initLogin() {
        UserInfoMode user = getLoginUser();
        if (user == null || TextUtils.isEmpty(user.member_id)) {
            cleanLoginInfo();
            return;
        }
        this.login = true;
        this.loginUid = user.member_id;
    }

    /**
     * Opened with MODE_MULTI_PROCESS. Callable only after onCreate has set mInstance.
     */
    @TargetApi(11)
    public static SharedPreferences getPreferences() {
        return mInstance.getSharedPreferences(PREF_NAME, Context.MODE_MULTI_PROCESS);
    }

    /**
     * Uses the same multi-process mode as getPreferences() but for any named file; mInstance must
     * already be set.
     */
    @TargetApi(11)
    public static SharedPreferences getPreferences(String prefName) {
        return mInstance.getSharedPreferences(prefName, Context.MODE_MULTI_PROCESS);
    }

    public static void initImageLoader(Context context) {
        // The cast binds before the division, so a 268435456-byte max heap gives a 26843545-byte
        // memory cache; three loader threads run at priority 4, and disk cache files are named by
        // MD5 of the URL.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context).memoryCacheSize((int) Runtime.getRuntime().maxMemory() / 10).threadPoolSize(3).threadPriority(4).discCacheFileNameGenerator(new Md5FileNameGenerator()).build();
        ImageLoader.getInstance().init(config);
    }

    public static MyApplication getApplication() {
        return mInstance;
    }

    public static int getMainThreadId() {
        return mMainThreadId;
    }

    public static Thread getMainThread() {
        return mMainThread;
    }

    public static Handler getMainHandler() {
        return mMainThreadHandler;
    }

    public static Looper getMainThreadLooper() {
        return mMainLooper;
    }

    public static MyApplication getInstance() {
        return mInstance;
    }

    @TargetApi(9)
    public static void apply(SharedPreferences.Editor editor) {
        if (sIsAtLeastGB) {
            editor.apply();
        } else {
            editor.commit();
        }
    }

    /**
     * Returns JSON with "mac" and "device_id". The device id falls back from the telephony id to
     * the MAC and then to ANDROID_ID, each tried only when the previous one is empty. Any
     * exception, such as a SecurityException or a null manager, makes the method return null.
     */
    public static String getDeviceInfo(Context context) {
        try {
            JSONObject json = new JSONObject();
            TelephonyManager tm = (TelephonyManager) context.getSystemService("phone");
            String device_id = tm.getDeviceId();
            WifiManager wifi = (WifiManager) context.getSystemService("wifi");
            String mac = wifi.getConnectionInfo().getMacAddress();
            json.put("mac", mac);
            if (TextUtils.isEmpty(device_id)) {
                device_id = mac;
            }
            if (TextUtils.isEmpty(device_id)) {
                device_id = Settings.Secure.getString(context.getContentResolver(), "android_id");
            }
            json.put("device_id", device_id);
            return json.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String getNickname(Context c) {
        return AppContent.getInstance(c).getNickname();
    }

    public static String getFace(Context c) {
        return AppContent.getInstance(c).getFace();
    }

    public static String getEmail(Context c) {
        return AppContent.getInstance(c).getEmail();
    }

    /**
     * Once the cache is non-empty it is returned without rereading AppContent, so the value can
     * only be changed through setToken.
     */
    public static String getUserToken(Context c) {
        if (Token == null || TextUtils.isEmpty(Token)) {
            Token = AppContent.getInstance(c).getToken();
        }
        return Token;
    }

    /**
     * Writes through to both AppContent and the static cache, using mInstance rather than a caller
     * context.
     */
    public static void setToken(String token) {
        AppContent ac = AppContent.getInstance(mInstance);
        ac.putToken(token);
        Token = token;
    }

    /**
     * Follows the same lazy-load pattern as getUserToken, but for UserId.
     */
    public static String getUid(Context c) {
        if (UserId == null || TextUtils.isEmpty(UserId)) {
            UserId = AppContent.getInstance(c).getUid();
        }
        return UserId;
    }

    public static void setUid(String uid) {
        AppContent ac = AppContent.getInstance(mInstance);
        ac.putUid(uid);
        UserId = uid;
    }

    /**
     * Only the cached token is dropped; UserId and the token stored in AppContent stay as they
     * are.
     */
    public static void clearData() {
        Iterator<Activity> it = mActivity.iterator();
        while (it.hasNext()) {
            Activity activity = it.next();
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        Token = null;
    }

    public static void setDisplay(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        Display display = activity.getWindowManager().getDefaultDisplay();
        display.getMetrics(metrics);
        setDisplay(metrics.widthPixels, metrics.heightPixels, metrics.densityDpi);
    }

    public static void setDisplay(int w, int h, int dpi) {
        HEIGHT = h;
        WIDTH = w;
        DENSITY_DPI = dpi;
    }

    /**
     * Returns 0 when both sides are under 800 and the width is ≤240 or the height is ≤320 (240x400
     * → 0), and 1 for other sizes under 800 (320x480 → 1). When either side is ≥800 it returns 2
     * (480x800 → 2).
     */
    public static int getTitleDisplayMode() {
        int h = HEIGHT;
        int w = WIDTH;
        if (w < 800 && h < 800) {
            if (w <= 240 || h <= 320) {
                return 0;
            }
            return 1;
        }
        return 2;
    }

    public boolean containsProperty(String key) {
        Properties props = getProperties();
        return props.containsKey(key);
    }

    public void setProperties(Properties ps) {
        AppConfig.getAppConfig(this).set(ps);
    }

    public Properties getProperties() {
        return AppConfig.getAppConfig(this).get();
    }

    public void setProperty(String key, String value) {
        AppConfig.getAppConfig(this).set(key, value);
    }

    public String getProperty(String key) {
        return AppConfig.getAppConfig(this).get(key);
    }

    public void removeProperty(String... key) {
        AppConfig.getAppConfig(this).remove(key);
    }

    /**
     * Generates the id once and persists it, so later calls return the same UUID until the
     * property is removed.
     */
    public String getAppId() {
        String uniqueID = getProperty("APP_UNIQUEID");
        if (StringUtils.isEmpty(uniqueID)) {
            uniqueID = UUID.randomUUID().toString();
            setProperty("APP_UNIQUEID", uniqueID);
        }
        return uniqueID;
    }

    /**
     * Never returns null: on NameNotFoundException it logs the error and returns an empty
     * PackageInfo with default fields.
     */
    public PackageInfo getPackageInfo() {
        PackageInfo info = null;
        try {
            info = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace(System.err);
        }
        if (info == null) {
            return new PackageInfo();
        }
        return info;
    }

    /**
     * loginUid and login are set before the properties are written. Properties rejects null values
     * with NullPointerException, so a null user field makes this throw after the login flag has
     * already been set.
     */
    public void saveUserInfo(final UserInfoMode user) {
        this.loginUid = user.member_id;
        this.login = true;
        setProperties(new Properties() {
            {
                // Appending "?" plus the current millis makes each save store a distinct URL,
                // which keeps URL-keyed image caches from serving the old picture; a null avatar
                // becomes "null?…".
                String imageRandom = String.valueOf(user.avatar) + "?" + System.currentTimeMillis();
                setProperty("user.avatar", imageRandom);
                setProperty("user.des", user.des);
                setProperty("user.email", user.email);
                setProperty("user.is_vip", user.is_vip);
                setProperty("user.member_id", user.member_id);
                setProperty("user.nickname", user.nickname);
                setProperty("user.prize", user.prize);
                setProperty("user.token", user.token);
                setProperty("user.phone", user.phone);
                setProperty("user.phone_active", user.phone_active);
                setProperty("user.email_active", user.email_active);
            }
        });
    }

    /**
     * Only user.des is written and the other keys are untouched; a null sign throws
     * NullPointerException from Properties.
     */
    public void updateUserInfo(final String sign) {
        setProperties(new Properties() {
            {
                setProperty("user.des", sign);
            }
        });
    }

    /**
     * Unlike saveUserInfo, this stores the avatar without a timestamp suffix.
     */
    public void updateUserAvart(final String avatar) {
        setProperties(new Properties() {
            {
                setProperty("user.avatar", avatar);
            }
        });
    }

    public void updateUserPhone(final String phone) {
        setProperties(new Properties() {
            {
                setProperty("user.phone", phone);
            }
        });
    }

    public void updateUserEmail(final String email) {
        setProperties(new Properties() {
            {
                setProperty("user.email", email);
            }
        });
    }

    public void updateUserName(final String userName) {
        setProperties(new Properties() {
            {
                setProperty("user.nickname", userName);
            }
        });
    }

    /**
     * Builds a fresh object on every call, so the result is never null even when nothing is
     * stored.
     */
    public UserInfoMode getLoginUser() {
        UserInfoMode user = new UserInfoMode();
        user.setAvatar(getProperty("user.avatar"));
        user.setDes(getProperty("user.des"));
        user.setEmail(getProperty("user.email"));
        user.setIs_vip(getProperty("user.is_vip"));
        user.setMember_id(getProperty("user.member_id"));
        user.setNickname(getProperty("user.nickname"));
        user.setPrize(getProperty("user.prize"));
        user.setToken(getProperty("user.token"));
        user.setPhone(getProperty("user.phone"));
        user.setPhone_active(getProperty("user.phone_active"));
        user.setEmail_active(getProperty("user.email_active"));
        return user;
    }

    /**
     * loginUid becomes "0" rather than null, and setToken(null) also clears the AppContent token
     * and the static cache.
     */
    public void cleanLoginInfo() {
        this.loginUid = "0";
        this.login = false;
        removeProperty("user.avatar", "user.des", "user.email", "user.is_vip", "user.member_id", "user.nickname", "user.prize", "user.token", "user.phone", "user.phone_active", "user.email_active");
        setToken(null);
    }

    public String getLoginUid() {
        return this.loginUid;
    }

    public boolean isLogin() {
        return this.login;
    }

    /**
     * Resets state like cleanLoginInfo, then broadcasts com.brabevex.app.LOGOUT so receivers can
     * react.
     */
    public void Logout() {
        cleanLoginInfo();
        // Also removes the stored "cookie" property before the broadcast.
        cleanCookie();
        this.login = false;
        this.loginUid = "0";
        // Receivers must register for this exact action string to be notified of the logout.
        Intent intent = new Intent("com.brabevex.app.LOGOUT");
        sendBroadcast(intent);
    }

    public void cleanCookie() {
        removeProperty("cookie");
    }

    /**
     * Clears databases and internal cache, clears external cache on API 8 and above, and then
     * removes every property whose key starts with "temp".
     */
    public void clearAppCache() {
        DataCleanManager.cleanDatabases(this);
        DataCleanManager.cleanInternalCache(this);
        if (isMethodsCompat(8)) {
            DataCleanManager.cleanCustomCache(MethodsCompat.getExternalCacheDir(this));
        }
        Properties props = getProperties();
        Iterator<Object> it = props.keySet().iterator();
        while (it.hasNext()) {
            Object key = it.next();
            String _key = key.toString();
            if (_key.startsWith("temp")) {
                removeProperty(_key);
            }
        }
    }

    public static void setLoadImage(boolean flag) {
        set("KEY_LOAD_IMAGE", flag);
    }

    /**
     * Compares against the running SDK level; for example, 8 on an API 7 device gives false.
     */
    public static boolean isMethodsCompat(int VersionCode) {
        int currentVersion = Build.VERSION.SDK_INT;
        return currentVersion >= VersionCode;
    }

    public static boolean isFristStart() {
        // A missing key means first start, so the default is true.
        return getPreferences().getBoolean("KEY_FRIST_START", true);
    }

    public static void setFristStart(boolean frist) {
        set("KEY_FRIST_START", frist);
    }

    /**
     * The size is stored as an index into the font_size and font_size_value arrays; the default is
     * 1.
     */
    public static void setDetailFontSize(int size) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putInt(KEY_DETAIL_FONT_SIZE, size);
        apply(editor);
    }

    public static int getDetailFontSize() {
        return getPreferences().getInt(KEY_DETAIL_FONT_SIZE, 1);
    }

    public static String getDetailFontSizeStr() {
        String[] fontSizeStrArray = resources().getStringArray(R.array.font_size);
        // The stored index is used directly, so a value outside the array bounds throws
        // ArrayIndexOutOfBoundsException.
        return fontSizeStrArray[getDetailFontSize()];
    }

    public static int getDetailFontSizePx() {
        int[] sizePxArray = resources().getIntArray(R.array.font_size_value);
        return sizePxArray[getDetailFontSize()];
    }

    public static boolean getNightModeSwitch() {
        // Night mode is off when the key is absent.
        return getPreferences().getBoolean(KEY_NIGHT_MODE_SWITCH, false);
    }

    public static void setNightModeSwitch(boolean on) {
        set(KEY_NIGHT_MODE_SWITCH, on);
    }
}
