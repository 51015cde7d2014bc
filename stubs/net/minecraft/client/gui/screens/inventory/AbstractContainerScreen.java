// Stand-in for Minecraft's screen of a menu: a click goes to the server, Escape closes the menu.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ServerboundContainerClosePacket;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerInput;
import net.minecraft.world.inventory.Slot;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen {
    protected final T menu;

    protected AbstractContainerScreen(T menu, Component title) {
        super(title);
        this.menu = menu;
    }

    public T getMenu() {
        return menu;
    }

    /** A left click of the mouse on a slot of the menu; a number outside it hits no slot. */
    public void mouseClicked(int slotId) {
        Slot slot = slotId >= 0 && slotId < menu.slots.size() ? menu.slots.get(slotId) : null;
        slotClicked(slot, slotId, 0, ContainerInput.PICKUP);
    }

    protected void slotClicked(Slot slot, int slotId, int button, ContainerInput input) {
        Minecraft mc = Minecraft.getInstance();
        // A click on no slot sends nothing here; the game still sends it.
        if (slot != null) mc.gameMode.handleContainerInput(menu.containerId, slotId, button, input, mc.player);
    }

    @Override
    public void onClose() {
        Minecraft mc = Minecraft.getInstance();
        mc.player.connection.send(new ServerboundContainerClosePacket(menu.containerId));
        mc.player.containerMenu = mc.player.inventoryMenu;
        mc.gui.setScreen(null);
    }
}
