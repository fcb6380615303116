/*
 * Stores events, reads them all back, and deletes them all at once.
 */
package com.ixlevio.notification.model;

import java.util.List;

/**
 * The notification events not yet sent. NotificationEventDao_Impl implements it.
 */
public interface NotificationEventDao {
    void insert(NotificationEvent... events);

    List<NotificationEvent> getAll();

    void deleteAll();
}
