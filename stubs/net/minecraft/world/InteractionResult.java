// Stand-in for the host (Minecraft): how an interaction went.
package net.minecraft.world;

public enum InteractionResult {
    SUCCESS, CONSUME, PASS, FAIL
}
