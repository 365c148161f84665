// Stand-in for the SDK's sign-in screen (a sign-in service is not rebuilt): takes a name, signs in
// on the device and starts the messaging app. "sign_type" 4 asks to sign up, 3 to sign in.
package im.actor.sdk.controllers.auth;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import im.actor.sdk.ActorSDK;
import im.actor.sdk.controllers.activity.BaseActivity;

public class AuthActivity extends BaseActivity {

    public static final int SIGN_IN = 3;
    public static final int SIGN_UP = 4;

    private EditText name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean signUp = getIntent().getIntExtra("sign_type", SIGN_IN) == SIGN_UP;
        setTitle(signUp ? "Sign up" : "Sign in");
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        name = new EditText(this);
        name.setHint("Your name");
        Button done = new Button(this);
        done.setText(signUp ? "Sign up" : "Sign in");
        done.setOnClickListener(v -> signIn());
        layout.addView(name);
        layout.addView(done);
        setContentView(layout);
    }

    private void signIn() {
        String value = name.getText().toString().trim();
        if (value.isEmpty()) {
            name.setError("Enter your name");
            return;
        }
        ActorSDK.sharedActor().getMessenger().signIn(value);
        ActorSDK.sharedActor().startMessagingApp(this);
        finish();
    }
}
