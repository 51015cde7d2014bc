/*
 * Shows a client-side chest screen whose 27-slot container is built once per page and used as a
 * shop menu. The main page holds category items in slots 11 to 15 that open a new screen for each
 * page, while each item page lists up to nine priced items in the middle row and a back item in
 * slot 18. The constructor queues price lookups for that row, and refreshPrices later rewrites
 * their lore from QuickBuyClient.priceLine. slotClicked handles every click itself and never
 * passes one to the superclass.
 */
package com.quadania;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.screens.inventory.ContainerScreen;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.inventory.ContainerInput;
import net.minecraft.world.inventory.Slot;

/**
 * A chest-style shop screen with a main category page and four item pages.
 */
public class QuickBuyScreen extends ContainerScreen implements FakeShop {

    /**
     * MAIN is the category menu; each other value selects the item row that fill builds.
     */
    public enum Page { MAIN, END, NETHER, GEAR, FOOD }

    private final Page page;
    /**
     * The same container handed to the menu, so the identity check on slot.container in
     * slotClicked tells shop slots apart from player inventory slots.
     */
    private final net.minecraft.world.SimpleContainer shop;

    public QuickBuyScreen(Page page) {
        // fill runs before the superclass constructor so the container exists when the menu is
        // built.
        this(page, fill(page));
    }

    private QuickBuyScreen(Page page, net.minecraft.world.SimpleContainer shop) {
        // threeRows gives 27 slots to match the container; the title becomes "SHOP - NETHER" for
        // the NETHER page.
        super(ChestMenu.threeRows(100, net.minecraft.client.Minecraft.getInstance().player.getInventory(), shop),
                net.minecraft.client.Minecraft.getInstance().player.getInventory(),
                net.minecraft.network.chat.Component.literal(page == Page.MAIN ? "SHOP" : "SHOP - " + page.name()));
        this.page = page;
        this.shop = shop;
        // Queue price lookups for the item slots.
        if (page != Page.MAIN) {
            // Slots 9 to 17 are the middle row where row places items.
            for (int i = 9; i <= 17; i++) {
                net.minecraft.world.item.ItemStack s = shop.getItem(i);
                if (!s.isEmpty()) QuickBuyClient.enqueue(s.getItem(), false);
            }
        }
    }

    /** Rewrites the item lores with the current price lines. */
    void refreshPrices() {
        // The main page has no priced items, and its category lore would otherwise be overwritten.
        if (page == Page.MAIN) return;
        for (int i = 9; i <= 17; i++) {
            net.minecraft.world.item.ItemStack s = shop.getItem(i);
            // Replaces the whole lore with a single price line on the stack already in the
            // container.
            if (!s.isEmpty()) s.set(net.minecraft.core.component.DataComponents.LORE,
                    new net.minecraft.world.item.component.ItemLore(
                            java.util.List.of(QuickBuyClient.priceLine(s.getItem()))));
        }
    }

    private static net.minecraft.world.SimpleContainer fill(Page page) {
        // Three rows of nine, indexed 0 to 26.
        net.minecraft.world.SimpleContainer c = new net.minecraft.world.SimpleContainer(27);
        switch (page) {
            case MAIN -> {
                c.setItem(11, category(ItemUtil.find("end_stone"), "END", ChatFormatting.GREEN, "Click to view the end shop"));
                c.setItem(12, category(ItemUtil.find("netherrack"), "NETHER", ChatFormatting.GREEN, "Click to view the nether shop"));
                c.setItem(13, category(ItemUtil.find("totem_of_undying"), "GEAR", ChatFormatting.GREEN, "Click to view the gear shop"));
                c.setItem(14, category(ItemUtil.find("cooked_beef"), "FOOD", ChatFormatting.GREEN, "Click to view the food shop"));
                // Slot 15 has no Page value; slotClicked opens the shard shop for it instead.
                c.setItem(15, category(ItemUtil.find("amethyst_shard"), "SHARD SHOP", ChatFormatting.LIGHT_PURPLE, "Click to view the shard shop"));
            }
            case END -> row(c, "ender_chest", "ender_pearl", "end_stone", "dragon_breath", "end_rod", "chorus_fruit", "popped_chorus_fruit", "shulker_shell", "pink_shulker_box");
            case NETHER -> row(c, "blaze_rod", "nether_wart", "glowstone_dust", "magma_cream", "ghast_tear", "quartz", "blackstone", "magma_block", "obsidian");
            case GEAR -> row(c, "obsidian", "end_crystal", "respawn_anchor", "glowstone", "totem_of_undying", "ender_pearl", "golden_apple", "experience_bottle", "arrow");
            case FOOD -> row(c, "potato", "sweet_berries", "melon_slice", "carrot", "apple", "cooked_porkchop", "cooked_beef", "golden_carrot", "golden_apple");
        }
        if (page != Page.MAIN) {
            net.minecraft.world.item.ItemStack back = new net.minecraft.world.item.ItemStack(ItemUtil.find(
                    "pink_stained_glass_pane", "red_stained_glass_pane", "red_dye"));
            back.set(net.minecraft.core.component.DataComponents.CUSTOM_NAME, plain("BACK", ChatFormatting.RED));
            back.set(net.minecraft.core.component.DataComponents.LORE,
                    new net.minecraft.world.item.component.ItemLore(java.util.List.of(plain("Click to return", ChatFormatting.WHITE))));
            // Slot 18 starts the bottom row; slotClicked treats this index as back on every item
            // page.
            c.setItem(18, back);
        }
        return c;
    }

