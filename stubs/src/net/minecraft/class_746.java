package net.minecraft;

import com.mojang.authlib.GameProfile;

/** Stand-in for Minecraft's ClientPlayerEntity: the player this client plays. */
public class class_746 extends class_742 {
    public class_746(GameProfile profile, double x, double y, double z) {
        super(profile, x, y, z);
    }
}
