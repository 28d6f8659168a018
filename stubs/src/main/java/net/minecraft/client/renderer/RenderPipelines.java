// Stand-in for the game: holds only what Weather Whims and the stand-in host call.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.pipeline.RenderPipeline;

public final class RenderPipelines {
    public static final RenderPipeline VIGNETTE = new RenderPipeline("vignette");

    private RenderPipelines() {
    }
}
