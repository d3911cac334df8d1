/*
 * Turns incoming push messages into either a hand-off to the focused home screen or a system
 * notification. onMessageReceived pulls the notification body and the payloadAction, payloadData
 * and notificationMessage data fields and passes them to showNotification. That method first
 * applies the skipReceiptNotify flag, then saves the payload as preferences. It then either calls
 * HomeActivity or builds a channel and posts a notification that opens SplashActivity when tapped.
 * Any exception while handling a message is printed and dropped.
 */
package com.dravalor.masterpasslibrary.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.dravalor.masterpasslibrary.ClearNotifyActivity;
import com.dravalor.masterpasslibrary.HomeActivity;
import com.dravalor.masterpasslibrary.SplashActivity;
import com.dravalor.vodapay.masterpass.R;

import java.util.Date;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
    	
    	try {
        // A data-only message has no notification part, so body stays empty unless payloadAction
        // replaces it later.
        String body = "";
    		if (remoteMessage.getNotification() != null) {
            body = remoteMessage.getNotification().getBody();
        }

        Log.d("MyFirebaseMsgService", "From: " + remoteMessage.getFrom());
        Log.d("MyFirebaseMsgService", "Notification Message Body: " + body);
        
        String payloadData = remoteMessage.getData().get("payloadData");
        
        String title = "";
        
        showNotification(body, title, remoteMessage.getData().get("payloadAction"), payloadData, remoteMessage.getData().get("notificationMessage"));
        
    	}catch(Exception e) {
    		e.printStackTrace();
    	}
        
    }

    public void showNotification(String body, String title, String payloadAction, String payloadData, String notificationMessage){
    	
    	String skipReceiptNotify = AppUtils.getStringPreference( MyFirebaseMessagingService.this, "skipReceiptNotify");
    	
        Date now = new Date();
    	// Seconds since the epoch, reduced modulo Integer.MAX_VALUE so the value fits an int. Two
    	// messages in the same second share an id, and the second notification replaces the first.
    	int id = (int)( now.getTime() /1000L % Integer.MAX_VALUE );
    	
    	if(payloadAction!=null){
    		
	    	// A RECEIPT is skipped when skipReceiptNotify holds anything other than the empty
	    	// string, null included, and the flag is removed before returning.
	    	if(payloadAction.equalsIgnoreCase("RECEIPT") && !"".equalsIgnoreCase(skipReceiptNotify)){
	
	    		AppUtils.removePreference( MyFirebaseMessagingService.this, "skipReceiptNotify"); 
	    		
	    		return;
	    	}
	    	
	    	//only save if skip receipt not sent
	    	AppUtils.saveStringPreference(MyFirebaseMessagingService.this, "payloadAction", payloadAction);
	    	AppUtils.saveStringPreference(MyFirebaseMessagingService.this, "payloadData", payloadData);
	    	AppUtils.saveStringPreference(MyFirebaseMessagingService.this, "notificationMessage", notificationMessage);
	    	AppUtils.saveStringPreference(MyFirebaseMessagingService.this, "idNotification", String.valueOf(id));
	    	
	    	// When an action is present, the displayed text is notificationMessage rather than the
	    	// notification body.
	    	body = notificationMessage;
    	}
    	
		// While the home screen has focus, no notification is posted and the payload goes to that
		// screen directly.
		if (HomeActivity.instance!= null && HomeActivity.instance.hasWindowFocus()) {

			HomeActivity.instance.handlePendingPayload();
			return;
		}
    	//Create an intent to reload once the notification is clicked.
    	Intent intent = new Intent(MyFirebaseMessagingService.this, SplashActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Both pending intents use request code 0 but target different activities, so they stay
        // distinct; FLAG_UPDATE_CURRENT refreshes an existing one in place.
        PendingIntent pendingIntent = PendingIntent.getActivity(MyFirebaseMessagingService.this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    	
    	//Create a pending intent to delete a notification if it is cleared by the user.
        PendingIntent deletePendingIntent = PendingIntent.getActivity(MyFirebaseMessagingService.this, 0, new Intent(MyFirebaseMessagingService.this, ClearNotifyActivity.class), PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationManager mNotificationManager = null;
        NotificationCompat.Builder mBuilder = null;
        
        String channelID = "MP_CH_GEN_ID";
        
        String channelName = "My Notifications";
        
        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        
        
        // Channels exist only from Android O onward; on older versions the builder ignores the
        // channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        	
        	int importance = NotificationManager.IMPORTANCE_DEFAULT;
        	
        	// Example: QR uses the purchase channel at high importance, URL shares the default id
        	// under another name, and any other or missing action keeps the default id and name.
        	// Creating a channel whose id already exists does not change its importance.
        	switch(payloadAction != null ? payloadAction.toUpperCase() : "") {
        	case "RECEIPT":  channelID = "MP_CH_REC_ID";  channelName = "Receipt Notifications"; break;
        	case "URL":      channelID = "MP_CH_GEN_ID";  channelName = "General Notifications"; break;
        	case "QR":       channelID = "MP_CH_PUR_ID";  channelName = "Purchase Notifications"; importance = NotificationManager.IMPORTANCE_HIGH; break;
        	default:         break;
        	}
        	
        	NotificationChannel mChannel = new NotificationChannel(channelID, channelName, importance);
        	
            mChannel.setDescription(getString(R.string.app_name) + " Channel");
            mChannel.enableLights(true);
            mChannel.setLightColor(getResources().getColor(R.color.primaryDark));
            // The device starts at once, vibrates 1000 ms, pauses 500 ms, then vibrates 1000 ms.
            mChannel.setVibrationPattern(new long[]{0, 1000, 500, 1000});
            mChannel.enableVibration(true);
            mNotificationManager.createNotificationChannel(mChannel);

        }
        
        mBuilder = new NotificationCompat.Builder(MyFirebaseMessagingService.this, channelID);

        // Auto cancel removes the notification when it is tapped; body fills both the content text
        // and the content info.
        mBuilder.setAutoCancel(true)
            .setDefaults(Notification.DEFAULT_ALL)
            .setWhen(System.currentTimeMillis())

            .setSmallIcon(R.mipmap.ic_small_icon) //small icon is for the small thumbnail on the notification.
            .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher)) //large icon is for the large icon on the notification

            .setTicker(getString(R.string.app_name)) //ticker text is what you see when the notification bar is coming down.

            .setContentTitle(getString(R.string.app_name)) 
            .setContentText(body)
            .setContentInfo(body);
        
        mBuilder.setContentIntent(pendingIntent);

        mBuilder.setDeleteIntent(deletePendingIntent);
        
        mNotificationManager.notify(id, mBuilder.build());
    }

}
