// Stand-in for the SDK's contacts list: the messenger's contacts; a click opens the private chat.
package im.actor.sdk.controllers.contacts;

import im.actor.core.entity.Contact;
import im.actor.sdk.controllers.Intents;
import im.actor.sdk.controllers.ListFragment;
import im.actor.sdk.util.ActorSDKMessenger;

public class ContactsFragment extends ListFragment<Contact> {

    @Override
    protected void onBindItems() {
        bind(ActorSDKMessenger.messenger().getContacts(), (val, valueModel) -> setItems(val));
    }

    @Override
    protected int getListPaddingTop() {
        return style.getContactsMainPaddingTop();
    }

    @Override
    protected String getItemTitle(Contact item) {
        return item.getName();
    }

    @Override
    protected void onItemClick(Contact item) {
        onItemClicked(item);
    }

    public void onItemClicked(Contact contact) {
        startActivity(Intents.openPrivateDialog(contact.getUid(), true, getActivity()));
    }
}