    private static void row(net.minecraft.world.SimpleContainer c, String... ids) {
        // Takes at most nine ids and ignores the rest; id i goes to slot 9 + i, so the fifth id (i
        // = 4) lands in slot 13.
        for (int i = 0; i < ids.length && i < 9; i++) {
            net.minecraft.world.item.Item item = ids[i].equals("pink_shulker_box") ? ItemUtil.find("pink_shulker_box", "shulker_box") : ItemUtil.find(ids[i]);
            net.minecraft.world.item.ItemStack stack = new net.minecraft.world.item.ItemStack(item);
            stack.set(net.minecraft.core.component.DataComponents.LORE,
                    new net.minecraft.world.item.component.ItemLore(java.util.List.of(QuickBuyClient.priceLine(item))));
            c.setItem(9 + i, stack);
        }
    }

    private static net.minecraft.world.item.ItemStack category(net.minecraft.world.item.Item item, String name, ChatFormatting color, String lore) {
        net.minecraft.world.item.ItemStack stack = new net.minecraft.world.item.ItemStack(item);
        stack.set(net.minecraft.core.component.DataComponents.CUSTOM_NAME, plain(name, color));
        stack.set(net.minecraft.core.component.DataComponents.LORE,
                new net.minecraft.world.item.component.ItemLore(java.util.List.of(plain(lore, ChatFormatting.WHITE))));
        return stack;
    }

    static net.minecraft.network.chat.Component plain(String text, ChatFormatting color) {
        // Turns italic off so custom names and lore don't show in Minecraft's default italic
        // style.
        return net.minecraft.network.chat.Component.literal(text)
                .withStyle(s -> s.withItalic(false).withColor(color));
    }

    @Override
    protected void slotClicked(Slot slot, int slotId, int button, ContainerInput type) {
        if (slot == null || slot.container != shop) return;
        // Only a plain left-click pickup is handled; shift-clicks, right clicks and other inputs
        // do nothing.
        if (type != ContainerInput.PICKUP || button != 0) return;
        // For shop slots the slot index equals the container index, so it can be compared with the
        // positions set in fill.
        int index = slot.index;
        net.minecraft.world.item.ItemStack stack = shop.getItem(index);
        if (stack.isEmpty()) return;

        net.minecraft.client.Minecraft mc = net.minecraft.client.Minecraft.getInstance();
        if (page == Page.MAIN) {
            // Cases match the slots filled on the main page; the empty check above already skips
            // blank slots.
            switch (index) {
                case 11 -> mc.gui.setScreen(new QuickBuyScreen(Page.END));
                case 12 -> mc.gui.setScreen(new QuickBuyScreen(Page.NETHER));
                case 13 -> mc.gui.setScreen(new QuickBuyScreen(Page.GEAR));
                case 14 -> mc.gui.setScreen(new QuickBuyScreen(Page.FOOD));
                case 15 -> QuickBuyClient.openShardShop();
            }
            return;
        }
        // Checked before the row range below, because slot 18 lies outside 9 to 17.
        if (index == 18) { // back
            mc.gui.setScreen(new QuickBuyScreen(Page.MAIN));
            return;
        }
        if (index < 9 || index > 17) return;

        net.minecraft.world.item.Item item = stack.getItem();
        if (needsQuantityMenu(item)) {
            // Opens the quantity screen first and then asks for a fresh price for the chosen item.
            mc.gui.setScreen(new QuantityScreen(page, item));
            QuickBuyClient.checkPrice(item);
        } else {
            QuickBuyClient.buy(item, 1);
        }
    }

    /** Items that open the quantity menu instead of a direct buy. */
    private boolean needsQuantityMenu(net.minecraft.world.item.Item item) {
        // Every FOOD item goes through the quantity menu; other items are matched by identity
        // against lookups made on each call.
        return page == Page.FOOD || item == ItemUtil.find("obsidian")
                || item == ItemUtil.find("end_crystal") || item == ItemUtil.find("golden_apple")
                || item == ItemUtil.find("ender_pearl") || item == ItemUtil.find("experience_bottle")
                || item == ItemUtil.find("arrow");
    }

    @Override
    public void onClose() {
        // Notifies QuickBuyClient before clearing the screen.
        QuickBuyClient.onFakeClosed();
        net.minecraft.client.Minecraft.getInstance().gui.setScreen(null);
    }
}
