/*
 * Forwards contact requests to the shared DeviceSessionManager and delivers each reply to the
 * handler as a message through MessageCallback. Each call carries one success code and one failure
 * code. The calls return at once, and replies arrive later as messages.
 */
package com.gartalix.gona.ui.common.person;

import android.content.Context;
import android.os.Handler;

import com.gartalix.gona.net.DeviceSessionManager;
import com.gartalix.gona.net.model.user.contact.ContactInfo;
import com.gartalix.gona.net.model.user.contact.PersonListResponse;
import com.gartalix.gona.ui.HandlerDispatcher;

/**
 * The user's contacts and visitors (one list on the server). Messages: list 327682/327683 (obj
 * PersonListResponse), add 327684/327685, delete 327686/327687, edit 327688/327689; a failure
 * carries the code in arg1.
 */
public class PersonPresenter extends HandlerDispatcher {

    public PersonPresenter(Context context, Handler handler) {
        super(context, handler);
    }

    private DeviceSessionManager session() {
        return DeviceSessionManager.getInstance(context);
    }

    public void loadContacts(long userId) {
        session().getUserContacts(userId, new MessageCallback<PersonListResponse>(this, 327682, 327683));
    }

    public void addPerson(ContactInfo person) {
        // On success, the reply's ContactInfo is the message's obj.
        session().addUserContact(person, new MessageCallback<ContactInfo>(this, 327684, 327685));
    }

    public void deleteContact(ContactInfo person) {
        // The whole ContactInfo is sent, not just its id.
        session().deleteUserContact(person, new MessageCallback<Boolean>(this, 327686, 327687));
    }

    public void updatePerson(ContactInfo person) {
        // Delete and edit reply with a Boolean, and MessageCallback turns false into the failure
        // message.
        session().editUserContact(person, new MessageCallback<Boolean>(this, 327688, 327689));
    }
}
