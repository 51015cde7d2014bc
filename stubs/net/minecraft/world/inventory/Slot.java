// Stand-in for a slot of a menu: which container it shows and its index in the menu.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Slot {
    public final Container container;
    public final int index;
    private final int slot;

    public Slot(Container container, int slot, int index) {
        this.container = container;
        this.slot = slot;
        this.index = index;
    }

    public ItemStack getItem() {
        return container.getItem(slot);
    }
}
