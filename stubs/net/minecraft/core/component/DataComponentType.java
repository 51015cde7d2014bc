// Stand-in for Minecraft's key of an item stack's data component.
package net.minecraft.core.component;

public final class DataComponentType<T> {}
