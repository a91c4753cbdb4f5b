package com.valtetor.ringtonemaker.interfaces;

/**
 * A row tap: the tab's list and the tapped position.
 */
public interface NotificationListClickListner<T, U> {
    void onclickNotificationList(T list, U position);
}
