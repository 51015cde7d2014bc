// Stand-in for Minecraft's packet in which the server closes the client's menu.
package net.minecraft.network.protocol.game;

public record ClientboundContainerClosePacket(int containerId) {}
