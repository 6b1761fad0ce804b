package kr.co.welvimex.couplevow.service;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.os.SystemClock;
import android.view.View;
import android.widget.RemoteViews;

import java.util.Calendar;

import kr.co.welvimex.couplevow.R;
import kr.co.welvimex.couplevow.common.AppPaths;
import kr.co.welvimex.couplevow.common.AppUtils;
import kr.co.welvimex.couplevow.common.DrawableIds;
import kr.co.welvimex.couplevow.common.LunarCalendar;
import kr.co.welvimex.couplevow.common.Preferences;
import kr.co.welvimex.couplevow.db.DBManager;
import kr.co.welvimex.couplevow.ui.MainActivity;
import kr.co.welvimex.util.AppLogger;

public class NotificationBar {
  
  private PendingIntent updatePendingIntent = null;
  private AlarmManager alarmManager = null;
  private Notification n = null;
  
  private boolean started = false;
  
  boolean isFirst = false;
  int batteryLevel = -1;
  
  protected boolean dimmed = false;
  
  private BroadcastReceiver receiver = new NotificationReceiver(this);
  
  Context appContext = null;
  
  
  public NotificationBar (Context appContext) {
    this.appContext = appContext;
    alarmManager = (AlarmManager) appContext.getSystemService(Context.ALARM_SERVICE);
    Intent intent = new Intent("kr.co.welvimex.couplevow.intent.expire.items.update");
    updatePendingIntent = PendingIntent.getBroadcast(appContext, 0, intent, 0);
  }
  
