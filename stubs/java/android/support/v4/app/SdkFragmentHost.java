// Part of the SDK stand-in's screen host: adds a fragment as the SDK's older support library did.
// Support 28's transactions refuse anonymous fragments, and the app's delegate gives one (its chat
// settings screen).
package android.support.v4.app;

public final class SdkFragmentHost {
    public static void show(FragmentActivity activity, int containerId, Fragment fragment) {
        fragment.mContainerId = containerId;
        fragment.mFragmentId = containerId;
        ((FragmentManagerImpl) activity.getSupportFragmentManager()).addFragment(fragment, true);
    }
}
