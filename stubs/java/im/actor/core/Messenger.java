// Stand-in for the SDK's messenger and the server behind it. Users, contacts, groups, chats and
// messages live in memory on the device; each request is answered as the server would accept it.
// The commands of the first commit's Messenger$$Lambda classes are created by the methods of the
// matching names.
package im.actor.core;

import android.content.Context;

import im.actor.core.entity.Contact;
import im.actor.core.entity.FileReference;
import im.actor.core.entity.Message;
import im.actor.core.entity.Peer;
import im.actor.core.entity.content.AbsContent;
import im.actor.core.entity.content.AnimationContent;
import im.actor.core.entity.content.DocumentContent;
import im.actor.core.entity.content.PhotoContent;
import im.actor.core.entity.content.TextContent;
import im.actor.core.modules.file.DownloadManager;
import im.actor.core.modules.messaging.MessagesModule;
import im.actor.core.viewmodel.Command;
import im.actor.core.viewmodel.CommandCallback;
import im.actor.core.viewmodel.FileVM;
import im.actor.core.viewmodel.FileVMCallback;
import im.actor.core.viewmodel.UserVM;
import im.actor.runtime.actors.messages.Void;
import im.actor.runtime.mvvm.ValueModel;
import im.actor.runtime.promise.Promise;
import im.actor.runtime.storage.PreferencesStorage;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Random;
import java.util.function.BiConsumer;

public class Messenger {

    public static final String AUTH_STATE = "auth_state";
    public static final String LOGGED_IN = "LOGGED_IN";

    private final Context context;
    private final PreferencesStorage preferences;
    private final DownloadManager downloadManager;
    private final MessagesModule messagesModule;
    private final AppState appState = new AppState();
    private final HashMap<Integer, UserVM> users = new HashMap<>();
    private final HashMap<Integer, Group> groups = new HashMap<>();
    private final ValueModel<ArrayList<Contact>> contacts = new ValueModel<>("contacts", new ArrayList<Contact>());
    private final HashMap<Long, Call> calls = new HashMap<>();
    private final LinkedHashMap<Integer, String> sessions = new LinkedHashMap<>();
    private final Random random = new Random();
    private BiConsumer<Peer, Message> incomingListener;
    private int nextId = 1000;

    public Messenger(Context context) {
        this.context = context;
        this.preferences = new PreferencesStorage(context);
        this.downloadManager = new DownloadManager(context);
        this.messagesModule = new MessagesModule(this);
        messagesModule.run();
        if (isLoggedIn()) {
            onLoggedIn();
        }
    }

    public Context getContext() {
        return context;
    }

    public PreferencesStorage getPreferences() {
        return preferences;
    }

    public MessagesModule getMessagesModule() {
        return messagesModule;
    }

    public AppState getAppState() {
        return appState;
    }

    public Users getUsers() {
        return new Users();
    }

    public ValueModel<ArrayList<Contact>> getContacts() {
        return contacts;
    }

    public void setIncomingListener(BiConsumer<Peer, Message> listener) {
        this.incomingListener = listener;
    }

    // Authentication

    public boolean isLoggedIn() {
        return LOGGED_IN.equals(preferences.getString(AUTH_STATE));
    }

    public int myUid() {
        return preferences.getInt("my_uid", 0);
    }

    /**
     * Signs in on the device: the server stand-in accepts any name and gives this device the
     * user id 1 and its first session.
     */
    public void signIn(String name) {
        preferences.putInt("my_uid", 1);
        preferences.putString("my_name", name);
        preferences.putString(AUTH_STATE, LOGGED_IN);
        onLoggedIn();
    }

    private synchronized void onLoggedIn() {
        UserVM me = new UserVM(myUid(), preferences.getString("my_name"));
        me.getAbout().change(preferences.getString("my_about"));
        me.getNick().change(preferences.getString("my_nick"));
        users.put(me.getId(), me);
        sessions.put(1, "This device");
        messagesModule.loadMoreDialogs();
    }

    // Users and contacts, as the server stand-in keeps them

    /**
     * Registers a user with the server stand-in and adds it to the contacts.
     */
    public synchronized UserVM addContact(String name) {
        UserVM user = new UserVM(++nextId, name);
        users.put(user.getId(), user);
        ArrayList<Contact> res = new ArrayList<>(contacts.get());
        res.add(new Contact(user.getId(), name));
        contacts.change(res);
        onDialogsChanged(messagesModule.getDialogs().get().isEmpty());
        return user;
    }

