/*
 * Shows a bulk-buy dialog as a client-side 3-row chest backed by its own 27-slot container, which
 * the mod fills with display stacks rather than real items. refresh() rewrites the preview in slot
 * 13, the minus buttons in 9–11, the plus buttons in 15–17, cancel in 21 and confirm in 23 from
 * the current quantity, step and cached price. slotClicked() maps left-clicks on those slots to
 * quantity changes, a return to the QuickBuyScreen page, or a purchase through QuickBuyClient.
 * Closing notifies QuickBuyClient before clearing the screen.
 */
package com.quadania;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.ContainerScreen;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/** Bulk‑buy dialog, a fake 3‑row chest with quantity controls, cancel and confirm buttons. */
public class QuantityScreen extends ContainerScreen implements FakeShop {

	/** Hard cap on purchase quantity. */
	static final int MAX_QUANTITY = 2304;

	private final QuickBuyScreen.Page back;
	private final Item item;
	private final SimpleContainer shop;
	private int quantity = 1;

	/** Amount of the ±step buttons: the item's max stack size, at least 2. */
	private int step = 64;

	/**
	 * A fresh container is made for each dialog.
	 */
	public QuantityScreen(QuickBuyScreen.Page back, Item item) {
		this(back, item, new SimpleContainer(27));
	}

	/**
	 * The container is a parameter so that the same instance goes to both the menu and the shop
	 * field, since super() must run before any field can hold it.
	 */
	private QuantityScreen(QuickBuyScreen.Page back, Item item, SimpleContainer shop) {
		super(ChestMenu.threeRows(101,
				Minecraft.getInstance().player.getInventory(),
				shop),
				Minecraft.getInstance().player.getInventory(),
				net.minecraft.network.chat.Component.literal(
						"BUYING " + new ItemStack(item).getHoverName().getString().toUpperCase()));
		this.back = back;
		this.item = item;
		this.shop = shop;
		// Set before refresh() so the button labels and counts use the real step, not the initial
		// 64; a stack size of 16 gives ±16, and an unstackable item gives ±2.
		this.step = Math.max(2, new ItemStack(item).getMaxStackSize());
		refresh();
	}

	void refresh() {
		ItemStack preview = new ItemStack(item, quantity);
		// A null price means none is cached; isNone separates "no listing" from "still loading",
		// and both leave the total as "?".
		Double p = QuickBuyClient.priceOf(item);
		net.minecraft.network.chat.Component priceLine = (p == null)
				? QuickBuyScreen.plain(QuickBuyClient.isNone(item) ? "Price: none for sale" : "Price: checking...", net.minecraft.ChatFormatting.GRAY)
				: QuickBuyScreen.plain("Price: $" + QuickBuyClient.money(p) + " each", net.minecraft.ChatFormatting.GREEN);
		net.minecraft.network.chat.Component totalLine = (p == null)
				? QuickBuyScreen.plain("Total: ?", net.minecraft.ChatFormatting.GRAY)
				: QuickBuyScreen.plain("Total: $" + QuickBuyClient.money(p * quantity), net.minecraft.ChatFormatting.GREEN);
		preview.set(net.minecraft.core.component.DataComponents.LORE,
				new net.minecraft.world.item.component.ItemLore(java.util.List.of(
						QuickBuyScreen.plain("Quantity: " + quantity, net.minecraft.ChatFormatting.WHITE),
						priceLine,
						totalLine)));
		// The preview stack's count equals the chosen quantity.
		shop.setItem(13, preview);
		// Each button stack's count is its step amount, so the number drawn on the slot matches
		// the label.
		shop.setItem(9, button(false, "-" + step, step));
		shop.setItem(10, button(false, "-10", 10));
		shop.setItem(11, button(false, "-1", 1));
		shop.setItem(15, button(true, "+1", 1));
		shop.setItem(16, button(true, "+10", 10));
		shop.setItem(17, button(true, "+" + step, step));
		// cancel button + confirm button
		ItemStack cancel = new ItemStack(ItemUtil.find("pink_stained_glass_pane", "red_stained_glass_pane", "red_dye"));
		cancel.set(net.minecraft.core.component.DataComponents.CUSTOM_NAME,
				QuickBuyScreen.plain("CANCEL", net.minecraft.ChatFormatting.RED));
		cancel.set(net.minecraft.core.component.DataComponents.LORE,
				new net.minecraft.world.item.component.ItemLore(java.util.List.of(
						QuickBuyScreen.plain("Click to cancel", net.minecraft.ChatFormatting.WHITE))));
		shop.setItem(21, cancel);
		ItemStack confirm = new ItemStack(ItemUtil.find("lime_stained_glass_pane", "lime_dye", "slime_ball"));
		confirm.set(net.minecraft.core.component.DataComponents.CUSTOM_NAME,
				QuickBuyScreen.plain("CONFIRM", net.minecraft.ChatFormatting.GREEN));
		confirm.set(net.minecraft.core.component.DataComponents.LORE,
				new net.minecraft.world.item.component.ItemLore(java.util.List.of(
						QuickBuyScreen.plain("Click to buy", net.minecraft.ChatFormatting.WHITE))));
		shop.setItem(23, confirm);
	}

	/** +/‑ button: lime pane for {@code +}, pink pane for {@code -}, with the stack size showing the amount. */
	private static ItemStack button(boolean green, String label, int count) {
		ItemStack s = green
				? new ItemStack(ItemUtil.find("lime_stained_glass_pane", "lime_dye", "slime_ball"), count)
				: new ItemStack(ItemUtil.find("pink_stained_glass_pane", "red_stained_glass_pane", "red_dye"), count);
		s.set(net.minecraft.core.component.DataComponents.CUSTOM_NAME,
				QuickBuyScreen.plain(label, green ? net.minecraft.ChatFormatting.GREEN : net.minecraft.ChatFormatting.RED));
		return s;
	}

	private void change(int delta) {
		// Clamped to 1..MAX_QUANTITY, e.g. 5 − 64 gives 1 and 2300 + 10 gives 2304.
		quantity = Math.max(1, Math.min(MAX_QUANTITY, quantity + delta));
		refresh();
	}

	@Override
	protected void slotClicked(net.minecraft.world.inventory.Slot slot, int slotId, int button,
							   net.minecraft.world.inventory.ContainerInput type) {
		// Only plain left-clicks on the dialog's own slots count; shift-clicks and clicks in the
		// player inventory do nothing, and super is never called, so no item moves.
		if (slot == null || slot.container != shop || type != net.minecraft.world.inventory.ContainerInput.PICKUP || button != 0)
			return;
		Minecraft mc = Minecraft.getInstance();
		switch (slot.index) {
			case 9 -> change(-step);
			case 10 -> change(-10);
			case 11 -> change(-1);
			case 15 -> change(1);
			case 16 -> change(10);
			case 17 -> change(step);
			// Cancel reopens the page this dialog came from.
			case 21 -> mc.gui.setScreen(new QuickBuyScreen(back));
			// Confirm buys the current quantity and leaves the dialog open.
			case 23 -> QuickBuyClient.buy(item, quantity);
			default -> {}
		}
	}

	/**
	 * Closing exits to the game rather than back to the page.
	 */
	@Override public void onClose() {
		QuickBuyClient.onFakeClosed();
		Minecraft.getInstance().gui.setScreen(null);
	}
}
