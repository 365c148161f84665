/*
 * Robolectric tests for the chat screen built from the Ex fragment and holder classes. setUp signs
 * Alice in and adds Bob as a contact. openChat opens the dialog with Bob in an
 * ActorFragmentActivity and stores it in chat, which messages() and the tests read afterwards, so
 * openChat must run first. The tests check the input bar panels and send icon, sending text, the
 * holder class and tint for each content type, the text size setting, and the attach menu's
 * routes.
 */
package im.actor.ui;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import im.actor.TestUtil;
import im.actor.animation.AnimationShareActivity;
import im.actor.core.Messenger;
import im.actor.core.entity.Peer;
import im.actor.core.entity.content.AbsContent;
import im.actor.core.entity.content.AnimationContent;
import im.actor.core.entity.content.ContactContent;
import im.actor.core.entity.content.DocumentContent;
import im.actor.core.entity.content.LocationContent;
import im.actor.core.entity.content.PhotoContent;
import im.actor.core.entity.content.ServiceContent;
import im.actor.core.entity.content.TextContent;
import im.actor.core.entity.content.VideoContent;
import im.actor.core.entity.content.VoiceContent;
import im.actor.fragments.ChatFragmentEx;
import im.actor.gallery.GalleryActivity;
import im.actor.sdk.controllers.Intents;
import im.actor.sdk.controllers.activity.ActorFragmentActivity;
import im.actor.sdk.controllers.conversation.messages.content.AbsMessageViewHolder;
import im.actor.sdk.util.ActorSDKMessenger;
import im.actor.sdk.view.TintImageView;
import im.actor.ui.fragments.AttachFragmentEx;
import im.actor.ui.fragments.AutocompleteEx;
import im.actor.ui.fragments.QuoteEx;
import im.actor.ui.fragments.InputBarFragmentEx;
import im.actor.ui.fragments.MessagesFragmentEx;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    private Messenger messenger;
    private Peer bob;
    /**
     * Set by openChat; null until a test opens the chat.
     */
    private ActorFragmentActivity chat;

    @Before
    public void setUp() {
        messenger = ActorSDKMessenger.messenger();
        messenger.signIn("Alice");
        bob = Peer.user(messenger.addContact("Bob").getId());
    }

    /**
     * Opens the dialog with Bob; the chat fragment is whatever sits in content_frame after one
     * waitFor pass.
     */
    private ChatFragmentEx openChat() {
        chat = Robolectric.buildActivity(ActorFragmentActivity.class, Intents.openDialog(bob, false, RuntimeEnvironment.getApplication())).setup().get();
        TestUtil.waitFor(() -> true);
        return (ChatFragmentEx) chat.getSupportFragmentManager().findFragmentById(im.actor.sdk.R.id.content_frame);
    }

    /**
     * Returns the chat fragment's first child fragment of the given type, failing with the class
     * name when none is attached.
     */
    private <T extends Fragment> T child(ChatFragmentEx fragment, Class<T> type) {
        for (Fragment f : fragment.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError(type.getName());
    }

    /**
     * Looks the list up again on each call and gives it an exact 480 by 4000 layout, so every
     * message in a test has a bound holder.
     */
    private RecyclerView messages() {
        RecyclerView list = (RecyclerView) chat.findViewById(im.actor.sdk.R.id.messagesListView);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list;
    }

    @Test
    public void openChatAndSendText() {
        ChatFragmentEx fragment = openChat();
        // The send container and the input overlay both have a transparent colour, 0.
        assertEquals(0, ((ColorDrawable) chat.findViewById(im.actor.sdk.R.id.sendContainer).getBackground()).getColor());
        assertEquals(0, ((ColorDrawable) chat.findViewById(im.actor.sdk.R.id.inputOverlay).getBackground()).getColor());
        child(fragment, InputBarFragmentEx.class);
        for (Class<? extends Fragment> panel : Arrays.asList(QuoteEx.class, AutocompleteEx.class)) {
            // The quote and autocomplete panels both use the incoming media bubble as background.
            assertEquals(im.actor.push.gcm.R.drawable.conv_bubble_media_in, shadowOf(child(fragment, panel).getView().getBackground()).getCreatedFromResId());
        }
        child(fragment, MessagesFragmentEx.class);
        TintImageView send = (TintImageView) chat.findViewById(im.actor.sdk.R.id.ib_send);
        assertEquals(im.actor.enterprise.R.drawable.conv_send_s, send.getResource());
        // By default the chat has no background image.
        assertNull(((ImageView) chat.findViewById(im.actor.sdk.R.id.chatBackgroundView)).getDrawable());

        ((EditText) chat.findViewById(im.actor.sdk.R.id.et_message)).setText("Hello Bob");
        send.performClick();
        // One child means the sent text is the only message in the list.
        TestUtil.waitFor(() -> messages().getChildCount() == 1);
        AbsMessageViewHolder holder = (AbsMessageViewHolder) messages().findViewHolderForAdapterPosition(0);
        assertTrue(holder instanceof TextHolderEx);
        assertEquals("Hello Bob", ((TextView) holder.itemView.findViewById(im.actor.sdk.R.id.text)).getText().toString());
        View bubble = holder.itemView.findViewById(im.actor.sdk.R.id.messageBubble);
        // Own text messages use the outgoing bubble, tinted through a colour filter.
        assertEquals(im.actor.sdk.R.drawable.bubble_text_out, shadowOf(bubble.getBackground()).getCreatedFromResId());
        assertNotNull(bubble.getBackground().getColorFilter());
        // The sent text also becomes the text of the first dialog in the list.
        assertEquals("Hello Bob", messenger.getMessagesModule().getDialogs().get().get(0).getText());
    }

    @Test
    public void eachContentTypeOnItsHolderWithOwnAndOtherTint() {
        // Nine contents, each added twice: first as received from Bob, then as Alice's own, so
        // content i sits at positions i*2 and i*2+1.
        AbsContent[] contents = {new TextContent("t"), new VoiceContent("v", "/v", 65), new ContactContent("Cid", "123"),
                new PhotoContent("p", "/p"), new VideoContent("m", "/m", 5), new AnimationContent("a", "/a"),
                new LocationContent(1, 2), new ServiceContent("joined"), new DocumentContent("d", "/d")};
        // Expected holder for each content, by index; photo, video and animation all share
        // PhotoHolderEx.
        Class<?>[] holders = {TextHolderEx.class, AudioHolderEx.class, ContactHolderEx.class, PhotoHolderEx.class,
                PhotoHolderEx.class, PhotoHolderEx.class, LocationHolderEx.class, ServiceHolderEx.class, DocHolderEx.class};
        for (AbsContent c : contents) {
            messenger.deliverMessage(bob, bob.getPeerId(), c);
            messenger.getMessagesModule().addMessage(bob, messenger.myUid(), c);
        }
        openChat();
        RecyclerView list = messages();
        for (int i = 0; i < contents.length; i++) {
            for (int own = 0; own < 2; own++) {
                AbsMessageViewHolder holder = (AbsMessageViewHolder) list.findViewHolderForAdapterPosition(i * 2 + own);
                assertEquals(holders[i], holder.getClass());
                // Each holder's container starts with a date label drawn on the service bubble.
                TextView date = (TextView) ((android.view.ViewGroup) holder.itemView.findViewById(im.actor.sdk.R.id.container)).getChildAt(0);
                assertEquals(im.actor.enterprise.R.drawable.conv_bubble_service, shadowOf(date.getBackground()).getCreatedFromResId());
                // Service messages have no bubble, so the tint checks stop here.
                if (holder instanceof ServiceHolderEx) {
                    continue;
                }
                // Document holders carry their tint on bubbleContainer, and all others on
                // messageBubble.
                int bubbleId = holder instanceof DocHolderEx ? im.actor.sdk.R.id.bubbleContainer : im.actor.sdk.R.id.messageBubble;
                View bubble = holder.itemView.findViewById(bubbleId);
                // Only own messages (own 1) get a colour filter; the holder's class name in the
                // message tells which one failed.
                assertEquals(holder.getClass().getSimpleName(), own == 1, bubble.getBackground().getColorFilter() != null);
                if (holder instanceof PhotoHolderEx) {
                    int visibility = holder.itemView.findViewById(im.actor.sdk.R.id.duration).getVisibility();
                    // The duration label shows only for videos: for i = 4, the VideoContent,
                    // positions 8 and 9 must show it, while photo and animation keep it invisible.
                    assertEquals(contents[i] instanceof VideoContent ? View.VISIBLE : View.INVISIBLE, visibility);
                }
            }
        }
    }

    @Test
    public void textSizeSettingAppliesToNewBubbles() {
        ActorFragmentActivity settings = Robolectric.buildActivity(ActorFragmentActivity.class,
                Intents.openChatSettings(RuntimeEnvironment.getApplication())).setup().get();
        TestUtil.waitFor(() -> true);
        TextView header = (TextView) settings.findViewById(im.actor.enterprise.R.id.textSizeHeader);
        // The default size is Medium; picking the first dialog item, Big, sets the messenger text
        // size to 18.
        assertEquals("Text size: Medium", header.getText().toString());
        settings.findViewById(im.actor.enterprise.R.id.textSizeContainer).performClick();
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        items.performItemClick(null, 0, 0);
        assertEquals("Text size: Big", header.getText().toString());
        assertEquals(18, messenger.getTextSize());

        // Sent after the change, so its bubble is created with the new size.
        messenger.sendMessage(bob, "big");
        openChat();
        TextView text = (TextView) messages().findViewHolderForAdapterPosition(0).itemView.findViewById(im.actor.sdk.R.id.text);
        // 18 sp converted with the chat's display metrics, within half a pixel.
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, chat.getResources().getDisplayMetrics()), text.getTextSize(), 0.5);
    }

    @Test
    public void attachMenuRoutesGalleryAndAnimation() {
        // Opening the chat attaches the attach fragment as a child.
        AttachFragmentEx attach = child(openChat(), AttachFragmentEx.class);
        chat.findViewById(im.actor.enterprise.R.id.animation_view).performClick();
        Intent animation = shadowOf(chat).getNextStartedActivity();
        assertEquals(AnimationShareActivity.class.getName(), animation.getComponent().getClassName());
        // Both share screens get Bob's unique id as the long "peer" extra.
        assertEquals(bob.getUnuqueId(), animation.getLongExtra("peer", 0));

        chat.findViewById(im.actor.sdk.R.id.share_gallery).performClick();
        Intent gallery = shadowOf(chat).getNextStartedActivity();
        assertEquals(GalleryActivity.class.getName(), gallery.getComponent().getClassName());
        assertEquals(bob.getUnuqueId(), gallery.getLongExtra("peer", 0));

        chat.findViewById(im.actor.sdk.R.id.share_camera).performClick();
        // The camera item starts an image-capture intent by action, not a named app screen.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(chat).getNextStartedActivity().getAction());
        // The attach fragment still has its view after all three picks.
        assertNotNull(attach.getView());
    }
}
