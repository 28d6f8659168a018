// Stand-in for the game: holds only what Weather Whims and the stand-in host call.
package net.minecraft.client.gui;

import com.mojang.blaze3d.pipeline.RenderPipeline;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.Identifier;

/** Records what is drawn, one line per fill, text or blit; no pixels are drawn. */
public class GuiGraphicsExtractor {
    private final int width;
    private final int height;
    private final List<String> drawn = new ArrayList<>();
    private boolean blurred;

    public GuiGraphicsExtractor(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int guiWidth() {
        return width;
    }

    public int guiHeight() {
        return height;
    }

    /** Blurs what lies behind a screen; a frame may be blurred only once. */
    public void blur() {
        if (blurred) {
            throw new IllegalStateException("the frame is already blurred");
        }
        blurred = true;
    }

    public void fill(int x0, int y0, int x1, int y1, int argb) {
        drawn.add(String.format("fill %d,%d to %d,%d #%08X", x0, y0, x1, y1, argb));
    }

    public void text(Font font, String text, int x, int y, int argb, boolean shadow) {
        drawn.add(String.format("text \"%s\" at %d,%d #%08X", text, x, y, argb));
    }

    public void blit(RenderPipeline pipeline, Identifier texture, int x, int y, float u, float v, int w, int h, int textureWidth, int textureHeight, int argb) {
        drawn.add(String.format("blit %s %s at %d,%d size %dx%d #%08X", pipeline.id(), texture, x, y, w, h, argb));
    }

    public List<String> drawn() {
        return drawn;
    }
}
