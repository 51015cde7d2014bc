// Stand-in for Minecraft's item registry: the items the mod and its server stand-in name by id, with
// their real max stack sizes.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

public final class BuiltInRegistries {
    public static final Registry<Item> ITEM = new Registry<>();

    static {
        // Only these items are registered here, unlike Minecraft's item registry, which holds
        // every item.
        ITEM.register("barrier", Items.BARRIER);
        for (String id : ("end_stone netherrack cooked_beef amethyst_shard ender_chest end_rod dragon_breath"
                + " chorus_fruit popped_chorus_fruit shulker_shell blaze_rod nether_wart glowstone_dust"
                + " magma_cream ghast_tear quartz blackstone magma_block obsidian end_crystal respawn_anchor"
                + " glowstone golden_apple experience_bottle arrow potato sweet_berries melon_slice carrot"
                + " apple cooked_porkchop golden_carrot pink_stained_glass_pane red_stained_glass_pane"
                + " red_dye lime_stained_glass_pane lime_dye slime_ball").split(" ")) {
            ITEM.register(id, new Item(id, 64));
        }
        ITEM.register("ender_pearl", new Item("ender_pearl", 16));
        for (String id : new String[] {"totem_of_undying", "shulker_box", "pink_shulker_box"}) {
            ITEM.register(id, new Item(id, 1));
        }
    }
}
