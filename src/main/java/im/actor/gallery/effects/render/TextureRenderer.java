/*
 * Draws a texture into the default framebuffer as a quad that keeps the texture's aspect ratio
 * inside the view. init needs a current GL context and must run before renderTexture.
 * updateTextureSize and updateViewSize may come in any order; each one rebuilds the quad's
 * clip-space corners from whichever sizes are known. The texture coordinates stay fixed, and only
 * the position buffer is replaced on a size change.
 */
package im.actor.gallery.effects.render;

import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Draws a texture into the view, fitted to the view with the image's aspect ratio kept.
 */
public class TextureRenderer {

    private static final String VERTEX_SHADER =
            "attribute vec4 a_position;\n"
                    + "attribute vec2 a_texcoord;\n"
                    + "varying vec2 v_texcoord;\n"
                    + "void main() {\n"
                    + "  gl_Position = a_position;\n"
                    + "  v_texcoord = a_texcoord;\n"
                    + "}\n";

    private static final String FRAGMENT_SHADER =
            "precision mediump float;\n"
                    + "uniform sampler2D tex_sampler;\n"
                    + "varying vec2 v_texcoord;\n"
                    + "void main() {\n"
                    + "  gl_FragColor = texture2D(tex_sampler, v_texcoord);\n"
                    + "}\n";

    /**
     * Corners in the same order as the position quad: bottom-left, bottom-right, top-left,
     * top-right. The t value is flipped, so texture row 0 is drawn at the top of the screen.
     */
    private static final float[] TEX_VERTICES = {0.0f, 1.0f, 1.0f, 1.0f, 0.0f, 0.0f, 1.0f, 0.0f};

    private int program;
    private int texSamplerHandle;
    private int texCoordHandle;
    private int posCoordHandle;
    private final FloatBuffer texVertices = floatBuffer(TEX_VERTICES);
    private FloatBuffer posVertices;
    private int viewWidth;
    private int viewHeight;
    private int texWidth;
    private int texHeight;

    private static FloatBuffer floatBuffer(float[] values) {
        // glVertexAttribPointer reads client memory, so the buffer is direct and in native byte
        // order; its position is reset to 0 so reading starts at the first value.
        FloatBuffer res = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        res.put(values).position(0);
        return res;
    }

    public void init() {
        program = GLToolbox.createProgram(VERTEX_SHADER, FRAGMENT_SHADER);
        texSamplerHandle = GLES20.glGetUniformLocation(program, "tex_sampler");
        texCoordHandle = GLES20.glGetAttribLocation(program, "a_texcoord");
        posCoordHandle = GLES20.glGetAttribLocation(program, "a_position");
    }

    public void updateTextureSize(int width, int height) {
        texWidth = width;
        texHeight = height;
        computeOutputVertices();
    }

    public void updateViewSize(int width, int height) {
        viewWidth = width;
        viewHeight = height;
        computeOutputVertices();
    }

    /** The quad's corners in clip space: the whole view, narrowed on one axis to keep the aspect. */
    private void computeOutputVertices() {
        float x = 1f;
        float y = 1f;
        // Until all four sizes are positive, the quad covers the whole view, and no division by
        // zero can happen.
        if (texWidth > 0 && texHeight > 0 && viewWidth > 0 && viewHeight > 0) {
            // For a 1080x1920 view (0.5625) and a 1000x1000 texture the result is 0.5625, so y =
            // 0.5625 and the image fills the width with bars above and below. A 2000x1000 view
            // gives 2, so x = 0.5 with bars at the sides.
            float relativeAspect = (viewWidth / (float) viewHeight) / (texWidth / (float) texHeight);
            if (relativeAspect > 1f) {
                x = 1f / relativeAspect;
            } else {
                y = relativeAspect;
            }
        }
        posVertices = floatBuffer(new float[]{-x, -y, x, -y, -x, y, x, y});
    }

    public void renderTexture(int texId) {
        // Binding framebuffer 0 draws to the window surface rather than to any offscreen
        // framebuffer still bound.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GLES20.glUseProgram(program);
        GLES20.glViewport(0, 0, viewWidth, viewHeight);
        GLES20.glDisable(GLES20.GL_BLEND);
        GLES20.glVertexAttribPointer(texCoordHandle, 2, GLES20.GL_FLOAT, false, 0, texVertices);
        GLES20.glEnableVertexAttribArray(texCoordHandle);
        GLES20.glVertexAttribPointer(posCoordHandle, 2, GLES20.GL_FLOAT, false, 0, posVertices);
        GLES20.glEnableVertexAttribArray(posCoordHandle);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texId);
        GLES20.glUniform1i(texSamplerHandle, 0);
        // Clearing to opaque black fills the bars left outside the narrowed quad.
        GLES20.glClearColor(0f, 0f, 0f, 1f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
    }
}
