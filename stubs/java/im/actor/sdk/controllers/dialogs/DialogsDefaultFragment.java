// Stand-in for the SDK's chats list: the messenger's chats; a click opens the chat, a long press
// offers delete, clear and archive.
package im.actor.sdk.controllers.dialogs;

import android.support.v7.app.AlertDialog;

import im.actor.core.Messenger;
import im.actor.core.entity.Dialog;
import im.actor.core.viewmodel.Command;
import im.actor.core.viewmodel.CommandCallback;
import im.actor.runtime.actors.messages.Void;
import im.actor.sdk.R;
import im.actor.sdk.controllers.Intents;
import im.actor.sdk.controllers.ListFragment;
import im.actor.sdk.util.ActorSDKMessenger;

public class DialogsDefaultFragment extends ListFragment<Dialog> {

    @Override
    protected void onBindItems() {
        bind(ActorSDKMessenger.messenger().getMessagesModule().getDialogs(), (val, valueModel) -> setItems(val));
    }

    @Override
    protected int getListPaddingTop() {
        return style.getDialogsPaddingTop();
    }

    @Override
    protected String getItemTitle(Dialog item) {
        return item.getDialogTitle() + "\n" + item.getText();
    }

    @Override
    protected void onItemClick(Dialog item) {
        startActivity(Intents.openDialog(item.getPeer(), false, getActivity()));
    }

    @Override
    protected boolean onItemLongClick(final Dialog item) {
        final Messenger messenger = ActorSDKMessenger.messenger();
        new AlertDialog.Builder(getActivity())
                .setItems(new CharSequence[]{getString(R.string.chat_delete), getString(R.string.chat_clear), getString(R.string.chat_archive)},
                        (dialog, which) -> {
                            Command<Void> cmd = which == 0 ? messenger.deleteChat(item.getPeer())
                                    : which == 1 ? messenger.clearChat(item.getPeer()) : messenger.archiveChat(item.getPeer());
                            execute(cmd, R.string.progress_common, new CommandCallback<Void>() {
                                @Override
                                public void onResult(Void res) {
                                }

                                @Override
                                public void onError(Exception e) {
                                }
                            });
                        })
                .show();
        return true;
    }
}
