/*
 * Receives data messages from Firebase Cloud Messaging and turns each one into a system
 * notification. The notification opens SplashActivity with the parsed item attached.
 * onMessageReceived reads the "item" JSON and fetches up to two images through the companion
 * loadImage. It then picks a notification style from "notifyStyle" and from which images loaded.
 * onNewToken hands each new token to DashboardRepository, which it obtains through the Hilt entry
 * point.
 */
package com.dalvolin.utils.fcm

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.graphics.drawable.toBitmap
import coil.ImageLoader
import coil.request.CachePolicy
import coil.request.ImageRequest
import com.dalvolin.R
import com.dalvolin.service.network.response.dashboard.Item
import com.dalvolin.service.repository.DashboardRepository
import com.dalvolin.views.main.AppPlatformHelper
import com.dalvolin.views.splash.SplashActivity
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class InAppPushNotification : FirebaseMessagingService() {

    /** Hands the service, which Hilt does not inject, the repository that uploads the token. */
    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface TokenEntryPoint {
        fun dashboardRepository(): DashboardRepository
    }


    companion object {
        const val REQUEST_CODE: Int = 0
        /**
         * Builds a new ImageLoader on every call, so loaders are not reused between images, though
         * the disk cache is enabled. The request runs on the IO dispatcher, and the result is null
         * when it yields no drawable.
         */
        suspend fun loadImage(context: Context, url: String): Bitmap? {
            val loader = ImageLoader.Builder(context)
                .crossfade(100)
                .build()

            val request = ImageRequest.Builder(context)
                .data(url)
                .diskCachePolicy(CachePolicy.ENABLED)
                .build()
            return withContext(Dispatchers.IO) {
                loader.execute(request).drawable?.toBitmap()
            }
        }
    }



    override fun onMessageReceived(message: RemoteMessage) {

        // All five values come from the data payload, and any key that is missing gives null.
        val itemJson = message.data.getOrDefault("item", null)
        val notifyStyle = message.data.getOrDefault("notifyStyle", null)
        val title = message.data.getOrDefault("title", null)
        val body = message.data.getOrDefault("body", null)
        val image = message.data.getOrDefault("image", null)

        val gson = Gson()
        // Gson returns null for a null JSON string, so a message without an "item" key posts no
        // notification at all.
        val item = gson.fromJson(itemJson, Item::class.java)

        if (item != null) {
            // Runs on the main dispatcher in a new scope, and the downloads switch to IO inside
            // loadImage.
            CoroutineScope(Dispatchers.Main).launch {
                var bitmap1: Bitmap? = null
                var bitmap2: Bitmap? = null
                // A missing or empty image key falls back to the item's imageurl1.
                var imageFromApi = image ?: ""

                if (imageFromApi.isEmpty()){
                    imageFromApi = "https://cdn-files.example/${item.imageurl1}"
                }



                // Always true after the fallback above, so a download of bitmap1 is always
                // attempted.
                if (imageFromApi.isNotEmpty()){
                    bitmap1 = loadImage(this@InAppPushNotification, imageFromApi)
                }
                // When imageurl2 is empty, bitmap2 stays null, and the "icon" and "bannericon"
                // styles can then never be chosen.
                if (item.imageurl2.isNotEmpty()) {

                    val imagePart2 =
                        "https://cdn-files.example/${item.imageurl2}"

                    bitmap2 = loadImage(this@InAppPushNotification, imagePart2)
                }

                val notifyIntent =
                    Intent(this@InAppPushNotification, SplashActivity::class.java)
                notifyIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                // putExtra with a custom type compiles only when Item is Serializable or
                // Parcelable, and the item travels under the "fcm" key.
                notifyIntent.putExtra("fcm", item)


                // The request code is the current time in milliseconds, truncated to Int. Each
                // notification therefore gets its own PendingIntent instead of replacing an
                // earlier one, and FLAG_ONE_SHOT lets it fire only once.
                val pendingIntent = PendingIntent.getActivity(
                    this@InAppPushNotification, System.currentTimeMillis().toInt(),
                    notifyIntent, PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
                );

                val builder = NotificationCompat.Builder(
                    this@InAppPushNotification,
                    "in_app_push_notification_deen"
                )
                    .setContentTitle(title)
                    .setContentText(body)
                    .setSmallIcon(R.drawable.ic_notification)
                    .setAutoCancel(true)
                    .setContentIntent(pendingIntent)
                // Notification channels exist only from API 26. Creating a channel whose id
                // already exists only updates its name, so this is repeated for every message.
                if (Build.VERSION.SDK_INT >= 26) {
                    (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).createNotificationChannel(
                        AppPlatformHelper.createChannel("in_app_push_notification_deen", getString(R.string.push_channel_name)))
                }

                // "banner" needs bitmap1, "icon" needs bitmap2, "bannericon" needs both, and
                // "largetext" needs neither. Any other style, or a missing image, posts the text alone.
                if (bitmap1 != null && notifyStyle == "banner") {
                    val bigPictureStyle =
                        NotificationCompat.BigPictureStyle().bigPicture(bitmap1).setBigContentTitle(title)
                            .bigLargeIcon(null as Bitmap?)
                    builder.setStyle(bigPictureStyle)
                    val manager =
                        getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                    // The notification id is also time-based, so new messages are added next to
                    // older ones instead of replacing them.
                    manager.notify(System.currentTimeMillis().toInt(), builder.build())
                }
                else if (notifyStyle == "largetext"){
                    val bigTextStyle = NotificationCompat.BigTextStyle().bigText(body)
                    builder.setStyle(bigTextStyle)
                    val manager = getSystemService(Context.NOTIFICATION_SERVICE)as NotificationManager
                    manager.notify(System.currentTimeMillis().toInt(),builder.build())
                }

                else if (notifyStyle == "icon" && bitmap2 != null){
                    val bigTextStyle = NotificationCompat.BigTextStyle().bigText(body)
                    builder.setStyle(bigTextStyle)
                    // bitmap2 appears as the large icon beside the expanded body text.
                    builder.setLargeIcon(bitmap2)
                    val manager = getSystemService(Context.NOTIFICATION_SERVICE)as NotificationManager
                    manager.notify(System.currentTimeMillis().toInt(),builder.build())
                }

                else if (notifyStyle == "bannericon" && bitmap2 != null && bitmap1 != null){
                    val bigPictureStyle =
                        NotificationCompat.BigPictureStyle().bigPicture(bitmap1)
                            .setBigContentTitle(title)
                            .bigLargeIcon(null as Bitmap?)
                    builder.setStyle(bigPictureStyle)
                    // Collapsed, the notification shows bitmap2 as its large icon. Expanded, it
                    // shows bitmap1, because bigLargeIcon was cleared above.
                    builder.setLargeIcon(bitmap2)
                    val manager =
                        getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                    manager.notify(System.currentTimeMillis().toInt(), builder.build())
                }
                else {
                    // Used for an unknown or missing style, or when the chosen style lacks its
                    // image. The notification then shows only the title and body.
                    val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                    manager.notify(System.currentTimeMillis().toInt(), builder.build())
                }
            }
        }
    }

    private suspend fun loadImageFromUrl(imageUrl: String): Bitmap? {
        return try {
            val url = URL(imageUrl)
            val connection = url.openConnection() as HttpURLConnection
            connection.doInput = true
            connection.connect()
            val inputStream = connection.inputStream
            BitmapFactory.decodeStream(inputStream)
        } catch (e: IOException) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Firebase calls this when a token is issued or replaced. The entry point is looked up from
     * the application context on each call, and the upload runs on IO in a new scope.
     */
    override fun onNewToken(token: String) {
        CoroutineScope(Dispatchers.IO).launch {
            EntryPointAccessors.fromApplication(applicationContext, TokenEntryPoint::class.java)
                .dashboardRepository().updateFcmToken(token)
        }
    }
}
