/*
 * Static helpers the game calls for sharing, support mail, store and review links, vibration,
 * device and locale queries, clipboard access and account sign-in, with asynchronous results
 * reported back through the native methods declared here. Most helpers act through
 * AppActivity._activity, and several return early when AppActivity.isRunning is false. The
 * distribution channel is read once from the APP_STORE manifest meta-data and cached; the
 * is*Channel predicates compare that cached string with fixed values, and mail subjects, review
 * and update links and account registration branch on them. Sign-in goes through YFAuthAgent
 * callbacks that forward to native callbacks, some posted to the GL thread. A clipboard read that
 * finds no clip polls every 500 ms until data appears or a retry budget runs out.
 */
package org.cocos2dx.cpp;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.HapticFeedbackConstants;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.fineboost.auth.AuthCallBack;
import com.fineboost.auth.YFAuthAgent;
import com.fineboost.auth.m.SType;
import com.fineboost.auth.m.YFUser;
import com.fineboost.storage.DestroyCallBack;
import com.fineboost.storage.YFStorageAgent;
import com.fineboost.utils.DLog;
import com.fineboost.utils.NetworkUtils;
import com.google.firebase.auth.FirebaseAuth;
import com.qxplay.playcity.bridge.AndroidCommon;
import com.qxplay.playcity.bridge.CTLogger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;

/**
 * Every member is static, so state such as the cached channel, the registration guard and budget,
 * and the clipboard retry counter is shared by all callers in the process.
 */
public class Common {
	public static final String TAG = "Common";
	/**
	 * Integer codes for ad networks. GetAdPlatformType maps a configuration string to one of them
	 * and falls back to 31 (Unknown); the values 2, 3, 11 to 16, 20 to 22 and 24 are declared but
	 * GetAdPlatformType never returns them.
	 */
	public static final int EAdPlatformType_Admob = 0;
	public static final int EAdPlatformType_AdNative = 1;
	public static final int EAdPlatformType_TouTiao = 2;//穿山甲
	public static final int EAdPlatformType_TTNative = 3;//头条原生
	public static final int EAdPlatformType_Chartboost = 4;
	public static final int EAdPlatformType_Upltv = 5;
	public static final int EAdPlatformType_AdColony = 6;
	public static final int EAdPlatformType_AppLovin = 7;
	public static final int EAdPlatformType_Alnative = 8;
	public static final int EAdPlatformType_Appnext = 9;
	public static final int EAdPlatformType_Annative = 10;
	public static final int EAdPlatformType_Avocarrot = 11;
	public static final int EAdPlatformType_Avonative = 12;
	public static final int EAdPlatformType_Batmobi = 13;
	public static final int EAdPlatformType_Centrixlink = 14;
	public static final int EAdPlatformType_DU = 15;
	public static final int EAdPlatformType_DUnative = 16;
	public static final int EAdPlatformType_Facebook = 17;
	public static final int EAdPlatformType_Fbnative = 18;
	public static final int EAdPlatformType_Fbidding = 19;
	public static final int EAdPlatformType_Fineboost = 20;
	public static final int EAdPlatformType_Heyzap = 21;
	public static final int EAdPlatformType_Hznative = 22;
	public static final int EAdPlatformType_Inmobi = 23;
	public static final int EAdPlatformType_Imnative = 24;
	public static final int EAdPlatformType_Inneractive = 25;
	public static final int EAdPlatformType_Ironsource = 26;
	public static final int EAdPlatformType_Mobvista = 27;
	public static final int EAdPlatformType_Tapjoy = 28;
	public static final int EAdPlatformType_Unity = 29;
	public static final int EAdPlatformType_Vungle = 30;
	public static final int EAdPlatformType_Unknown = 31;
	public static final int EAdPlatformType_CN_TEST_AD = 32;
	public static final int EAdPlatformType_CN_OPPO_AD = 33;
	public static final int EAdPlatformType_CN_VIVO_AD = 34;
	public static final int EAdPlatformType_CN_XIAOMI_AD = 35;
	public static final int EAdPlatformType_CN_GDT_AD = 36;//广点通
	public static final int EAdPlatformType_CN_M4399_AD = 37;//4399
	public static final int EAdPlatformType_CN_LEDOU_AD = 38;//乐逗
	public static final int EAdPlatformType_CN_YUMI_AD = 39;//羽米
	public static final int EAdPlatformType_CN_UC_AD = 40;//UC
	public static final int EAdPlatformType_CN_SHENQI_AD = 41;//神柒
	public static final int EAdPlatformType_CN_TT_AD = 42;//穿山甲

	public static final int EAdPlatformType_CN_HERMES_AD = 43;//hermes
	public static final int EAdPlatformType_CN_HUAWEI_AD = 44;//华为


	public static final int EAdPlatformType_CN_MEIZU_AD = 45;//魅族
	public static final int EAdPlatformType_CN_TOPON_AD = 46;//topon

	public static final int EAdPlatformType_CN_YOUDAO_AD = 47;//youdao
	
	
	/**
	 * The ad result, pop-up ad and purchase result codes below are plain int values; nothing in
	 * this class reads them.
	 */
	public static final int EAdResultCode_Show = 0;
	public static final int EAdResultCode_Close = 1;
	public static final int EAdResultCode_Click = 2;
	public static final int EAdResultCode_Reward = 3;
	public static final int EAdResultCode_Error = 4;
	
	public static final int EPopAdType_Homepage = 0;
	public static final int EPopAdType_Self = 1;
	public static final int EPopAdType_Others = 2;
	public static final int EPopAdType_NodeBefore = 3;
	public static final int EPopAdType_NodeAfter = 4;
	public static final int EPopAdType_SwitchIn = 5;
	
	public static final int EPurchaseResultCode_Success = 0;
	public static final int EPurchaseResultCode_Failure = 1;
	public static final int EPurchaseResultCode_Cancel = 2;
	
	/**
	 * GetMGUserId returns this public field as it stands; no method in this class assigns it, so
	 * it reads as the empty string until something writes it.
	 */
	public static String mg_user_id_ = "";
	
	/**
	 * Attempt budget for RegistYiFan. Each completed device or social login started by RegistYiFan
	 * decrements it on success and on failure alike, and RegistYiFan stops starting new attempts
	 * once it is 0, so at most three attempts complete per process.
	 */
	private static int is_register_yifan_account_max_ = 3;
	
	/**
	 * Reflective handle to the activity's runOnGLThread(Runnable). runOnGLThread looks it up on
	 * first use and reuses it afterwards; it stays null while the lookup keeps failing.
	 */
	protected static Method _reRunOnGLThread;

	/**
	 * Toast text ContactUsWithMoreInfo shows after copying its content to the clipboard.
	 */
	private final static String contactUsContent = "The message content has been copied to the clipboard";
	
	/**
	 * Set by RunVibrator. StopVibrator cancels only when RunVibrator has already run; before that
	 * this is null and StopVibrator does nothing.
	 */
	public static Vibrator vibrator;
	
	/**
	 * When null, IsNetworkReachability uses AppActivity._activity for the system service lookup
	 * instead.
	 */
	private static Context mContext;
	
	/**
	 * Channel used when there is no activity or the meta-data read throws. currentChannel stays
	 * empty until getUmengChannelByAndroid first runs, then holds the resolved channel for the
	 * rest of the process.
	 */
	private static final String defaultChannel = "google play";
	private static String currentChannel = "";
	
	private static final String defaultShare = "Share";
	
	/**
	 * The dev flag gates ShowToast and ShowAlert, and setGameIsDev mirrors it into
	 * AndroidCommon.isDev and DLog debug output; the debug flag is only stored by setGameIsDebug.
	 */
	public static boolean game_is_dev_ = false;
	public static boolean game_is_debug_ = false;
	
	/**
	 * Lowercases the input and returns the code of the first branch whose keyword occurs anywhere
	 * in it, so branch order settles overlaps: "fb_facebook_bidding" contains "facebook" and
	 * returns 17 before the "fbidding" test is reached. Input matching nothing returns Unknown
	 * (31). A null argument throws NullPointerException from toLowerCase.
	 */
	public static int GetAdPlatformType(String adplatform_type){
	    	// Example: "AdMob_Banner" becomes "admob_banner" and returns 0 on the first test.
	    	String ad_platform_type_cs_low = adplatform_type.toLowerCase();
	    	if (ad_platform_type_cs_low.contains("admob")) {
	    		return Common.EAdPlatformType_Admob;
			}
	    	else if (ad_platform_type_cs_low.contains("adnative"))
			{
				return Common.EAdPlatformType_AdNative;
			}
			else if (ad_platform_type_cs_low.contains("facebook"))
			{
				return Common.EAdPlatformType_Facebook;
			}
			else if (ad_platform_type_cs_low.contains("fbidding"))
			{
			    return Common.EAdPlatformType_Fbidding;
			}
			else if (ad_platform_type_cs_low.contains("fbnative"))
			{
				return Common.EAdPlatformType_Fbnative;
			}
			else if (ad_platform_type_cs_low.contains("appnext"))
			{
				return Common.EAdPlatformType_Appnext;
			}
			else if (ad_platform_type_cs_low.contains("annative"))
			{
				return Common.EAdPlatformType_Annative;
			}
			else if (ad_platform_type_cs_low.contains("applovin"))
			{
				return Common.EAdPlatformType_AppLovin;
			}
			else if (ad_platform_type_cs_low.contains("alnative"))
			{
				return Common.EAdPlatformType_Alnative;
			}
			else if (ad_platform_type_cs_low.contains("vungle"))
			{
				return Common.EAdPlatformType_Vungle;
			}
			else if (ad_platform_type_cs_low.contains("unityads"))
			{
				return Common.EAdPlatformType_Unity;
			}
			else if (ad_platform_type_cs_low.contains("adcolony"))
			{
				return Common.EAdPlatformType_AdColony;
			}
			else if (ad_platform_type_cs_low.contains("ironsrc"))
			{
				return Common.EAdPlatformType_Ironsource;
			}
			else if (ad_platform_type_cs_low.contains("mobvista"))
			{
				return Common.EAdPlatformType_Mobvista;
			}
			else if (ad_platform_type_cs_low.contains("tapjoy"))
			{
				return Common.EAdPlatformType_Tapjoy;
			}
			else if (ad_platform_type_cs_low.contains("inneractive"))
			{
				return Common.EAdPlatformType_Inneractive;
			}
	    	else if (ad_platform_type_cs_low.contains("chartboost"))
			{
				return Common.EAdPlatformType_Chartboost;
			}
	    	else if (ad_platform_type_cs_low.contains("inmobi"))
	    	{
	    		return Common.EAdPlatformType_Inmobi;
	    	}
			else if (ad_platform_type_cs_low.contains("upltv"))
			{
				return Common.EAdPlatformType_Upltv;
			}
			else if (ad_platform_type_cs_low.contains("test"))
			{ // mock adtype
				// "test" is matched anywhere and is tested before the adoppo through adyoudao
				// keywords, so "adoppo_test" returns 32 here rather than 33.
				return Common.EAdPlatformType_CN_TEST_AD;
			}
			else if (ad_platform_type_cs_low.contains("adoppo"))
			{
				return Common.EAdPlatformType_CN_OPPO_AD;
			}
			else if (ad_platform_type_cs_low.contains("advivo"))
			{
				return Common.EAdPlatformType_CN_VIVO_AD;
			}
			else if (ad_platform_type_cs_low.contains("adxiaomi"))
			{
				return Common.EAdPlatformType_CN_XIAOMI_AD;
			}
			else if (ad_platform_type_cs_low.contains("adgdt"))
			{
				return Common.EAdPlatformType_CN_GDT_AD;
			}
			else if (ad_platform_type_cs_low.contains("adm4399"))
			{
				return Common.EAdPlatformType_CN_M4399_AD;
			}
			else if (ad_platform_type_cs_low.contains("adledou"))
			{
				return Common.EAdPlatformType_CN_LEDOU_AD;
			}
			else if (ad_platform_type_cs_low.contains("adyumi"))
			{
				return Common.EAdPlatformType_CN_YUMI_AD;
			}
			else if (ad_platform_type_cs_low.contains("aduc"))
			{
				return Common.EAdPlatformType_CN_UC_AD;
			}
			else if (ad_platform_type_cs_low.contains("adshenqi"))
			{
				return Common.EAdPlatformType_CN_SHENQI_AD;
			}
			else if (ad_platform_type_cs_low.contains("adtt"))
			{
				return Common.EAdPlatformType_CN_TT_AD;
			}
			else if (ad_platform_type_cs_low.contains("adhermes"))
			{
				return Common.EAdPlatformType_CN_HERMES_AD;
			}

			else if (ad_platform_type_cs_low.contains("adhuawei"))
			{
				return Common.EAdPlatformType_CN_HUAWEI_AD;
			}
			else if (ad_platform_type_cs_low.contains("admeizu"))
			{
				return Common.EAdPlatformType_CN_MEIZU_AD;
			}
			else if (ad_platform_type_cs_low.contains("adtopon"))
			{
				return Common.EAdPlatformType_CN_TOPON_AD;
			}


			else if (ad_platform_type_cs_low.contains("adyoudao"))
			{
				return Common.EAdPlatformType_CN_YOUDAO_AD;
			}

			else
			{
	    		return Common.EAdPlatformType_Unknown;
			}
	}

