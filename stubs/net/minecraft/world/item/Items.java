// Stand-in for Minecraft's item constants: the one the mod names.
package net.minecraft.world.item;

public final class Items {
    public static final Item BARRIER = new Item("barrier", 64);
}
