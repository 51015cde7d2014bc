// Stand-in for the game server the client plays on: an auction house over a listings file, one
// listing a line: <item id> <count> <price as its lore shows it, spaces allowed> [sold]. It answers at once.
package net.minecraft.server;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundContainerClosePacket;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemLore;

public class AuctionServer {
    private record Listing(Item item, int count, String price, boolean sold) {
        String name() {
            return new ItemStack(item).getHoverName().getString();
        }
    }

    /** Every command received, with its slash. */
    public final List<String> received = new ArrayList<>();
    private final List<Listing> listings = new ArrayList<>();
    private List<Listing> shown = List.of();
    private Listing confirming;
    private int openId;
    private int nextId = 1;

    public AuctionServer(Path file) throws IOException {
        for (String line : Files.readAllLines(file)) {
            String[] f = line.trim().split("\\s+", 3);
            if (f.length < 3) continue;
            Item item = item(f[0]);
            if (item == null) throw new IOException("no item " + f[0]);
            boolean sold = f[2].endsWith(" sold");
            listings.add(new Listing(item, Integer.parseInt(f[1]), sold ? f[2].substring(0, f[2].length() - 5) : f[2], sold));
        }
    }

    private static ClientPacketListener client() {
        return Minecraft.getInstance().player.connection;
    }

    public void command(String command) {
        received.add("/" + command);
        System.out.println("server got: /" + command);
        if (command.startsWith("ah ")) {
            String name = command.substring(3).toLowerCase();
            shown = listings.stream().filter(l -> l.name().toLowerCase().contains(name)).limit(27).toList();
            SimpleContainer chest = new SimpleContainer(27);
            for (int i = 0; i < shown.size(); i++) {
                ItemStack stack = new ItemStack(shown.get(i).item, shown.get(i).count);
                stack.set(DataComponents.LORE, new ItemLore(List.of(Component.literal("Price: " + shown.get(i).price))));
                chest.setItem(i, stack);
            }
            open("Auction House", chest);
        } else if (command.equals("shardshop")) {
            shown = List.of();
            open("Shard Shop", new SimpleContainer(27));
        } else {
            client().handleSystemChat(Component.literal("Unknown command"));
        }
    }

    private void open(String title, SimpleContainer chest) {
        confirming = null;
        openId = nextId++;
        client().handleOpenScreen(openId, Component.literal(title), chest);
    }

    public void click(int containerId, int slot) {
        if (containerId != openId) return;
        if (confirming == null && slot < shown.size()) {
            Listing listing = shown.get(slot);
            SimpleContainer chest = new SimpleContainer(27);
            chest.setItem(11, pane("lime_stained_glass_pane", "Confirm"));
            chest.setItem(15, pane("red_stained_glass_pane", "Cancel"));
            open("Confirm Purchase", chest);
            confirming = listing;
        } else if (confirming != null && (slot == 11 || slot == 15)) {
            if (slot == 11) {
                listings.remove(confirming);
                if (confirming.sold) {
                    client().handleSystemChat(Component.literal("This listing was already bought!"));
                } else {
                    Minecraft.getInstance().player.getInventory().add(new ItemStack(confirming.item, confirming.count));
                    client().handleSystemChat(Component.literal("You bought " + confirming.count + "x "
                            + confirming.name() + " for " + confirming.price));
                }
            }
            closed(containerId);
            client().handleContainerClose(new ClientboundContainerClosePacket(containerId));
        }
    }

    private static Item item(String id) {
        for (Item item : BuiltInRegistries.ITEM) if (BuiltInRegistries.ITEM.getKey(item).getPath().equals(id)) return item;
        return null;
    }

    private static ItemStack pane(String id, String name) {
        ItemStack stack = new ItemStack(item(id));
        stack.set(DataComponents.CUSTOM_NAME, Component.literal(name));
        return stack;
    }

    /** The client closed the menu: it ends here too. */
    public void closed(int containerId) {
        if (containerId != openId) return;
        openId = 0;
        confirming = null;
        shown = List.of();
    }
}
