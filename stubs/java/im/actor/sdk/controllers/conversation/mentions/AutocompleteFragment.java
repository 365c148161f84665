// Stand-in for the SDK's mention suggestions above the input bar: hidden until there are any.
package im.actor.sdk.controllers.conversation.mentions;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import im.actor.sdk.controllers.BaseFragment;

public class AutocompleteFragment extends BaseFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView res = new ListView(getContext());
        res.setVisibility(View.GONE);
        return res;
    }
}
