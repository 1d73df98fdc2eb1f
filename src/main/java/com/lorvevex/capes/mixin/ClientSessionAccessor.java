/*
 * Gives write access to two final fields of the client, the session and the profile future, which
 * Accounts.switchTo replaces when it changes account.
 */
package com.lorvevex.capes.mixin;

import com.mojang.authlib.yggdrasil.ProfileResult;

import java.util.concurrent.CompletableFuture;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_320;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.gen.Accessor;

@Environment(EnvType.CLIENT)
@Mixin(class_310.class)
public interface ClientSessionAccessor {
    @Mutable
    @Accessor("field_1726")
    void lorvevex$setSession(class_320 session);

    @Mutable
    @Accessor("field_45899")
    void lorvevex$setProfile(CompletableFuture<ProfileResult> profile);
}
