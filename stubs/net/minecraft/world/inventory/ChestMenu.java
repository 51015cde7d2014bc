// Stand-in for Minecraft's chest menu: the 27 chest slots, then the player's 36 inventory slots.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;

public class ChestMenu extends AbstractContainerMenu {
    private ChestMenu(int containerId, Container chest, Inventory inventory) {
        // Player slots follow in order 0 to 35; Minecraft's puts hotbar slots 0 to 8 last.
        super(containerId, chest, inventory);
    }

    public static ChestMenu threeRows(int containerId, Inventory inventory, Container chest) {
        return new ChestMenu(containerId, chest, inventory);
    }
}
