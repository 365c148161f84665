// Stand-in for the SDK's quote panel above the input bar: hidden until a message is quoted.
package im.actor.sdk.controllers.conversation.quote;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import im.actor.sdk.controllers.BaseFragment;

public class QuoteFragment extends BaseFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView res = new TextView(getContext());
        res.setVisibility(View.GONE);
        return res;
    }
}