    public synchronized int createGroup(String title) {
        Group group = new Group(++nextId, title);
        group.members.add(myUid());
        group.admins.add(myUid());
        groups.put(group.id, group);
        return group.id;
    }

    public synchronized Group getGroup(int gid) {
        return groups.get(gid);
    }

    public synchronized String getPeerTitle(Peer peer) {
        if (peer.getPeerType() == Peer.GROUP) {
            Group g = groups.get(peer.getPeerId());
            return g == null ? "" : g.title;
        }
        UserVM u = users.get(peer.getPeerId());
        return u == null ? "" : u.getName().get();
    }

    public void onDialogsChanged(boolean noDialogs) {
        appState.isAppEmpty.change(noDialogs && contacts.get().isEmpty());
    }

    public void onDialogsLoaded() {
        appState.isAppLoaded.change(true);
        onDialogsChanged(messagesModule.getDialogs().get().isEmpty());
    }

    // Messages

    public void sendMessage(Peer peer, String text) {
        messagesModule.addMessage(peer, myUid(), new TextContent(text));
    }

    public void sendPhoto(Peer peer, String descriptor) {
        messagesModule.addMessage(peer, myUid(), new PhotoContent(new File(descriptor).getName(), descriptor));
    }

    public void sendAnimation(Peer peer, String descriptor) {
        messagesModule.addMessage(peer, myUid(), new AnimationContent(new File(descriptor).getName(), descriptor));
    }

    public void sendDocument(Peer peer, String descriptor) {
        messagesModule.addMessage(peer, myUid(), new DocumentContent(new File(descriptor).getName(), descriptor));
    }

    /**
     * Delivers a message from another user, as the server would push it.
     */
    public Message deliverMessage(Peer peer, int senderUid, AbsContent content) {
        Message message = messagesModule.addMessage(peer, senderUid, content);
        if (incomingListener != null) {
            incomingListener.accept(peer, message);
        }
        return message;
    }

    // Settings

    public int getTextSize() {
        return preferences.getInt("text_size", 15);
    }

    public void changeTextSize(int size) {
        preferences.putInt("text_size", size);
    }

    public String getSelectedWallpaper() {
        return preferences.getString("wallpaper");
    }

    public void changeSelectedWallpaper(String wallpaper) {
        preferences.putString("wallpaper", wallpaper);
    }

    // Files

    public FileVM bindFile(FileReference fileReference, boolean isAutoStart, FileVMCallback callback) {
        return new FileVM(downloadManager, fileReference, isAutoStart, callback);
    }

    public String getInternalTempFile(String prefix, String ext) {
        return tempFile(context.getCacheDir(), prefix, ext);
    }

    public String getExternalTempFile(String prefix, String ext) {
        File dir = context.getExternalFilesDir(null);
        return tempFile(dir != null ? dir : context.getCacheDir(), prefix, ext);
    }

    private String tempFile(File dir, String prefix, String ext) {
        dir.mkdirs();
        String suffix = ext.startsWith(".") ? ext : "." + ext;
        return new File(dir, prefix + "_" + Math.abs(random.nextLong()) + suffix).getAbsolutePath();
    }

    // Calls: the stand-in keeps only each call's state; there is no audio.

    public synchronized long doCall(int uid) {
        Call call = new Call(++nextId, uid);
        calls.put(call.id, call);
        return call.id;
    }

    public synchronized Call getCall(long callId) {
        return calls.get(callId);
    }

    public void endCall(long callId) {
        Call call = getCall(callId);
        if (call != null) {
            call.state.change(Call.ENDED);
        }
    }

    // Commands

    public Command<Void> deleteChat(Peer peer) {
        return Messenger$$Lambda$1.lambdaFactory$(this, peer);
    }

    public Command<Void> clearChat(Peer peer) {
        return Messenger$$Lambda$2.lambdaFactory$(this, peer);
    }

    public Command<Void> archiveChat(Peer peer) {
        return Messenger$$Lambda$3.lambdaFactory$(this, peer);
    }

    public Command<ArrayList<Message>> findTextMessages(Peer peer, String query) {
        return Messenger$$Lambda$10.lambdaFactory$(this, peer, query);
    }

