// Stand-in for the server's answer with a message's reactions after a change.
package im.actor.core.api.rpc;

import java.util.ArrayList;
import java.util.List;

public class ResponseReactionsResponse {
    private final List<String> reactions;

    public ResponseReactionsResponse(List<String> reactions) {
        this.reactions = new ArrayList<>(reactions);
    }

    public List<String> getReactions() {
        return reactions;
    }
}
