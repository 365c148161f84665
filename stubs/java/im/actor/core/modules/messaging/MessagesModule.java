// Stand-in for the SDK's messaging module: chats and their messages live in memory on the
// device, and each request is answered as the server would accept it. Its commands run through
// the MessagesModule$$Lambda classes.
package im.actor.core.modules.messaging;

import im.actor.core.Messenger;
import im.actor.core.api.ApiMessage;
import im.actor.core.api.ApiOutPeer;
import im.actor.core.api.rpc.ResponseDialogsOrder;
import im.actor.core.api.rpc.ResponseReactionsResponse;
import im.actor.core.api.rpc.ResponseSeq;
import im.actor.core.api.rpc.ResponseSeqDate;
import im.actor.core.entity.Dialog;
import im.actor.core.entity.Message;
import im.actor.core.entity.Peer;
import im.actor.core.entity.content.AbsContent;
import im.actor.core.entity.content.TextContent;
import im.actor.core.network.RpcCallback;
import im.actor.runtime.actors.Actor;
import im.actor.runtime.actors.ActorRef;
import im.actor.runtime.actors.ActorSystem;
import im.actor.runtime.actors.Props;
import im.actor.runtime.actors.messages.Void;
import im.actor.runtime.mvvm.ValueModel;
import im.actor.runtime.promise.Promise;
import im.actor.runtime.promise.PromiseResolver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MessagesModule {

    private final Messenger messenger;
    private final ValueModel<ArrayList<Dialog>> dialogs = new ValueModel<>("dialogs", new ArrayList<Dialog>());
    private final ArrayList<Dialog> archivedDialogs = new ArrayList<>();
    private final HashMap<Long, ValueModel<ArrayList<Message>>> conversations = new HashMap<>();
    private final HashMap<Long, List<String>> reactions = new HashMap<>();
    private final ArrayList<Peer> favourites = new ArrayList<>();
    private int seq;
    private long lastRid;
    private ActorRef dialogsActor;
    private ActorRef archivedDialogsActor;
    private ActorRef historyActor;

    public MessagesModule(Messenger messenger) {
        this.messenger = messenger;
    }

    public void run() {
        dialogsActor = ActorSystem.system().actorOf(Props.create(MessagesModule$$Lambda$2.lambdaFactory$(this)), "actor/dialogs");
        archivedDialogsActor = ActorSystem.system().actorOf(Props.create(MessagesModule$$Lambda$3.lambdaFactory$(this)), "actor/dialogs/archived");
        historyActor = ActorSystem.system().actorOf(Props.create(MessagesModule$$Lambda$4.lambdaFactory$(this)), "actor/history");
        ActorSystem.system().actorOf(Props.create(MessagesModule$$Lambda$5.lambdaFactory$(this)), "actor/sender");
        ActorSystem.system().actorOf(Props.create(MessagesModule$$Lambda$6.lambdaFactory$(this)), "actor/reactions");
    }

    public ValueModel<ArrayList<Dialog>> getDialogs() {
        return dialogs;
    }

    public List<Peer> getFavourites() {
        return favourites;
    }

    public List<String> getReactions(long rid) {
        List<String> res = reactions.get(rid);
        return res == null ? new ArrayList<String>() : res;
    }

    public synchronized ValueModel<ArrayList<Message>> getConversation(Peer peer) {
        ValueModel<ArrayList<Message>> res = conversations.get(peer.getUnuqueId());
        if (res == null) {
            res = new ValueModel<>("chat." + peer.getUnuqueId(), new ArrayList<Message>());
            conversations.put(peer.getUnuqueId(), res);
        }
        return res;
    }

    /**
     * Adds a message to its chat and puts the chat on top of the chats list with this message's
     * summary.
     */
    public synchronized Message addMessage(Peer peer, int senderId, AbsContent content) {
        long rid = Math.max(System.currentTimeMillis(), lastRid + 1);
        lastRid = rid;
        Message message = new Message(rid, rid, senderId, content);
        ValueModel<ArrayList<Message>> conversation = getConversation(peer);
        ArrayList<Message> messages = new ArrayList<>(conversation.get());
        messages.add(message);
        conversation.change(messages);
        putDialog(new Dialog(peer, messenger.getPeerTitle(peer), content.getSummary(), rid));
        return message;
    }

    private synchronized void putDialog(Dialog dialog) {
        ArrayList<Dialog> res = new ArrayList<>(dialogs.get());
        removePeer(res, dialog.getPeer());
        removePeer(archivedDialogs, dialog.getPeer());
        res.add(0, dialog);
        dialogs.change(res);
        messenger.onDialogsChanged(res.isEmpty());
    }

    private synchronized Dialog removeDialog(Peer peer) {
        ArrayList<Dialog> res = new ArrayList<>(dialogs.get());
        Dialog removed = removePeer(res, peer);
        dialogs.change(res);
        messenger.onDialogsChanged(res.isEmpty());
        return removed;
    }

    private static Dialog removePeer(List<Dialog> list, Peer peer) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getPeer().equals(peer)) {
                return list.remove(i);
            }
        }
        return null;
    }

    private Promise<ApiOutPeer> buildOutPeer(Peer peer) {
        return Promise.success(new ApiOutPeer(peer.getPeerType(), peer.getPeerId(), 0));
    }

    private static Peer toPeer(ApiOutPeer outPeer) {
        return new Peer(outPeer.getType(), outPeer.getId());
    }

    private synchronized ResponseSeq nextSeq() {
        return new ResponseSeq(++seq);
    }

    // Commands

    public Promise<Void> updateMessage(Peer peer, String text, long rid) {
        ApiMessage message = new ApiMessage(text);
        return buildOutPeer(peer)
                .flatMap(MessagesModule$$Lambda$7.lambdaFactory$(this, rid, message))
                .flatMap(MessagesModule$$Lambda$8.lambdaFactory$(this, peer, rid, message));
    }

    public Promise<Boolean> chatIsEmpty(Peer peer) {
        return new Promise<Boolean>(MessagesModule$$Lambda$9.lambdaFactory$(this, peer));
    }

    public Promise<Void> addReaction(Peer peer, long rid, String reaction) {
        return buildOutPeer(peer)
                .flatMap(outPeer -> changeReaction(rid, reaction, true))
                .flatMap(MessagesModule$$Lambda$11.lambdaFactory$(this, peer, rid));
    }

    public Promise<Void> removeReaction(Peer peer, long rid, String reaction) {
        return buildOutPeer(peer)
                .flatMap(MessagesModule$$Lambda$12.lambdaFactory$(this, rid, reaction))
                .flatMap(MessagesModule$$Lambda$13.lambdaFactory$(this, peer, rid));
    }

    private synchronized Promise<ResponseReactionsResponse> changeReaction(long rid, String reaction, boolean add) {
        ArrayList<String> res = new ArrayList<>(getReactions(rid));
        if (add && !res.contains(reaction)) {
            res.add(reaction);
        } else if (!add) {
            res.remove(reaction);
        }
        return Promise.success(new ResponseReactionsResponse(res));
    }

    public Promise<Void> favoriteChat(Peer peer) {
        return buildOutPeer(peer)
                .flatMap(MessagesModule$$Lambda$14.lambdaFactory$(this))
                .flatMap(MessagesModule$$Lambda$15.lambdaFactory$(this));
    }

    public Promise<Void> unfavoriteChat(Peer peer) {
        return buildOutPeer(peer)
                .flatMap(MessagesModule$$Lambda$16.lambdaFactory$(this))
                .flatMap(MessagesModule$$Lambda$17.lambdaFactory$(this));
    }

    public Promise<Void> archiveChat(Peer peer) {
        return buildOutPeer(peer)
                .flatMap(MessagesModule$$Lambda$18.lambdaFactory$(this))
                .flatMap(MessagesModule$$Lambda$19.lambdaFactory$());
    }

    public Promise<Void> deleteChat(Peer peer) {
        return buildOutPeer(peer)
                .flatMap(MessagesModule$$Lambda$20.lambdaFactory$(this))
                .flatMap(MessagesModule$$Lambda$21.lambdaFactory$(this, peer));
    }

    public Promise<Void> clearChat(Peer peer) {
        return buildOutPeer(peer)
                .flatMap(MessagesModule$$Lambda$22.lambdaFactory$(this))
                .flatMap(MessagesModule$$Lambda$23.lambdaFactory$(this, peer));
    }

    public void loadMoreDialogs() {
        dialogsActor.send(MessagesModule$$Lambda$24.lambdaFactory$(this));
    }

    public void loadMoreArchivedDialogs(boolean init, RpcCallback<List<Dialog>> callback) {
        archivedDialogsActor.send(MessagesModule$$Lambda$25.lambdaFactory$(this, init, callback));
    }

    public void loadMoreHistory(Peer peer) {
        historyActor.send(MessagesModule$$Lambda$26.lambdaFactory$(this, peer));
    }

    // Steps of the commands

    Actor _lambda$run$293() {
        return new Actor() {
        };
    }

    Actor _lambda$run$294() {
        return new Actor() {
        };
    }

    Actor _lambda$run$295() {
        return new Actor() {
        };
    }

    Actor _lambda$run$296() {
        return new Actor() {
        };
    }

    Actor _lambda$run$297() {
        return new Actor() {
        };
    }

    Promise<ResponseSeqDate> _lambda$updateMessage$298(long rid, ApiMessage message, ApiOutPeer outPeer) {
        for (Message m : getConversation(toPeer(outPeer)).get()) {
            if (m.getRid() == rid) {
                return Promise.success(new ResponseSeqDate(nextSeq().getSeq(), System.currentTimeMillis()));
            }
        }
        return Promise.failure(new RuntimeException("MESSAGE_NOT_FOUND"));
    }

    synchronized Promise<Void> _lambda$updateMessage$299(Peer peer, long rid, ApiMessage message, ResponseSeqDate response) {
        ValueModel<ArrayList<Message>> conversation = getConversation(peer);
        ArrayList<Message> res = new ArrayList<>(conversation.get());
        for (int i = 0; i < res.size(); i++) {
            Message m = res.get(i);
            if (m.getRid() == rid) {
                res.set(i, new Message(rid, m.getDate(), m.getSenderId(), new TextContent(message.getText())));
            }
        }
        conversation.change(res);
        return Promise.success(Void.INSTANCE);
    }

    void _lambda$chatIsEmpty$300(Peer peer, PromiseResolver<Boolean> resolver) {
        resolver.result(getConversation(peer).get().isEmpty());
    }

    synchronized Promise<Void> _lambda$addReaction$302(Peer peer, long rid, ResponseReactionsResponse response) {
        reactions.put(rid, response.getReactions());
        return Promise.success(Void.INSTANCE);
    }

    Promise<ResponseReactionsResponse> _lambda$removeReaction$303(long rid, String reaction, ApiOutPeer outPeer) {
        return changeReaction(rid, reaction, false);
    }

    synchronized Promise<Void> _lambda$removeReaction$304(Peer peer, long rid, ResponseReactionsResponse response) {
        reactions.put(rid, response.getReactions());
        return Promise.success(Void.INSTANCE);
    }

    synchronized Promise<ResponseDialogsOrder> _lambda$favoriteChat$305(ApiOutPeer outPeer) {
        ArrayList<Peer> res = new ArrayList<>(favourites);
        if (!res.contains(toPeer(outPeer))) {
            res.add(toPeer(outPeer));
        }
        return Promise.success(new ResponseDialogsOrder(res));
    }

    synchronized Promise<Void> _lambda$favoriteChat$306(ResponseDialogsOrder order) {
        favourites.clear();
        favourites.addAll(order.getFavourites());
        return Promise.success(Void.INSTANCE);
    }

    synchronized Promise<ResponseDialogsOrder> _lambda$unfavoriteChat$307(ApiOutPeer outPeer) {
        ArrayList<Peer> res = new ArrayList<>(favourites);
        res.remove(toPeer(outPeer));
        return Promise.success(new ResponseDialogsOrder(res));
    }

    Promise<Void> _lambda$unfavoriteChat$308(ResponseDialogsOrder order) {
        return _lambda$favoriteChat$306(order);
    }

    synchronized Promise<ResponseSeq> _lambda$archiveChat$309(ApiOutPeer outPeer) {
        Dialog dialog = removeDialog(toPeer(outPeer));
        if (dialog == null) {
            return Promise.failure(new RuntimeException("PEER_NOT_FOUND"));
        }
        archivedDialogs.add(0, dialog);
        return Promise.success(nextSeq());
    }

    static Promise<Void> _lambda$archiveChat$310(ResponseSeq response) {
        return Promise.success(Void.INSTANCE);
    }

    Promise<ResponseSeq> _lambda$deleteChat$311(ApiOutPeer outPeer) {
        return Promise.success(nextSeq());
    }

    synchronized Promise<Void> _lambda$deleteChat$312(Peer peer, ResponseSeq response) {
        getConversation(peer).change(new ArrayList<Message>());
        removeDialog(peer);
        return Promise.success(Void.INSTANCE);
    }

    Promise<ResponseSeq> _lambda$clearChat$313(ApiOutPeer outPeer) {
        return Promise.success(nextSeq());
    }

    synchronized Promise<Void> _lambda$clearChat$314(Peer peer, ResponseSeq response) {
        getConversation(peer).change(new ArrayList<Message>());
        for (Dialog d : dialogs.get()) {
            if (d.getPeer().equals(peer)) {
                putDialog(new Dialog(peer, d.getDialogTitle(), "", d.getDate()));
                break;
            }
        }
        return Promise.success(Void.INSTANCE);
    }

    void _lambda$loadMoreDialogs$315() {
        messenger.onDialogsLoaded();
    }

    synchronized void _lambda$loadMoreArchivedDialogs$316(boolean init, RpcCallback<List<Dialog>> callback) {
        callback.onResult(new ArrayList<>(archivedDialogs));
    }

    void _lambda$loadMoreHistory$317(Peer peer) {
        ValueModel<ArrayList<Message>> conversation = getConversation(peer);
        conversation.change(conversation.get());
    }
}
