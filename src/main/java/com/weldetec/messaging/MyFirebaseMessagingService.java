/*
 * Handles Firebase Cloud Messaging events. On a new token it saves the token to the private
 * preferences file ah_firebase under the key regId and sends it to the backend's
 * refreshNotificationToken endpoint through Retrofit. On a message it turns any notification
 * payload into a high-importance notification that opens MainDashBoardActivity. createNotification
 * builds that notification and registers its channel on Android 8.0 and later. It posts at once,
 * or, when an image URL is present, after Glide has tried to load the image. Every post uses id 1,
 * so a newer notification replaces one still on screen.
 */
package com.weldetec.messaging;

import android.app.NotificationChannel;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;
import com.weldetec.activity.MainDashBoardActivity;
import com.weldetec.activity.R;
import com.weldetec.response.Response;
import com.weldetec.retrofit.APIApplication;

import retrofit2.Call;
import retrofit2.Callback;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    private static final String TAG = MyFirebaseMessagingService.class.getSimpleName();


    /**
     * Called when a new FCM token is issued; stores it and reports it to the backend.
     */
    @Override
    public void onNewToken(String token) {
        Log.d(TAG, "Refreshed token received");

        //save it in pref
        storeRegIdInPref(token);

        sendRegistrationToServer(token);


        // The call is queued asynchronously. Both callbacks only log the outcome, and nothing else
        // in this class depends on it.
        APIApplication.getInstance().getEndpoints().refreshNotificationToken(token).enqueue(new Callback<Response<JsonObject>>() {
            @Override
            public void onResponse(Call<Response<JsonObject>> call, retrofit2.Response<Response<JsonObject>> response) {
                Log.d(TAG, "Response: "+response.isSuccessful());
            }

            @Override
            public void onFailure(Call<Response<JsonObject>> call, Throwable t) {
                Log.e(TAG, "Error:",t);
            }
        });

    }

    /**
     * Only logs that a token is available.
     *
     * @param token The new token.
     */
    private void sendRegistrationToServer(final String token) {
        Log.e(TAG, "sendRegistrationToServer");

    }

    /**
     * Storing the FCM regId in shared preferences
     *
     * @param token
     */
    private void storeRegIdInPref(String token) {
        SharedPreferences pref = getApplicationContext().getSharedPreferences(
                "ah_firebase", MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("regId", token);
        // commit writes to storage before it returns, unlike apply. Its boolean result is not
        // read.
        editor.commit();
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(TAG, "From: " + remoteMessage.getFrom());

        // Stays null without an image URL; the text-only notification is then shown.
        Uri pictureURI = null;
        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());
        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
            // getImageUrl returns null when the payload carries no image, which leaves pictureURI
            // null.
            pictureURI = remoteMessage.getNotification().getImageUrl();
        }

        // A data-only message has nothing to show.
        if (remoteMessage.getNotification() != null)
            createNotification(remoteMessage.getNotification().getTitle(),
                    remoteMessage.getNotification().getBody(),pictureURI);
        super.onMessageReceived(remoteMessage);
    }

    public  void createNotification(String title, String message, final Uri pictureURI) {
        Intent intent = new Intent(getApplicationContext(), MainDashBoardActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The channel id passed here must match the id of the channel registered below, or on
        // Android 8.0 and later the notification has no channel to post to.
        final NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(getApplicationContext(), "HEADS_UP_NOTIFICATION");
        mBuilder.setSmallIcon(R.mipmap.ic_launcher);
        // Every call uses request code 0 and the same intent, so all notifications share one
        // PendingIntent. FLAG_IMMUTABLE is required by apps targeting Android 12 or later.
        mBuilder.setContentIntent(PendingIntent.getActivity(getApplicationContext(), 0, intent, PendingIntent.FLAG_IMMUTABLE));
        // With auto-cancel off, tapping the notification opens the dashboard but leaves the
        // notification in the shade.
        mBuilder.setContentTitle(title)
                .setContentText(message)
                .setAutoCancel(false)
                .setSound(Settings.System.DEFAULT_NOTIFICATION_URI);

        // Channels exist from API 26. On those versions the channel's importance and settings
        // decide how the notification alerts, not the sound set on the builder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            NotificationChannel channel = new NotificationChannel(
                    "HEADS_UP_NOTIFICATION",
                    "NOTIFICATION_CHANNEL_NAME",
                    NotificationManagerCompat.IMPORTANCE_HIGH);
            channel.enableLights(true);
            mBuilder.setChannelId("HEADS_UP_NOTIFICATION");
            // Registering an existing channel id again does not lower or raise its importance, so
            // changes a user made to this channel are kept.
            NotificationManagerCompat.from(this).createNotificationChannel(channel);
        }
        final NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(this);

        // With an image, posting waits until Glide delivers the bitmap, which is used as the large
        // icon and the big picture, or fails to.
        if(pictureURI!=null) {
            Glide.with(this).asBitmap().load(pictureURI).into(new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    mBuilder.setLargeIcon(resource);
                    mBuilder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(resource));
                    // Glide calls this on the main thread. The builder captured above already
                    // holds the title and text, and the bitmap only adds the icon and picture.
                    notificationManagerCompat.notify(1, mBuilder.build());
                }
                @Override
                public void onLoadCleared(Drawable placeholder) {
                }
                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    // Without its image the notification is posted with its text alone.
                    notificationManagerCompat.notify(1, mBuilder.build());
                }
            });
        }
        else {
            notificationManagerCompat.notify(1, mBuilder.build());
        }

    }

}
