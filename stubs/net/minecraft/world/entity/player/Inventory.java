// Stand-in for the player's 36-slot inventory.
package net.minecraft.world.entity.player;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.ItemStack;

public class Inventory extends SimpleContainer {
    public Inventory() {
        super(36);
    }

    /** Fills stacks of the same item up to their max size first, then empty slots. */
    public void add(ItemStack stack) {
        int left = stack.getCount();
        for (int pass = 0; pass < 2; pass++) {
            for (int i = 0; i < getContainerSize() && left > 0; i++) {
                ItemStack here = getItem(i);
                if (pass == 0 ? here.is(stack.getItem()) : here.isEmpty()) {
                    int has = pass == 0 ? here.getCount() : 0;
                    int moved = Math.min(left, stack.getMaxStackSize() - has);
                    setItem(i, new ItemStack(stack.getItem(), has + moved));
                    left -= moved;
                }
            }
        }
    }
}
