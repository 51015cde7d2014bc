package com.quadania;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.fabricmc.loader.ClientHost;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.world.entity.player.Inventory;

/** Runs the mod as the start does: the host stand-in on listings the test gives, then typed lines. */
final class Play {
    private Play() {}

    static Minecraft start(String... listings) throws Exception {
        Path file = Files.createTempFile("listings", ".txt");
        Files.write(file, List.of(listings));
        return ClientHost.start(file);
    }

    /**
     * Each line also runs at least one client tick, so consecutive clicks are a tick apart.
     */
    static void run(String... lines) {
        for (String line : lines) ClientHost.run(line);
    }

    static Screen screen() {
        return Minecraft.getInstance().gui.screen();
    }

    static String title() {
        return screen() == null ? "none" : screen().getTitle().getString();
    }

    /** A chest slot of the open screen as the start prints it, e.g. "slot 9: 1x Potato | Buy Price: $5.00". */
    static String slot(int index) {
        // Throws unless a container screen is open.
        return ClientHost.describe(index, ((AbstractContainerScreen<?>) screen()).getMenu().slots.get(index).getItem());
    }

    static int count(String id) {
        Inventory inventory = Minecraft.getInstance().player.getInventory();
        int n = 0;
        for (int i = 0; i < inventory.getContainerSize(); i++) {
            // Sums every slot holding the item, so stacks split across slots add up.
            if (inventory.getItem(i).is(ItemUtil.find(id))) n += inventory.getItem(i).getCount();
        }
        return n;
    }

    /** The commands the server stand-in got. */
    static List<String> received() {
        return Minecraft.getInstance().player.connection.server.received;
    }

    static List<String> chat() {
        // Holds every line since start: only ClientHost.print clears chat, and tests never reach
        // it.
        return Minecraft.getInstance().gui.chat.stream().map(line -> line.getString()).toList();
    }
}
