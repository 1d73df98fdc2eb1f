// Stand-in for Minecraft (see README.md), not the real one.
package net.minecraft;

import com.mojang.authlib.GameProfile;

import java.util.function.Supplier;

/** Stand-in for Minecraft's PlayerSkinProvider: every profile wears the skin named after its id. */
public class class_1071 {
    public Supplier<class_8685> method_73544(GameProfile profile, boolean requireSecure) {
        class_8685 skin = new class_8685(class_2960.method_60655("minecraft", "skins/" + profile.id()));
        return () -> skin;
    }
}
