// Stand-in for the host (Minecraft): chat colours.
package net.minecraft;

public enum ChatFormatting {
    BLACK, DARK_GREEN, GRAY, RED, GREEN, AQUA, YELLOW, GOLD, WHITE, BOLD
}
