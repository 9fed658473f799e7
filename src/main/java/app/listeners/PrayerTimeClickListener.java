/*
 * Forwards a view click to one of two callback methods, picked by an integer fixed at
 * construction, so one listener class can serve several views.
 */
package app.listeners;

import android.view.View;

import com.dalvolin.service.callback.PrayerTimeAdapterCallback;

public final class PrayerTimeClickListener implements View.OnClickListener {
    // Selects which callback method a click forwards to.
    public final int action;
    public final PrayerTimeAdapterCallback callback;

    /**
     * The callback may be null here; it is checked only when a click arrives.
     */
    public PrayerTimeClickListener(PrayerTimeAdapterCallback prayerTimeAdapterCallback, int action) {
        this.action = action;
        this.callback = prayerTimeAdapterCallback;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        PrayerTimeAdapterCallback prayerTimeAdapterCallback = this.callback;
        // Actions 0 and 2 both call onDateChange, while 1 and every other value, such as 5 or -1,
        // call onSettingsOpen.
        switch (action) {
            case 0:
                // A null callback turns the click into a no-op in every branch instead of
                // throwing.
                if (prayerTimeAdapterCallback != null) {
                    prayerTimeAdapterCallback.onDateChange();
                    return;
                }
                return;
            case 1:
                if (prayerTimeAdapterCallback != null) {
                    prayerTimeAdapterCallback.onSettingsOpen();
                    return;
                }
                return;
            case 2:
                if (prayerTimeAdapterCallback != null) {
                    prayerTimeAdapterCallback.onDateChange();
                    return;
                }
                return;
            default:
                if (prayerTimeAdapterCallback != null) {
                    prayerTimeAdapterCallback.onSettingsOpen();
                    return;
                }
                return;
        }
    }
}
