package com.lorvevex.capes.mixin;

import com.lorvevex.capes.render.CapeCarrier;

import java.util.UUID;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10055;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

@Environment(EnvType.CLIENT)
@Mixin(class_10055.class)
public abstract class PlayerRenderStateMixin implements CapeCarrier {
    /**
     * This stays null until lorvevex$setWearer is called, and while it is null the cape renderer
     * falls back to the vanilla cape.
     */
    @Unique
    private UUID lorvevex$wearer;

    @Override
    public UUID lorvevex$wearer() {
        return lorvevex$wearer;
    }

    @Override
    public void lorvevex$setWearer(UUID uuid) {
        this.lorvevex$wearer = uuid;
    }
}
