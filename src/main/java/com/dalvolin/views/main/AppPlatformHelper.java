/*
 * Static helpers that each forward one call to an Android or java.nio API: registering a receiver,
 * creating or looking up notification channels and setting their badge, vibration and light
 * options, walking a directory, clipping a canvas, adding a StrictMode check and starting a
 * foreground service. The class is abstract and has only static members, so callers use it without
 * an instance and it holds no state.
 */
package com.dalvolin.views.main;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.StrictMode;

import java.io.IOException;
import java.nio.file.FileSystemException;
import java.nio.file.FileVisitor;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;

public abstract class AppPlatformHelper {

    /**
     * Passes RECEIVER_NOT_EXPORTED, so the receiver gets broadcasts only from this app and the
     * system, not from other apps.
     */
    public static void registerNonExportedReceiver(Context context, BroadcastReceiver broadcastReceiver, IntentFilter intentFilter) {
        context.registerReceiver(broadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
    }

    public static NotificationChannel createQuranChannel() {
        return new NotificationChannel("AlQuranDeenApp", "Quran", 2);
    }

    public static NotificationChannel createFcmFallbackChannel(String str) {
        return new NotificationChannel("fcm_fallback_notification_channel", str, 3);
    }

    /**
     * Returns null when no channel with this id exists yet, so callers can test the result before
     * calling createFcmFallbackChannel.
     */
    public static NotificationChannel getFcmFallbackChannel(NotificationManager notificationManager) {
        return notificationManager.getNotificationChannel("fcm_fallback_notification_channel");
    }

    public static NotificationChannel getGmsAvailabilityChannel(NotificationManager notificationManager) {
        return notificationManager.getNotificationChannel("com.google.android.gms.availability");
    }

    public static NotificationChannel createGmsAvailabilityChannel(String str) {
        return new NotificationChannel("com.google.android.gms.availability", str, 4);
    }

    public static void disableBadge(NotificationChannel notificationChannel) {
        notificationChannel.setShowBadge(false);
    }

    public static void enableVibration(NotificationChannel notificationChannel) {
        notificationChannel.enableVibration(true);
    }

    public static void enableChannelLights(NotificationChannel notificationChannel) {
        notificationChannel.enableLights(true);
    }

    public static void setLightColorRed(NotificationChannel notificationChannel) {
        // The argument is a packed ARGB color int passed as is.
        notificationChannel.setLightColor(-65536);
    }

    public static NotificationChannel createChannel(String str, CharSequence charSequence) {
        return new NotificationChannel(str, charSequence, 4);
    }

    public static FileSystemException createFileSystemException(String str) {
        return new FileSystemException(str);
    }

    public static void walkDirectoryTree(Path path, Set set, FileVisitor fileVisitor) throws IOException {
        // The depth of 1 limits the walk to the start path and its direct entries, so the visitor
        // never sees anything deeper; the set holds the walk options.
        Files.walkFileTree(path, set, 1, fileVisitor);
    }

    public static void clipCanvasOutside(Canvas canvas, RectF rectF) {
        // Removes rectF from the current clip, so later drawing on this canvas skips that area
        // until the clip is restored.
        canvas.clipOutRect(rectF);
    }

    public static void enableUnbufferedIoDetection(StrictMode.ThreadPolicy.Builder builder) {
        builder.detectUnbufferedIo();
    }

    public static void doNothing() {
    }

    public static void startServiceInForeground(MainActivity mainActivity, Intent intent) {
        mainActivity.startForegroundService(intent);
    }
}
