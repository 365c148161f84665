// Stand-in for the SDK's invite screen: a message box whose send button shares the text.
package im.actor.sdk.controllers.contacts;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import im.actor.sdk.R;
import im.actor.sdk.controllers.BaseFragment;

public class InviteFragment extends BaseFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View res = inflater.inflate(R.layout.fragment_input_bar, container, false);
        final EditText text = (EditText) res.findViewById(R.id.et_message);
        res.findViewById(R.id.ib_send).setOnClickListener(v -> startActivity(new Intent(Intent.ACTION_SEND)
                .setType("text/plain").putExtra(Intent.EXTRA_TEXT, text.getText().toString())));
        return res;
    }
}
