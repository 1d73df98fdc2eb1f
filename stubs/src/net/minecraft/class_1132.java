package net.minecraft;

/** Stand-in for Minecraft's IntegratedServer: the singleplayer server, remote once opened to LAN. */
public class class_1132 {
    private boolean openToLan;

    public void openToLan() {
        openToLan = true;
    }

    public boolean method_3860() {
        return openToLan;
    }
}
