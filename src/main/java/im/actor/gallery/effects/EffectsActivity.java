/*
 * Shows an image file under a chain of Android media effects and returns the edited result.
 * onCreate builds a layout where a Fresco preview covers a GLSurfaceView until the first GL frame
 * is drawn, with a grid of effect controls below. The GL view draws only when asked, and any
 * change to an effect in the pack requests a new frame. Each frame runs the input texture through
 * every effect in turn, each writing into the next texture, then draws the last one. The done menu
 * action reads that last texture back, saves it as a JPEG and finishes with its path.
 */
package im.actor.gallery.effects;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.effect.EffectContext;
import android.media.effect.EffectFactory;
import android.net.Uri;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.GLUtils;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import im.actor.core.entity.GalleryFolder;
import im.actor.core.utils.ImageHelper;
import im.actor.core.viewmodel.gallery.GalleryVM;
import im.actor.enterprise.R;
import im.actor.gallery.effects.model.BooleanParam;
import im.actor.gallery.effects.model.Effect;
import im.actor.gallery.effects.model.EffectsPack;
import im.actor.gallery.effects.model.FloatParam;
import im.actor.gallery.effects.render.GLToolbox;
import im.actor.gallery.effects.render.TextureRenderer;
import im.actor.sdk.controllers.activity.BaseActivity;
import im.actor.sdk.util.ActorSDKMessenger;
import im.actor.sdk.util.Screen;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.IntBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class EffectsActivity extends BaseActivity implements GLSurfaceView.Renderer {

    /**
     * Source image file path from the intent extra "path"; both the Fresco preview and the GL
     * texture are loaded from it.
     */
    String path;
    private GLSurfaceView mEffectView;
    private TextureRenderer mTexRenderer = new TextureRenderer();
    private SimpleDraweeView preview;
    private RecyclerView list;
    private EffectsAdapter adapter;
    private EffectsPack effectsPack;
    private EffectContext mEffectContext;
    private int mImageWidth;
    private int mImageHeight;
    /**
     * False until the GL thread has built the textures and effect context for the current surface;
     * onSurfaceCreated clears it so that a new context gets them built again.
     */
    private boolean mInitialized = false;
    /**
     * One texture per effect plus one: index 0 holds the loaded bitmap and index i+1 the output of
     * effect i, so the last index holds the fully processed image.
     */
    private int[] mTextures;
    private Bitmap bitmap;
    /**
     * Framebuffer used only when reading the final texture back for saving.
     */
    private int[] renderFrameBuffer = new int[1];

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(Color.BLACK);
        }

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(null);

        path = getIntent().getStringExtra("path");


        // With RENDERMODE_WHEN_DIRTY, onDrawFrame runs only when a render is requested, as the
        // pack's change listener does, rather than continuously.
        mEffectView = new GLSurfaceView(this);
        mEffectView.setEGLContextClientVersion(2);
        mEffectView.setRenderer(this);
        mEffectView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);

        preview = new SimpleDraweeView(this);

        preview.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
        preview.setBackgroundColor(Color.BLACK);

        // The preview is decoded resized toward the screen size and covers the GL view while the
        // full-quality bitmap is loaded on the GL thread.
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.fromFile(new File(path)))
                .setResizeOptions(new ResizeOptions(Screen.getWidth(), Screen.getHeight()))
                .build();
        PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .build();

        preview.setController(controller);


        list = new RecyclerView(this);
        list.setBackgroundColor(Color.WHITE);
        GridLayoutManager layoutManager = new GridLayoutManager(this, Effect.SPANS_COUNT);
        // The lookup reads effectsPack, which createPack assigns later in onCreate, before any
        // layout asks for span sizes.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return effectsPack.get(position).getSpanSize();
            }
        });

        list.setLayoutManager(layoutManager);
        // This listener is passed to each float-parameter holder the adapter creates.
        adapter = new EffectsAdapter(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        list.setAdapter(adapter);

        createPack();

        FrameLayout container = new FrameLayout(this);
        container.setBackgroundColor(Color.BLACK);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // The GL view and the preview both stop 200dp above the bottom, leaving that strip to the
        // effects grid; the preview is added after the GL view, so it draws on top.
        params.setMargins(0, 0, 0, Screen.dp(200));
        container.addView(mEffectView, params);
        container.addView(preview, params);
        container.addView(list, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, Screen.dp(200), Gravity.BOTTOM));

        setContentView(container);
    }

    private void createPack() {
        effectsPack = new EffectsPack(new Effect.EffectChangedListener() {

            @Override
            public void onChanged(Effect e) {
                mEffectView.requestRender();
            }
        });

        // Fifteen effects are added here; each entry gets one pass in applyEffects and one extra
        // texture in loadTextures.
        effectsPack
                .addEffect(EffectFactory.EFFECT_AUTOFIX, true, new FloatParam("scale", 0.0f, 1.0f, 0.5f))
                .addEffect(EffectFactory.EFFECT_VIGNETTE, true, new FloatParam("scale", 0f, 1f, 0f))
                .addEffect(EffectFactory.EFFECT_GRAIN, true, new FloatParam("strength", 0, 1f, 0f))
                .addEffect(EffectFactory.EFFECT_SHARPEN, true, new FloatParam("scale", 0, 1f, 0f))
                .addEffect(EffectFactory.EFFECT_TEMPERATURE, true, new FloatParam("scale", 0, 1f, 0.5f))
                .addEffect(EffectFactory.EFFECT_BRIGHTNESS, new FloatParam("brightness", 0.5f, 1.5f, 1.0f))
                .addEffect(EffectFactory.EFFECT_CONTRAST, new FloatParam("contrast", 0.5f, 1.5f, 1.0f))
                .addEffect(EffectFactory.EFFECT_FISHEYE, new FloatParam("scale", 0f, 1f, 0f))
                .addEffect(EffectFactory.EFFECT_FILLLIGHT, new FloatParam("strength", 0f, 1f, 0f))

                .addEffect(EffectFactory.EFFECT_LOMOISH, 1, new BooleanParam(false))
                .addEffect(EffectFactory.EFFECT_CROSSPROCESS, 1, new BooleanParam(false))
                .addEffect(EffectFactory.EFFECT_DOCUMENTARY, 1, new BooleanParam(false))
                .addEffect(EffectFactory.EFFECT_GRAYSCALE, 1, new BooleanParam(false))
                .addEffect(EffectFactory.EFFECT_SEPIA, 1, new BooleanParam(false))
                .addEffect(EffectFactory.EFFECT_POSTERIZE, 1, new BooleanParam(false));

        // The adapter receives the pack on a later pass of the UI thread's queue rather than
        // inside onCreate.
        list.post(new Runnable() {
            @Override
            public void run() {
                adapter.setPack(effectsPack);
            }
        });
    }

    /**
     * Must run on the GL thread with a current context. Generates pack size + 1 textures and the
     * readback framebuffer, decodes the full bitmap, gives the renderer its size and uploads it
     * into texture 0; the other textures are filled by the effects.
     */
    private void loadTextures() {
        mTextures = new int[effectsPack.size() + 1];

        // Generate the framebuffer and textures
        GLES20.glGenFramebuffers(1, renderFrameBuffer, 0);
        GLES20.glGenTextures(effectsPack.size() + 1, mTextures, 0);


        // Load input bitmap
        bitmap = ImageHelper.loadOptimizedHQ(path);
        mImageWidth = bitmap.getWidth();
        mImageHeight = bitmap.getHeight();
        mTexRenderer.updateTextureSize(mImageWidth, mImageHeight);

        // Upload to texture
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextures[0]);
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);

        // Set texture parameters
        GLToolbox.initTexParams();
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        // On the first frame for a surface, the renderer, the textures and the EffectContext all
        // need the current GL context, so they are built here on the GL thread rather than in
        // onCreate.
        if (!mInitialized) {
            //Only need to do this once
            mTexRenderer.init();
            loadTextures();
            initEffects();
        }

        applyEffects();

        // Views may only be touched on the UI thread, so hiding the preview is posted; this
        // happens once per surface, after a processed frame has been drawn, so the preview stays
        // up until then.
        if (!mInitialized) {
            preview.post(new Runnable() {
                @Override
                public void run() {
                    preview.setVisibility(View.INVISIBLE);
                }
            });
        }
        mInitialized = true;
    }

    private void initEffects() {
        // The context is bound to the GL context current on this thread, and each effect in the
        // pack is then created from its factory.
        mEffectContext = EffectContext.createWithCurrentGlContext();
        effectsPack.init(mEffectContext.getFactory());
    }


    /**
     * Effect i reads texture i and writes texture i+1. With fifteen effects, effect 0 reads the
     * bitmap in texture 0 and effect 14 writes texture 15, which is then drawn to the screen.
     */
    private void applyEffects() {
        for (int i = 0; i < effectsPack.size(); i++) {
            Effect e = effectsPack.get(i);
            e.apply(mTextures[i], mImageWidth, mImageHeight, mTextures[i + 1]);
        }

        mTexRenderer.renderTexture(mTextures[effectsPack.size()]);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        // Gives the renderer the new surface size for drawing the image texture.
        if (mTexRenderer != null) {
            mTexRenderer.updateViewSize(width, height);
        }
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // A new GL context has none of the old textures or effect context, so the next frame
        // builds them again.
        mInitialized = false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.effects, menu);
        return true;
    }

    private void captureBitmapAndFinish() {
        // Queued onto the GL thread so the GL calls below run with the surface's context current.
        mEffectView.queueEvent(new Runnable() {
            @Override
            public void run() {

                // Attaching the last texture, which holds the fully processed image, lets
                // glReadPixels read it at full image size rather than at the on-screen size.
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, renderFrameBuffer[0]);
                GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, mTextures[mTextures.length - 1], 0);
                GLES20.glClear(0);
                // Four bytes per RGBA pixel: for example, a 1000 by 800 image needs 3,200,000
                // bytes.
                ByteBuffer b = ByteBuffer.allocateDirect(mImageWidth * mImageHeight * 4);

                GLES20.glReadPixels(0, 0, mImageWidth, mImageHeight, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, b);

                final Bitmap snapshotBitmap = Bitmap.createBitmap(mImageWidth, mImageHeight, Bitmap.Config.ARGB_8888);
                snapshotBitmap.copyPixelsFromBuffer(b);

                // -1 marks an extra that was not passed; both extras are needed to find the
                // gallery entry.
                int albumId = getIntent().getIntExtra("albumId", -1);
                int position = getIntent().getIntExtra("position", -1);
                // The edited image goes to a new temp JPEG, and that path is returned to the
                // caller in the result intent.
                final String path = ActorSDKMessenger.messenger().getExternalTempFile("effect", ".jpg");
                try {
                    ImageHelper.save(snapshotBitmap, path);
                    Intent data = new Intent();
                    data.putExtra("path", path);
                    setResult(RESULT_OK, data);

                    // Only a saved file is recorded as the edited image.
                    if (albumId != -1 && position != -1) {
                        for (GalleryFolder f : GalleryVM.getGalleryVM().getGalleryImagesFolders().get()) {
                            if (f.getId() == albumId) {
                                f.getImages().get(position).setPathEdited(path);
                                break;
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Reached whether or not saving succeeded; on failure, no result is set here.
                finish();
            }
        });
    }

    /**
     * Reads a w by h region of the current framebuffer into an ARGB bitmap. Bits 16-23 and 0-7 of
     * each int are swapped while bits 8-15 and 24-31 stay. Rows are written bottom-up because GL's
     * origin is the bottom-left: with h = 4, source row 0 becomes bitmap row 3.
     */
    private Bitmap createBitmapFromGLSurface(int x, int y, int w, int h, GL10 gl) {

        int bitmapBuffer[] = new int[w * h];
        int bitmapSource[] = new int[w * h];
        IntBuffer intBuffer = IntBuffer.wrap(bitmapBuffer);
        intBuffer.position(0);

        gl.glReadPixels(x, y, w, h, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, intBuffer);
        for (int i = 0; i < h; i++) {
            for (int j = 0; j < w; j++) {
                int texturePixel = bitmapBuffer[i * w + j];
                int blue = (texturePixel >> 16) & 0xff;
                int red = (texturePixel << 16) & 0x00ff0000;
                int pixel = (texturePixel & 0xff00ff00) | red | blue;
                bitmapSource[(h - i - 1) * w + j] = pixel;
            }
        }

        return Bitmap.createBitmap(bitmapSource, w, h, Bitmap.Config.ARGB_8888);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // Done saves from the GL thread and finishes there; home finishes without setting a
            // result here.
            case im.actor.push.gcm.R.id.done:
                captureBitmapAndFinish();
                break;
            case android.R.id.home:
                finish();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }
}
