// Stand-in for a Minecraft menu: its id and the slots of the containers it shows, in order.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.Container;

public abstract class AbstractContainerMenu {
    public final int containerId;
    public final List<Slot> slots = new ArrayList<>();

    protected AbstractContainerMenu(int containerId, Container... containers) {
        this.containerId = containerId;
        for (Container container : containers) {
            for (int i = 0; i < container.getContainerSize(); i++) slots.add(new Slot(container, i, slots.size()));
        }
    }
}
