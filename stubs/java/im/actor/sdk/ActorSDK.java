// Stand-in for the messaging SDK's entry point: holds its settings, style, delegate and the
// messenger, and starts its screens.
package im.actor.sdk;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import com.facebook.drawee.backends.pipeline.Fresco;

import im.actor.core.Messenger;
import im.actor.core.entity.Message;
import im.actor.core.entity.Peer;
import im.actor.runtime.android.AndroidContext;
import im.actor.sdk.controllers.Intents;
import im.actor.sdk.controllers.auth.AuthActivity;
import im.actor.sdk.intents.ActorIntent;
import im.actor.sdk.intents.ActorIntentActivity;

public class ActorSDK {

    private static final ActorSDK INSTANCE = new ActorSDK();
    private static final String CHANNEL = "messages";

    public final ActorStyle style = new ActorStyle();

    private BaseActorSDKDelegate delegate = new BaseActorSDKDelegate();
    private Messenger messenger;
    private String appName = "Actor";
    private String customApplicationName;
    private int authType;
    private String inviteDataUrl;
    private long pushId;
    private String actorPushEndpoint;
    private String helpPhone;
    private String homePage;
    private String groupInvitePrefix;
    private String twitter;
    private boolean callsEnabled;
    private boolean videoCallsEnabled;
    private boolean fastShareEnabled;
    private String[] endpoints = new String[0];

    public static ActorSDK sharedActor() {
        return INSTANCE;
    }

    /**
     * Starts the SDK on the device: the runtime's context, the image pipeline and the messenger.
     */
    public void createActor(Application application) {
        AndroidContext.setContext(application);
        Fresco.initialize(application);
        messenger = new Messenger(application);
        messenger.setIncomingListener(this::notifyMessage);
    }

    /** The SDK is ready as soon as createActor returns. */
    public void waitForReady() {
    }

    public Messenger getMessenger() {
        return messenger;
    }

    public void startMessagingApp(Activity context) {
        ActorIntent intent = delegate.getStartIntent();
        if (intent instanceof ActorIntentActivity) {
            context.startActivity(((ActorIntentActivity) intent).getIntent());
        }
    }

    public void startAuthActivity(Context context, Bundle extras) {
        Intent intent = new Intent(context, AuthActivity.class);
        intent.putExtras(extras);
        context.startActivity(intent);
    }

    /**
     * Notifies an incoming message with the sound and light colour the delegate picks for its
     * chat.
     */
    private void notifyMessage(Peer peer, Message message) {
        Context context = AndroidContext.getContext();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Uri sound = delegate.getNotificationSoundForPeer(peer);
        int color = delegate.getNotificationColorForPeer(peer);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, appName, NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL);
        } else {
            builder = new Notification.Builder(context);
        }
        Notification notification = builder
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(messenger.getPeerTitle(peer))
                .setContentText(message.getContent().getSummary())
                .setSound(sound)
                .setLights(color, 1000, 1000)
                .setContentIntent(android.app.PendingIntent.getActivity(context, 0,
                        Intents.openDialog(peer, false, context), android.app.PendingIntent.FLAG_IMMUTABLE))
                .build();
        manager.notify((int) peer.getUnuqueId(), notification);
    }

    public BaseActorSDKDelegate getDelegate() {
        return delegate;
    }

    public void setDelegate(BaseActorSDKDelegate delegate) {
        this.delegate = delegate;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setCustomApplicationName(String customApplicationName) {
        this.customApplicationName = customApplicationName;
    }

    public void setAuthType(int authType) {
        this.authType = authType;
    }

    public void setInviteDataUrl(String inviteDataUrl) {
        this.inviteDataUrl = inviteDataUrl;
    }

    /** The link an invitation sends: the app's home page. */
    public String getInviteUrl() {
        return homePage;
    }

    public void setPushId(long pushId) {
        this.pushId = pushId;
    }

    public void setActorPushEndpoint(String actorPushEndpoint) {
        this.actorPushEndpoint = actorPushEndpoint;
    }

    public void setHelpPhone(String helpPhone) {
        this.helpPhone = helpPhone;
    }

    public void setHomePage(String homePage) {
        this.homePage = homePage;
    }

    public void setGroupInvitePrefix(String groupInvitePrefix) {
        this.groupInvitePrefix = groupInvitePrefix;
    }

    public void setTwitter(String twitter) {
        this.twitter = twitter;
    }

    public boolean isCallsEnabled() {
        return callsEnabled;
    }

    public void setCallsEnabled(boolean callsEnabled) {
        this.callsEnabled = callsEnabled;
    }

    public boolean isVideoCallsEnabled() {
        return videoCallsEnabled;
    }

    public void setVideoCallsEnabled(boolean videoCallsEnabled) {
        this.videoCallsEnabled = videoCallsEnabled;
    }

    public void setFastShareEnabled(boolean fastShareEnabled) {
        this.fastShareEnabled = fastShareEnabled;
    }

    /** The server stand-in answers on the device, so the endpoints are kept but never dialled. */
    public void setEndpoints(String[] endpoints) {
        this.endpoints = endpoints;
    }
}
