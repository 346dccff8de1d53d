package org.cocos2dx.cpp;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.mimenix.cooking.crazy.burger.wala.games.R;

/**
 * Posts local notifications that reopen AppActivity when tapped.
 */
public class GameNotification {
    
    public static final String TAG = "--java--notification-";
    private static final String CHANNEL_ID = "cookingcity_channel_id_notification";
    private static final int NOTIFICATION_ID = 6666;


    public static final String PRIMARY_CHANNEL_ID =
            "primary_notification_channel";


    //Show any type of notification, using custom large icon, small icon and title.
    //Typically called when your app is in the background and you wish to show a notification for new content.
    //ID is not necessary to provide in case your application always calls only once,
    //but if you application calls multiple times, you have to provide ID so the old notification gets replaced with newer one
    //You can use the ID later to cancel the notification
    public static void doNotify(Context context,String packageName,String ticker,String title, String text,int id)
    {
        try
        {
            Log.v(TAG, "-----------GameNotification----doNotify---context " + context.toString());
            Log.v(TAG, "-----------GameNotification----doNotify---packageName " + packageName);
            Log.v(TAG, "-----------GameNotification----doNotify--ticker- " + ticker);
            Log.v(TAG, "-----------GameNotification----doNotify--title- " + title);
            Log.v(TAG, "-----------GameNotification----doNotify--text- " + text);
            Log.v(TAG, "-----------GameNotification----doNotify--id- " + id);

            NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationCompat.Builder mBuilder;
            // Channels exist from API 26. Below that, the channel-less builder is used. Creating a
            // channel with an existing ID does not duplicate it.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            {
                mBuilder = new NotificationCompat.Builder(context, CHANNEL_ID);
                int importance = NotificationManager.IMPORTANCE_DEFAULT;
                NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID,"cookingcity_channel_name_notification", importance);
                mChannel.enableVibration(true);
                mNotificationManager.createNotificationChannel(mChannel);
            }
            else
            {
                mBuilder = new NotificationCompat.Builder(context);
            }
            mBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));
            mBuilder.setSmallIcon(R.drawable.ic_stat_name);
            // Green light: 1000 ms on, 2000 ms off.
            mBuilder.setLights(0xff00ff00, 1000, 2000);
            mBuilder.setTicker(ticker);
            mBuilder.setContentTitle(title);
            mBuilder.setContentText(text);
            // Tapping removes the notification.
            mBuilder.setAutoCancel(true);

            try {

                // Resolved by name, so a missing class lands in the inner catch and nothing is
                // posted.
                Class clazz = Class.forName("org.cocos2dx.cpp.AppActivity");

                Intent resultIntent = new Intent(context, clazz);
                // CLEAR_TOP with SINGLE_TOP reuses a running AppActivity, which gets the extras
                // through onNewIntent instead of a new instance.
                resultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                resultIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                resultIntent.putExtra("ForNotification",true);
                resultIntent.putExtra("NotificationId",id);

                // FLAG_IMMUTABLE is required when targeting API 31 and up. ONE_SHOT lets the
                // intent fire only once. The id as request code keeps each notification's own extras.
                PendingIntent notificationIntent = PendingIntent.getActivity(context, id, resultIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
                mBuilder.setContentIntent(notificationIntent);

                Log.v(TAG, "-----------GameNotification----build---");

                Notification notification = mBuilder.build();

                // Assigning here replaces any defaults the builder set. The two lines below then
                // add vibration and lights. On API 26 and up, the channel settings decide these.
                notification.defaults = Notification.DEFAULT_SOUND; // 默认：系统声音


                //DEFAULT_ALL:       表示Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS中的全部属性
                //DEFAULT_LIGHTS:    在Notification对象的defaults属性设置为该属性值，表示使用系统默认的灯光提醒
                //DEFAULT_SOUND：    在Notification对象的defaults属性设置为该属性值，表示使用系统默认的声音提醒
                //DEFAULT_VIBRATE:   在Notification对象的defaults属性设置为该属性值，表示使用系统默认的振动提醒
                //FLAG_AUTO_CANCEL:在Notification对象的flags属性设置为该属性值，表示用户通过按键清除通知或者点击的通知后，该通知会被自动取消
                //FLAG_NO_CLEAR:     在Notification对象的flags属性设置为该属性值，表示清楚操作不会清除该通知，它只有调用cancel()才会被清楚掉。这种类型的通知用于表示一个后台服务正在运行中，这样用户有明确的判断。
                //FLAG_ONGOING_EVENT:在Notification对象的flags属性设置为该属性值，表示该通告显示在"正在运行"（Running）的标题区域
                //FLAG_SHOW_LIGHTS:  在Notification对象的flags属性设置为该属性值，表示当设备支持时，LED灯应该闪烁提示用户（但并不确保通知一定可以触发灯光效果，具体参考设备文档）

                notification.defaults |= Notification.DEFAULT_VIBRATE;
                notification.defaults |= Notification.DEFAULT_LIGHTS;

                // sendNotification
                mNotificationManager.notify(id, notification);

                Log.v(TAG, "-----------GameNotification----done---");


            } catch (Exception e) {
                Log.v(TAG, "-----------GameNotification----localClassNotFoundException---");
                e.printStackTrace();
            }

        } catch (Exception e) {
            Log.v(TAG, "-----------GameNotification----Exception---");
            e.printStackTrace();
        }
    }
}
