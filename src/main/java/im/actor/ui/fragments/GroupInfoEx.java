/*
 * Group info screen that keeps the base layout but makes the notifications row open
 * NotificationSettingsActivity for this group. create stores the group id under "chat_id", and the
 * click handler turns it back into the group peer's unique id.
 */
package im.actor.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import im.actor.NotificationSettingsActivity;
import im.actor.core.entity.Peer;
import im.actor.push.gcm.R;
import im.actor.sdk.controllers.group.GroupInfoFragment;

public class GroupInfoEx extends GroupInfoFragment {
public static GroupInfoFragment create(int chatId) {
        Bundle bundle = new Bundle();
        bundle.putInt("chat_id", chatId);
        GroupInfoFragment res = new GroupInfoEx();
        res.setArguments(bundle);
        return res;
        }

@Override
public View onCreateView(LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View view
                = super.onCreateView(inflater, container, savedInstanceState);

        // The notifications row is looked up inside the avatar container's parent, so it must stay
        // in that same parent in the layout.
        View avatarContainerParent = (View) view.findViewById(R.id.avatarContainer).getParent();


        final View notificationsCont = avatarContainerParent.findViewById(R.id.notificationsCont);


        notificationsCont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(getActivity(), NotificationSettingsActivity.class);
                // With no "chat_id" argument the id defaults to 0.
                i.putExtra("peer", Peer.group(getArguments().getInt("chat_id", 0)).getUnuqueId());
                startActivity(i);
            }
        });

        return view;
        }
        }
