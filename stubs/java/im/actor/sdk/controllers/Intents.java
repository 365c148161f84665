// Stand-in for the SDK's intents to its screens, all shown in ActorFragmentActivity.
package im.actor.sdk.controllers;

import android.content.Context;
import android.content.Intent;

import im.actor.core.entity.Peer;
import im.actor.sdk.controllers.activity.ActorFragmentActivity;

public class Intents {

    private static Intent screen(Context context, String kind) {
        return new Intent(context, ActorFragmentActivity.class).putExtra(ActorFragmentActivity.EXTRA_KIND, kind);
    }

    public static Intent openDialog(Peer peer, boolean compose, Context context) {
        return screen(context, ActorFragmentActivity.CHAT).putExtra("peer", peer.getUnuqueId());
    }

    public static Intent openPrivateDialog(int uid, boolean compose, Context context) {
        return openDialog(Peer.user(uid), compose, context);
    }

    public static Intent openProfile(int uid, Context context) {
        return screen(context, ActorFragmentActivity.PROFILE).putExtra("uid", uid);
    }

    public static Intent openGroup(int gid, Context context) {
        return screen(context, ActorFragmentActivity.GROUP).putExtra("chat_id", gid);
    }

    public static Intent openSettings(Context context) {
        return screen(context, ActorFragmentActivity.SETTINGS);
    }

    public static Intent openChatSettings(Context context) {
        return screen(context, ActorFragmentActivity.CHAT_SETTINGS);
    }

    public static Intent pickContact(Context context) {
        return screen(context, ActorFragmentActivity.CONTACTS);
    }

    public static Intent openCall(long callId, Context context) {
        return screen(context, ActorFragmentActivity.CALL).putExtra("call_id", callId);
    }
}