  public void startNotifications(){
    if(!started) {
      alarmManager.cancel(updatePendingIntent);
      
      // hourly update broadcast
      alarmManager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME,
              SystemClock.elapsedRealtime() + 60L * 60L * 1000L,
              60L * 60L * 1000L,
              updatePendingIntent);
      
      appContext.registerReceiver(receiver, new IntentFilter("kr.co.welvimex.couplevow.intent.expire.items.update"));
      
      appContext.registerReceiver(receiver, new IntentFilter(Intent.ACTION_SCREEN_ON));
      appContext.registerReceiver(receiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
      appContext.registerReceiver(receiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
      appContext.registerReceiver(receiver, new IntentFilter("kr.co.welvimex.couplevow.intent.notification.newcalllog"));
      appContext.registerReceiver(receiver, new IntentFilter("kr.co.welvimex.couplevow.intent.notification.newsms"));
      appContext.registerReceiver(receiver, new IntentFilter("kr.co.welvimex.couplevow.intent.notification.days"));
      
      appContext.registerReceiver(receiver, new IntentFilter("kr.co.welvimex.couplevow.intent.notification.display"));
      appContext.registerReceiver(receiver, new IntentFilter("kr.co.welvimex.couplevow.intent.notification.hide"));
      
      appContext.registerReceiver(receiver, new IntentFilter("kr.co.welvimex.couplevow.service.DataService.SERVICE_XMPP_CONNECT"));
      appContext.registerReceiver(receiver, new IntentFilter("kr.co.welvimex.couplevow.service.DataService.SERVICE_XMPP_DISCONNECT"));
      appContext.registerReceiver(receiver, new IntentFilter("kr.co.welvimex.couplevow.service.DataService.SERVICE_XMPP_ONLINE"));
      appContext.registerReceiver(receiver, new IntentFilter("kr.co.welvimex.couplevow.service.DataService.SERVICE_XMPP_OFFLINE"));
      appContext.registerReceiver(receiver, new IntentFilter("kr.co.welvimex.couplevow.service.DataService.SERVICE_LOCATION_UPDATE"));
      
      started = true;
      AppLogger.debug("service", "Start notification manager...");
    }
  }
  
  public void stopNotifications(){
    if(started) {
      alarmManager.cancel(updatePendingIntent);
      
      appContext.unregisterReceiver(receiver);
      
      NotificationManager notificationManager = (NotificationManager)appContext.getSystemService(Context.NOTIFICATION_SERVICE);
      notificationManager.cancel(51);
      
      started = false;
      AppLogger.debug("service", "Stop notification manager");
    }
  }
  
  
  public Notification buildNotification(Context context){
    int notiIconId = R.drawable.top_icon;
    
    if(AppPaths.useExternalStorage) {
      notiIconId = dimmed ? R.drawable.top_icon_dim : R.drawable.top_icon;
    } else {
      notiIconId = R.drawable.top_icon;
    }
    
    long notiWhen = Long.MAX_VALUE;
    
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
      notiWhen = -Long.MAX_VALUE;
    }
    
    Intent intent = new Intent(context, MainActivity.class);
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
    PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    
    n = new Notification(notiIconId, "", notiWhen);
    n.setLatestEventInfo(context, "", "", pendingIntent);
    // 상태바에 내 아이콘 추가
    n.flags |= Notification.FLAG_ONGOING_EVENT;
    AppLogger.debug("service", "startNotification");
    
    if(Preferences.getSettingsNotificationNewBar(context) == 1){
      RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.notificationbar_ui);
      
      if(Preferences.getAppVersion(context) == 1){
        contentView.setInt(R.id.iv_noti06, "setVisibility", View.GONE);
        contentView.setInt(R.id.iv_noti_bg02, "setVisibility", View.GONE);
        contentView.setInt(R.id.tv_noti_distance, "setVisibility", View.GONE);
      } else {
        contentView.setInt(R.id.iv_noti02, "setVisibility", View.GONE);
        contentView.setInt(R.id.iv_noti03, "setVisibility", View.GONE);
        contentView.setInt(R.id.iv_noti04, "setVisibility", View.GONE);
        contentView.setInt(R.id.iv_noti05, "setVisibility", View.GONE);
      }
      if(contentView == null) return n;
      
      DBManager dbManager = DBManager.getInstance(context);
      
      long start = dbManager.getPeriod();
      long birthday = dbManager.getBirthday();
      
      Calendar calendar = Calendar.getInstance();
      
      calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE), 12, 12, 12);
      calendar.clear(Calendar.MILLISECOND);
      long now = calendar.getTimeInMillis();
      
      String strPeriod      = "";
      
      // -- start
      if(start != 0 && start <= now) {
        int interval = (int)((now - start) / 86400000L) + 1;
        strPeriod = context.getString(R.string.format_main_period, interval);
        contentView.setTextViewText(R.id.tv_noti01,  strPeriod);
      } else {
        strPeriod = context.getString(R.string.format_main_period, 0);
        contentView.setTextViewText(R.id.tv_noti01,  strPeriod);
      }
      
      // -- birthday
      if (birthday == 0) {
        contentView.setTextViewText(R.id.tv_noti02, String.format(context.getString(R.string.format_noti_dday, context.getString(R.string.anniversary_birthday), 0)));
      } else {
        int lunar = Preferences.getBirthdayLunar(context);
        Calendar cal = Calendar.getInstance();
        cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DATE), 0, 0, 0);
        cal.clear(Calendar.MILLISECOND);
        
        if (lunar != 0) {
          long start_date = cal.getTimeInMillis();
          int year = cal.get(Calendar.YEAR);
          cal.setTimeInMillis(birthday);
          int month = cal.get(Calendar.MONTH);
          int day = cal.get(Calendar.DATE);
          boolean isLeap = (lunar == 2);
          
          // step back up to four days until the date converts
          long millsL = 0;
          for(int di = 0; di < 5; di++) {
            millsL = LunarCalendar.lunarToSolar(year, month, day - di, isLeap);
            if(millsL != -1) {
              break;
            }
          }
          
          if(millsL != -1) {
            if(start_date > millsL) {
              for(int di = 0; di < 5; di++) {
                millsL = LunarCalendar.lunarToSolar(year + 1, month, day - di, isLeap);
                if(millsL != -1) {
                  break;
                }
              }
            }
          }
          
          if(millsL != -1) {
            int interval = (int)((millsL - start_date) / 86400000L);
            
            contentView.setTextViewText(R.id.tv_noti02, String.format(context.getString(R.string.format_noti_dday, context.getString(R.string.anniversary_birthday), interval)));
            
          } else {
            contentView.setTextViewText(R.id.tv_noti02, String.format(context.getString(R.string.format_noti_dday, context.getString(R.string.anniversary_birthday), 0)));
          }
        } else {
          long start_date = cal.getTimeInMillis();
          Calendar selectDate = Calendar.getInstance();
          selectDate.setTimeInMillis(birthday);
          selectDate.set(cal.get(Calendar.YEAR), selectDate.get(Calendar.MONTH), selectDate.get(Calendar.DATE), selectDate.get(Calendar.HOUR_OF_DAY), selectDate.get(Calendar.MINUTE), selectDate.get(Calendar.SECOND));
          selectDate.clear(Calendar.MILLISECOND);
          
          long selectMillis = selectDate.getTimeInMillis();
          
          if(selectMillis < start_date) {
            selectDate.set(cal.get(Calendar.YEAR) + 1, selectDate.get(Calendar.MONTH), selectDate.get(Calendar.DATE), 0, 0, 0);
            selectMillis = selectDate.getTimeInMillis();
          }
          
          int interval = (int)((selectMillis - start_date) / 86400000L);
          contentView.setTextViewText(R.id.tv_noti02, String.format(context.getString(R.string.format_noti_dday, context.getString(R.string.anniversary_birthday), interval)));
        }
      }
      
      if(Preferences.getSmsNewCount(context) > 9){
        contentView.setImageViewResource(R.id.iv_noti03, R.drawable.n_m);
      }else{
        String iconName = "n_" + Preferences.getSmsNewCount(context);
        int resID = context.getResources().getIdentifier(iconName, "drawable", context.getPackageName());
        

        contentView.setImageViewResource(R.id.iv_noti03, resID);
      }
      
      if(Preferences.getCalllogNewCount(context) > 9){
        contentView.setImageViewResource(R.id.iv_noti05, R.drawable.n_m);
      }else{
        String iconName = "n_" + Preferences.getCalllogNewCount(context);
        int resID = context.getResources().getIdentifier(iconName, "drawable", context.getPackageName());
        
        contentView.setImageViewResource(R.id.iv_noti05, resID);
      }
      
      float distance = Preferences.getDistanceToLover(context);
      String distanceText = "";
      if(distance > (float) 1000) {
        distance /= 1000;
        distanceText = context.getResources().getString(R.string.format_main_KMdistance, distance);
      } else {
        distanceText = context.getResources().getString(R.string.format_main_Mdistance, distance);
      }
      contentView.setTextViewText(R.id.tv_noti_distance, distanceText);
      
      n.contentView = contentView;
      if(Preferences.getSettingsNotificationBar2(context) == 1) {
        refreshCallNotification(context, false);
      }
    }
    return n;
  }
  
  public void refreshDaysNotification(Context context) {
    AppLogger.debug("service", "refreshDaysNotification __ mIsFirst = " + isFirst);
    if(isFirst) return;
    if(n == null) return;
    if(Preferences.getSettingsNotificationNewBar(context) == 1){
      RemoteViews contentView = n.contentView;
      if(contentView != null) {
        
        DBManager dbManager = DBManager.getInstance(context);
        
        long start = dbManager.getPeriod();
        long birthday = dbManager.getBirthday();
        
        Calendar calendar = Calendar.getInstance();
        
        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE), 12, 12, 12);
        calendar.clear(Calendar.MILLISECOND);
        long now = calendar.getTimeInMillis();
        
        String strPeriod      = "";
        
        // -- start
        if(start != 0 && start <= now) {
          int interval = (int)((now - start) / 86400000L) + 1;
          strPeriod = context.getString(R.string.format_main_period, interval);
          contentView.setTextViewText(R.id.tv_noti01,  strPeriod);
        } else {
          strPeriod = context.getString(R.string.format_main_period, 0);
          contentView.setTextViewText(R.id.tv_noti01,  strPeriod);
        }
        
        // -- birthday
        if (birthday == 0) {
          contentView.setTextViewText(R.id.tv_noti02, String.format(context.getString(R.string.format_noti_dday, context.getString(R.string.anniversary_birthday), 0)));
        } else {
          int lunar = Preferences.getBirthdayLunar(context);
          Calendar cal = Calendar.getInstance();
          cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DATE), 0, 0, 0);
          cal.clear(Calendar.MILLISECOND);
          
          if (lunar != 0) {
            long start_date = cal.getTimeInMillis();
            int year = cal.get(Calendar.YEAR);
            cal.setTimeInMillis(birthday);
            int month = cal.get(Calendar.MONTH);
            int day = cal.get(Calendar.DATE);
            boolean isLeap = (lunar == 2);
            
            // step back up to four days until the date converts
            long millsL = 0;
            for(int di = 0; di < 5; di++) {
              millsL = LunarCalendar.lunarToSolar(year, month, day - di, isLeap);
              if(millsL != -1) {
                break;
              }
            }
            
            if(millsL != -1) {
              if(start_date > millsL) {
                for(int di = 0; di < 5; di++) {
                  millsL = LunarCalendar.lunarToSolar(year + 1, month, day - di, isLeap);
                  if(millsL != -1) {
                    break;
                  }
                }
              }
            }
            
            if(millsL != -1) {
              int interval = (int)((millsL - start_date) / 86400000L);
              
              contentView.setTextViewText(R.id.tv_noti02, String.format(context.getString(R.string.format_noti_dday, context.getString(R.string.anniversary_birthday), interval)));
              
            } else {
              contentView.setTextViewText(R.id.tv_noti02, String.format(context.getString(R.string.format_noti_dday, context.getString(R.string.anniversary_birthday), 0)));
            }
          } else {
            long start_date = cal.getTimeInMillis();
            Calendar selectDate = Calendar.getInstance();
            selectDate.setTimeInMillis(birthday);
            selectDate.set(cal.get(Calendar.YEAR), selectDate.get(Calendar.MONTH), selectDate.get(Calendar.DATE), selectDate.get(Calendar.HOUR_OF_DAY), selectDate.get(Calendar.MINUTE), selectDate.get(Calendar.SECOND));
            selectDate.clear(Calendar.MILLISECOND);
            
            long selectMillis = selectDate.getTimeInMillis();
            
            if(selectMillis < start_date) {
              selectDate.set(cal.get(Calendar.YEAR) + 1, selectDate.get(Calendar.MONTH), selectDate.get(Calendar.DATE), 0, 0, 0);
              selectMillis = selectDate.getTimeInMillis();
            }
            
            int interval = (int)((selectMillis - start_date) / 86400000L);
            contentView.setTextViewText(R.id.tv_noti02, String.format(context.getString(R.string.format_noti_dday, context.getString(R.string.anniversary_birthday), interval)));
            
          }
        }
        n.contentView = contentView;
      }
      NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
      notificationManager.notify(51, n);
    }
    
  }
  
  public void refreshSmsCountNotification(Context context, boolean display){
    AppLogger.debug("service", "refreshSMSCountNotification __ mIsFirst = " + isFirst);
    if(Preferences.getSettingsNotificationSms(context) == 1 && display){
      if (Preferences.getSmsNewCount(context) > 0) {
        if(Preferences.getAppVersion(context) == 1) AppUtils.showNewDiaryNotification(context);
      }
    }
    
    if(isFirst) return;
    if(n == null) return;
    
    if(Preferences.getSettingsNotificationNewBar(context) == 1){
      RemoteViews contentView = n.contentView;
      int count = Preferences.getSmsNewCount(context);
      if(contentView != null) {
        
        if(count > 9){
          contentView.setImageViewResource(R.id.iv_noti03, R.drawable.n_m);
        }else{
          String iconName = "n_" + count;
          int resID = context.getResources().getIdentifier(iconName, "drawable", context.getPackageName());
          
          contentView.setImageViewResource(R.id.iv_noti03, resID);
        }
        
        n.contentView = contentView;
      }
      NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
      notificationManager.notify(51, n);
    }
    
  }
  
  public void refreshCallLogCountNotification(Context context, boolean display){
    AppLogger.debug("service", "refreshCallLogCountNotification __ mIsFirst = " + isFirst);
    if(Preferences.getSettingsNotificationCalllog(context) == 1 && display){
      if (Preferences.getCalllogNewCount(context) > 0) {
        if(Preferences.getAppVersion(context) == 1) AppUtils.showNewAlbumNotification(context);
      }
    }
    
    if(isFirst) return;
    if(n == null) return;
    
    if(Preferences.getSettingsNotificationNewBar(context) == 1){
      RemoteViews contentView = n.contentView;
      int count = Preferences.getCalllogNewCount(context);
      if(contentView != null) {
        
        if(count > 9){
          contentView.setImageViewResource(R.id.iv_noti05, R.drawable.n_m);
        }else{
          String iconName = "n_" + count;
          int resID = context.getResources().getIdentifier(iconName, "drawable", context.getPackageName());
          
          contentView.setImageViewResource(R.id.iv_noti05, resID);
        }
        
        n.contentView = contentView;
      }
      NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
      notificationManager.notify(51, n);
    }
    
  }
  
  public void refreshDistanceNotification(Context context){
    AppLogger.debug("service", "refreshDistanceNotification __ mIsFirst = " + isFirst);
    if(isFirst) return;
    if(n == null) return;
    
    if(Preferences.getSettingsNotificationNewBar(context) == 1){
      RemoteViews contentView = n.contentView;
      float distance = Preferences.getDistanceToLover(context);
      String distanceText = "";
      if(distance > (float) 1000) {
        distance /= 1000;
        distanceText = context.getResources().getString(R.string.format_main_KMdistance, distance);
      } else {
        distanceText = context.getResources().getString(R.string.format_main_Mdistance, distance);
      }
      
      if(contentView != null) {
        contentView.setTextViewText(R.id.tv_noti_distance, distanceText);
        
        n.contentView = contentView;
      }
      NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
      notificationManager.notify(51, n);
    }
    
  }
  
  public void refreshNotification(Context context){
    
    int notiIconId = R.drawable.top_icon;
    
    if(AppPaths.useExternalStorage) {
      notiIconId = dimmed ? R.drawable.top_icon_dim : R.drawable.top_icon;
    } else {
      notiIconId = R.drawable.top_icon;
    }
    
    if(isFirst) return;
    if(n == null) return;
    
    
    Intent intent = new Intent(context, MainActivity.class);
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
    PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    
    n.setLatestEventInfo(context, "", "", pendingIntent);
    
    RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.notificationbar_ui);
    if(Preferences.getAppVersion(context) == 1){
      contentView.setInt(R.id.iv_noti06, "setVisibility", View.GONE);
      contentView.setInt(R.id.iv_noti_bg02, "setVisibility", View.GONE);
      contentView.setInt(R.id.tv_noti_distance, "setVisibility", View.GONE);
    } else {
      contentView.setInt(R.id.iv_noti02, "setVisibility", View.GONE);
      contentView.setInt(R.id.iv_noti03, "setVisibility", View.GONE);
      contentView.setInt(R.id.iv_noti04, "setVisibility", View.GONE);
      contentView.setInt(R.id.iv_noti05, "setVisibility", View.GONE);
    }
    contentView.setInt(R.id.rl_notibar, "setVisibility", View.VISIBLE);
    contentView.setInt(R.id.rl_call, "setVisibility", View.GONE);
    contentView.setInt(R.id.rl_battery, "setVisibility", View.GONE);
    
    n.icon = notiIconId;
    n.contentView = contentView;
    
    NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
    notificationManager.notify(51, n);
    
    refreshDaysNotification(context);
    refreshSmsCountNotification(context, false);
    refreshCallLogCountNotification(context, false);
    refreshDistanceNotification(context);
    
  }
  
  public void refreshCallNotification(Context context, boolean reset){
    if(isFirst) return;
    if(n == null) return;

    // secret type 0 shows the call shortcut, any other type the battery view
    if(Preferences.getNotiSecretType(context) == 0) {
      String val = Preferences.getNotiCallNumber(context);
      if("".equals(val)) {
        n.setLatestEventInfo(context, "", "", PendingIntent.getActivity(context, 0, new Intent(), PendingIntent.FLAG_UPDATE_CURRENT));
      } else {
        Intent intent = new Intent(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + val));
        n.setLatestEventInfo(context, "", "", PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT));
      }

      RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.notificationbar_ui);

      contentView.setInt(R.id.rl_notibar, "setVisibility", View.GONE);
      contentView.setInt(R.id.rl_call, "setVisibility", View.VISIBLE);
      contentView.setInt(R.id.rl_battery, "setVisibility", View.GONE);

      if("".equals(val)) {
        contentView.setInt(R.id.tv_noti_call, "setText", R.string.noti_no_callnumber);
      } else {
        contentView.setInt(R.id.tv_noti_call, "setText", R.string.noti_call);
      }

      n.icon = R.drawable.top_icon2;
      n.contentView = contentView;
    } else {
      refreshBatteryNotification(context, false);
    }
      
    if(reset) {
      NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
      notificationManager.notify(51, n);
    }
  }
  
  public void refreshBatteryNotification(Context context, boolean reset) {
    
    if(isFirst) return;
    if(n == null) return;
    
    IntentFilter batteryFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
    Intent batteryStatus = context.registerReceiver(null, batteryFilter);
    
    int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
    
    n.setLatestEventInfo(context, "", "", PendingIntent.getActivity(context, 0, new Intent(), PendingIntent.FLAG_UPDATE_CURRENT));
    
    RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.notificationbar_ui);
    
    contentView.setInt(R.id.rl_notibar, "setVisibility", View.GONE);
    contentView.setInt(R.id.rl_call, "setVisibility", View.GONE);
    contentView.setInt(R.id.rl_battery, "setVisibility", View.VISIBLE);
    
    if(level < 10) {
      contentView.setImageViewResource(R.id.iv_img, DrawableIds.batteryLevelIcons[0]);
    } else if(level <= 25) {
      contentView.setImageViewResource(R.id.iv_img, DrawableIds.batteryLevelIcons[1]);
    } else if(level <= 50) {
      contentView.setImageViewResource(R.id.iv_img, DrawableIds.batteryLevelIcons[2]);
    } else if(level <= 75) {
      contentView.setImageViewResource(R.id.iv_img, DrawableIds.batteryLevelIcons[3]);
    } else if(level <= 100) {
      contentView.setImageViewResource(R.id.iv_img, DrawableIds.batteryLevelIcons[4]);
    }
    
    // level shown as digit images
    if(level == 0) {
      contentView.setImageViewResource(R.id.iv_battery1, DrawableIds.digitIcons[0]);
      contentView.setImageViewResource(R.id.iv_battery2, DrawableIds.digitIcons[0]);
      contentView.setInt(R.id.iv_battery3, "setVisibility", View.GONE);
    } else if(level == 100) {
      contentView.setImageViewResource(R.id.iv_battery1, DrawableIds.digitIcons[1]);
      contentView.setImageViewResource(R.id.iv_battery2, DrawableIds.digitIcons[0]);
      contentView.setImageViewResource(R.id.iv_battery3, DrawableIds.digitIcons[0]);
      contentView.setInt(R.id.iv_battery3, "setVisibility", View.VISIBLE);
    } else {
      contentView.setImageViewResource(R.id.iv_battery1, DrawableIds.digitIcons[level / 10]);
      contentView.setImageViewResource(R.id.iv_battery2, DrawableIds.digitIcons[level % 10]);
      contentView.setInt(R.id.iv_battery3, "setVisibility", View.GONE);
    }
    
    n.icon = R.drawable.noti_icon_battery;
    n.contentView = contentView;
    
    if(reset) {
      NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
      notificationManager.notify(51, n);
    }
    
  }
}
