/*
 * Application singleton holding app-wide state parsed from the config: channel pages, background
 * colours, image sizes, search URL and family data, plus the channelCache list. getInstance
 * reloads that config whenever the channel list is empty, so callers see loaded values without
 * running a load themselves. It also classifies the screen as phone or tablet and records read
 * items per channel in preferences. It reports network type, ringer state and version info as
 * well.
 */
package com.brabevex.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;

import com.brabevex.app.data.ChannelList;
import com.brabevex.app.data.ConfigLoader;
import com.brabevex.app.json.ChannelInfo;
import com.brabevex.app.json.ColorInfo;
import com.brabevex.app.json.FamilyInfo;
import com.brabevex.app.json.SizeInfo;
import com.brabevex.app.util.AppInitializer;
import com.brabevex.app.util.AppPreferences;
import com.brabevex.app.util.StringUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 主应用程序
 */
public class MainApp extends Application {
	public static String defaultChannelId = "0";
	public static String versionName = "";
	public static int versionCode = 0;
	public static MainApp instance = null;
	public static int deviceType; // 0-phone, 1-pad;
	
	public List<ChannelInfo> channels = new ArrayList<ChannelInfo>();
	public List<ColorInfo> colors = new ArrayList<ColorInfo>();
	public List<FamilyInfo> families = new ArrayList<FamilyInfo>();
	
    public String searchUrl;
    public SizeInfo indexImageSize;
    public SizeInfo listImageSize;
    public String familyTitle;
    public ChannelList channelCache;

	
	/**
	 * Estimates the diagonal in inches as the pixel diagonal over densityDpi, and anything above
	 * 6.0 counts as a tablet. E.g. 1080x1920 at 480 dpi gives about 2203/480 = 4.6, a phone;
	 * 2560x1600 at 320 dpi gives about 3019/320 = 9.4, a tablet. The result is also stored in the
	 * static deviceType.
	 */
	public static int getDeviceType(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay()
				.getMetrics(dm);
		double sizeScreen = Math.sqrt(Math.pow(dm.widthPixels, 2)
				+ Math.pow(dm.heightPixels, 2)) / dm.densityDpi;
		if (sizeScreen > 6.0) {
			deviceType = 1;
		} else {
			deviceType = 0;
		}
		return deviceType;
	}
	
	/**
	 * 标记列表的一个item已读
	 * 
	 * @param channelIndex
	 * @param itemId
	 */
	public boolean markChannelRead(int channelIndex, int itemId) {
		boolean bRes = false;
		
		String readKey = "channel_read_" + channelIndex;
		String readIds = AppPreferences.getInstance().getString(
				readKey, "");
		String sid = String.format("#%d#", itemId);
		if (!readIds.contains(sid)) {
			if (StringUtil.isEmpty(readIds)) {
				readIds += sid;
			} else {
				readIds += "_" + sid;
			}
			AppPreferences.getInstance().putString(readKey, readIds);
			bRes = true;
		}
		
		return bRes;
	}
	
	/**
	 * Uses the same key and #id# form as markChannelRead; a channel with no stored string reads as
	 * empty, so every id counts as unread.
	 */
	public boolean isChannelRead(int channelIndex, int itemId) {
		String readKey = "channel_read_" + channelIndex;
		String readIds = AppPreferences.getInstance().getString(
				readKey, "");
		String sid = String.format("#%d#", itemId);
		return readIds.contains(sid);
	}


    /**
     * Overwrites the fields only when readConfig succeeds, so a failed read leaves the previous
     * values in place.
     */
    public void loadConfig() {
    	ConfigLoader dataCache = new ConfigLoader(this);
    	if (!dataCache.configExists()) {
    		try {
				dataCache.copyDefaultConfig();
			} catch (IOException e) {
				e.printStackTrace();
			}
    	}
    	if (dataCache.readConfig()) {
    		channels = dataCache.config.pages;
    		colors = dataCache.config.bgcolors;
            indexImageSize = dataCache.config.indeximgsize;
            listImageSize =  dataCache.config.listimgsize;
            searchUrl = dataCache.config.search_url;
            familyTitle = dataCache.config.family_title;
            families = dataCache.config.family;
    	}
    }
    
    public int getNetworkType() {
        /** 
         * NetworkType 
         *    1 - wifi 
         *    2 - 其他移动网络 
         *    3 - cmnet 
         */
        int type = 0;
        ConnectivityManager connectMgr = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE); 
        NetworkInfo info = connectMgr.getActiveNetworkInfo();
        if (info != null) {
            // Returns 1 for wifi. For mobile it returns 3 when the extra info equals cmnet
            // ignoring case, 2 for any other non-empty extra, and 0 when the extra is empty. It
            // also returns 0 with no active network or for any other network type.
            switch (info.getType()) {
                case ConnectivityManager.TYPE_MOBILE: {
                    String extra = info.getExtraInfo();
                    if (!StringUtil.isEmpty(extra)) {
                        extra = extra.toLowerCase();
                        if (extra.equals( "cmnet")) {
                            type = 3;
                        } else {
                            type = 2;
                        }
                    }
                    break;
                }
                    
                case ConnectivityManager.TYPE_WIFI: {
                    type = 1;
                    break;
                }
            }
        }
        return type;
    }
    
    /**
     * 响铃否取决于手机状态
     * 
     * @return 响铃? 
     */
    public boolean isRingerNormal() {
        AudioManager am = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
        int AM_RingerMode = am.getRingerMode();
        if (AM_RingerMode == AudioManager.RINGER_MODE_NORMAL) {
            return true;
        }
        return false;
    }
    
    /**
     * 是否允许响铃, 标准: 全局响铃且程序响铃
     * 
     * @return 允许? 
     */
    public boolean isSoundEnabled() {
        // Needs both the system ringer in normal mode and the app_sound preference, true by
        // default, turned on.
        return isRingerNormal() && AppPreferences.getInstance().getBoolean("app_sound", true);
    }

	
	@Override
    public void onCreate() {
		super.onCreate();
		// Set before initialisation so that instance is non-null from here on.
		instance = this;
		
		// 初始化
		AppInitializer.init(this);
		
		// 获取版本号
		try {
			PackageInfo packInfo = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_CONFIGURATIONS);
			versionCode = packInfo.versionCode;
			versionName = packInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}
	
	@Override
    public void onTerminate() {
		instance = null;
		super.onTerminate();
	}
	
	public static Context getContext() {
		return instance;
	}

	/**
	 * The empty-channel check runs on every call, so while no config has loaded, each call retries
	 * loadConfig.
	 */
	public static MainApp getInstance() {
		if(instance.channels.size()==0){
			instance.loadConfig();
		}
		return instance;
	}
}
