// Stand-in for Minecraft's packet that tells the server a menu was closed.
package net.minecraft.network.protocol.game;

public record ServerboundContainerClosePacket(int containerId) {}
