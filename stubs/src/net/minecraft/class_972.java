/*
 * Draws one fixed texture as a flat four-corner panel; Minecraft instead draws each player's own
 * cape on a model.
 */
package net.minecraft;

/** Stand-in for Minecraft's CapeFeatureRenderer: the vanilla cape, a flat panel on the player's back. */
public class class_972 extends class_3887 {
    public static final class_2960 VANILLA_CAPE = class_2960.method_60655("minecraft", "textures/entity/player/cape.png");

    public class_972(class_591 model) {
        super(model);
    }

    public void method_4177(class_4587 matrices, class_11659 queue, int light, class_10055 state,
                            float limbAngle, float limbDistance) {
        if (state.field_53333 || !state.field_53532) {
            return;
        }
        matrices.method_22903();
        matrices.method_46416(0.0F, 0.0F, 0.125F);
        queue.method_73483(matrices, class_12249.method_75982(VANILLA_CAPE), (entry, buffer) -> {
            float[][] corners = {{-0.3125F, 0.0F}, {0.3125F, 0.0F}, {0.3125F, 1.0F}, {-0.3125F, 1.0F}};
            for (float[] corner : corners) {
                buffer.method_56824(entry, corner[0], corner[1], 0.0F).method_39415(0xFFFFFFFF)
                    .method_22913(0.0F, 0.0F).method_22922(class_4608.field_21444).method_60803(light)
                    .method_60831(entry, 0.0F, 0.0F, 1.0F);
            }
        });
        matrices.method_22909();
    }
}
