// Stand-in for the client's connection to the server stand-in: commands and close packets out; menus,
// chat and menu closes in.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;

import net.fabricmc.fabric.api.client.message.v1.ClientReceiveMessageEvents;
import net.fabricmc.fabric.api.client.message.v1.ClientSendMessageEvents;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.ContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundContainerClosePacket;
import net.minecraft.network.protocol.game.ServerboundContainerClosePacket;
import net.minecraft.server.AuctionServer;
import net.minecraft.world.Container;
import net.minecraft.world.inventory.ChestMenu;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

public class ClientPacketListener {
    /** The mods' injectors at HEAD of handleContainerClose, put here by the host from their mixin configs. */
    public static final List<BiConsumer<ClientboundContainerClosePacket, CallbackInfo>> CLOSE_INJECTORS = new ArrayList<>();

    public final AuctionServer server;

    public ClientPacketListener(AuctionServer server) {
        this.server = server;
    }

    public void sendCommand(String command) {
        for (ClientSendMessageEvents.AllowCommand listener : ClientSendMessageEvents.ALLOW_COMMAND.listeners()) {
            if (!listener.allow(command)) return;
        }
        server.command(command);
    }

    public void send(ServerboundContainerClosePacket packet) {
        server.closed(packet.containerId());
    }

    /**
     * Every menu opens as a three-row chest here, unlike Minecraft, which builds the menu and
     * screen from the packet's menu type.
     */
    public void handleOpenScreen(int containerId, Component title, Container chest) {
        Minecraft mc = Minecraft.getInstance();
        ChestMenu menu = ChestMenu.threeRows(containerId, mc.player.getInventory(), chest);
        mc.player.containerMenu = menu;
        mc.gui.setScreen(new ContainerScreen(menu, mc.player.getInventory(), title));
    }

    public void handleContainerClose(ClientboundContainerClosePacket packet) {
        CallbackInfo ci = new CallbackInfo("handleContainerClose", true);
        for (BiConsumer<ClientboundContainerClosePacket, CallbackInfo> injector : CLOSE_INJECTORS) {
            injector.accept(packet, ci);
            if (ci.isCancelled()) return;
        }
        Minecraft mc = Minecraft.getInstance();
        mc.player.containerMenu = mc.player.inventoryMenu;
        mc.gui.setScreen(null);
    }

    /**
     * Listeners always get overlay as false here, unlike Minecraft, whose system chat packet
     * carries its own overlay flag.
     */
    public void handleSystemChat(Component message) {
        for (ClientReceiveMessageEvents.AllowGame listener : ClientReceiveMessageEvents.ALLOW_GAME.listeners()) {
            if (!listener.allow(message, false)) return;
        }
        Minecraft.getInstance().gui.chat.add(message);
    }
}
