package net.minecraft;

import com.mojang.authlib.GameProfile;

/** Stand-in for Minecraft's AbstractClientPlayerEntity: a player whose body turns with its look. */
public class class_742 extends class_1297 {
    public final GameProfile profile;
    public float field_6283;
    public float field_6220;
    public boolean invisible;
    public boolean capeShown = true;

    public class_742(GameProfile profile, double x, double y, double z) {
        super(profile.id(), x, y, z);
        this.profile = profile;
    }

    @Override
    public void tick() {
        field_6220 = field_6283;
        super.tick();
        field_6283 = method_36454();
    }
}
