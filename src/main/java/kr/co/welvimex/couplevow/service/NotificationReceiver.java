package kr.co.welvimex.couplevow.service;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import kr.co.welvimex.couplevow.common.Preferences;

/**
 * Keeps the ongoing notification of NotificationBar up to date with the broadcasts it registers
 * for.
 */
class NotificationReceiver extends BroadcastReceiver {

    private static final String PREFIX = "kr.co.welvimex.couplevow.intent.";

    final NotificationBar bar;

    NotificationReceiver(NotificationBar bar) {
        this.bar = bar;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ((PREFIX + "expire.items.update").equals(action) || (PREFIX + "notification.days").equals(action)) {
            bar.refreshDaysNotification(context);
        } else if ((PREFIX + "notification.newsms").equals(action)) {
            bar.refreshSmsCountNotification(context, true);
        } else if ((PREFIX + "notification.newcalllog").equals(action)) {
            bar.refreshCallLogCountNotification(context, true);
        } else if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            // Only a changed level is drawn, and only while the battery view is shown.
            if (level != bar.batteryLevel) {
                bar.batteryLevel = level;
                if (Preferences.getSettingsNotificationBar2(context) == 1 && Preferences.getNotiSecretType(context) != 0) {
                    bar.refreshBatteryNotification(context, true);
                }
            }
        } else if (Intent.ACTION_SCREEN_ON.equals(action)) {
            bar.refreshNotification(context);
        } else if (DataService.SERVICE_LOCATION_UPDATE.equals(action)) {
            bar.refreshDistanceNotification(context);
        } else if (DataService.SERVICE_XMPP_CONNECT.equals(action) || DataService.SERVICE_XMPP_ONLINE.equals(action)) {
            bar.dimmed = false;
            bar.refreshNotification(context);
        } else if (DataService.SERVICE_XMPP_DISCONNECT.equals(action) || DataService.SERVICE_XMPP_OFFLINE.equals(action)) {
            bar.dimmed = true;
            bar.refreshNotification(context);
        } else if ((PREFIX + "notification.display").equals(action)) {
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            nm.notify(51, bar.buildNotification(context));
        } else if ((PREFIX + "notification.hide").equals(action)) {
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            nm.cancel(51);
        }
    }

}
