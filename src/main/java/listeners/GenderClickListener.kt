package listeners

import android.view.View
import com.dalvolin.views.adapters.prayer_times.PrayerTimesAdapter

/**
 * The men (0) and women (1) muezzin cards of the prayer-times screen: a tap opens the muezzin
 * directory for that [gender] through the adapter's callback.
 */
class GenderClickListener(private val adapter: PrayerTimesAdapter, private val gender: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        adapter.prayerTimeAdapterCallback?.goToMuezinDirectory(gender)
    }
}
