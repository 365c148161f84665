// Stand-in for the SDK's group info screen: the group's title and its notifications row.
package im.actor.sdk.controllers.group;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import im.actor.core.Messenger;
import im.actor.sdk.R;
import im.actor.sdk.controllers.BaseFragment;
import im.actor.sdk.util.ActorSDKMessenger;

public class GroupInfoFragment extends BaseFragment {

    public static GroupInfoFragment create(int chatId) {
        Bundle bundle = new Bundle();
        bundle.putInt("chat_id", chatId);
        GroupInfoFragment res = new GroupInfoFragment();
        res.setArguments(bundle);
        return res;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View res = inflater.inflate(R.layout.fragment_group, container, false);
        Messenger.Group group = ActorSDKMessenger.messenger().getGroup(getArguments().getInt("chat_id"));
        ((TextView) res.findViewById(R.id.name)).setText(group != null ? group.getTitle() : "");
        return res;
    }
}
