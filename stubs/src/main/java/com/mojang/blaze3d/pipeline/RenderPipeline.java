// Stand-in for the game: holds only what Weather Whims and the stand-in host call.
package com.mojang.blaze3d.pipeline;

public record RenderPipeline(String id) {
}
