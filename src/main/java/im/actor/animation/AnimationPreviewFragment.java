/*
 * Shows one animation full screen and, when a peer was given, lets the user send it to that chat.
 * create packs the descriptor and the optional peer into the arguments; onCreateView reads the
 * "url" argument and whether "peer" is present. Tapping the button runs send, which downloads the
 * animation, writes it to a file, sends that file and closes the activity.
 */
package im.actor.animation;

import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import im.actor.animation.model.GIFDescriptor;
import im.actor.core.entity.Peer;
import im.actor.enterprise.R;
import im.actor.fragments.ClubBaseFragment;
import im.actor.sdk.util.ActorSDKMessenger;
import im.actor.tools.PromiseTools;

/**
 * Plays one animation. With a peer, its send button downloads the animation and sends it to
 * that chat.
 */
public class AnimationPreviewFragment extends ClubBaseFragment {

    /**
     * The peer is stored only when it is not null, so onCreateView's containsKey check decides
     * whether the send button exists.
     */
    public static AnimationPreviewFragment create(GIFDescriptor descriptor, Peer peer) {
        AnimationPreviewFragment res = new AnimationPreviewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", descriptor.getUrl());
        bundle.putString("small_url", descriptor.getSmallUrl());
        bundle.putInt("width", descriptor.getWidth());
        bundle.putInt("height", descriptor.getHeight());
        if (peer != null) {
            bundle.putLong("peer", peer.getUnuqueId());
        }
        res.setArguments(bundle);
        return res;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout res = new FrameLayout(getActivity());
        // Clickable, so touches on the black backdrop are consumed here and don't reach views
        // underneath.
        res.setBackgroundColor(0xff000000);
        res.setClickable(true);

        SimpleDraweeView animation = new SimpleDraweeView(getActivity());
        animation.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
        // Plays the full "url" animation as soon as it loads; "small_url", "width" and "height"
        // are stored but not read in this class.
        animation.setController(Fresco.newDraweeControllerBuilder()
                .setUri(Uri.parse(getArguments().getString("url")))
                .setAutoPlayAnimations(true)
                .build());
        res.addView(animation, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        if (getArguments().containsKey("peer")) {
            Button send = new Button(getActivity());
            send.setId(R.id.send);
            send.setText(R.string.send);
            send.setOnClickListener(v -> send());
            res.addView(send, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        }
        return res;
    }

    private void send() {
        // The peer comes back from the unique id that create stored.
        final Peer peer = Peer.fromUniqueId(getArguments().getLong("peer"));
        // Download, then write to a file, then send: each step starts only after the previous
        // promise resolves.
        doRequestRaw(getArguments().getString("url"))
                .then(bytes -> PromiseTools.writeToFile("gif", bytes).then(path -> {
                    ActorSDKMessenger.messenger().sendAnimation(peer, path);
                    // The callback may run after the fragment is detached, when getActivity
                    // returns null.
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }));
    }
}
