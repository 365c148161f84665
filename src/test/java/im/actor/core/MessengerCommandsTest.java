/*
 * Robolectric tests of messenger commands, with a user signed in and one contact added before each
 * test. run starts a Command, idles the main looper until a callback fires, and returns either the
 * result or the exception; error then reads that exception's message. One test drives the call
 * screen from a profile. The other runs chat search, clearing, deleting and archiving, profile
 * edits, user search, group administration, invite links and tokens, and sessions, checking the
 * state each command leaves.
 */
package im.actor.core;

import android.Manifest;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import im.actor.Application;
import im.actor.TestUtil;
import im.actor.core.entity.Dialog;
import im.actor.core.entity.Message;
import im.actor.core.entity.Peer;
import im.actor.core.entity.content.DocumentContent;
import im.actor.core.entity.content.PhotoContent;
import im.actor.core.entity.content.TextContent;
import im.actor.core.viewmodel.Command;
import im.actor.core.viewmodel.CommandCallback;
import im.actor.core.viewmodel.UserVM;
import im.actor.enterprise.R;
import im.actor.fragments.CallFragmentEx;
import im.actor.sdk.controllers.Intents;
import im.actor.sdk.controllers.activity.ActorFragmentActivity;
import im.actor.sdk.util.ActorSDKMessenger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MessengerCommandsTest {

    private Messenger messenger;
    private UserVM bob;

    @Before
    public void setUp() {
        messenger = ActorSDKMessenger.messenger();
        messenger.signIn("Alice");
        bob = messenger.addContact("Bob");
    }

    /** Runs a command to its end: its result, or the error it failed with. */
    @SuppressWarnings("unchecked")
    private static Object run(Command<?> command) {
        // Slot 0 holds the result or the exception, and slot 1 records whether either callback
        // ran. An array lets the anonymous callback write both values.
        Object[] outcome = {null, false};
        ((Command<Object>) command).start(new CommandCallback<Object>() {
            @Override
            public void onResult(Object res) {
                outcome[0] = res;
                outcome[1] = true;
            }

            @Override
            public void onError(Exception e) {
                outcome[0] = e;
                outcome[1] = true;
            }
        });
        // If a command calls neither callback, waitFor fails the test after its timeout.
        TestUtil.waitFor(() -> (Boolean) outcome[1]);
        return outcome[0];
    }

    private static String error(Object outcome) {
        // Any outcome that is not an exception makes this cast or call throw, which fails the
        // test.
        return ((Exception) outcome).getMessage();
    }

    @Test
    public void callScreenShowsCallAndEndsIt() {
        ActorFragmentActivity profile = Robolectric.buildActivity(ActorFragmentActivity.class,
                Intents.openProfile(bob.getId(), RuntimeEnvironment.getApplication())).setup().get();
        // Clicking call on the profile screen records an intent, which is then built into a second
        // activity.
        profile.findViewById(im.actor.sdk.R.id.call).performClick();
        Intent intent = shadowOf(profile).getNextStartedActivity();
        ActorFragmentActivity call = Robolectric.buildActivity(ActorFragmentActivity.class, intent).setup().get();
        assertTrue(call.getSupportFragmentManager().findFragmentById(im.actor.sdk.R.id.content_frame) instanceof CallFragmentEx);
        assertEquals("Bob", ((TextView) call.findViewById(R.id.call_name)).getText().toString());
        assertEquals(Messenger.Call.CALLING, ((TextView) call.findViewById(R.id.call_state)).getText().toString());
        ShadowActivity.PermissionsRequest request = shadowOf(call).getLastRequestedPermission();
        assertEquals(Arrays.asList(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA), Arrays.asList(request.requestedPermissions));
        // Only the low 16 bits of the recorded request code are compared with the call request
        // constant.
        assertEquals(Application.PERMISSIONS_REQUEST_FOR_CALL, request.requestCode & 0xffff);

        call.findViewById(R.id.call_end).performClick();
        assertTrue(call.isFinishing());
        // The call is looked up by the call_id extra of the intent that opened the screen, and its
        // state must be ENDED after the end button is clicked.
        assertEquals(Messenger.Call.ENDED, messenger.getCall(intent.getLongExtra("call_id", 0)).getState().get());
    }

    @Test
    public void commandsChangeTheDeviceState() {
        Peer chat = Peer.user(bob.getId());
        // Four messages are sent: a text with a link, a plain text, a photo and a document. Each
        // search below expects exactly one match.
        messenger.sendMessage(chat, "see https://chatter.example/x");
        messenger.sendMessage(chat, "plain words");
        messenger.sendPhoto(chat, "/sdcard/p.jpg");
        messenger.sendDocument(chat, "/sdcard/d.pdf");
        // The uppercase query still finds only the plain text message.
        assertEquals(1, ((List<?>) run(messenger.findTextMessages(chat, "WORDS"))).size());
        assertEquals(1, ((List<?>) run(messenger.findAllLinks(chat))).size());
        assertTrue(((Message) ((List<?>) run(messenger.findAllPhotos(chat))).get(0)).getContent() instanceof PhotoContent);
        assertEquals(DocumentContent.class, ((Message) ((List<?>) run(messenger.findAllDocs(chat))).get(0)).getContent().getClass());

        // Clearing empties the conversation but keeps the dialog, whose text becomes empty;
        // deleting then removes the dialog.
        run(messenger.clearChat(chat));
        assertTrue(messenger.getMessagesModule().getConversation(chat).get().isEmpty());
        assertEquals("", messenger.getMessagesModule().getDialogs().get().get(0).getText());
        run(messenger.deleteChat(chat));
        assertTrue(messenger.getMessagesModule().getDialogs().get().isEmpty());
        messenger.sendMessage(chat, "again");
        // Archiving takes the dialog off the main list. The archived list arrives through an RPC
        // callback, and its array slot lets the test wait for a non-null response.
        run(messenger.archiveChat(chat));
        assertTrue(messenger.getMessagesModule().getDialogs().get().isEmpty());
        // The array is created raw because Java does not allow new List<Dialog>[1].
        List<Dialog>[] archived = new List[1];
        messenger.getMessagesModule().loadMoreArchivedDialogs(true, new im.actor.core.network.RpcCallback<List<Dialog>>() {
            public void onResult(List<Dialog> response) {
                archived[0] = response;
            }

            public void onError(Exception e) {
            }
        });
        TestUtil.waitFor(() -> archived[0] != null);
        assertEquals(chat, archived[0].get(0).getPeer());
        // Archiving a chat that is already archived fails with PEER_NOT_FOUND.
        assertEquals("PEER_NOT_FOUND", error(run(messenger.archiveChat(chat))));

        assertEquals(true, run(messenger.editMyName("Alicia")));
        assertEquals("Alicia", messenger.getUsers().get(messenger.myUid()).getName().get());
        // A blank name is rejected with NAME_INVALID.
        assertEquals("NAME_INVALID", error(run(messenger.editMyName(" "))));
        run(messenger.editMyAbout("Hello"));
        assertEquals("Hello", messenger.getUsers().get(messenger.myUid()).getAbout().get());
        run(messenger.editMyNick("ally"));
        assertEquals("ally", messenger.getUsers().get(messenger.myUid()).getNick().get());
        // Searching users by the prefix bo returns a list holding only the contact.
        assertEquals(Arrays.asList(bob), run(messenger.findUsers("bo")));

        int gid = messenger.createGroup("Team");
        run(messenger.editName(gid, "Crew"));
        run(messenger.editGroupTheme(gid, "Trips"));
        assertEquals("Crew", messenger.getGroup(gid).getTitle());
        assertEquals("Trips", messenger.getGroup(gid).getTheme());
        // The ternary turns an exception outcome into a non-null value, so assertNull checks that
        // the first invite succeeded; inviting the same user again then fails.
        assertNull(run(messenger.inviteMember(gid, bob.getId())) instanceof Exception ? "failed" : null);
        assertEquals("USER_ALREADY_INVITED", error(run(messenger.inviteMember(gid, bob.getId()))));
        run(messenger.makeAdmin(gid, bob.getId()));
        assertTrue(messenger.getGroup(gid).isAdmin(bob.getId()));
        run(messenger.revokeAdmin(gid, bob.getId()));
        assertFalse(messenger.getGroup(gid).isAdmin(bob.getId()));
        // Kicking removes the membership, so a repeated kick fails with USER_NOT_MEMBER; an
        // unknown group id gives GROUP_NOT_FOUND.
        run(messenger.kickMember(gid, bob.getId()));
        assertFalse(messenger.getGroup(gid).isMember(bob.getId()));
        assertEquals("USER_NOT_MEMBER", error(run(messenger.kickMember(gid, bob.getId()))));
        assertEquals("GROUP_NOT_FOUND", error(run(messenger.editName(gid + 100, "x"))));

        // Requesting the link twice returns the same value. Revoking issues a new link, after
        // which only the new one joins and returns the group id.
        String link = (String) run(messenger.requestInviteLink(gid));
        assertEquals(link, run(messenger.requestInviteLink(gid)));
        String newLink = (String) run(messenger.revokeInviteLink(gid));
        assertNotEquals(link, newLink);
        assertEquals("TOKEN_INVALID", error(run(messenger.joinGroupViaToken(link))));
        assertEquals(gid, run(messenger.joinGroupViaToken(newLink)));
        // The integration token changes when it is revoked.
        String token = (String) run(messenger.requestIntegrationToken(gid));
        assertNotEquals(token, run(messenger.revokeIntegrationToken(gid)));

        // Only the current device's session is listed; terminating all sessions succeeds, while
        // terminating session id 1 fails with SESSION_NOT_FOUND.
        assertEquals(new ArrayList<>(Arrays.asList("This device")), run(messenger.loadSessions()));
        assertNull(run(messenger.terminateAllSessions()) instanceof Exception ? "failed" : null);
        assertEquals("SESSION_NOT_FOUND", error(run(messenger.terminateSession(1))));
    }
}
