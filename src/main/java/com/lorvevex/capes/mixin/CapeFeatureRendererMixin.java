/*
 * Takes over the cape feature's drawing for players whose render state carries a wearer UUID that
 * has a cape texture. It moves the matrix stack to the body part's pivot and rotation, shifts and
 * turns it, then queues CapeMesh with that wearer's simulation and alpha, and cancels the original
 * method. Any early return leaves the original method to run as normal.
 */
package com.lorvevex.capes.mixin;

import com.lorvevex.capes.render.CapeCarrier;
import com.lorvevex.capes.render.CapeMesh;
import com.lorvevex.capes.render.CapeMotion;
import com.lorvevex.capes.render.CapeTextures;

import java.util.UUID;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10055;
import net.minecraft.class_11659;
import net.minecraft.class_12249;
import net.minecraft.class_2960;
import net.minecraft.class_3887;
import net.minecraft.class_4587;
import net.minecraft.class_591;
import net.minecraft.class_630;
import net.minecraft.class_7833;
import net.minecraft.class_972;

import org.joml.Quaternionf;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_972.class)
public abstract class CapeFeatureRendererMixin {
    /**
     * Shift along the body's local z after its rotation: 0.125 blocks, which is 2 model pixels at
     * 1/16.
     */
    @Unique
    private static final float LORVEVEX_CAPE_OFFSET = 0.125F;
    @Unique
    private static final float LORVEVEX_UNIT = 0.0625F;

    @Inject(
        method = "method_4177(Lnet/minecraft/class_4587;Lnet/minecraft/class_11659;ILnet/minecraft/class_10055;FF)V",
        at = @At("HEAD"),
        cancellable = true
    )
    private void lorvevex$renderCape(class_4587 matrices, class_11659 queue, int light, class_10055 state,
                                    float limbAngle, float limbDistance, CallbackInfo info) {
        // With field_53333 set or field_53532 clear, the original method is left to handle the
        // state.
        if (state.field_53333 || !state.field_53532) {
            return;
        }
        // Only render states given CapeCarrier by PlayerRenderStateMixin carry a wearer; any other
        // state falls through to the original code.
        if (!(state instanceof CapeCarrier carrier)) {
            return;
        }
        UUID wearer = carrier.lorvevex$wearer();
        if (wearer == null) {
            return;
        }
        // A wearer with no texture yet also falls through, so the original cape code draws
        // instead.
        class_2960 texture = CapeTextures.get(wearer);
        if (texture == null) {
            return;
        }

        // Every transform below sits inside this push, and the matching pop restores the stack for
        // the features drawn after this one.
        matrices.method_22903();

        // Reaches the feature's model through the class_3887 cast and expects it to be a
        // class_591, whose field_3391 part the cape then follows.
        class_591 model = (class_591) ((class_3887) (Object) this).method_17165();
        class_630 body = model.field_3391;
        // Part pivots are in model pixels. LORVEVEX_UNIT (1/16) turns them into blocks, e.g. a
        // pivot of 24 becomes 1.5.
        matrices.method_46416(
            body.field_3657 * LORVEVEX_UNIT,
            body.field_3656 * LORVEVEX_UNIT,
            body.field_3655 * LORVEVEX_UNIT
        );
        // JOML's rotationZYX takes Z, Y, X angles in that order, so field_3674 is Z, field_3675 is
        // Y and field_3654 is X. The rotation is skipped when all three are zero.
        if (body.field_3654 != 0.0F || body.field_3675 != 0.0F || body.field_3674 != 0.0F) {
            matrices.method_22907(new Quaternionf().rotationZYX(body.field_3674, body.field_3675, body.field_3654));
        }

        matrices.method_46416(0.0F, 0.0F, LORVEVEX_CAPE_OFFSET);
        // A 180 degree turn about the class_7833.field_40716 axis, applied after the offset so the
        // offset stays in the body's frame.
        matrices.method_22907(class_7833.field_40716.rotationDegrees(180.0F));

        // Alpha is read once when the cape is queued, while the simulation is only fetched inside
        // the callback when the queue draws.
        float alpha = CapeMotion.alpha(wearer);
        queue.method_73483(
            matrices,
            class_12249.method_75982(texture),
            (entry, buffer) -> CapeMesh.render(CapeMotion.simulationFor(wearer), entry, buffer, light, alpha)
        );

        matrices.method_22909();
        // Cancels only once a cape has been queued, so the original method does not draw a second
        // one on top.
        info.cancel();
    }
}
