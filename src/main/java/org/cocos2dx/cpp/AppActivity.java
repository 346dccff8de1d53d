/*
 * The game's main activity. onCreate stores the activity in static fields, starts the ad,
 * analytics, login, Google services and link managers in that order, and listens for display
 * rotation. Later lifecycle, activity-result and permission callbacks are passed on to those
 * managers. Static helpers let other code read the activity's preferences, package name, notch and
 * storage permission. Every one of those helpers goes through _activity, so none may run before
 * onCreate.
 */
package org.cocos2dx.cpp;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.display.DisplayManager;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowInsets;

import cn.qx.playcity.channel.adapter.admob.AdMobAdsManager;

import com.qxplay.playcity.bridge.AndroidCommon;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The activity Android starts. It sets up the managers the game's bridges rely on and forwards
 * lifecycle calls, activity results and permission results to them.
 */
public class AppActivity extends Cocos2dxActivity {
    /**
     * Also names the SharedPreferences file that getShared opens.
     */
    private static final String TAG = "AppActivity";
    /**
     * Matched in onRequestPermissionsResult; results for any other request code are ignored there.
     */
    private static final int REQUEST_WRITE_EXTERNAL_STORAGE = 1001;

    /**
     * Set in onCreate and never cleared in this class. The static helpers below dereference it, so
     * calling them earlier throws NullPointerException.
     */
    public static AppActivity _activity;
    /**
     * True while the activity is resumed; the share and mail helpers do nothing otherwise.
     */
    public static boolean isRunning = false;
    /**
     * The image waiting for the storage permission before it is saved to the gallery.
     */
    public static String saveImageToGalleryPath = "";
    /**
     * The display's rotation in degrees: 0, 90, 180 or 270.
     */
    public static int _orientation = 0;

    /**
     * Created lazily by getShared from _activity and then kept.
     */
    private static SharedPreferencesUtil mShared;

    /**
     * Tells the game when the display turns, also from one landscape side to the other, which
     * brings no configuration change.
     */
    private final DisplayManager.DisplayListener displayListener = new DisplayManager.DisplayListener() {
        @Override
        public void onDisplayAdded(int displayId) {
        }

        @Override
        public void onDisplayRemoved(int displayId) {
        }

        @Override
        public void onDisplayChanged(int displayId) {
            // onDisplayChanged fires for any display id, but only the default display's rotation
            // is read. Comparing it with the stored value means repeated events for the same
            // rotation send nothing.
            int orientation = readOrientation();
            if (orientation != _orientation) {
                _orientation = orientation;
                // The game receives Common.GetCurOrientation(), not the degrees just read;
                // _orientation is updated first.
                Common.HandleAndroidScreenOrientation(Common.GetCurOrientation());
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before any manager starts, so every static helper in this class works by the time
        // the managers below run.
        _activity = this;
        AndroidCommon.appActivity = this;
        // Reads the starting rotation before registering, so the first onDisplayChanged compares
        // against the real value rather than 0.
        _orientation = readOrientation();
        // A null Handler delivers the callbacks on the calling thread's looper, which here is the
        // main thread. The listener is removed in onDestroy.
        getSystemService(DisplayManager.class).registerDisplayListener(displayListener, null);

        Log.d(TAG, "onCreate: setting up ads, analytics, login, Google services and links");
        AdMobAdsManager.onCreate(this);
        AnalyticsManager.init();
        LoginManager.init();
        GoogleServicesManager.init();
        FirebaseDynamicLink.FirebaseDynamicLinks();
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.d(TAG, "onStart");
        LoginManager.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d(TAG, "onResume");
        // The flag is raised after super.onResume and before the managers resume. In onPause it is
        // lowered before AdMobAdsManager pauses.
        isRunning = true;
        AdMobAdsManager.onResume(this);
        GoogleServicesManager.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d(TAG, "onPause");
        isRunning = false;
        AdMobAdsManager.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy, so no display change is delivered to a destroyed
        // activity.
        getSystemService(DisplayManager.class).unregisterDisplayListener(displayListener);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to all three handlers in turn, so each handler must ignore request
        // codes it did not start.
        super.onActivityResult(requestCode, resultCode, data);
        LoginManager.onActivityResult(requestCode, resultCode, data);
        GoogleServicesManager.onActivityResult(requestCode, resultCode, data);
        Common.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The call is made whether or not grantResults holds a grant, using the path stored before
        // the request.
        if (requestCode == REQUEST_WRITE_EXTERNAL_STORAGE) {
            Common.saveImageToGalleryAfterCheckPermission(saveImageToGalleryPath);
        }
    }

    private int readOrientation() {
        // getRotation returns 0 to 3 in quarter turns, so ROTATION_270 (3) times 90 gives 270.
        return getWindowManager().getDefaultDisplay().getRotation() * 90;
    }

    /**
     * Opens the private preferences file named by TAG on the first call.
     */
    public static SharedPreferencesUtil getShared() {
        if (mShared == null) {
            mShared = new SharedPreferencesUtil(_activity, TAG);
        }
        return mShared;
    }

    /**
     * The app's own package; it prefixes the FileProvider authority.
     */
    public static String GetInstallerPackageName() {
        return _activity.getPackageName();
    }

    /**
     * Returns false for a context that is not an Activity, and also when the decor view is not
     * attached, because getRootWindowInsets then gives null. Otherwise it returns true when the
     * insets report a display cutout.
     */
    public static boolean hasNotchInScreen(Context context) {
        if (!(context instanceof Activity)) {
            return false;
        }
        WindowInsets insets = ((Activity) context).getWindow().getDecorView().getRootWindowInsets();
        return insets != null && insets.getDisplayCutout() != null;
    }

    /**
     * Checks the permission only; it never requests it.
     */
    public static boolean haveSelfWriteExternalStoragePermission() {
        return _activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * True when the permission is held. Otherwise it is requested, the answer arrives in
     * onRequestPermissionsResult, and this returns false.
     */
    public static boolean checkSelfWriteExternalStoragePermission() {
        if (haveSelfWriteExternalStoragePermission()) {
            return true;
        }
        // The request is asynchronous. Callers must store the image path in saveImageToGalleryPath
        // before this, because the result handler reads it.
        _activity.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_WRITE_EXTERNAL_STORAGE);
        return false;
    }
}
