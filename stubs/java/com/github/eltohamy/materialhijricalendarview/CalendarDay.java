// A stand-in for com.github.eltohamy:materialhijricalendarview's CalendarDay, because no registry serves it; it hands on to the JDK's java.time.chrono.HijrahDate.
package com.github.eltohamy.materialhijricalendarview;

import java.time.ZoneId;
import java.time.chrono.HijrahDate;
import java.time.temporal.ChronoField;
import java.util.Date;

/** A day of the Hijri (Umm al-Qura) calendar. The month is 0-based (0 = Muharram). */
public final class CalendarDay {
    private final int year;
    private final int month;
    private final int day;

    private CalendarDay(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    /** The Hijri day of [date] in the device's time zone. */
    public static CalendarDay from(Date date) {
        HijrahDate hijrah = HijrahDate.from(date.toInstant().atZone(ZoneId.systemDefault()).toLocalDate());
        return new CalendarDay(hijrah.get(ChronoField.YEAR), hijrah.get(ChronoField.MONTH_OF_YEAR) - 1, hijrah.get(ChronoField.DAY_OF_MONTH));
    }

    public int getYear() { return year; }

    public int getMonth() { return month; }

    public int getDay() { return day; }
}
