/*
 * Runs as a started, unbound service that checks bus positions once a minute and posts
 * notifications for matching alarms. onStart resets the handler loop and sets up the shared
 * context, notification manager and a single reusable Notification. The posted myTasks runs only
 * after onStart returns on the same thread, so those fields are set by then. Each pass reloads the
 * alarms and calls checkSchedule for each one. onDestroy stops the loop and starts the service
 * again.
 */
package com.belnovio.traffic;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.belnovio.traffic.activity.BootActivity_;
import com.belnovio.traffic.model.local.Alarm;
import com.belnovio.traffic.model.remote.BusLocation;
import com.belnovio.traffic.persistence.AlarmService;
import com.belnovio.traffic.service.AsyncCallback;
import com.belnovio.traffic.service.BusService;
import com.belnovio.traffic.util.Setting;
import com.belnovio.traffic.util.Utils;
import com.googlecode.androidannotations.annotations.Bean;
import com.googlecode.androidannotations.annotations.EService;

import java.util.List;

@EService
public class TrafficService extends Service 
{
	private static final String TAG = TrafficService.class.getSimpleName();
	// 通过Handler每隔一段时间执行一次我们的任务
	private Handler myhandler = new Handler();
	@Bean
	AlarmService alarmService;
	@Bean
	BusService busService;
	private Context context;
	private NotificationManager notificationManager;
	private int notification_id = 19172439;
	private Notification notification;
	private String notificationTitle;
	private boolean active;
	private List<Alarm> alarmsList;

	@Override
	public IBinder onBind(Intent intent) 
	{
		return null;
	}

	@Override
	public void onStart(Intent intent, int startId) 
	{
		// 启动之前取消我们的任务，这里就是onDestroy()中销毁后，通知再次重启后要先取消之前的任务
		myhandler.removeCallbacks(myTasks);
		
		// 是serice属性的myhandler来post我们的任务，开始便执行myTasks
		myhandler.postDelayed(myTasks, 0);
		
		//得到context
		context = this.getApplicationContext();
		
		notificationTitle = "公交到站提醒";
		// 创建一个NotificationManager servie
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		notification = new Notification(R.drawable.ic_launcher, notificationTitle, System.currentTimeMillis());
		notification.flags = Notification.FLAG_AUTO_CANCEL; // 点击后自动清除该通知
		super.onStart(intent, startId);
		Log.i(TAG, "onStart");
	}

	@Override
	public void onCreate() 
	{
		super.onCreate();
		Log.i(TAG, "onCreate");
	}

	@Override
	public void onDestroy() 
	{
		myhandler.removeCallbacks(myTasks);
		
		// service本地服务终止后，这里我们当服务销毁时再次启动服务
		Intent localIntent = new Intent();
		localIntent.setClass(this, TrafficService_.class); // 销毁时重新启动Service 
		// Starting the service again from onDestroy brings it back with a new onStart, which
		// restarts the polling loop.
		this.startService(localIntent);
		Log.i(TAG, "onDestroy");
	}

	private Runnable myTasks = new Runnable() 
	{
		public void run() 
		{
			//简化处理，就写以一个遍历所有闹钟的循环处理，将其中的非active状态的闹钟直接跳过，如果到达条件则发送通知并且置是否active为false
			alarmsList = alarmService.getAlarmList(context);
			// A null or empty list skips the checks, but the task still reposts itself for one
			// minute later.
			if (alarmsList != null && !alarmsList.isEmpty())
			{
				int count = alarmsList.size();
				for (int i = 0; i < count; i ++)
				{
					Alarm alarm = alarmsList.get(i);
					checkSchedule(alarm);
				}
			}
			//重新加载myTasks到Handler中，这样就一直实现了隔一分钟检查一次是否到点的循环执行、检查任务
			myhandler.postDelayed(myTasks, 1 * 60000);
		}
	};
	
	private void checkSchedule(final Alarm alarm)
	{
		// Alarms whose active value equals "关闭" are skipped; any other value counts as active.
		if(!alarm.getAlarmActive().equals("关闭"))
		{
			// Saved stops are looked up by line and type joined together, so line "12" with type
			// "A" reads the key "12A".
			String busStation = Setting.getBusStation(this,alarm.getBusLine()+ alarm.getBusType());
			//选取当前公交站的终点站
			String[] busStations = Utils.convertString2LineRoute(busStation);
			// The last stop of the converted route is used as the terminal and is passed with the
			// line and station to getBusLocation.
			String busStationTerminal = busStations[busStations.length-1];
			
			busService.getBusLocation(alarm.getBusLine(), alarm.getStationName(), busStationTerminal, new AsyncCallback<BusLocation>() {
				@Override
				protected void success(BusLocation data)
				{
					// The match is an exact string comparison: a distance of "3" fires only for an
					// alarm location whose toString is "3", not for 2 or 4.
					if(data != null && data.getDistance().equals(alarm.getAlarmlocation().toString()))
					{
						showNotification(alarm.getBusLine()+"("+ alarm.getBusType()+")", "到达"+alarm.getStationName()+"还有"+data.getDistance()+"站!");
						// Only alarms with switch "YES" are turned off after firing; others notify
						// again each minute while the distance still matches.
						if(alarm.getAlarmSwitch().equals("YES"))
						{
							//将该闹钟置非活动状态
							Alarm updateAlarm = new Alarm();
							updateAlarm.setBusLine(alarm.getBusLine());
							updateAlarm.setBusType(alarm.getBusType());
							updateAlarm.setStationName(alarm.getStationName());
							updateAlarm.setAlarmAudio(alarm.getAlarmAudio());
							updateAlarm.setAlarmlocation(alarm.getAlarmlocation());
							updateAlarm.setAlarmSwitch(alarm.getAlarmSwitch());
							updateAlarm.setAlarmActive("关闭");
							
							alarmService.updateAlarm(context,updateAlarm);
						}
					}
				}
				@Override
				protected void failure(Throwable caught) {
					// Each failed lookup posts its own notification, so a lasting error repeats
					// every minute for each active alarm.
					super.failure(caught);
					//获取公交车位置出错
					showNotification("通知", "获取"+alarm.getBusLine()+"路公交车的位置失败");
				}
			});
		}
	}

	/**
	 * 通过notification提示用户
	 */
	public void showNotification(String title, String content) 
	{
		// A new id on each call adds each notification beside the earlier ones instead of
		// replacing them; the first call uses 19172440.
		notification_id ++;
		notification.defaults = Notification.DEFAULT_ALL;
		Intent notificationIntent = new Intent(this, BootActivity_.class);
		PendingIntent pt = PendingIntent.getActivity( //点击notification跳转到启动界面
				this, 
				0, 
				notificationIntent, 
				0);
		// The one shared Notification is filled again on each call, and tapping it opens
		// BootActivity_ through the pending intent.
		notification.setLatestEventInfo(this, title, content, pt);
		notificationManager.notify(notification_id, notification);
	}
}
