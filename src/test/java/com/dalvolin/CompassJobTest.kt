/*
 * Checks the Qibla compass opened from the dashboard patch. With location permission, a GPS fix
 * and a rotation vector sensor, the screen shows the Qibla bearing and turns its dial and icon
 * with the heading. Without permission or without a fix, the dialog's positive button opens the
 * matching system settings. openCompass drains the activities started on the way, so each later
 * check sees only what the dialog starts.
 */
package com.dalvolin

import android.Manifest
import android.content.Context
import android.content.DialogInterface
import android.hardware.Sensor
import android.hardware.SensorManager
import android.location.Location
import android.location.LocationManager
import android.provider.Settings
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.dalvolin.utils.localizeDigits
import com.dalvolin.views.main.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSensor
import org.robolectric.shadows.SensorEventBuilder
import stubserver.StubServer

/** The Qibla compass: opened from the dashboard's compass patch, turning with the device. */
@RunWith(RobolectricTestRunner::class)
class CompassJobTest {

    @Before
    fun startServer() = StubServer.start()

    @After
    fun stopServer() = StubServer.stop()

    private fun MainActivity.openCompass() {
        scrollFeedTo("Compass")
        // The patch's view is looked up by id after scrolling, so the test waits until that view
        // is bound.
        assertTrue(waitFor { findViewById<View>(R.id.sharedFrameWrapper) != null })
        findViewById<View>(R.id.sharedFrameWrapper).performClick()
        assertTrue(waitFor { at() == R.id.compassFragment })
        idle()
        // What the screens before it started (the permission request) is not looked at.
        while (shadowOf(this).nextStartedActivity != null) continue
    }

    @Test
    fun compassPatchShowsTheQiblaOfTheKnownLocationAndTurnsWithTheHeading() {
        val app = BaseApplication.instance
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val locations = shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
        // Enabled so that the fix below comes from the GPS provider.
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        // New York: the Qibla lies at 58.48° from true north.
        locations.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 40.7128; longitude = -74.0060; time = System.currentTimeMillis()
        })
        val sensors = shadowOf(app.getSystemService(Context.SENSOR_SERVICE) as SensorManager)
        val rotation = ShadowSensor.newInstance(Sensor.TYPE_ROTATION_VECTOR)
        sensors.addSensor(rotation)

        val main = openHome().get()
        main.openCompass()
        // The bearing appears in whole degrees and in the app's digits, so 58.48 shows as 58.
        assertTrue(main.waitForText("58°".localizeDigits()))

        // The device turns to face east (a rotation of -90° about the vertical axis).
        val half = Math.toRadians(-45.0)
        // A rotation vector carries the axis times sin(θ/2), followed by cos(θ/2). With θ = -90°
        // about the vertical axis, that gives (0, 0, sin(-45°), cos(-45°)).
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(rotation)
            .setValues(floatArrayOf(0f, 0f, Math.sin(half).toFloat(), Math.cos(half).toFloat()))
            .setTimestamp(1L).build())
        // The dial turns by the heading, -90°, within half a degree.
        assertEquals(-90f, main.findViewById<View>(R.id.compassBg).rotation, 0.5f)
        // The icon turns by bearing plus heading: 58.48 - 90 = -31.52.
        assertEquals(58.48f - 90f, main.findViewById<View>(R.id.icon).rotation, 0.5f)
    }

    @Test
    fun withoutPermissionOrFixTheDialogOpensTheMatchingSettings() {
        val main = openHome().get()
        main.openCompass()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        val details = shadowOf(main).nextStartedActivity
        // Without permission, the dialog leads to this app's details page, addressed by its
        // package.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.action)
        assertEquals("package:com.dalvolin", details.dataString)

        // Allowed now, but no provider has a fix.
        shadowOf(BaseApplication.instance).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // Going home and reopening starts the compass afresh, so the check runs again with
        // permission now granted.
        main.onBackPressedDispatcher.onBackPressed()
        assertTrue(waitFor { main.at() == R.id.home })
        main.openCompass()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        // With permission but no fix, the dialog leads to the location source settings instead.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(main).nextStartedActivity.action)
    }
}
