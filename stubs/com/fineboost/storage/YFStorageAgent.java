// Stand-in for the fineboost YiFan storage SDK's YFStorageAgent: deleting the current YiFan user's stored data.
package com.fineboost.storage;

import android.os.Handler;
import android.os.Looper;

import com.fineboost.auth.YFAuthAgent;
import com.fineboost.utils.DLog;

public class YFStorageAgent {
    public static void destroy(DestroyCallBack callBack) {
        new Handler(Looper.getMainLooper()).post(() -> {
            String userid = YFAuthAgent.getUserid();
            if (userid.isEmpty()) {
                callBack.onDestroyFailed("no YiFan user logged in");
                return;
            }
            DLog.d("YFStorageAgent destroyed the data of " + userid);
            callBack.onDestroySuccess();
        });
    }
}
