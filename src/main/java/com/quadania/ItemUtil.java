package com.quadania;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

/**
 * Looks up items by registry id path so the screens can fall back to similar items when a
 * preferred one is absent.
 */
final class ItemUtil {
	private ItemUtil() {}

	private static Map<String, Item> byPath;

	/** First item whose id path matches one of {@code paths}, in order, else a barrier. */
	static Item find(String... paths) {
		// The path map is built once on first use and reused; a later path lookup never rescans
		// the registry.
		if (byPath == null) {
			byPath = new HashMap<>();
			// Paths from different namespaces can collide; the last one iterated wins.
			for (Item it : BuiltInRegistries.ITEM) {
				byPath.put(BuiltInRegistries.ITEM.getKey(it).getPath(), it);
			}
		}
		for (String p : paths) {
			Item it = byPath.get(p);
			if (it != null) return it;
		}
		return Items.BARRIER;
	}
}
