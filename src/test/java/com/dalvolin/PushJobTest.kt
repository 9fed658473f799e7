/*
 * Feeds data maps to the app's messaging service the way FCM delivers them, then checks what was
 * posted: the channel, the title and text, the style, the images, and where a tap leads. push()
 * clears earlier notifications, builds a fresh service, delivers one message and polls until
 * something is posted, so each call returns only its own notification, or null if none appears. A
 * stub server runs around each test; the token test reads what it recorded. Tap checks replay the
 * notification's content intent through SplashActivity and into MainActivity.
 */
package com.dalvolin

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import com.dalvolin.service.libs.notification.NotificationPermission
import com.dalvolin.utils.fcm.InAppPushNotification
import com.dalvolin.views.main.MainActivity
import com.dalvolin.views.splash.SplashActivity
import com.google.firebase.messaging.RemoteMessage
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.Routes
import stubserver.StubServer

/** Push notifications: posting in the asked style, the tap into the item, the token, the permission. */
@RunWith(RobolectricTestRunner::class)
class PushJobTest {

    /**
     * A getter, so every use reads the current application instance rather than one captured when
     * the test object was built.
     */
    private val app get() = BaseApplication.instance
    private val manager get() = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    private val cdn = "https://cdn-files.example"

    @Before
    fun startServer() = StubServer.start()

    @After
    fun stopServer() = StubServer.stop()

    /** Hands [data] to the app's messaging service as FCM would, and returns what it posted. */
    private fun push(vararg data: Pair<String, String>): Notification? {
        // Without clearing first, the wait below would pass at once on a notification from an
        // earlier push in the same test, and firstOrNull could return that stale one.
        manager.cancelAll()
        val service = Robolectric.buildService(InAppPushNotification::class.java).create().get()
        // Each pair becomes one string extra of the bundle, which the RemoteMessage exposes as its
        // data payload.
        service.onMessageReceived(RemoteMessage(Bundle().apply { data.forEach { putString(it.first, it.second) } }))
        // The wait's result is ignored: if nothing is posted, the wait ends unmet and firstOrNull
        // yields null, which the no-item case below relies on.
        waitFor { shadowOf(manager).allNotifications.isNotEmpty() }
        return shadowOf(manager).allNotifications.firstOrNull()
    }

    /**
     * The style's class name, or null for a notification built without a style.
     */
    private fun Notification.style() = extras.getString(Notification.EXTRA_TEMPLATE)

