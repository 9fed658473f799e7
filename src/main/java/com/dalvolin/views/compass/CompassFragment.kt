/*
 * Turns rotation-vector sensor readings into an azimuth and rotates two images with it: the dial
 * by the negative azimuth, and the needle by the Qibla bearing minus the azimuth once
 * refreshCompass has set that bearing. The listener is registered from onResume to onPause.
 * refreshCompass asks DashboardLocationHelper for a position and fills qiblaBearing and the degree
 * label from it. When no position comes, it shows a dialog whose OK listener is told whether
 * location permission is held. Low sensor accuracy opens a single calibration sheet, which
 * onDestroyView dismisses.
 */
package com.dalvolin.views.compass

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import app.click.ClickDispatcher
import com.dalvolin.R
import com.dalvolin.utils.localizeDigits
import com.dalvolin.views.base.BaseRegularFragment
import com.dalvolin.views.dashboard.DashboardLocationHelper
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.roundToInt
import kotlin.math.sin

/**
 * Qibla compass: the dial turns with the device heading and the needle points to the Kaaba from
 * the device's last known location. Without a location the user is sent to the settings; with a
 * poorly calibrated sensor a bottom sheet shows how to calibrate.
 */
class CompassFragment : BaseRegularFragment(), SensorEventListener {

    lateinit var container: View
    lateinit var actionbar: View
    /**
     * At most one calibration sheet is tracked; onAccuracyChanged checks isShowing on it before
     * building another.
     */
    var bottomSheet: BottomSheetDialog? = null

    private lateinit var dial: AppCompatImageView
    private lateinit var needle: AppCompatImageView
    private lateinit var directionText: AppCompatTextView

    private var sensorManager: SensorManager? = null
    private val locationHelper = DashboardLocationHelper(this)
    /**
     * Stays null until a location arrives; until then onSensorChanged turns only the dial.
     */
    private var qiblaBearing: Float? = null
    /**
     * Reused for every event: a 3×3 rotation matrix, then azimuth, pitch and roll in radians, so
     * no arrays are allocated per reading.
     */
    private val rotation = FloatArray(9)
    private val orientation = FloatArray(3)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val mainView = localInflater.inflate(R.layout.fragment_compass, container, false)
        this.container = mainView.findViewById(R.id.container)
        actionbar = mainView.findViewById(R.id.actionbar)
        dial = mainView.findViewById(R.id.compassBg)
        needle = mainView.findViewById(R.id.icon)
        directionText = mainView.findViewById(R.id.qibla_main_text)
        dial.setImageResource(R.drawable.ic_qibla_compass_menu)
        needle.setImageResource(R.drawable.ic_arrow_up)
        setupToolbar(title = localContext.getString(R.string.qibla_compass), isTextVisible = true, thisView = mainView)
        return mainView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        sensorManager = requireContext().getSystemService(Context.SENSOR_SERVICE) as? SensorManager
        // Posted runnables run in posting order, so the one given 1 runs before the one given 0.
        view.post(CompassLayoutRunnable(this, 1))
        view.post(CompassLayoutRunnable(this, 0))
    }

    override fun onResume() {
        super.onResume()
        sensorManager?.let { manager ->
            manager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR)?.let {
                manager.registerListener(this, it, SensorManager.SENSOR_DELAY_UI)
            }
        }
    }

    override fun onPause() {
        sensorManager?.unregisterListener(this)
        super.onPause()
    }

    override fun onDestroyView() {
        bottomSheet?.dismiss()
        bottomSheet = null
        super.onDestroyView()
    }

    /** Finds the location again and works out the bearing of the Kaaba from it. */
    fun refreshCompass() {
        locationHelper.requestLocation(object : DashboardLocationHelper.Callback {
            override fun onLocation(latitude: Double, longitude: Double, place: String) {
                val bearing = qiblaBearing(latitude, longitude)
                qiblaBearing = bearing
                // The label shows the rounded bearing, so 273.7 becomes "274°", with its digits
                // passed through localizeDigits.
                directionText.text = "${bearing.roundToInt()}°".localizeDigits()
            }

            override fun onLocationUnavailable() {
                // The callback can arrive after the fragment has been detached, and then no dialog
                // is built.
                if (!isAdded) return
                val hasPermission = locationHelper.hasPermission(requireContext())
                MaterialAlertDialogBuilder(requireContext())
                    .setMessage(R.string.onboarding_location_description)
                    .setPositiveButton(android.R.string.ok, CompassSettingsClickListener(this@CompassFragment, if (hasPermission) 1 else 0))
                    .setNegativeButton(R.string.cancel, null)
                    .show()
            }
        })
    }

    override fun onSensorChanged(event: SensorEvent) {
        SensorManager.getRotationMatrixFromVector(rotation, event.values)
        SensorManager.getOrientation(rotation, orientation)
        // orientation[0] is the azimuth in radians from -π to π, so this gives -180 to 180
        // degrees.
        val azimuth = Math.toDegrees(orientation[0].toDouble()).toFloat()
        // Counter-rotating keeps the dial's north pointing north: facing east (azimuth 90) turns
        // it by -90°.
        dial.rotation = -azimuth
        // The needle angle is relative to the screen top: a bearing of 274 while facing 90 gives
        // 184, pointing almost straight down.
        qiblaBearing?.let { needle.rotation = it - azimuth }
    }

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
        // Only accuracy of LOW or lower opens the sheet, and never while one is showing or the
        // fragment is detached.
        if (accuracy > SensorManager.SENSOR_STATUS_ACCURACY_LOW || bottomSheet?.isShowing == true || !isAdded) return
        val sheet = BottomSheetDialog(requireContext())
        val content = localInflater.inflate(R.layout.dialog_compass_calibrate, null)
        content.findViewById<AppCompatTextView>(R.id.message).setText(R.string.compass_calibrate)
        content.findViewById<View>(R.id.btnClose).setOnClickListener(ClickDispatcher(this, 13))
        sheet.setContentView(content)
        bottomSheet = sheet
        sheet.show()
    }

    /**
     * Initial great-circle bearing, clockwise from north, from the given point to the Kaaba:
     * atan2(sin Δλ, cos φ·tan φK − sin φ·cos Δλ). From latitude 0 and longitude 0 this gives about
     * 58.5°.
     */
    private fun qiblaBearing(latitude: Double, longitude: Double): Float {
        val lat = Math.toRadians(latitude)
        val kaabaLat = Math.toRadians(KAABA_LATITUDE)
        val deltaLng = Math.toRadians(KAABA_LONGITUDE - longitude)
        val y = sin(deltaLng)
        val x = cos(lat) * kotlin.math.tan(kaabaLat) - sin(lat) * cos(deltaLng)
        // atan2 yields -180 to 180; adding 360 and taking the remainder maps that to 0 up to 360,
        // so -86.3 becomes 273.7.
        return ((Math.toDegrees(atan2(y, x)) + 360) % 360).toFloat()
    }

    companion object {
        /**
         * The Kaaba position in decimal degrees, read by qiblaBearing.
         */
        const val KAABA_LATITUDE = 21.4225
        const val KAABA_LONGITUDE = 39.8262
    }
}
