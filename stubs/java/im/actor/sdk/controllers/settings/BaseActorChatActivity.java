// Stand-in for the SDK's chat screen description: which messages fragment a chat shows.
package im.actor.sdk.controllers.settings;

import im.actor.core.entity.Peer;
import im.actor.sdk.controllers.conversation.messages.MessagesDefaultFragment;
import im.actor.sdk.controllers.conversation.messages.MessagesFragment;
import im.actor.sdk.intents.ActorIntent;

public class BaseActorChatActivity extends ActorIntent {
    public MessagesFragment getChatFragment(Peer peer) {
        return MessagesDefaultFragment.create(peer);
    }
}
