// Stand-in for the SDK's input bar: sends the typed text to the chat; the attach button shows
// the attach menu.
package im.actor.sdk.controllers.conversation.inputbar;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import im.actor.sdk.ActorSDK;
import im.actor.sdk.R;
import im.actor.sdk.controllers.BaseFragment;
import im.actor.sdk.controllers.conversation.ChatFragment;
import im.actor.sdk.util.ActorSDKMessenger;
import im.actor.sdk.view.TintImageView;

public class InputBarFragment extends BaseFragment {

    protected EditText messageEditText;
    protected TintImageView sendButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View res = inflater.inflate(R.layout.fragment_input_bar, container, false);
        messageEditText = (EditText) res.findViewById(R.id.et_message);
        sendButton = (TintImageView) res.findViewById(R.id.ib_send);
        sendButton.setResource(R.drawable.ic_send);
        sendButton.setTint(ActorSDK.sharedActor().style.getConvSendEnabledColor());
        sendButton.setOnClickListener(v -> onSend());
        res.findViewById(R.id.ib_attach).setOnClickListener(v -> {
            View menu = getActivity().findViewById(R.id.share_menu_container);
            menu.setVisibility(menu.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        });
        return res;
    }

    private void onSend() {
        String text = messageEditText.getText().toString().trim();
        if (text.isEmpty()) {
            return;
        }
        ActorSDKMessenger.messenger().sendMessage(((ChatFragment) getParentFragment()).getPeer(), text);
        messageEditText.setText("");
    }
}
