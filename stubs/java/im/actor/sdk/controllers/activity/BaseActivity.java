// Stand-in for the SDK's activity base.
package im.actor.sdk.controllers.activity;

import android.support.v7.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {
}