    public Command<ArrayList<Message>> findAllDocs(Peer peer) {
        return Messenger$$Lambda$11.lambdaFactory$(this, peer);
    }

    public Command<ArrayList<Message>> findAllLinks(Peer peer) {
        return Messenger$$Lambda$12.lambdaFactory$(this, peer);
    }

    public Command<ArrayList<Message>> findAllPhotos(Peer peer) {
        return Messenger$$Lambda$13.lambdaFactory$(this, peer);
    }

    public Command<Boolean> editMyName(String name) {
        return Messenger$$Lambda$14.lambdaFactory$(this, name);
    }

    public Command<Boolean> editMyNick(String nick) {
        return Messenger$$Lambda$15.lambdaFactory$(this, nick);
    }

    public Command<Boolean> editMyAbout(String about) {
        return Messenger$$Lambda$16.lambdaFactory$(this, about);
    }

    public Command<Void> editName(int gid, String name) {
        return Messenger$$Lambda$17.lambdaFactory$(this, gid, name);
    }

    public Command<Void> editGroupTheme(int gid, String theme) {
        return Messenger$$Lambda$18.lambdaFactory$(this, gid, theme);
    }

    public Command<Void> inviteMember(int gid, int uid) {
        return Messenger$$Lambda$19.lambdaFactory$(this, gid, uid);
    }

    public Command<Void> kickMember(int gid, int uid) {
        return Messenger$$Lambda$20.lambdaFactory$(this, gid, uid);
    }

    public Command<Void> makeAdmin(int gid, int uid) {
        return Messenger$$Lambda$21.lambdaFactory$(this, gid, uid);
    }

    public Command<Void> revokeAdmin(int gid, int uid) {
        return Messenger$$Lambda$22.lambdaFactory$(this, gid, uid);
    }

    public Command<String> requestInviteLink(int gid) {
        return Messenger$$Lambda$23.lambdaFactory$(this, gid);
    }

    public Command<String> revokeInviteLink(int gid) {
        return Messenger$$Lambda$24.lambdaFactory$(this, gid);
    }

    public Command<Integer> joinGroupViaToken(String token) {
        return Messenger$$Lambda$25.lambdaFactory$(this, token);
    }

    public Command<String> requestIntegrationToken(int gid) {
        return Messenger$$Lambda$26.lambdaFactory$(this, gid);
    }

    public Command<String> revokeIntegrationToken(int gid) {
        return Messenger$$Lambda$27.lambdaFactory$(this, gid);
    }

    public Command<ArrayList<UserVM>> findUsers(String query) {
        return Messenger$$Lambda$28.lambdaFactory$(this, query);
    }

    public Command<ArrayList<String>> loadSessions() {
        return Messenger$$Lambda$29.lambdaFactory$(this);
    }

    public Command<Void> terminateAllSessions() {
        return Messenger$$Lambda$30.lambdaFactory$(this);
    }

    public Command<Void> terminateSession(int id) {
        return Messenger$$Lambda$31.lambdaFactory$(this, id);
    }

    private static <T> void complete(Promise<T> promise, CommandCallback<T> callback) {
        promise.then(callback::onResult).failure(callback::onError);
    }

    void _lambda$deleteChat$4(Peer peer, CommandCallback<Void> callback) {
        complete(messagesModule.deleteChat(peer), callback);
    }

    void _lambda$clearChat$7(Peer peer, CommandCallback<Void> callback) {
        complete(messagesModule.clearChat(peer), callback);
    }

    void _lambda$archiveChat$10(Peer peer, CommandCallback<Void> callback) {
        complete(messagesModule.archiveChat(peer), callback);
    }

    private interface MessageFilter {
        boolean matches(AbsContent content);
    }

    private void findMessages(Peer peer, MessageFilter filter, CommandCallback<ArrayList<Message>> callback) {
        ArrayList<Message> res = new ArrayList<>();
        for (Message m : messagesModule.getConversation(peer).get()) {
            if (filter.matches(m.getContent())) {
                res.add(m);
            }
        }
        callback.onResult(res);
    }

    void _lambda$findTextMessages$31(Peer peer, String query, CommandCallback<ArrayList<Message>> callback) {
        String q = query.toLowerCase();
        findMessages(peer, c -> c instanceof TextContent && ((TextContent) c).getText().toLowerCase().contains(q), callback);
    }

