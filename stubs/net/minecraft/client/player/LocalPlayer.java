// Stand-in for the client's player: its connection, inventory, and the menu it has open (its own
// inventory menu, id 0, when none).
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;

public class LocalPlayer {
    public final ClientPacketListener connection;
    private final Inventory inventory = new Inventory();
    public final AbstractContainerMenu inventoryMenu = new AbstractContainerMenu(0, inventory) {};
    public AbstractContainerMenu containerMenu = inventoryMenu;

    public LocalPlayer(ClientPacketListener connection) {
        this.connection = connection;
    }

    public Inventory getInventory() {
        return inventory;
    }
}
