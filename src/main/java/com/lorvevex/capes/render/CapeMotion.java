package com.lorvevex.capes.render;

import com.lorvevex.capes.physics.ClothSimulation;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_742;

/**
 * One cloth simulation per wearer, stepped once per client tick from how that player moved
 * relative to its body.
 */
@Environment(EnvType.CLIENT)
public final class CapeMotion {
    /** Blocks per tick of a walking player, so walking reads as 1. */
    private static final double WALK_SPEED = 0.2158D;
    private static final Map<UUID, ClothSimulation> SIMULATIONS = new HashMap<>();

    private CapeMotion() {
    }

    public static ClothSimulation simulationFor(UUID wearer) {
        return SIMULATIONS.computeIfAbsent(wearer, id -> new ClothSimulation());
    }

    /** How far this frame is between the wearer's last two simulation steps. */
    public static float alpha(UUID wearer) {
        return class_310.method_1551().method_61966().method_60637(true);
    }

    /** Steps every player in the world by this tick's movement; players who left are dropped. */
    public static void tick() {
        class_310 client = class_310.method_1551();
        Set<UUID> present = new HashSet<>();
        if (client.field_1687 != null) {
            for (class_742 player : client.field_1687.method_18456()) {
                present.add(player.method_5667());
                double dx = player.method_23317() - player.field_6014;
                double dy = player.method_23318() - player.field_6036;
                double dz = player.method_23321() - player.field_5969;
                double radians = Math.toRadians(player.field_6283);
                double sin = Math.sin(radians);
                double cos = Math.cos(radians);
                // The body faces (-sin, cos); its right is (-cos, -sin).
                float forward = (float) ((dx * -sin + dz * cos) / WALK_SPEED);
                float strafe = (float) ((dx * -cos + dz * -sin) / WALK_SPEED);
                float vertical = (float) (dy / WALK_SPEED);
                float yawRate = (float) Math.toRadians(class_3532.method_15393(player.field_6283 - player.field_6220));
                simulationFor(player.method_5667()).update(forward, strafe, vertical, yawRate);
            }
        }
        SIMULATIONS.keySet().retainAll(present);
    }
}
