/*
 * Callback for a tap on a contact row, given its position.
 */
package com.valtetor.ringtonemaker.interfaces;

public interface ContactListClickListner {
    void onContactClick(int position);
}
