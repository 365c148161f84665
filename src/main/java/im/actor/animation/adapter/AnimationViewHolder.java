/*
 * Shows one animated preview in the Fresco view found by R.id.animation_view and opens a preview
 * fragment for it on click. bind stores the descriptor, loads its small URL with autoplay, sizes
 * the view from the item's width-to-height ratio and tints the background from a cycling palette.
 * The click listener reads the stored descriptor at click time, so a recycled holder opens
 * whichever item it was bound to last.
 */
package im.actor.animation.adapter;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;

import im.actor.animation.AnimationPreviewFragment;
import im.actor.animation.model.GIFDescriptor;
import im.actor.core.entity.Peer;
import im.actor.enterprise.R;
import im.actor.sdk.controllers.activity.BaseFragmentActivity;

public class AnimationViewHolder extends RecyclerView.ViewHolder {

    /**
     * Picked by index modulo 5, so index 7 gets gif_2 and neighbouring cells differ.
     */
    private static final int[] COLORS = new int[]{R.color.gif_0, R.color.gif_1,
            R.color.gif_2, R.color.gif_3, R.color.gif_4};

    private final SimpleDraweeView animationView;

    private GIFDescriptor bindedObj;

    public AnimationViewHolder(View itemView, Peer peer, BaseFragmentActivity activity) {
        super(itemView);
        // The item view must contain a child with this id, as the adapter builds it.
        animationView = (SimpleDraweeView) itemView.findViewById(R.id.animation_view);

        GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(animationView.getResources())
                .setFadeDuration(300)
                .setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY)
                .build();

        animationView.setHierarchy(hierarchy);

        itemView.setOnClickListener(v -> {
            activity.showNextFragment(AnimationPreviewFragment.create(bindedObj, peer), true);
        });
    }

    public void bind(GIFDescriptor obj, int index) {
        bindedObj = obj;
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(Uri.parse(obj.getSmallUrl()))
                .setAutoPlayAnimations(true)
                .build();
        // Float division keeps the fraction: a 320x240 item gives 1.333, so the cell height
        // follows its width.
        animationView.setAspectRatio(obj.getWidth() / (float) obj.getHeight());
        animationView.setController(controller);
        int color = animationView.getResources().getColor(COLORS[index % COLORS.length]);
        animationView.setBackgroundColor(color);
    }
}
