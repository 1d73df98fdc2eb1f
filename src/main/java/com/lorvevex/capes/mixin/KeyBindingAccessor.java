package com.lorvevex.capes.mixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_304;
import net.minecraft.class_3675;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Environment(EnvType.CLIENT)
@Mixin(class_304.class)
public interface KeyBindingAccessor {
    /** The key the player has bound, which the controls screen may have changed from the default. */
    @Accessor("field_1655")
    class_3675.class_306 lorvevex$boundKey();
}
