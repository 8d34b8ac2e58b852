// Stand-in for the ByteDance downloader SDK (com.ss.android.socialbase.downloader): the notification records by download id.
package com.ss.android.socialbase.downloader.notification;

import android.util.SparseArray;

public class NotificationManager2 {
    private static final NotificationManager2 INSTANCE = new NotificationManager2();
    private final SparseArray<NotificationRecord> records = new SparseArray<>();

    public static NotificationManager2 getInstance() {
        return INSTANCE;
    }

    public synchronized NotificationRecord getNotification(int id) {
        return records.get(id);
    }

    public synchronized void addNotification(NotificationRecord record) {
        if (record != null) {
            records.put(record.getId(), record);
        }
    }
}
