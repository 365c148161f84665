// Stand-in for the SDK's shortcuts to the messenger.
package im.actor.sdk.util;

import im.actor.core.Messenger;
import im.actor.sdk.ActorSDK;

public class ActorSDKMessenger {
    public static Messenger messenger() {
        return ActorSDK.sharedActor().getMessenger();
    }

    public static Messenger.Users users() {
        return messenger().getUsers();
    }

    public static int myUid() {
        return messenger().myUid();
    }
}