    void _lambda$findAllDocs$34(Peer peer, CommandCallback<ArrayList<Message>> callback) {
        findMessages(peer, c -> c != null && c.getClass() == DocumentContent.class, callback);
    }

    void _lambda$findAllLinks$37(Peer peer, CommandCallback<ArrayList<Message>> callback) {
        findMessages(peer, c -> c instanceof TextContent && ((TextContent) c).getText().matches("(?s).*\\bhttps?://\\S+.*"), callback);
    }

    void _lambda$findAllPhotos$40(Peer peer, CommandCallback<ArrayList<Message>> callback) {
        findMessages(peer, c -> c instanceof PhotoContent, callback);
    }

    private synchronized UserVM me() {
        return users.get(myUid());
    }

    void _lambda$editMyName$43(String name, CommandCallback<Boolean> callback) {
        if (name == null || name.trim().isEmpty()) {
            callback.onError(new RuntimeException("NAME_INVALID"));
            return;
        }
        preferences.putString("my_name", name);
        me().getName().change(name);
        callback.onResult(true);
    }

    void _lambda$editMyNick$46(String nick, CommandCallback<Boolean> callback) {
        synchronized (this) {
            for (UserVM u : users.values()) {
                if (u.getId() != myUid() && nick != null && nick.equals(u.getNick().get())) {
                    callback.onError(new RuntimeException("NICKNAME_BUSY"));
                    return;
                }
            }
        }
        preferences.putString("my_nick", nick);
        me().getNick().change(nick);
        callback.onResult(true);
    }

    void _lambda$editMyAbout$49(String about, CommandCallback<Boolean> callback) {
        preferences.putString("my_about", about);
        me().getAbout().change(about);
        callback.onResult(true);
    }

    /**
     * Runs a group change as the server would: the group must exist and this user must be in it
     * (and an admin, for admin-only changes).
     */
    private <T> void groupChange(int gid, boolean adminOnly, CommandCallback<T> callback, GroupChange<T> change) {
        T res;
        synchronized (this) {
            Group g = groups.get(gid);
            if (g == null || !g.members.contains(myUid())) {
                callback.onError(new RuntimeException("GROUP_NOT_FOUND"));
                return;
            }
            if (adminOnly && !g.admins.contains(myUid())) {
                callback.onError(new RuntimeException("FORBIDDEN"));
                return;
            }
            try {
                res = change.apply(g);
            } catch (RuntimeException e) {
                callback.onError(e);
                return;
            }
        }
        callback.onResult(res);
    }

    private interface GroupChange<T> {
        T apply(Group group);
    }

    private static void requireMember(Group g, int uid, boolean member) {
        if (g.members.contains(uid) != member) {
            throw new RuntimeException(member ? "USER_NOT_MEMBER" : "USER_ALREADY_INVITED");
        }
    }

    void _lambda$editName$52(int gid, String name, CommandCallback<Void> callback) {
        groupChange(gid, false, callback, g -> {
            g.title = name;
            return Void.INSTANCE;
        });
    }

    void _lambda$editGroupTheme$55(int gid, String theme, CommandCallback<Void> callback) {
        groupChange(gid, false, callback, g -> {
            g.theme = theme;
            return Void.INSTANCE;
        });
    }

    void _lambda$inviteMember$58(int gid, int uid, CommandCallback<Void> callback) {
        groupChange(gid, false, callback, g -> {
            if (!users.containsKey(uid)) {
                throw new RuntimeException("USER_NOT_FOUND");
            }
            requireMember(g, uid, false);
            g.members.add(uid);
            return Void.INSTANCE;
        });
    }

    void _lambda$kickMember$61(int gid, int uid, CommandCallback<Void> callback) {
        groupChange(gid, true, callback, g -> {
            requireMember(g, uid, true);
            g.members.remove(uid);
            g.admins.remove(uid);
            return Void.INSTANCE;
        });
    }

    void _lambda$makeAdmin$64(int gid, int uid, CommandCallback<Void> callback) {
        groupChange(gid, true, callback, g -> {
            requireMember(g, uid, true);
            g.admins.add(uid);
            return Void.INSTANCE;
        });
    }

    void _lambda$revokeAdmin$67(int gid, int uid, CommandCallback<Void> callback) {
        groupChange(gid, true, callback, g -> {
            requireMember(g, uid, true);
            g.admins.remove(uid);
            return Void.INSTANCE;
        });
    }

