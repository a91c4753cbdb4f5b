/*
 * Holds a contact's name and contact id as two public strings, set together by the constructor and
 * readable or replaceable through plain getters and setters.
 */
package com.valtetor.ringtonemaker.Model;

public class ContactsModel {

    public String mName;
    public String mContactId;

    public ContactsModel(String mName, String mContactId) {
        this.mName = mName;
        this.mContactId = mContactId;

    }



    public String getmName() {
        return mName;
    }

    public void setmName(String mName) {
        this.mName = mName;
    }

    public String getmContactId() {
        return mContactId;
    }

    public void setmContactId(String mContactId) {
        this.mContactId = mContactId;
    }


}
