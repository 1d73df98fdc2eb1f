package net.minecraft;

/** Stand-in for Minecraft's PlayerEntityRenderer: fills a player's render state, then draws its cape layer. */
public class class_1007 {
    private final class_972 cape = new class_972(new class_591());

    public void method_62604(class_742 player, class_10055 state, float tickDelta) {
        state.field_53333 = player.invisible;
        state.field_53532 = player.capeShown;
    }

    /** The player's model space: turned to its body yaw, flipped as the game's models are, feet at 0. */
    public void render(class_742 player, class_10055 state, class_4587 matrices, class_11659 queue, int light) {
        matrices.method_22903();
        matrices.method_22907(class_7833.field_40716.rotationDegrees(180.0F - player.field_6283));
        matrices.method_22905(-1.0F, -1.0F, 1.0F);
        matrices.method_46416(0.0F, -1.501F, 0.0F);
        cape.method_4177(matrices, queue, light, state, 0.0F, 0.0F);
        matrices.method_22909();
    }
}
