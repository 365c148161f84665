// Stand-in for the SDK's add-contact screen: the server stand-in registers the named user and
// adds it to the contacts.
package im.actor.sdk.controllers.contacts;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import im.actor.sdk.controllers.activity.BaseActivity;
import im.actor.sdk.util.ActorSDKMessenger;

public class AddContactActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        final EditText name = new EditText(this);
        name.setHint("Name");
        Button add = new Button(this);
        add.setText("Add");
        add.setOnClickListener(v -> {
            String value = name.getText().toString().trim();
            if (!value.isEmpty()) {
                ActorSDKMessenger.messenger().addContact(value);
                finish();
            }
        });
        layout.addView(name);
        layout.addView(add);
        setContentView(layout);
    }
}
