// Stand-in for the server's answer with the favourite chats, in order.
package im.actor.core.api.rpc;

import im.actor.core.entity.Peer;

import java.util.ArrayList;
import java.util.List;

public class ResponseDialogsOrder {
    private final List<Peer> favourites;

    public ResponseDialogsOrder(List<Peer> favourites) {
        this.favourites = new ArrayList<>(favourites);
    }

    public List<Peer> getFavourites() {
        return favourites;
    }
}