    @Test
    fun bannerPushShowsOnTheAppsChannelAndItsTapOpensTheItem() {
        val n = push(
            "item" to """{"ContentType":"pt","Title":"Prayer times"}""", "notifyStyle" to "banner",
            "title" to "Fajr soon", "body" to "Time to pray", "image" to "$cdn/push_banner.png"
        )!!
        // The channel must be the app's own and must have been created, not just named.
        assertEquals("in_app_push_notification_deen", n.channelId)
        assertNotNull(manager.getNotificationChannel(n.channelId))
        assertEquals("Fajr soon", n.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Time to pray", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        // A "banner" with a loadable image is expected as BigPictureStyle with the picture
        // attached.
        assertEquals(Notification.BigPictureStyle::class.java.name, n.style())
        assertNotNull(n.extras.get(Notification.EXTRA_PICTURE))

        // The tap starts the launcher with the item, which opens the item's screen as a dashboard tap does.
        n.contentIntent.send()
        // The intent the content PendingIntent started, which is expected to target the launcher
        // screen.
        val tap = shadowOf(app).nextStartedActivity
        assertEquals(SplashActivity::class.java.name, tap.component!!.className)
        // Marked onboarded before the splash runs, so the activity it starts next can be fed to
        // MainActivity below.
        SplashActivity.setOnboarded(app)
        val splash = Robolectric.buildActivity(SplashActivity::class.java, tap).setup().get()
        // MainActivity is built from the splash's forwarded intent, so the item travels the whole
        // path.
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
        // Content type "pt" is expected to end on the prayer times screen.
        assertTrue(waitFor { main.at() == R.id.prayerTimesFragment })
    }

    @Test
    fun aSecondPushOpensItsOwnItem() {
        push("item" to """{"ContentType":"pt"}""", "notifyStyle" to "largetext", "title" to "Fajr", "body" to "Text")
        // A few milliseconds separate the two pushes; the check is that the second tap carries the
        // "dua" item rather than the first push's extras.
        Thread.sleep(5)
        push("item" to """{"ContentType":"dua"}""", "notifyStyle" to "largetext", "title" to "Dua", "body" to "Text")!!.contentIntent.send()
        // The item rides on the tap intent as a serializable extra under "fcm".
        val item = shadowOf(app).nextStartedActivity.getSerializableExtra("fcm") as com.dalvolin.service.network.response.dashboard.Item
        assertEquals("dua", item.contentType)
    }

    @Test
    fun eachStyleGetsItsImagesAndAFailedImageLeavesTheText() {
        val item = """{"ContentType":"dua","imageurl1":"push_banner.png","imageurl2":"push_icon.png"}"""
        // "largetext" gives BigTextStyle with the body as the expanded text.
        val big = push("item" to item, "notifyStyle" to "largetext", "title" to "Dua", "body" to "A long text")!!
        assertEquals(Notification.BigTextStyle::class.java.name, big.style())
        assertEquals("A long text", big.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString())

        // "icon" keeps BigTextStyle and adds a large icon taken from the item's images.
        val icon = push("item" to item, "notifyStyle" to "icon", "title" to "Dua", "body" to "Text")!!
        assertEquals(Notification.BigTextStyle::class.java.name, icon.style())
        assertNotNull(icon.getLargeIcon())

        // Without an image key the banner comes from the item's imageurl1.
        val both = push("item" to item, "notifyStyle" to "bannericon", "title" to "Dua", "body" to "Text")!!
        assertEquals(Notification.BigPictureStyle::class.java.name, both.style())
        assertNotNull(both.extras.get(Notification.EXTRA_PICTURE))
        assertNotNull(both.getLargeIcon())

        // The image here cannot be loaded, so the notification should still post.
        val failed = push("item" to """{"ContentType":"dua"}""", "notifyStyle" to "banner",
            "title" to "Dua", "body" to "Text only", "image" to "$cdn/missing.png")!!
        // A null style means the text was posted plainly instead of being dropped with the failed
        // picture.
        assertNull(failed.style())
        assertEquals("Text only", failed.extras.getCharSequence(Notification.EXTRA_TEXT).toString())

        // A message without an "item" key is expected to post nothing, so push returns null.
        assertNull(push("notifyStyle" to "largetext", "title" to "No item", "body" to "Text"))
    }

    @Test
    fun aNewTokenGoesToTheServer() {
        Robolectric.buildService(InAppPushNotification::class.java).create().get().onNewToken("token-30")
        // The token upload is asynchronous, so the test polls the stub's recorded tokens.
        assertTrue(waitFor { Routes.pushTokens.contains("token-30") })
    }

    @Test
    fun homeAsksForTheNotificationPermission() {
        // Cleared so a grant state left by another test cannot leak into this one.
        NotificationPermission.instance = null
        // Location is granted first, so the last permission home requests is expected to be the
        // notification one alone.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val main = openHome().get()
        val asked = shadowOf(main).lastRequestedPermission
        assertArrayEquals(arrayOf(Manifest.permission.POST_NOTIFICATIONS), asked.requestedPermissions)
        assertTrue(!NotificationPermission.isPermissionGranted())
        // Grant is reported back through the activity, as the system dialog would.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        // The result is handled asynchronously; idling lets it settle before the check.
        idle()
        assertTrue(NotificationPermission.isPermissionGranted())
    }
}