    private String newToken() {
        return Long.toHexString(random.nextLong() & Long.MAX_VALUE);
    }

    void _lambda$requestInviteLink$70(int gid, CommandCallback<String> callback) {
        groupChange(gid, false, callback, g -> {
            if (g.inviteToken == null) {
                g.inviteToken = newToken();
            }
            return g.inviteToken;
        });
    }

    void _lambda$revokeInviteLink$73(int gid, CommandCallback<String> callback) {
        groupChange(gid, true, callback, g -> g.inviteToken = newToken());
    }

    void _lambda$joinGroupViaToken$76(String token, CommandCallback<Integer> callback) {
        synchronized (this) {
            for (Group g : groups.values()) {
                if (token != null && token.equals(g.inviteToken)) {
                    g.members.add(myUid());
                    callback.onResult(g.id);
                    return;
                }
            }
        }
        callback.onError(new RuntimeException("TOKEN_INVALID"));
    }

    void _lambda$requestIntegrationToken$79(int gid, CommandCallback<String> callback) {
        groupChange(gid, true, callback, g -> {
            if (g.integrationToken == null) {
                g.integrationToken = newToken();
            }
            return g.integrationToken;
        });
    }

    void _lambda$revokeIntegrationToken$82(int gid, CommandCallback<String> callback) {
        groupChange(gid, true, callback, g -> g.integrationToken = newToken());
    }

    synchronized void _lambda$findUsers$85(String query, CommandCallback<ArrayList<UserVM>> callback) {
        ArrayList<UserVM> res = new ArrayList<>();
        String q = query.toLowerCase();
        for (UserVM u : users.values()) {
            String nick = u.getNick().get();
            if (u.getId() != myUid() && (u.getName().get().toLowerCase().contains(q) || q.equals(nick))) {
                res.add(u);
            }
        }
        callback.onResult(res);
    }

    synchronized void _lambda$loadSessions$88(CommandCallback<ArrayList<String>> callback) {
        callback.onResult(new ArrayList<>(sessions.values()));
    }

    void _lambda$terminateAllSessions$91(CommandCallback<Void> callback) {
        new Promise<Void>(resolver -> {
            synchronized (this) {
                sessions.keySet().retainAll(java.util.Collections.singleton(1));
            }
            resolver.result(Void.INSTANCE);
        }).then(Messenger$$Lambda$32.lambdaFactory$(callback));
    }

    static void _lambda$null$92(CommandCallback<Void> callback, Void v) {
        callback.onResult(v);
    }

    void _lambda$terminateSession$94(int id, CommandCallback<Void> callback) {
        synchronized (this) {
            if (id == 1 || sessions.remove(id) == null) {
                callback.onError(new RuntimeException("SESSION_NOT_FOUND"));
                return;
            }
        }
        callback.onResult(Void.INSTANCE);
    }

    /**
     * Whether the app has loaded its chats, and whether it has no chats and no contacts.
     */
    public static class AppState {
        final ValueModel<Boolean> isAppLoaded = new ValueModel<>("app.loaded", false);
        final ValueModel<Boolean> isAppEmpty = new ValueModel<>("app.empty", true);

        public ValueModel<Boolean> getIsAppLoaded() {
            return isAppLoaded;
        }

        public ValueModel<Boolean> getIsAppEmpty() {
            return isAppEmpty;
        }
    }

    public class Users {
        public UserVM get(int uid) {
            synchronized (Messenger.this) {
                return users.get(uid);
            }
        }
    }

    public static class Group {
        final int id;
        String title;
        String theme;
        String inviteToken;
        String integrationToken;
        final HashSet<Integer> members = new HashSet<>();
        final HashSet<Integer> admins = new HashSet<>();

        Group(int id, String title) {
            this.id = id;
            this.title = title;
        }

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getTheme() {
            return theme;
        }

        public boolean isMember(int uid) {
            return members.contains(uid);
        }

        public boolean isAdmin(int uid) {
            return admins.contains(uid);
        }
    }

    public static class Call {
        public static final String CALLING = "CALLING";
        public static final String ENDED = "ENDED";

        final long id;
        final int uid;
        final ValueModel<String> state = new ValueModel<>("call.state", CALLING);

        Call(long id, int uid) {
            this.id = id;
            this.uid = uid;
        }

        public int getUid() {
            return uid;
        }

        public ValueModel<String> getState() {
            return state;
        }
    }
}