	/**
	 * Always returns the empty string after logging the key, so callers never get a remote value
	 * from here.
	 */
	public static String getOnlineParam(String key){
		CTLogger.devWithTag(TAG,"getOnlineParam Deprecated!!! key = " + key);
		return "";
	}
	
    /*
     * Share text
     */
    static public void sendTxt(String message) {
    	// Does nothing when the activity is not running; AppActivity.isRunning is read before any
    	// intent is built.
    	if(!AppActivity.isRunning)
    	{
    		return;
    	}
    	
    	
        // Any exception while building or starting the chooser is swallowed, so the caller gets no
        // signal of failure.
        try {
            Log.d(TAG,"--sendTxt------"+message);
            Intent email = new Intent(Intent.ACTION_SEND);
            email.setType("application/octet-stream");
            email.putExtra(Intent.EXTRA_TEXT, message);
            // setType replaces the earlier type, so the intent goes out as text/plain.
            email.setType("text/plain");
            AppActivity._activity.startActivity(Intent.createChooser(email, defaultShare));
        }
        catch(Exception ignored)
        {

        }
    }    
    
    /*
     * Share json
     */
    static public void sendFile(String file) {
    	// Shares the file at the given path as JSON, and only when the path is an existing regular
    	// file; a missing path or a directory does nothing and reports nothing.
    	if(!AppActivity.isRunning)
    	{
    		return;
    	}
        try {
            Log.d(TAG,"file: = " + file);
            Intent share = new Intent(Intent.ACTION_SEND);
            File jsonFile = new File(file);
            // isFile is false for directories and missing paths, which skips the whole share.
            if(jsonFile.isFile()){
	            Log.d(TAG,"--sendFile---have---"+file);
	            // The content URI comes from the FileProvider whose authority is the installer
	            // package name plus ".fileprovider"; the read-permission flag lets the receiving
	            // app open that URI.
	            share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(
	                    AppActivity._activity, AppActivity.GetInstallerPackageName() + ".fileprovider", jsonFile));
	            share.setType("application/json");
	            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
	            AppActivity._activity.startActivity(Intent.createChooser(share, defaultShare));
            }
        } catch(Exception ignored) {
        }	

    }
    
    /*
     * Share image
     */
    static public void sendImageFile(String file) {
    	if(!AppActivity.isRunning)
    	{
    		return;
    	}
        File in = new File(file);
        try {
            // On API 24 (N) and later a FileProvider content URI with a read grant is shared;
            // below that a plain file URI is passed, and a missing file does nothing in either
            // branch.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                if (in.exists()) {
                    Intent share = new Intent(Intent.ACTION_SEND);
                    String packageName = AppActivity.GetInstallerPackageName();
                    Uri uri = FileProvider.getUriForFile(
                            AppActivity._activity, packageName + ".fileprovider", in);

                    share.putExtra(Intent.EXTRA_STREAM, uri);
                    share.setType("image/*");
                    // setFlags replaces all flags with NEW_TASK before addFlags adds the read
                    // grant, so both flags end up set.
                    share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    AppActivity._activity.startActivity(Intent.createChooser(share, defaultShare));

                    Log.d(TAG, "sendImageFile 1: = " + file);
                }
            }
            else {
                Log.d(TAG,"file: = " + file);
                Intent share = new Intent(Intent.ACTION_SEND);
                if(in.exists()){
                    Log.d(TAG,"--sendFile---have---"+file);
                    // Uri.fromFile exposes the raw path; this branch only runs below API 24.
                    share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(in));
                    share.setType("image/*");
                    AppActivity._activity.startActivity(Intent.createChooser(share, defaultShare));

                    Log.d(TAG, "sendImageFile 2: = " + file);
                }
            }
        } catch(Exception ignored) {
        }

    }

    /**
     * Builds a path under crazyburger/common/ inside the app's internal files directory, creating
     * the directories first; for name "a.png" it returns <filesDir>/crazyburger/common/a.png.
     * Returns "" when there is no activity.
     */
    static public String getSDCardPath(String name)
    {

        if (AppActivity._activity != null) {
            String path = AppActivity._activity.getFilesDir() + "/crazyburger/common/";
            File file = new File(path);
            file.mkdirs();
            return path + name;
        }

        return "";
    }

    /**
     * Shares a text containing a store-page link built from this app's package name. It has no
     * AppActivity.isRunning check; a null activity raises an exception that the catch swallows.
     */
    static public void share() {

        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, defaultShare);
            intent.putExtra(Intent.EXTRA_TEXT, "I would like to share this with you, https://play.google.com/store/apps/details?id=" + AppActivity._activity.getPackageName());
            intent.putExtra(Intent.EXTRA_TITLE, AppActivity._activity.getPackageName() + "'s show");

            AppActivity._activity.startActivity(Intent.createChooser(intent, AppActivity._activity.getTitle()));
        } catch (Exception ignored) {
        }
    }

    /*
     * send email
     */
    static public void sendEmail(String imagePath) {
    	// Sends a mail-style share with the image at imagePath attached through the FileProvider
    	// URI. getUriForFile throws for a file outside the provider's configured paths, and the
    	// catch then swallows it so nothing is sent.
    	if(!AppActivity.isRunning)
    	{
    		return;
    	}
    	
    	
        try {
            Log.d(TAG,"filePath = "+imagePath);
            Intent email = new Intent(Intent.ACTION_SEND);
            email.setType("application/octet-stream");
            email.putExtra(Intent.EXTRA_SUBJECT, "Hello, this is my new photos");
            email.putExtra(Intent.EXTRA_TEXT, "I like this app, now share with you, https://play.google.com/store/apps/details?id=" + AppActivity._activity.getPackageName());
            email.putExtra(Intent.EXTRA_TITLE, AppActivity._activity.getPackageName() + "'s show");
            // The attachment URI uses the same installer-package authority as sendFile, and the
            // read grant is added on the next line so the mail app can read it.
            email.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(
                    AppActivity._activity, AppActivity.GetInstallerPackageName() + ".fileprovider", new File(imagePath)));
            email.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // This type replaces application/octet-stream, so the chooser sees image/jpg.
            email.setType("image/jpg");
            AppActivity._activity.startActivity(Intent.createChooser(email, "Sending mail"));

        } catch (Exception ignored) {
        }
    }

    /**
     * Builds a support mail whose subject tags the channel; for example, with extramessage "v1.2"
     * on the channel matched by isVivoChannel the subject ends in "(vivo-v1.2)". Branches are
     * tried in order and the first match wins, and an unmatched channel gets the android tag. Each
     * predicate calls getUmengChannel, which is cheap after its first call because the channel is
     * cached.
     */
    static public void ContactUs(String extramessage) {
        if(!AppActivity.isRunning)
        {
            return;
        }

        try {
            String[] mailto = {"support@studio.example"};
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_EMAIL, mailto);
            // The global Huawei and MG checks run before the plain Huawei one; each predicate is
            // an exact string match, so their order only decides which tag is written, not which
            // channel is recognised.
            if(isAmazonChannel()) {
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Cooking City (amazon-" + extramessage + ")");
            }
            else if(isGlobalHuaweiChannel()) {
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Cooking City (global huawei-" + extramessage + ")");
            }

            else if(isMGChannel()) {
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Cooking City (mg-" + extramessage + ")");
            }

            else if(isHuaweiChannel()) {
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Cooking City (huawei-" + extramessage + ")");
            }
            else if(isVivoChannel()) {
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Cooking City (vivo-" + extramessage + ")");
            }
            else if(isOppoChannel()) {
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Cooking City (oppo-" + extramessage + ")");
            }
            else if(isTaptapChannel()) {
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Cooking City (taptap-" + extramessage + ")");
            }
            else if(isToutiaoChannel()) {
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Cooking City (toutiao-" + extramessage + ")");
            }
            else if(isDouyinChannel()) {
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Cooking City (douyin-" + extramessage + ")");
            }
            else if(is4399Channel()) {
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Cooking City (4399-" + extramessage + ")");
            }
            else if(is233Channel()) {
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Cooking City (233-" + extramessage + ")");
            }
            else if(isMomoyuChannel()) {
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Cooking City (momoyu-" + extramessage + ")");
            }
            else if(isAliChannel()) {
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Cooking City (ali-" + extramessage + ")");
            }
            else if(isWdjChannel()) {
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Cooking City (wdj-" + extramessage + ")");
            }
            else if(isBilibiliChannel()) {
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Cooking City (bilibili-" + extramessage + ")");
            }
            else if(isGooglePlayChannel()) {
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Cooking City (google play-" + extramessage + ")");
            }
            else if(isGooglePCChannel()) {
                // Here the google pc channel reuses the google play tag; ContactUsWithMoreInfo
                // tags it "google pc" instead.
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Cooking City (google play-" + extramessage + ")");
            }
            else if(isXiaomiChannel()) {
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Cooking City (xiaomi-" + extramessage + ")");
            }
            else if(isYingyongbaoChannel()) {
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Cooking City (yingyongbao-" + extramessage + ")");
            }
            else if(isKuaishouChannel()) {
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Cooking City (kuaishou-" + extramessage + ")");
            }
            else {
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Cooking City (android-" + extramessage + ")");
            }
            // message/rfc822 limits the chooser to apps that accept mail messages.
            sendIntent.setType("message/rfc822");
            AppActivity._activity.startActivity(Intent.createChooser(sendIntent, "Sending mail"));
        } catch (Exception ignored) {
        }
    }
    /**
     * Puts content both on the clipboard and in the mail body, and a toast tells the user about the
     * clipboard. There are no global Huawei or MG branches here, so those channels get the android
     * tag. Google PC gets its own "google pc" tag.
     */
    static public void ContactUsWithMoreInfo(String extramessage,String content) {
        if(!AppActivity.isRunning)
        {
            return;
        }
        // The clipboard copy runs on the calling thread, while the toast is posted to the UI
        // thread, so this method can be called off the UI thread.
        final Context context = AppActivity._activity;
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // If the clipboard service is unavailable, neither the copy nor the toast happens, but the
        // mail below is still built and sent.
        if(clipboard != null) {
            ClipData clip = ClipData.newPlainText("Label", content);
            clipboard.setPrimaryClip(clip);
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(AppActivity._activity, contactUsContent, Toast.LENGTH_LONG).show();
                }
            };
            AppActivity._activity.runOnUiThread(runnable);
        }

        try {
            String[] mailto = {"support@studio.example"};
            String[] cclist = {"support@studio.example"};
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_EMAIL, mailto);
            sendIntent.putExtra(Intent.EXTRA_CC, cclist);
            if(isAmazonChannel()) {
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Cooking City (amazon-" + extramessage + ")");
            }
            else if(isHuaweiChannel()) {
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Cooking City (huawei-" + extramessage + ")");
            }
            else if(isVivoChannel()) {
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Cooking City (vivo-" + extramessage + ")");
            }
            else if(isOppoChannel()) {
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Cooking City (oppo-" + extramessage + ")");
            }
            else if(isTaptapChannel()) {
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Cooking City (taptap-" + extramessage + ")");
            }
            else if(isToutiaoChannel()) {
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Cooking City (toutiao-" + extramessage + ")");
            }
            else if(isDouyinChannel()) {
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Cooking City (douyin-" + extramessage + ")");
            }
			else if(is4399Channel()) {
				sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Cooking City (4399-" + extramessage + ")");
			}
            else if(is233Channel()) {
				sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Cooking City (233-" + extramessage + ")");
			}
            else if(isMomoyuChannel()) {
				sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Cooking City (momoyu-" + extramessage + ")");
			}
            else if(isAliChannel()) {
				sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Cooking City (ali-" + extramessage + ")");
			}
            else if(isWdjChannel()) {
				sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Cooking City (wdj-" + extramessage + ")");
			}
            else if(isBilibiliChannel()) {
				sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Cooking City (bilibili-" + extramessage + ")");
			}
            else if(isGooglePlayChannel()) {
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Cooking City (google play-" + extramessage + ")");
            }
            else if(isGooglePCChannel()) {
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Cooking City (google pc-" + extramessage + ")");
            }
            else if(isXiaomiChannel()) {
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Cooking City (xiaomi-" + extramessage + ")");
            }
            else if(isYingyongbaoChannel()) {
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Cooking City (yingyongbao-" + extramessage + ")");
            }
            else if(isKuaishouChannel()) {
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Cooking City (kuaishou-" + extramessage + ")");
            }
            else {
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Cooking City (android-" + extramessage + ")");
            }
            sendIntent.setType("message/rfc822");
            // The content also goes into the mail body, so it reaches the mail even if the user
            // never pastes from the clipboard.
            sendIntent.putExtra(Intent.EXTRA_TEXT, content);

            AppActivity._activity.startActivity(Intent.createChooser(sendIntent, "Sending mail"));
        } catch (Exception ignored) {
        }

    }

    /**
     * Creates the public DCIM/Camera folder if needed. The returned path is that folder plus
     * "common", the 14-digit yyyyMMddHHmmss stamp and ".jpg", so two calls within the same second
     * return the same path.
     */
    public static String getCaptureImgPath(){
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath() + "/Camera/";
        File file = new File(path);
        file.mkdirs();
        // The full date and 24-hour time, so captures made at different times get different names.
        String name =  new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());

        return path + "common" + name + ".jpg";
    }

    /**
     * Asks the media scanner to index this one file; with no MIME type and no completion listener,
     * the call returns at once and reports nothing.
     */
    public static void flushCameraEnviroment(String img_path) {

        Log.d(TAG, "flushCameraEnviroment->fullFilePath = " + img_path);
        MediaScannerConnection.scanFile(AppActivity._activity, new String[] {img_path}, null, null);
    }

    /**
     * With in-app review supported on either Google channel, it hands off to GoogleReviewManager
     * and returns. Channels in the second group open a review page through openUrl, preferring the
     * app-scheme link when something can handle it. Every other channel gets an ACTION_VIEW store
     * intent, pinned to a fixed store package for the vivo and Huawei channels; any failure, such
     * as no store app, is swallowed.
     */
    public static void comment(boolean is_support_in_app_review) {

        if(is_support_in_app_review && (isGooglePlayChannel() || isGooglePCChannel())){
            GoogleReviewManager.RequestReview();
            return;
        }

        // openUrl receives the web link first and the app-scheme link second, so the app link is
        // tried and the web page is the fallback.
        if(isTaptapChannel() || isToutiaoChannel() || isDouyinChannel() || isKuaishouChannel() || is233Channel() || isMomoyuChannel())
        {
            String taptap_market_url = "taptap://taptap.com/app?tab_name=review&app_id=TAPTAP_APP_ID";
            String taptap_facebook_url = "https://www.taptap.com/app/TAPTAP_APP_ID/review";
            openUrl(taptap_facebook_url, taptap_market_url);
        } else {
            try {
                Intent comment = new Intent();
                comment.setAction(Intent.ACTION_VIEW);
                // setPackage restricts the intent to that one store app; if it is not installed,
                // startActivity throws and the catch drops the request.
                if (isVivoChannel()) {
                    comment.setData(Uri.parse("market://details?id=com.example.cookingcity.vivo&th_name=need_comment"));
                    comment.setPackage("com.bbk.appstore");
                } else if (isAmazonChannel()) {
                    comment.setData(Uri.parse("amzn://apps/android?p=" + AppActivity._activity.getPackageName()));
                } else if (isHuaweiChannel() || isGlobalHuaweiChannel()) {
                    comment.setData(Uri.parse("market://details?id=com.example.cookingcity.huawei"));
                    comment.setPackage("com.huawei.appmarket");
                } else {
                    comment.setData(Uri.parse("market://details?id=" + AppActivity._activity.getPackageName()));
                }
                AppActivity._activity.startActivity(comment);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Same routing as comment but to the app page instead of reviews, and with no in-app review
     * path. There is no vivo case, so that channel falls through to the generic market link.
     * Failures are printed, not rethrown.
     */
    public static void UpdateAppVersion() {
        if(isTaptapChannel() || isToutiaoChannel() || isDouyinChannel() || is233Channel() || isMomoyuChannel() || isKuaishouChannel())
        {
            String taptap_market_url = "taptap://taptap.com/app?app_id=TAPTAP_APP_ID&source=outer|update";
            String taptap_facebook_url = "https://www.taptap.com/app/TAPTAP_APP_ID";
            openUrl(taptap_facebook_url,taptap_market_url);
        } else {
            try {
                Intent comment = new Intent();
                comment.setAction(Intent.ACTION_VIEW);
                if (isAmazonChannel()) {
                    comment.setData(Uri.parse("amzn://apps/android?p=" + AppActivity._activity.getPackageName()));
                } else if (isHuaweiChannel() || isGlobalHuaweiChannel()) {
                    // Unlike comment, the Huawei branch uses this app's own package id in the
                    // market link.
                    comment.setData(Uri.parse("market://details?id=" + AppActivity._activity.getPackageName()));
                    comment.setPackage("com.huawei.appmarket");
                } else {
                    comment.setData(Uri.parse("market://details?id=" + AppActivity._activity.getPackageName()));
                }
                AppActivity._activity.startActivity(comment);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // Opens facebookUrl when some activity can handle it, otherwise falls back to url
    public static void openUrl(String url, String facebookUrl) {
        try {
            // An empty facebookUrl skips the probe and opens url directly. Only
            // ActivityNotFoundException is caught, so a null argument or a null activity
            // propagates to the caller.
            if(!facebookUrl.equals("")){
                    PackageManager packageManager = AppActivity._activity.getPackageManager();
                    Uri uri = Uri.parse(facebookUrl);
                    Intent intentFacebook = new Intent(Intent.ACTION_VIEW, uri);

                    // queryIntentActivities returns an empty list when no installed activity
                    // handles the app-specific link, and the web url is opened instead.
                    if(packageManager.queryIntentActivities(intentFacebook,0).isEmpty()){
                        uri = Uri.parse(url);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        AppActivity._activity.startActivity(intent);
                    }else{
                        AppActivity._activity.startActivity(intentFacebook);
                    }
            }else{
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                AppActivity._activity.startActivity(intent);
            }
        } catch (ActivityNotFoundException e) {
            e.getMessage();
        }
    }

    public static void shareToFacebook() {
        try {
            Uri uri = Uri.parse("https://www.facebook.com/ExampleGamePage/");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);

            AppActivity._activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.getMessage();
        }
    }

    /**
     * The web link goes in the url slot and the app-scheme link in the facebookUrl slot, so
     * openUrl tries the app first and falls back to the browser.
     */
    public static void shareToWeibo() {
        String weibo_market_url = "sinaweibo://userinfo?uid=1000000000";
        String weibo_market_facebook_url = "https://weibo.com/1000000000";
        openUrl(weibo_market_facebook_url, weibo_market_url);
    }

    /**
     * Opens a fixed web page with ACTION_VIEW; getInstruction below works the same way, and a
     * missing browser is caught and ignored in both.
     */
    public static void getPrivacyPolicy() {
        try {
            Uri uri = Uri.parse("https://www.apple.com/legal/privacy/en-ww/");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);

            AppActivity._activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.getMessage();
        }
    }

    public static void getInstruction() {
        try {
            Uri uri = Uri.parse("https://www.apple.com/legal/internet-services/terms/site.html");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);

            AppActivity._activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.getMessage();
        }
    }
	/**
	 * The pattern follows Vibrator.vibrate(long[], int): the first value is a delay, then
	 * alternating on and off durations in milliseconds, and repeat is the index to loop from, or
	 * -1 to play once. For example (0, 100, 50, 100, -1) buzzes 100 ms, pauses 50 ms and buzzes
	 * 100 ms. The service is fetched on every call and kept for StopVibrator.
	 */
	public static void RunVibrator(long milliseconds0, long milliseconds1, long milliseconds2, long milliseconds3, int repeat)
	{

		vibrator = (Vibrator)AppActivity._activity.getSystemService(Context.VIBRATOR_SERVICE);
		long[] pattern = {milliseconds0, milliseconds1, milliseconds2, milliseconds3};
		vibrator.vibrate(pattern, repeat);
	}
	/**
	 * Cancels whatever pattern the last RunVibrator started; it is safe to call before
	 * RunVibrator, when vibrator is still null.
	 */
	public static void StopVibrator()
	{
		
		if(vibrator != null)
		{
			vibrator.cancel();
		}
	}
	
	/**
	 * Five international channels return false up front. After that the result is true for any
	 * listed domestic channel string and false for any other string, including an unrecognised
	 * one.
	 */
	public static boolean CheckIsChinaChannel()
	{
		// Every branch in the chain below only sets true, so their order does not change the
		// result.
		if (isAmazonChannel() || isGooglePlayChannel() || isGlobalHuaweiChannel() || isMGChannel()|| isGooglePCChannel())
			return false;

		boolean isChinaChannel = false;
		if(isVivoChannel()) {
			// vivo channel
			isChinaChannel = true;
		}
		else if(isOppoChannel()) {
			// oppo channel
			isChinaChannel = true;
		}
		else if(isHuaweiChannel()) {
			// huawei channel
			isChinaChannel = true;
		}
		else if(isTaptapChannel()) {
			// taptap channel
			isChinaChannel = true;
		}
		else if(isToutiaoChannel()) {
			// toutiao channel
			isChinaChannel = true;
		}
		else if(isDouyinChannel()) {
			// douyin channel
			isChinaChannel = true;
		}
		else if(isXiaomiChannel()) {
			// xiaomi channel
			isChinaChannel = true;
		}
		else if(isYingyongbaoChannel()) {
			// yingyongbao channel
			isChinaChannel = true;
		}
		else if(is4399Channel()) {
			// 4399 channel
			isChinaChannel = true;
		}
		else if(isAliChannel()) {
			isChinaChannel = true;
		}
		else if(isBilibiliChannel()) {
			isChinaChannel = true;
		}
		else if(isKuaishouChannel()) {
			// kuaishou channel
			isChinaChannel = true;
		}
		else if(is233Channel()) {
			// 233Channel 233
			isChinaChannel = true;
		}
		else if(isMomoyuChannel()) {
			// isMomoyuChannel  momoyu
			isChinaChannel = true;
		}
		else if(isWdjChannel()) {
			// isWdjChannel  WDJ
			isChinaChannel = true;
		}

		return isChinaChannel;
	}
	
	/**
	 * Defined as the negation of isPad, so any screen that is not in the large or xlarge size
	 * bucket counts as a phone.
	 */
	public static boolean isPhone()
	{
		return !isPad();
	}
	
	/**
	 * Masks screenLayout down to its size bucket; LARGE and XLARGE compare greater than or equal
	 * to SCREENLAYOUT_SIZE_LARGE, while SMALL, NORMAL and UNDEFINED do not.
	 */
	public static boolean isPad() {

		return ((AppActivity._activity.getResources().getConfiguration().screenLayout 
				& Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE);
	}

	public static boolean IsNotchFullScreen() {
		return AppActivity.hasNotchInScreen(AppActivity._activity);
	}
	
	/**
	 * Finds the running process named exactly after this package and reports background when its
	 * importance is numerically greater than IMPORTANCE_VISIBLE, since a larger value means less
	 * important.
	 */
	public static boolean isAppOnBackground() {
		ActivityManager activityManager = (ActivityManager) AppActivity._activity.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();

		// A null process list counts as foreground, as does a list with no process of this name.
		if(appProcesses == null) {
			return false;
		}

		boolean isAppOnBackground = false;

		for(ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
			if(!appProcess.processName.equals(AppActivity._activity.getPackageName())) {
				continue;
			}

			// Equal to IMPORTANCE_VISIBLE or lower, such as foreground, counts as not in the
			// background.
			if(appProcess.importance > ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE) {
				isAppOnBackground = true;
			}

			break;
		}

		return isAppOnBackground;
	}

    /**
     * Delegates to AnalyticsManager.getGeo; SignInWithGoogle and the device logins in RegistYiFan
     * pass this value as their region.
     */
    public static String getAreaCode()
    {
        return AnalyticsManager.getGeo();

    }

	public static String getUmengChannel()
	{
		return getUmengChannelByAndroid();
	}
	
	/**
	 * Resolves the channel once and caches it in currentChannel. The APP_STORE meta-data value
	 * replaces the default when it can be read; if the read throws, the default stays.
	 */
	public static String getUmengChannelByAndroid()
	{	
		// With no activity, the default "google play" is cached, and later calls keep returning it
		// even after the activity exists.
		if (currentChannel.isEmpty()) {
			String value = defaultChannel;
			if(AppActivity._activity != null){
				try
				{	if(AppActivity._activity.getApplication().getPackageManager() != null){
					// GET_META_DATA is needed for appInfo.metaData to be filled in.
					ApplicationInfo appInfo = AppActivity._activity.getPackageManager().getApplicationInfo(AppActivity._activity.getPackageName(), PackageManager.GET_META_DATA);
					value = appInfo.metaData.getString("APP_STORE");
				}
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
			CTLogger.devWithTag(TAG,"getUmengChannelByAndroid currentChannel = " + currentChannel);
			currentChannel = value;
		}
		return currentChannel;
	}
	
	/**
	 * Each channel predicate below is an exact, case-sensitive comparison against the cached
	 * channel. Some stored strings differ from the method names: is233Channel matches "m233",
	 * is4399Channel "m4399", isAliChannel "ucsingle", isKuaishouChannel "ksserving" and
	 * isYingyongbaoChannel "ysdk".
	 */
	public static boolean isGooglePlayChannel()
	{
		return getUmengChannel().equals("google play");
	}

	public static boolean isGooglePCChannel()
	{
		return getUmengChannel().equals("google pc");
	}
	
	public static boolean isVivoChannel()
	{
		return getUmengChannel().equals("vivo");
	}
	
	public static boolean isOppoChannel()
	{
		return getUmengChannel().equals("oppo");
	}
	
	public static boolean isHuaweiChannel()
	{
		return getUmengChannel().equals("huawei");
	}
	
	public static boolean isTaptapChannel()
	{
		return getUmengChannel().equals("taptap");
	}
	public static boolean isToutiaoChannel()
	{
		return getUmengChannel().equals("toutiao");
	}
	
	public static boolean isDouyinChannel()
	{
		return getUmengChannel().equals("douyin");
	}
	
	public static boolean is233Channel()
	{
		return getUmengChannel().equals("m233");
	}
	public static boolean isMomoyuChannel()
	{
		return getUmengChannel().equals("momoyu");
	}

	public static boolean is4399Channel()
	{
		return getUmengChannel().equals("m4399");
	}
	
	public static boolean isAliChannel()
	{
		return getUmengChannel().equals("ucsingle");
	}

	public static boolean isWdjChannel()
	{
		return getUmengChannel().equals("wdj");
	}
	

	public static boolean isBilibiliChannel()
	{
		return getUmengChannel().equals("bilibili");
	}

	public static boolean isKuaishouChannel()
	{
		return getUmengChannel().equals("ksserving");
	}

	public static boolean isXiaomiChannel()
	{
		return getUmengChannel().equals("xiaomi");
	}
	
	public static boolean isYingyongbaoChannel()
	{	

		return getUmengChannel().equals("ysdk");
	}

	public static boolean isGlobalHuaweiChannel()
	{
		return getUmengChannel().equals("global huawei");
	}

	public static boolean isMGChannel()
	{
		return getUmengChannel().equals("mg");
	}
	
	public static boolean isAmazonChannel()
	{
		return getUmengChannel().equals("amazon");
	}
	
	/**
	 * True on API level 23 and below, the levels where sendImageFile shares a plain file URI.
	 */
	public static boolean isBelowAndroidN()
	{
		return Build.VERSION.SDK_INT < Build.VERSION_CODES.N;
	}
	
	/**
	 * Stores file_path in AppActivity.saveImageToGalleryPath before the permission check. When
	 * checkSelfWriteExternalStoragePermission returns false, nothing more happens here: the path
	 * stays stored and saveImageToGalleryComplete is not called.
	 */
	public static void saveImageToGallery(String file_path){
		CTLogger.devWithTag(TAG,"saveImageToGallery file_path = " + file_path);
		File photo_file = new File(file_path);
        String filePath = photo_file.getAbsolutePath();
        AppActivity.saveImageToGalleryPath = file_path;
        // Only when the permission is already granted does the save run immediately and clear the
        // stored path.
        if(AppActivity.checkSelfWriteExternalStoragePermission()){
            try {
                // insertImage copies the file into the media store and returns the new item's URI
                // string, or null on failure; whether it is null becomes the success flag.
                String url = MediaStore.Images.Media.insertImage(AppActivity._activity.getContentResolver(), filePath,photo_file.getName(), null);

                // The scan broadcast is sent whether insertImage returned a URI or null.
                AppActivity._activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(photo_file)));
                AppActivity.saveImageToGalleryPath = "";
                saveImageToGalleryComplete(url != null);
            } catch (FileNotFoundException e) {
                AppActivity.saveImageToGalleryPath = "";
                saveImageToGalleryComplete(false);
                e.printStackTrace();
            }
        }
	}

    /**
     * Each of its three branches clears saveImageToGalleryPath and calls
     * saveImageToGalleryComplete, including the no-permission branch, which reports false.
     */
    public static void saveImageToGalleryAfterCheckPermission(String file_path){
        CTLogger.devWithTag(TAG,"saveImageToGalleryAfterCheckPermission file_path = " + file_path);
        File photo_file = new File(file_path);
        String filePath = photo_file.getAbsolutePath();

        if(AppActivity.haveSelfWriteExternalStoragePermission()){
            try {
                String url = MediaStore.Images.Media.insertImage(AppActivity._activity.getContentResolver(), filePath,photo_file.getName(), null);

                AppActivity._activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(photo_file)));
                AppActivity.saveImageToGalleryPath = "";
                saveImageToGalleryComplete(url != null);
            } catch (FileNotFoundException e) {
                AppActivity.saveImageToGalleryPath = "";
                saveImageToGalleryComplete(false);
                e.printStackTrace();
            }
        }
        else{
            // Reports false without attempting the save when the permission is still missing.
            AppActivity.saveImageToGalleryPath = "";
            saveImageToGalleryComplete(false);
        }
    }

    public static native void saveImageToGalleryComplete(boolean success);
	
	/**
	 * 一凡相关
	 */

    public static String getYiFanUserID(){

		String user_id = YFAuthAgent.getUserid();

		Log.d(TAG,"---getYiFanUserID----- " + user_id);

		return user_id;

	}

	//判断用户是否登录一凡
	public static boolean IsLoggedYiFan()
	{
		return !"".equals(getYiFanUserID());
	}
	
    private static native void onLoginYiFan(boolean success, int code, String reason);

    /**
     * onRegistYiFan receives the user id with true on success, or the error message with false on
     * failure.
     */
    private static native void onRegistYiFan(String message, boolean success);
    
    private static native void onLoginForFacebookYiFan(boolean success);

	/**
	 * Guard for RegistYiFan: set just before an asynchronous login starts and cleared in each
	 * callback, so a second call while one is pending returns at once. LogoutYiFan also clears it.
	 */
	private static boolean is_registering_yifan_account_ = false;

	public static boolean isRegistedYiFan(){
		if(!"".equals(getYiFanUserID())) {
			Log.d(TAG,"---isRegistedYiFan----true- ");
			return true;
		}
		else {
			Log.d(TAG,"---isRegistedYiFan----false- ");
			return false;
		}
	}

    /**
     * If the current user already has this id, success is reported at once with no network call.
     * Otherwise a non-empty id starts loginWithUserid, whose callback reports success or the
     * failure code and message, and an empty id reports failure with code 0.
     */
    public static void LoginYiFanForId(String userId){
		Log.d(TAG,"---guild---LoginYiFan---with-userId- " + userId);
		YFUser cur_user = YFAuthAgent.getCurrentUser();
		// Comparing against the current user first avoids a redundant login when the session
		// already belongs to this id.
		if(cur_user != null && cur_user.getUserid().equals(userId))
		{
			onLoginYiFan(true, 0, "");
		}
		else if(!userId.equals("") && userId != null){
			// On success the analytics user id is refreshed after native is told; on failure only
			// native is told.
			YFAuthAgent.loginWithUserid(userId, new AuthCallBack() {

				@Override
				public void onSuccess(YFUser yfUser) {
					Log.v(TAG,"--guild---YiFans---LoginYiFan onSuccess with id:"+yfUser.getUserid());
					onLoginYiFan(true, 0, "");
                    AnalyticsManager.SetUserUniqueID();
				}

				@Override
				public void onFailed(int code, String error_msg) {
					Log.v(TAG,"--guild---YiFans---LoginYiFan error and code: " + code + "; msg: " + error_msg);
					onLoginYiFan(false, code, error_msg);
				}
			});
		}
		else{
			onLoginYiFan(false, 0, "");
		}
    }

    /**
     * Maps social_type to the SType whose getName() equals it exactly; an unknown name stays
     * OTHERS. The region is fixed to "cn". On success native is told, and AnalyticsManager records
     * the login with the original social id and the resolved type name.
     */
    public static void LoginYiFanWithSocialId(final String social_userId, String social_type)
	{
		Log.d(TAG,"---guild--LoginYiFan----social_userId- " + social_userId + "-social_type- " + social_type);
		SType s_type = SType.OTHERS;
		// Each comparison is case-sensitive, so a name that differs only in case falls through to
		// OTHERS.
		if(social_type.equals(SType.OTHERS.getName()))
		{
			Log.d(TAG,"---LoginYiFanWithSocialId----OTHERS ");
			s_type = SType.OTHERS;
		}
		else if(social_type.equals(SType.FACEBOOK.getName()))
		{
			Log.d(TAG,"---LoginYiFanWithSocialId----FACEBOOK ");
			s_type = SType.FACEBOOK;
		}
		else if(social_type.equals(SType.GOOGLE.getName()))
		{
			Log.d(TAG,"---LoginYiFanWithSocialId----GOOGLE ");
			s_type = SType.GOOGLE;
		}
		else if(social_type.equals(SType.TWITER.getName()))
		{
			Log.d(TAG,"---LoginYiFanWithSocialId----TWITER ");
			s_type = SType.TWITER;
		}
		else if(social_type.equals(SType.AMAZON.getName()))
		{
			Log.d(TAG,"---LoginYiFanWithSocialId----AMAZON ");
			s_type = SType.AMAZON;
		}
		else if(social_type.equals(SType.WECHAT.getName()))
		{
			Log.d(TAG,"---LoginYiFanWithSocialId----WECHAT ");
			s_type = SType.WECHAT;
		}
		else if(social_type.equals(SType.QQ.getName()))
		{
			Log.d(TAG,"---LoginYiFanWithSocialId----QQ ");
			s_type = SType.QQ;
		}
		else if(social_type.equals(SType.HUAWEI.getName()))
		{
			Log.d(TAG,"---LoginYiFanWithSocialId----HUAWEI ");
			s_type = SType.HUAWEI;
		}
		else if(social_type.equals(SType.VIVO.getName()))
		{
			Log.d(TAG,"---LoginYiFanWithSocialId----VIVO ");
			s_type = SType.VIVO;
		}
		else if(social_type.equals(SType.MI.getName()))
		{
			Log.d(TAG,"---LoginYiFanWithSocialId----MI ");
			s_type = SType.MI;
		}
		else if(social_type.equals(SType.EMAIL.getName()))
		{
			Log.d(TAG,"---LoginYiFanWithSocialId----EMAIL ");
			s_type = SType.EMAIL;
		}
		else if(social_type.equals(SType.PHONE.getName()))
		{
			Log.d(TAG,"---LoginYiFanWithSocialId----PHONE ");
			s_type = SType.PHONE;
		}
		else if(social_type.equals(SType.ADJUST.getName()))
		{
			Log.d(TAG,"---LoginYiFanWithSocialId----ADJUST ");
			s_type = SType.ADJUST;
		}
		else if(social_type.equals(SType.PASSWORD.getName()))
		{
			Log.d(TAG,"---LoginYiFanWithSocialId----PASSWORD ");
			s_type = SType.PASSWORD;
		}
		else if(social_type.equals(SType.IDFA.getName()))
		{
			Log.d(TAG,"---LoginYiFanWithSocialId----IDFA ");
			s_type = SType.IDFA;
		}
		Log.d(TAG,"---LoginYiFanWithSocialId----s_type: "+ s_type.getName());
		// Copied into a final local so the anonymous callback can read the resolved type.
		final SType finalS_type = s_type;
		YFAuthAgent.loginWithSocial(s_type, social_userId, "cn", new AuthCallBack() {

			@Override
			public void onSuccess(YFUser yfUser) {
				Log.v(TAG,"---guild---LoginYiFan onSuccess with social_userId"+yfUser.getUserid() + " social_type:" + yfUser.getStype());
				onLoginYiFanWithSocialId(true, 0, "");
                AnalyticsManager.SetUserUniqueID();
                AnalyticsManager.LoginDataAccount(social_userId, finalS_type.getName());
			}

			@Override
			public void onFailed(int code, String error_msg) {
				Log.v(TAG,"---guild---LoginYiFan error with social_userId and code: " + code + "; msg: " + error_msg);
				onLoginYiFanWithSocialId(false, code, error_msg);
			}
		});
    }
    
    public static native void onLoginYiFanWithSocialId(boolean success, int code, String reason);

  /*
   * google登录  google play services  GetGoogleServicesUserId
   */
    public static void SignInWithGoogleServices() {
        // Starts the services sign-in intent on the UI thread through runOnMainThread; this method
        // returns before sign-in finishes.
        runOnMainThread(new Runnable() {
            public void run() {
                Log.d(TAG,"---SignInWithGoogleServices----- ");
                GoogleServicesManager.startSignInIntent();
            }
        });
    }

    /**
     * Clears the stored is_google_play_services_logged_in flag first, so IsGoogleServicesLoggedin
     * reports false at once, then signs out of Firebase and the services manager. No native
     * callback is sent here.
     */
    public static void SignOutWithGoogleServices()
    {
        Log.d(TAG,"---SignOutWithGoogle----- ");
		AppActivity.getShared().putBoolean("is_google_play_services_logged_in", false);
        FirebaseAuth.getInstance().signOut();
        GoogleServicesManager.signOut();

    }


    public static native void HandleSignInWithGoogleServicesComplete(boolean success, String reason, int type);

    public static native void HandleSignOutWithGoogleServicesComplete(boolean success, String reason);

    /**
     * Returns the services manager's id, or "" when it throws.
     */
    public static String GetGoogleServicesUserId() {
        Log.d(TAG,"---GetGoogleServicesUserId----- ");
        try {
            String player_id = GoogleServicesManager.GetGoogleServicesUserId();
            Log.d(TAG,"---GetGoogleServicesUserId playerId:" + player_id);
            return player_id;
        } catch (Exception e) {
            Log.d(TAG,"---GetGoogleServicesUserId Exception--is null");
            e.printStackTrace();
        }
        Log.d(TAG,"---GetGoogleUserId--is null");
        return "";
    }

    /**
     * True only when three checks all pass: the services manager reports signed in, the current
     * account user has type GOOGLE, and the shared flag is_google_play_services_logged_in is true.
     * Any exception counts as false.
     */
    public static boolean IsGoogleServicesLoggedin() {
        try {
			if(GoogleServicesManager.isSignedIn())
			{
				Log.d(TAG,"---IsGoogleServicesLoggedin--is---true ");
				YFUser cur_user = YFAuthAgent.getCurrentUser();
				boolean is_google_play_services_loggedin = AppActivity.getShared().getBoolean("is_google_play_services_logged_in", false);
				
				Log.d(TAG,"---IsGoogleServicesLoggedin is_google_play_services_loggedin-" + is_google_play_services_loggedin);
				// The shared flag is the one SignOutWithGoogleServices clears, so a sign-out there
				// makes this false even while the other two checks would still pass.
				if(cur_user != null && cur_user.getStype() == SType.GOOGLE && is_google_play_services_loggedin)
				{
					Log.d(TAG,"---IsGoogleServicesLoggedin--is true--userId- " + cur_user.getUserid());
						return true;
				}
			}
        } catch (Exception e) {
            Log.d(TAG,"---IsGoogleServicesLoggedin--Exception is false--- ");
            e.printStackTrace();
        }
        Log.d(TAG,"---IsGoogleServicesLoggedin--is false--- ");
		return false;
	}

    /**
     * Bound here means exactly the IsGoogleServicesLoggedin check; no separate binding is looked
     * up.
     */
    public static boolean IsBoundGoogleServicesToYiFan() {
		return IsGoogleServicesLoggedin();
	}
	/*
	 * wechat 登录
	 */
	public static void SignInWithWechat()
    { // 需要在主线程运行
        // Login runs on the UI thread with region "cn". On success the account user id goes to
        // HandleSignInWithWechatComplete in the reason slot with type 0; on failure the error
        // message and code fill those slots.
        runOnMainThread(new Runnable() {
            public void run() {
                Log.d(TAG,"---SignInWithWechat----- ");
				YFAuthAgent.doWechatLogin(AppActivity._activity,"cn", new AuthCallBack() {
					@Override
					public void onSuccess(YFUser user) {
						Log.d(TAG,"---doWechatLogin----getUserid- " + user.getUserid());
						Log.d(TAG,"---doWechatLogin----getStype- " + user. getStype());
						Log.d(TAG,"---doWechatLogin----getSaccount- " + user. getSaccount());
						Log.d(TAG,"---doWechatLogin----getUserName- " + user. getUserName());
						Log.d(TAG,"---doWechatLogin----getUserIcon- " + user. getUserIcon());
						Log.d(TAG,"---doWechatLogin----getBundleid- " + user. getBundleid());
						HandleSignInWithWechatComplete(true,user.getUserid(),0);
                        AnalyticsManager.SetUserUniqueID();
                        // GetWechatUserId reads the current user again and returns its social
                        // account, not the user id sent to native just above.
                        AnalyticsManager.LoginDataAccount(GetWechatUserId(), SType.WECHAT.getName());
					}
					@Override
					public void onFailed(int code, String error_msg) {
						Log.d(TAG,"---doWechatLogin----failed msg- " + error_msg);
						HandleSignInWithWechatComplete(false,error_msg,code);
					} 
				});
            }
        });
    }
	
	/**
	 * Reports the agent's signOut result directly, always with an empty reason.
	 */
	public static void SignOutWithWechat()
    { 
        Log.d(TAG,"---SignOutWithWechat----- ");
		boolean handle_result = YFAuthAgent.signOut();
		HandleSignOutWithWechatComplete(handle_result,"");
    }
	
	/**
	 * Returns the current user's social account only when that user signed in with WECHAT; any
	 * other type, no user, or an exception gives "".
	 */
	public static String GetWechatUserId() {

        try {
            YFUser cur_user = YFAuthAgent.getCurrentUser();
			
			if(cur_user != null && cur_user.getStype() == SType.WECHAT)
			{
				Log.d(TAG,"----YiFans -GetWechatUserId--is true--getSaccount:" + cur_user.getSaccount());
				return cur_user.getSaccount();
			}
        } catch (Exception e) {
            Log.d(TAG,"---GetWechatUserId--Exception is false--- ");
            e.printStackTrace();
        }
        Log.d(TAG,"---GetWechatUserId--is null");
		return "";
	}

    /**
     * The first block only logs; the result depends solely on the current user having type WECHAT.
     */
    public static boolean IsWechatLoggedin() {
        try {
            YFUser cur_user = YFAuthAgent.getCurrentUser();
			if(cur_user != null)
			{
				Log.d(TAG,"---IsWechatLoggedin----userId- " + cur_user.getUserid());
				Log.d(TAG,"---IsWechatLoggedin----getStype- " + cur_user. getStype().getName());
			}
			if(cur_user != null && cur_user.getStype() == SType.WECHAT)
			{
				Log.d(TAG,"---IsWechatLoggedin--is true--userId- "+cur_user.getUserid());
				return true;
			}
        } catch (Exception e) {
            Log.d(TAG,"---IsWechatLoggedin--Exception is false--- ");
            e.printStackTrace();
        }
		Log.d(TAG,"---IsWechatLoggedin--is false--- ");
		return false;
	}

	public static boolean IsBoundWechatToYiFan()
	{
		return IsWechatLoggedin();

	}

    public static native void HandleSignInWithWechatComplete(boolean success, String reason, int type);

    public static native void HandleSignOutWithWechatComplete(boolean success, String reason);

    /*
     * google登录
     */
    public static void SignInWithGoogle()
    {
        // Uses the account agent's Google login with getAreaCode as the region, separate from the
        // services sign-in above, and runs it on the UI thread.
        runOnMainThread(new Runnable() {
            public void run() {
                Log.d(TAG,"---SignInWithGoogle----- ");
                YFAuthAgent.doGoogleLogin(AppActivity._activity,getAreaCode(), new AuthCallBack() {
                    @Override
                    public void onSuccess(YFUser user) {
                        Log.d(TAG,"---doGoogleLogin----userId- " + user.getUserid());
                        Log.d(TAG,"---doGoogleLogin----stype- " + user. getStype());
                        Log.d(TAG,"---doGoogleLogin----ssaccount- " + user. getSaccount());
                        Log.d(TAG,"---doGoogleLogin----countryCode- " + user. getCountryCode());
                        Log.d(TAG,"---doGoogleLogin----userName- " + user. getUserName());
                        Log.d(TAG,"---doGoogleLogin----bundleId- " + user. getBundleid());
                        Log.d(TAG,"---doGoogleLogin----user:- " + user);
						// The is_google_logged_in flag is set before native is told;
						// IsGoogleLoggedin does not read it and checks only the user type.
						AppActivity.getShared().putBoolean("is_google_logged_in", true);
                        HandleSignInWithGoogleComplete(true,user.getUserid(),0);
                        AnalyticsManager.SetUserUniqueID();
                        AnalyticsManager.LoginDataAccount(GetGoogleUserId(), SType.GOOGLE.getName());
                    }
                    @Override
                    public void onFailed(int code, String error_msg) {
                        CTLogger.devWithTag(TAG,"SignInWithGoogle onFailed code = " + code + ", msg = " + error_msg);
                        HandleSignInWithGoogleComplete(false,error_msg,code);
                    }
                });
            }
        });
    }

    /**
     * Signs out of Firebase unconditionally, then out of the account agent; the stored
     * is_google_logged_in flag is cleared only when the agent sign-out succeeds.
     */
    public static void SignOutWithGoogle()
    { 
        Log.d(TAG,"---SignOutWithGoogle----- ");
        FirebaseAuth.getInstance().signOut();
		boolean handle_result = YFAuthAgent.signOut();
		if(handle_result)
		{
			AppActivity.getShared().putBoolean("is_google_logged_in", false);
			HandleSignOutWithGoogleComplete(true,"");
		}
		else{
			HandleSignOutWithGoogleComplete(false,"");
		}
		
    }
	
	/**
	 * isUserLogined is only logged; the result is the current user's social account when its type
	 * is GOOGLE, otherwise "".
	 */
	public static String GetGoogleUserId() {
        Log.d(TAG,"---GetGoogleUserId----- ");
        try {
            YFUser cur_user = YFAuthAgent.getCurrentUser();
			boolean is_user_logined = YFAuthAgent.isUserLogined();
			Log.d(TAG,"---GetGoogleUserId isUserLogined-" + is_user_logined);
			if(cur_user != null && cur_user.getStype() == SType.GOOGLE)
			{
				Log.d(TAG,"---GetGoogleUserId--is true--getSaccount:" + cur_user.getSaccount());
				return cur_user.getSaccount();
			}
        } catch (Exception e) {
            Log.d(TAG,"---GetGoogleUserId Exception--is null");
            e.printStackTrace();
        }
        Log.d(TAG,"---GetGoogleUserId--is null");
		return "";

	}

    public static boolean IsGoogleLoggedin() {
		
		try {
				YFUser cur_user = YFAuthAgent.getCurrentUser();
				boolean is_user_logined = YFAuthAgent.isUserLogined();
				Log.d(TAG,"---GetGoogleUserId isUserLogined-" + is_user_logined);
				
				if(cur_user != null && cur_user.getStype() == SType.GOOGLE)
				{
					Log.d(TAG,"---IsGoogleLoggedin--is true--userId- "+cur_user.getUserid());
					return true;
				}
        } catch (Exception e) {
            Log.d(TAG,"---IsGoogleLoggedin--Exception is false--- ");
            e.printStackTrace();
        }
        Log.d(TAG,"---IsGoogleLoggedin--is false--- ");
		return false;
	}

    public static boolean IsBoundGoogleToYiFan() {
		return IsGoogleLoggedin();
	}
	

    public static native void HandleSignInWithGoogleComplete(boolean success, String reason, int type);

    public static native void HandleSignOutWithGoogleComplete(boolean success, String reason);
    
	/**
     * 
     * qq  
     */
	public static void SignInWithQQ()
    { // 需要在主线程运行
        // Same flow as SignInWithWechat with the QQ login and type: UI thread, region "cn", user
        // id on success, and message plus code on failure.
        runOnMainThread(new Runnable() {
            public void run() {
                Log.d(TAG,"---SignInWithQQ----- ");
				YFAuthAgent.doQQLogin(AppActivity._activity,"cn", new AuthCallBack() {
					@Override
					public void onSuccess(YFUser user) {
						Log.d(TAG,"---doQQLogin----userId- " + user.getUserid());
						HandleSignInWithQQComplete(true,user.getUserid(),0);
                        AnalyticsManager.SetUserUniqueID();
                        AnalyticsManager.LoginDataAccount(GetQQUserId(), SType.QQ.getName());
					}
					@Override
					public void onFailed(int code, String error_msg) {
						Log.d(TAG,"---doQQLogin----failed msg- " + error_msg);
						HandleSignInWithQQComplete(false,error_msg,code);
					} 
				});
            }
        });
    }

    /**
     * Reports the agent's signOut result directly, always with an empty reason.
     */
    public static void SignOutWithQQ()
    { 
        Log.d(TAG,"---SignOutWithQQ----- ");
		boolean handle_result = YFAuthAgent.signOut();
		HandleSignOutWithQQComplete(handle_result,"");
    }
	
	/**
	 * Returns the social account only for a current user of type QQ, otherwise "".
	 */
	public static String GetQQUserId() {
        try {
            YFUser cur_user = YFAuthAgent.getCurrentUser();
			
			if(cur_user != null && cur_user.getStype() == SType.QQ)
			{
				Log.d(TAG,"---GetQQUserId--is true--getSaccount:" + cur_user.getSaccount());
				return cur_user.getSaccount();
			}
        } catch (Exception e) {
            Log.d(TAG,"---GetQQUserId Exception--is null");
            e.printStackTrace();
        }
        Log.d(TAG,"---GetQQUserId--is null");
		return "";
	}

    /**
     * True only when the current user has type QQ; an exception counts as false.
     */
    public static boolean IsQQLoggedin() {
        try {
            YFUser cur_user = YFAuthAgent.getCurrentUser();
			if(cur_user != null && cur_user.getStype() == SType.QQ)
			{
				Log.d(TAG,"---IsQQLoggedin--is true--userId- "+cur_user.getUserid());
				return true;
			}
        } catch (Exception e) {
            Log.d(TAG,"---IsQQLoggedin--Exception is false--- ");
            e.printStackTrace();
        }
		Log.d(TAG,"---IsQQLoggedin--is false--- ");
		return false;
	}

	public static boolean IsBoundQQToYiFan()
	{
		return IsQQLoggedin();

	}

    public static native void HandleSignInWithQQComplete(boolean success, String reason, int type);

    public static native void HandleSignOutWithQQComplete(boolean success, String reason);

    /**
     * Same shape as LoginYiFanForId but logs in by social id with type FACEBOOK and region "us".
     * The native callback carries only a success flag, with no code or message.
     */
    public static void LoginYiFanForFacebook(String userId){
		Log.d(TAG,"-----java------YiFans-----LoginYiFanForFacebook----userId- " + userId);
    	YFUser cur_user = YFAuthAgent.getCurrentUser();
		// A matching current user short-circuits to success without a network call.
		if(cur_user != null && cur_user.getUserid().equals(userId))
		{
			onLoginForFacebookYiFan(true);
		}
		else if(!userId.equals(""))
    	{
			YFAuthAgent.loginWithSocial(SType.FACEBOOK, userId, "us", new AuthCallBack() {
	    		
				@Override
				public void onSuccess(YFUser yfUser) {
					
					Log.v(TAG,"---YiFans---LoginYiFanForFacebook onSuccess with id:"+yfUser.getUserid());
					onLoginForFacebookYiFan(true);
                    AnalyticsManager.SetUserUniqueID();
                    AnalyticsManager.LoginDataAccount(userId, SType.FACEBOOK.getName());
				}
	
				@Override
				public void onFailed(int code, String error_msg) {
					Log.v(TAG,"---YiFans---LoginYiFanForFacebook error and code: " + code + "; msg: " + error_msg);
					onLoginForFacebookYiFan(false);
				}
			});
    	}
    	else
    	{
			Log.v(TAG,"---YiFans---LoginYiFanForFacebook error and id is null");
			onLoginForFacebookYiFan(false);
    	}
	}

    
    /**
     * Unlike the other logged-in checks there is no try block, so an exception from the agent
     * reaches the caller.
     */
    public static boolean IsFacebookLoggedin()
	{
		YFUser cur_user = YFAuthAgent.getCurrentUser();
		if(cur_user != null && cur_user.getStype() == SType.FACEBOOK)
		{
			Log.d(TAG,"---IsFacebookLoggedin--is true--userId- " + cur_user.getUserid());
				return true;
		}
		
		Log.d(TAG,"---IsFacebookLoggedin--is false--- ");
		return false;
	}

	public static boolean IsBoundFacebookToYiFan()
	{
		return IsFacebookLoggedin();
	}

    /**
     * With an existing id, that id is reported to native on the GL thread as success. Otherwise
     * the method returns silently while an attempt is pending or once the attempt budget is used
     * up; with no current user it starts one login chosen by channel, and with a current user
     * whose id read back as empty it reports whatever id the agent now returns.
     */
    public static void RegistYiFan(){

    	Log.v(TAG,"RegistYiFan--->RegistYiFan");
    	final String user_id = getYiFanUserID();
		
    	// getYiFanUserID is read once into a final local so the GL-thread runnable reports the
    	// same value that was tested.
    	if(!user_id.equals("")) {
    		Log.v(TAG,"registYiFan user id--->onRegistYiFan1");

			AppActivity._activity.runOnGLThread(new Runnable(){
				@Override
				public void run() {
					is_registering_yifan_account_ = false;
					onRegistYiFan(user_id, true);
				} 
			});
    	}
    	else {

    		// Prevents a second login from starting while the callbacks of the first have not run
    		// yet.
    		if (is_registering_yifan_account_) {
    			return;
    		}

    		// When the budget is spent, no native callback is sent, so the caller hears nothing
    		// back.
    		if(is_register_yifan_account_max_ <= 0)
    		{
    			return;
    		}

    		YFUser cur_user = YFAuthAgent.getCurrentUser();
			if(cur_user == null)
			{
				Log.v(TAG,"registYiFan 没有获取到user id--->loginWithDevice");
				try {
					// On the Google, Google PC, MG and global Huawei channels, an empty getIdfa
					// value selects a social OTHERS login keyed by getUniquePsuedoID, and a
					// non-empty one selects a device login. The Amazon channel always uses the
					// social OTHERS login, and every other channel uses the device login.
					if(Common.isGooglePlayChannel() || Common.isGooglePCChannel() || Common.isMGChannel() || Common.isGlobalHuaweiChannel()){
						if(TextUtils.isEmpty(YFAuthAgent.getIdfa())){
							// The guard is set before the asynchronous call, so a call made while
							// the request is in flight returns early.
							is_registering_yifan_account_ = true;
							YFAuthAgent.loginWithSocial(SType.OTHERS, getUniquePsuedoID(), "us", new AuthCallBack() {

								@Override
								public void onSuccess(final YFUser yfUser) {
									is_registering_yifan_account_ = false;
									// The budget is spent on success and failure alike, so three
									// completed attempts stop further registration until the
									// process restarts.
									is_register_yifan_account_max_--;
									Log.v(TAG,"-----YiFans---RegistYiFan onSuccess with id:"+yfUser.getUserid());

									// Native is notified through the activity's GL-thread queue,
									// not on the thread the callback arrives on.
									AppActivity._activity.runOnGLThread(new Runnable(){
										@Override
										public void run() {
											onRegistYiFan(yfUser.getUserid(), true);
										}
									});
								}

								@Override
								public void onFailed(final int code, final String error_msg) {
									Log.v(TAG,"-----YiFans---RegistYiFan error and code: " + code + "; msg: " + error_msg);
									is_registering_yifan_account_ = false;
									is_register_yifan_account_max_--;

									AppActivity._activity.runOnGLThread(new Runnable(){
										@Override
										public void run() {
											// On failure the error message travels in the same
											// string slot that carries the user id on success; the
											// boolean tells them apart.
											onRegistYiFan(error_msg, false);
										}
									});
								}
							});
						}else{
							is_registering_yifan_account_ = true;
							YFAuthAgent.loginWithDevice(getAreaCode(), new AuthCallBack() {
								@Override
								public void onSuccess(final YFUser yfUser) {
									is_registering_yifan_account_ = false;
									is_register_yifan_account_max_--;
									Log.v(TAG,"loginWithDevice RegistYiFan onSuccess");
									AppActivity._activity.runOnGLThread(new Runnable(){
										@Override
										public void run() {
											onRegistYiFan(yfUser.getUserid(), true);
										}
									});
									// AnalyticsManager.SetUserUniqueID is called only on the
									// device-login success paths; the social OTHERS paths in this
									// method do not call it.
									AnalyticsManager.SetUserUniqueID();
								}
								@Override
								public void onFailed(int code, final String error_msg) {
									is_registering_yifan_account_ = false;
									is_register_yifan_account_max_--;
									Log.v(TAG,"RegistYiFan error code: " + code + "; msg: " + error_msg);
									AppActivity._activity.runOnGLThread(new Runnable(){
										@Override
										public void run() {
											onRegistYiFan(error_msg, false);
										}
									});
								}
							});
						}
					}else if(isAmazonChannel()){
						is_registering_yifan_account_ = true;
						YFAuthAgent.loginWithSocial(SType.OTHERS, getUniquePsuedoID(), "us", new AuthCallBack() {

							@Override
							public void onSuccess(final YFUser yfUser) {
								is_registering_yifan_account_ = false;
								is_register_yifan_account_max_--;
								Log.v(TAG,"-----YiFans---RegistYiFan onSuccess with id:"+yfUser.getUserid());

								AppActivity._activity.runOnGLThread(new Runnable(){
									@Override
									public void run() {
										onRegistYiFan(yfUser.getUserid(), true);
									}
								});
							}

							@Override
							public void onFailed(final int code, final String error_msg) {
								Log.v(TAG,"-----YiFans---RegistYiFan error and code: " + code + "; msg: " + error_msg);
								is_registering_yifan_account_ = false;
								is_register_yifan_account_max_--;

								AppActivity._activity.runOnGLThread(new Runnable(){
									@Override
									public void run() {
										onRegistYiFan(error_msg, false);
									}
								});
							}
						});
					}else{
						is_registering_yifan_account_ = true;
						YFAuthAgent.loginWithDevice(getAreaCode(), new AuthCallBack() {
							@Override
							public void onSuccess(final YFUser yfUser) {
								is_registering_yifan_account_ = false;
								is_register_yifan_account_max_--;
								Log.v(TAG,"loginWithDevice RegistYiFan onSuccess");
								AppActivity._activity.runOnGLThread(new Runnable(){
									@Override
									public void run() {
										onRegistYiFan(yfUser.getUserid(), true);
									}
								});
								AnalyticsManager.SetUserUniqueID();
							}
							@Override
							public void onFailed(int code, final String error_msg) {
								is_registering_yifan_account_ = false;
								is_register_yifan_account_max_--;
								Log.v(TAG,"RegistYiFan error code: " + code + "; msg: " + error_msg);
								AppActivity._activity.runOnGLThread(new Runnable(){
									@Override
									public void run() {
										onRegistYiFan(error_msg, false);
									}
								});
							}
						});
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			else
			{
				// A current user exists even though the id read back as empty, so the agent's id
				// is read again on the GL thread and reported as success without a new login.
				AppActivity._activity.runOnGLThread(new Runnable(){
					@Override
					public void run() {
						is_registering_yifan_account_ = false;
						onRegistYiFan(YFAuthAgent.getUserid(), true);
					} 
				});
			}
    	}
    }

	/**
	 * Clears the pending-registration guard but not the attempt budget, then signs out of Firebase
	 * and the account agent; no native callback is sent.
	 */
	public static void LogoutYiFan()
	{
		CTLogger.dev("[Common]: " + "LogoutYiFan");
		is_registering_yifan_account_ = false;
		FirebaseAuth.getInstance().signOut();
		YFAuthAgent.signOut();
	}

	/**
	 * Deletes in a fixed order: storage data first, and the auth account only after that succeeds.
	 * A storage failure reports failure without touching the auth account, and both failure paths
	 * pass their message to the same native callback.
	 */
	public static void DeleteYiFanUserAccount()
	{
		CTLogger.dev("[Common]: " + "DeleteYiFanUserAccount");
		YFStorageAgent.destroy(new DestroyCallBack() {
			@Override
			public void onDestroySuccess() {
				CTLogger.dev("[Common]: " + "YFStorageAgent.destroy onDestroySuccess");
				// Fully qualified because this DestroyCallBack type differs from the imported
				// storage DestroyCallBack.
				YFAuthAgent.destroy(new com.fineboost.auth.DestroyCallBack() {
					@Override
					public void onDestroySuccess() {
						CTLogger.dev("[Common]: " + "YFAuthAgent.destroy onDestroySuccess");
						onHandleDeleteYiFanUserAccountSuccess();
					}

					@Override
					public void onDestroyFailed(String error_msg) {
						CTLogger.dev("[Common]: " + "YFAuthAgent.destroy onDestroyFailed error_msg = " + error_msg);
						onHandleDeleteYiFanUserAccountFailed(error_msg);
					}
				});
			}

			@Override
			public void onDestroyFailed(String error_msg) {
				CTLogger.dev("[Common]: " + "YFStorageAgent.destroy onDestroyFailed error_msg = " + error_msg);
				onHandleDeleteYiFanUserAccountFailed(error_msg);
			}
		});
	}

	public static native void onHandleDeleteYiFanUserAccountSuccess();

	public static native void onHandleDeleteYiFanUserAccountFailed(String error_msg);

	public static boolean isInternetConnect() {
		return NetworkUtils.isConnected(AppActivity._activity);
	}

	/**
	 * Counts a network that is still connecting as reachable; with no active network the result is
	 * false.
	 */
	public static boolean IsNetworkReachability(){
        Context context = mContext != null ? mContext : AppActivity._activity;
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return (info != null && info.isConnectedOrConnecting());
    }

	/**
	 * Returns versionName from the package manager, or "" when the lookup fails.
	 */
	public static String GetGameVersion()
	{

		String versionName = "";
		try {
			PackageInfo packageInfo = AppActivity._activity.getPackageManager().getPackageInfo(AppActivity._activity.getPackageName(), 0);
			versionName = packageInfo.versionName;
		} catch (Exception e) {
			Log.e(TAG, "GetGameVersion Exception", e);
			versionName = "";
		}

		Log.d(TAG,"GetGameVersion :" + versionName);

		return versionName;
	}
	/**
	 * Returns the int versionCode field, or 0 when the lookup fails.
	 */
	public static int GetGameVersionCode() {

		int version = 0;
		try {
			PackageInfo packageInfo = AppActivity._activity.getPackageManager().getPackageInfo(AppActivity._activity.getPackageName(), 0);
			version = packageInfo.versionCode;
		} catch (Exception e) {
			Log.e("VersionInfo", "Exception", e);
		}

		Log.d(TAG,"GetGameVersionCode :" + version);

		return version;
	}
	
	public static native void HandleGetStringFromClipboard(String clip);

	/**
	 * Looks up runOnGLThread(Runnable) on the activity's runtime class by reflection, caching the
	 * handle, and invokes it. If the lookup fails or invoke throws, the runnable goes to the UI
	 * thread instead, so it still runs, only on a different thread.
	 */
	public static void runOnGLThread(Runnable r)
	{

		// Only a non-null handle is cached, so a failed lookup is retried on the next call.
		if(_reRunOnGLThread == null)
		{
			try
			{
				_reRunOnGLThread = AppActivity._activity.getClass().getMethod("runOnGLThread",Runnable.class);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		if(_reRunOnGLThread != null)
		{
			try
			{
				_reRunOnGLThread.invoke(AppActivity._activity,r);
			}
			catch (Exception e)
			{
				// Any invoke failure, including an exception inside the target, sends the runnable
				// to the main thread.
				runOnMainThread(r);
			}
		}
		else
		{
			runOnMainThread(r);
		}
	}

	/**
	 * With no activity, the runnable runs synchronously on the caller's thread, so code passed
	 * here must tolerate running off the UI thread in that case.
	 */
	public static void runOnMainThread(Runnable runnable) {

		if (AppActivity._activity != null) {
			AppActivity._activity.runOnUiThread(runnable);
		} else {
			Log.i(TAG, "Runnable executed in current thread.");
			runnable.run();
		}
	}

	/**
	 * Reports through HandleGetStringFromClipboard: the first item's text, or "" for no activity,
	 * no clipboard service, no text or an exception. When getPrimaryClip returns null, nothing is
	 * reported now and CheckStringFromClipboard reports later.
	 */
	public static void GetStringFromClipboard() {
		if(AppActivity._activity == null) {
			Log.i(TAG, "GetStringFromClipboard AppActivity._activity == null");

			HandleGetStringFromClipboard("");
			return;
		}
		try {

			ClipboardManager clipboard = (ClipboardManager) AppActivity._activity.getSystemService(Context.CLIPBOARD_SERVICE);

			if(clipboard != null) {
				ClipData clipData = clipboard.getPrimaryClip();
				// A null clip can mean the clipboard is not readable yet rather than empty, so the
				// read is retried instead of reporting "".
				if(clipData == null) {
					Log.i(TAG, "GetStringFromClipboard data == null");

					// Retry later, the clipboard may not be readable yet
					new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
						@Override
						public void run() {
							// Sets the budget to 20 before the first poll, giving at most 21
							// checks: the first 500 ms after this call and up to 20 more at 500 ms
							// intervals, about 10.5 s in all before "" is reported.
							checkClipboardCount = 20;
							CheckStringFromClipboard();
						};
					}, 500);
				} else {
					Log.i(TAG, "GetStringFromClipboard has data");
					String text = "";
					// An item may hold a URI or intent instead of text; getText is then null and
					// the result stays "".
					if(clipData.getItemCount() > 0) {

						ClipData.Item  firstItem = clipData.getItemAt(0);
						if(firstItem != null) {
							CharSequence charSequence = firstItem.getText();
							if(charSequence != null)
							{
								text = charSequence.toString();
							}
						}
					}

					HandleGetStringFromClipboard(text);
				}
			} else {
				Log.i(TAG, "GetStringFromClipboard clipboard == null");
				HandleGetStringFromClipboard("");
			}
		}catch(Exception e) {
			Log.i(TAG, "GetStringFromClipboard Exception");
			HandleGetStringFromClipboard("");
			e.printStackTrace();
		}
	}

	/**
	 * Polls left for CheckStringFromClipboard; it is one shared static, so overlapping
	 * GetStringFromClipboard calls reset and consume the same budget.
	 */
	private static int checkClipboardCount = 0;

	/**
	 * Runs on the main looper. While hasPrimaryClip is false and polls remain, it decrements the
	 * budget and reposts itself 500 ms later, and it reports "" once the budget is 0. When a clip
	 * appears it zeroes the budget and reports the first item's text, or "" if there is none.
	 */
	private static void CheckStringFromClipboard() {
		Log.i(TAG, "Handler2 clip data");
		ClipboardManager clipboard = (ClipboardManager) AppActivity._activity.getSystemService(Context.CLIPBOARD_SERVICE);
		// hasPrimaryClip is tested before getPrimaryClip so a clipboard that stays empty ends in a
		// report of "" instead of polling forever.
		if(!clipboard.hasPrimaryClip()) {
			Log.i(TAG, "hasPrimaryClip2 is false");
			if(checkClipboardCount > 0) {
				--checkClipboardCount;

				new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
					@Override
					public void run() {
						CheckStringFromClipboard();
					};
				}, 500);
			} else {
				HandleGetStringFromClipboard("");
			}
			return;
		}
		// Zeroing the budget makes any poll still queued from an overlapping request report ""
		// instead of retrying.
		checkClipboardCount = 0;

		ClipData clipData = clipboard.getPrimaryClip();
		if((clipData != null) && (clipData.getItemCount() > 0)) {
			CharSequence clipChars = clipData.getItemAt(0).getText();
			String clipText = clipChars != null ? clipChars.toString() : "";
			Log.d(TAG, "clipText2: "+clipText);
			HandleGetStringFromClipboard(clipText);
		} else {
			HandleGetStringFromClipboard("");
			Log.d(TAG, "clipData2 false ");
		}
	}
	
	/**
	 * Returns silently with no activity; otherwise the clip is set on the UI thread. The label is
	 * descriptive only, and a paste receives just the text.
	 */
	public static void CopyToClipboard(final String text)
	{
		if(AppActivity._activity == null)
		{
			return;
		}
		
		// The clipboard write is posted, so it happens after this method returns.
		AppActivity._activity.runOnUiThread(new Runnable() {

			@Override
			public void run() 
			{
			    ClipboardManager clipboard = (ClipboardManager) AppActivity._activity.getSystemService(Context.CLIPBOARD_SERVICE);
			    ClipData clip = ClipData.newPlainText("Copied Text", text);
			    clipboard.setPrimaryClip(clip);
			}
			
		});
	}
	
	/**
	 * Sets the dev flag here, in AndroidCommon.isDev and in DLog debug output together, so all
	 * three always agree after a call.
	 */
	public static void setGameIsDev(boolean is_dev)
	{
		CTLogger.dev("[Common]: setGameIsDev: "+is_dev);
		game_is_dev_ = is_dev;
		AndroidCommon.isDev = is_dev;
        DLog.setDebug(game_is_dev_);
	}

	/**
	 * True only when AppActivity._orientation is exactly 90.
	 */
	public static boolean IsScreenLandscapeLeft()
	{
		return AppActivity._orientation == 90;
	}
	
	/**
	 * Maps rotation degrees to codes: 0 gives 3, 90 gives 2, 180 gives 4, 270 gives 1, and any
	 * other value gives 0.
	 */
	public static int GetCurOrientation()
	{
		if (AppActivity._orientation == 0) {
	        return 3;
	    }
	    else if (AppActivity._orientation == 90) {
	        return 2;
	    }
	    else if (AppActivity._orientation == 180) {
	        return 4;
	    }
	    else if (AppActivity._orientation == 270) {
	        return 1;
	    }
		return 0;
	}

    /**
     * Matches only these three zone ids exactly; any other id, or a failure reading the default
     * zone, gives false.
     */
    public static boolean IsChinaTimeZone() 
    {
        try {
            String timezone = TimeZone.getDefault().getID();
            CTLogger.devWithTag(TAG,"IsChinaTimeZone timezone = " + timezone );
            if (timezone.equals("Asia/Shanghai") ||
            		timezone.equals("Asia/Chongqing") ||
            		timezone.equals("Asia/Harbin") 
                )  
            {
            	return true;
            }
        } 
        catch (Exception e) 
        {
            e.printStackTrace();
        }
		return false;
	}
    
    /**
     * Returns the default time zone's id, or "" if it cannot be read.
     */
    public static String GetTimeZone()
    {
        try {
            String timezone = "";
            TimeZone tz = TimeZone.getDefault();
            if(tz != null)
            {
                timezone = tz.getID();
                if(timezone != null)
                {
                    return timezone;
                }
            }  
        } 
        catch (Exception e) 
        {
            e.printStackTrace();
        }
		return "";
	}

	/**
	 * Compares the default locale's country code with "CN"; this reflects the device locale only,
	 * not the time zone or channel.
	 */
	public static boolean IsChinaLocale()
	{
		try {
			String chinaLocale = "CN";
			Locale locale = Locale.getDefault();
			String country = locale.getCountry();
			CTLogger.devWithTag(TAG,"IsChinaLocale country = " + country );
            if (country.equals(chinaLocale))
            {
				return  true;
            }
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return  false;
	}

    /**
     * Returns the default locale's country code, or "" if it cannot be read; a locale without a
     * country also yields "".
     */
    public static String GetLocale()
    {
        try {
            String country = "";
            Locale locale = Locale.getDefault();
            if(locale != null)
            {
                country = locale.getCountry();
                if(country != null)
                {
                    return country;
                }
            }  
        } 
        catch (Exception e) 
        {
            e.printStackTrace();
        }
		return "";
	}
	
	/**
	 * Returns the language code of the default locale, for example "en".
	 */
	public static String GetSystemLanguage()
	{
		Locale locale = Locale.getDefault(); // 获取系统语言环境
		String language = locale.getLanguage(); // 获取系统语言
		CTLogger.devWithTag(TAG,"GetSystemLanguage language = " + language );
		return language; // 语言
	}

	public static String GetSystemDevice()
	{
		String device = Build.MODEL;
		CTLogger.devWithTag(TAG,"GetSystemDevice model = " + device );
		return device; // 设备
	}

	/**
	 * Prefixes Build.VERSION.RELEASE with "android" and no separator.
	 */
	public static String GetSystemVersion()
	{
		String androidVersion = "android"+Build.VERSION.RELEASE;
		CTLogger.devWithTag(TAG,"GetSystemVersion version = " + androidVersion );
		return androidVersion; // 版本
	}

	/**
	 * Stored by SetOtherInviterFirebaseID and returned by GetParentInviterFirebaseID; it lives
	 * only in memory, so it is empty again after the process restarts.
	 */
	private static String otherInviterFirebaseId_ = "";
	public static void SetOtherInviterFirebaseID(String otherInviterFirebaseID)
	{
		otherInviterFirebaseId_ = otherInviterFirebaseID;
	}
	public static String GetParentInviterFirebaseID()
	{
		return otherInviterFirebaseId_;
	}
	public static String CreateFirebaseDynamicLink()
	{
		return FirebaseDynamicLink.CreateFirebaseDynamicLink();
	}
	/**
	 * Empty body: no short link is created here and createFirebaseDynamicShortLinkCallBack is not
	 * called from this class.
	 */
	public static void CreateFirebaseDynamicShortLink(String firebaseDynamicLink){}
	public static void GetFirebaseToken()
	{
		FirebaseDynamicLink.GetFirebaseToken();
	}
	public static native void createFirebaseDynamicShortLinkCallBack(String shortLink);
	public static void CrashTest(){}

	public static void reportTime(){

	}
	/**
	 * Probes a vendor class by reflection; where the class or method does not exist, the thrown
	 * exception is caught and the result is false. True only when getDeviceType returns the string
	 * "foldable".
	 */
	public static boolean isVivoFoldableDevice(){
		try{
			Class<?> clz = Class.forName("android.util.FtDeviceInfo");
			Method method = clz.getMethod("getDeviceType");
			// getDeviceType is invoked as a static method, so the Class object passed as receiver
			// is ignored by Method.invoke.
			Object type = method.invoke(clz);
			CTLogger.devWithTag(TAG,"isVivoFoldableDevice getDeviceType = " + type);
			return "foldable".equals(type);
		}catch(Exception e){
			e.printStackTrace();
			return false;
		}
	}
	/**
	 * The channel user-center, user id, user name and login hooks below are empty or return "", so
	 * callers get no result from them and the LoginChannel and BindAccount native callbacks are
	 * never invoked from this class.
	 */
	public static void ShowYunbuUserCenter()
	{
	}

	public static String getYunbuUserId()
	{
		return "";
	}

	public static String getYunbuUserName()
	{
		return "";
	}

	public static void LoginChannel()
	{
	}

	public static native void LoginChannelSuccesssCallBack(String userId);

	public static native void LoginChannelFailedCallBack(String reason, int code);

	public static native void BindAccountSuccesssCallBack(String userId);

	public static native void BindAccountFailedCallBack(String reason, int code);

	/**
	 * Downloads url into the file at path name, off the UI thread. A failure only logs.
	 */
	public static void loadImg(final String url , final String name)
	{
		new Thread(new Runnable() {
			@Override
			public void run() {
				// try-with-resources closes both streams on success and on error; name is opened
				// as a file path and truncated before the copy starts.
				try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(name)) {
					byte[] buffer = new byte[8192];
					int count;
					// Copies in 8 KB chunks until read returns -1 at end of stream, writing only
					// the count bytes actually read each time.
					while ((count = in.read(buffer)) != -1) {
						out.write(buffer, 0, count);
					}
				} catch (Exception e) {
					Log.w(TAG, "loadImg failed: " + url, e);
				}
			}
		}).start();
	}

	public static boolean IsLoggedInChannel()
	{
		return false;
	}
/**************channel *****************************/

	public static boolean IsSupportVibrateAction()
	{
		// Always true, whatever the device hardware.
		return true;
	}
	
	/**
	 * The light, medium and heavy actions post haptic feedback on the GL surface view through the
	 * UI thread. FLAG_IGNORE_GLOBAL_SETTING plays it even when haptic feedback is turned off in
	 * system settings.
	 */
	public static void VibrateActionLight()
	{
		Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
			   // Light and medium both use CLOCK_TICK, so they produce the same effect.
			   AppActivity._activity.getGLSurfaceView().performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK,HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING); 
			}
		});
	}
	
	public static void VibrateActionMedium()
	{
		Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
			   AppActivity._activity.getGLSurfaceView().performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK,HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
			}
		});
	}
	
	public static void VibrateActionHeavy()
	{
		Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
			   // Heavy uses LONG_PRESS, the only one of the three actions that differs.
			   AppActivity._activity.getGLSurfaceView().performHapticFeedback(HapticFeedbackConstants.LONG_PRESS,HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
			}
		});
	}

	public static void SetScreenshotListener()
	{

	}

	public static void SetIsGamePublicTestUser(boolean is_public_test_user)
	{

	}


	/**
	 * True only when the BuildEx class exists, its class loader has no parent, and getOsBrand()
	 * returns "harmony"; any reflection failure gives false.
	 */
	private static final String HARMONY_OS = "harmony";
	public static boolean isHarmonyOS() {
		try {
			Class<?> buildExClass = Class.forName("com.huawei.system.BuildEx");
			Method osBrand = buildExClass.getMethod("getOsBrand");
			ClassLoader loader = buildExClass.getClassLoader();
			System.out.println("classLoader: " + loader);
			// A loader with a null parent is required; any other loader returns false without
			// calling getOsBrand.
			if (loader != null && loader.getParent() == null) {
				return HARMONY_OS.equals(osBrand.invoke(buildExClass));
			} else {
				return false;
			}
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			return false;
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
			return false;
		} catch (Exception e){
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Builds a device-derived UUID string used by RegistYiFan as the key for the social OTHERS
	 * login. The result depends only on Build values, so it stays the same across calls on one
	 * device.
	 */
	public static String getUniquePsuedoID()
	{
		// "7" followed by each of seven Build fields' length mod 10, giving 8 digits; for example
		// a BOARD of length 12 contributes the digit 2. String concatenation keeps each digit
		// separate rather than adding them.
		String m_szDevIDShort = "7" +
				Build.BOARD.length()%10+ Build.BRAND.length()%10 +
				Build.CPU_ABI.length()%10 + Build.DEVICE.length()%10 +
				Build.MANUFACTURER.length()%10 + Build.MODEL.length()%10 +
				Build.PRODUCT.length()%10;
		String m_szUniqueID = "";
		try {
			String serial = Build.class.getField("SERIAL").get(null).toString();
			// The UUID takes this string's hashCode as its high 64 bits and the serial's hashCode
			// as its low bits, each an int sign-extended to long.
			UUID uuid = new UUID(m_szDevIDShort.hashCode(), serial.hashCode());
			m_szUniqueID = uuid.toString();
			Log.i(TAG,"getUniquePsuedoID serial uuid:"+m_szUniqueID);
		}
		catch (Exception e) {
			// When reading SERIAL fails, a fixed constant replaces the serial hash, so only the
			// 8-digit part varies between devices.
			UUID uuid = new UUID(m_szDevIDShort.hashCode(), -905839116);
			m_szUniqueID = uuid.toString();
			Log.i(TAG,"getUniquePsuedoID szDevIDShort uuid:"+m_szUniqueID);
		}

		return m_szUniqueID;
	}

	/**
	 * On API 9 and later it opens this app's details screen in system settings through a package:
	 * URI; the older branch names the settings component directly. NEW_TASK is set so the activity
	 * can start outside a task stack.
	 */
	public static void GoToAppSystemSetting() {
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Any API level that fails this test also passes the FROYO test, so exactly one branch
		// always sets the intent.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
			intent.setData(Uri.fromParts("package", AppActivity._activity.getPackageName(), null));
		} else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
			intent.setAction(Intent.ACTION_VIEW);
			intent.setClassName("com.android.settings", "com.android.setting.InstalledAppDetails");
			intent.putExtra("com.android.settings.ApplicationPkgName", AppActivity._activity.getPackageName());
		}
		AppActivity._activity.startActivity(intent);
	}

	public static void setGameIsDebug(boolean is_debug)
	{
		game_is_debug_ = is_debug;
	}

	public static String GetMGUserId()
	{
		return mg_user_id_;
	}

	public static String GetHuaweiUserId()
	{
		return "";
	}

	public static String GetYiFanUserIcon()
	{
		return "";
	}

	public static String GetYiFanUserName()
	{
		return "";
	}

	// Only shown in dev builds
	public static void ShowToast(final String text_content, String text_title, final float show_time)
	{
		if(!game_is_dev_)
		{
			return;
		}
		AppActivity._activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// A show_time of 2.0 or more picks the long toast and anything less the short one;
				// for example 1.5 gives LENGTH_SHORT.
				if(show_time >= 2.0)
				{
					Toast.makeText(AppActivity._activity, text_content, Toast.LENGTH_LONG).show();
				}
				else
				{
					Toast.makeText(AppActivity._activity, text_content, Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	// Only shown in dev builds
	public static void ShowAlert(final String title, final String message)
	{
		if(!game_is_dev_)
		{
			return;
		}
		AppActivity._activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The OK button's listener is empty; tapping it only dismisses the dialog.
				new AlertDialog.Builder(AppActivity._activity).setTitle(title).setMessage(message)
						.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {}
						}).create().show();
			}
		});
	}

	/**
	 * Reads the package name from the cocos2d-x context rather than AppActivity._activity, and
	 * returns "" if that throws.
	 */
	public static String GetPackageName()
	{
		try {
			return Cocos2dxActivity.getContext().getPackageName();
		} catch (Exception e) {
			return "";
		}
	}

	public static native void ShareImageToWeixinComplete(boolean success);
	/**
	 * The share-to-app hooks below have empty bodies, so nothing is shared and
	 * ShareImageToWeixinComplete is not called from this class.
	 */
	public static void shareImageToWeixin(String extraMessage, int share_type, boolean isImage)
	{}
	public static void shareImageToWeibo(String extraMessage, String base64Image, boolean isImage)
	{}

	public static void onActivityResult(int requestCode, int resultCode, Intent data){

	}

	public static native void HandleAndroidScreenOrientation(int screen_orientation);
}
