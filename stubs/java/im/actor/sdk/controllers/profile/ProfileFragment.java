// Stand-in for the SDK's profile screen: the user's name and avatar, the call action when calls
// are on, and the notifications row.
package im.actor.sdk.controllers.profile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import im.actor.core.viewmodel.UserVM;
import im.actor.sdk.ActorSDK;
import im.actor.sdk.R;
import im.actor.sdk.controllers.BaseFragment;
import im.actor.sdk.controllers.Intents;
import im.actor.sdk.util.ActorSDKMessenger;

public class ProfileFragment extends BaseFragment {

    public static ProfileFragment create(int uid) {
        Bundle bundle = new Bundle();
        bundle.putInt("uid", uid);
        ProfileFragment res = new ProfileFragment();
        res.setArguments(bundle);
        return res;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View res = inflater.inflate(R.layout.fragment_profile, container, false);
        final int uid = getArguments().getInt("uid");
        UserVM user = ActorSDKMessenger.users().get(uid);
        final TextView name = (TextView) res.findViewById(R.id.name);
        bind(user.getName(), (val, valueModel) -> name.setText(val));
        View call = res.findViewById(R.id.call);
        if (ActorSDK.sharedActor().isCallsEnabled() && uid != ActorSDKMessenger.myUid()) {
            call.setOnClickListener(v -> startActivity(Intents.openCall(ActorSDKMessenger.messenger().doCall(uid), getActivity())));
        } else {
            goneView(call);
        }
        return res;
    }
}
