/*
 * Hooks the client level's sky and fog colour methods at their return, takes the colour vanilla
 * computed, and replaces it with the whim tint from ClientWhimEffects, passing the level's game
 * time along.
 */
package com.example.mixin.client;

import com.example.client.ClientWhimEffects;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Passes the sky and fog colours the game computes through the active whim's tint.
 */
@Mixin(ClientLevel.class)
public abstract class ClientLevelColorMixin {

    /**
     * The injection runs after vanilla's own calculation, so cir.getReturnValue() is the untinted
     * colour. The cast through Object is needed because the mixin class is not a ClientLevel at
     * compile time.
     */
    @Inject(method = "getSkyColor", at = @At("RETURN"), cancellable = true)
    private void weatherwhims$tintSky(Vec3 pos, float partialTick, CallbackInfoReturnable<Integer> cir) {
        // The long game time is narrowed to int before it reaches the tint function.
        cir.setReturnValue(ClientWhimEffects.tintSkyColor(cir.getReturnValue(), (int) ((ClientLevel) (Object) this).getGameTime()));
    }

    @Inject(method = "getFogColor", at = @At("RETURN"), cancellable = true)
    private void weatherwhims$tintFog(float partialTick, CallbackInfoReturnable<Integer> cir) {
        // Same as the sky hook, but for fog; ClientTest checks that sky and fog tints differ for
        // the same input colour.
        cir.setReturnValue(ClientWhimEffects.tintFogColor(cir.getReturnValue(), (int) ((ClientLevel) (Object) this).getGameTime()));
    }
}
