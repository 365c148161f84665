// Stand-in for the SDK's screen controller: the part of an activity that a controller class
// fills, with the activity's lifecycle and menu calls handed to it.
package im.actor.sdk.controllers.activity.base;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import im.actor.sdk.controllers.activity.BaseActivity;

public class Controller<T extends BaseActivity> {
    private final T activity;

    public Controller(T activity) {
        this.activity = activity;
    }

    public T getActivity() {
        return activity;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        return false;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        return false;
    }

    public void setContentView(int layout) {
        activity.setContentView(layout);
    }

    public View findViewById(int id) {
        return activity.findViewById(id);
    }

    public ActionBar getActionBar() {
        return activity.getSupportActionBar();
    }

    public Resources getResources() {
        return activity.getResources();
    }

    public FragmentManager getFragmentManager() {
        return activity.getSupportFragmentManager();
    }

    public void startActivity(Intent intent) {
        activity.startActivity(intent);
    }
}
