// Stand-in for Fabric Loader and the game client around the mod: loads the mods that fabric.mod.json
// names (client entrypoints, and the mixin configs' injectors into handleContainerClose), starts the
// server stand-in on a listings file, then plays typed lines:
//   /<command>     a chat command
//   click <slot>   a left click on that slot of the open screen
//   esc            Escape on the open screen
//   wait <n>       n client ticks
// One client tick follows every line; then the open screen, the inventory and new chat are printed.
package net.fabricmc.loader;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.nio.file.Path;
import java.util.Arrays;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import net.fabricmc.api.ClientModInitializer;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.AuctionServer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemLore;
import org.spongepowered.asm.mixin.injection.Inject;

public final class ClientHost {
    public static void main(String[] args) throws Exception {
        start(Path.of(args[0]));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            run(line);
            print();
        }
    }

    public static Minecraft start(Path listings) throws Exception {
        Minecraft mc = new Minecraft();
        mc.player = new LocalPlayer(new ClientPacketListener(new AuctionServer(listings)));
        mc.gameMode = new MultiPlayerGameMode();
        JsonObject mod = json("fabric.mod.json");
        for (JsonElement config : mod.getAsJsonArray("mixins")) {
            JsonObject mixins = json(config.getAsString());
            for (JsonElement name : mixins.getAsJsonArray("client")) {
                Class<?> mixin = Class.forName(mixins.get("package").getAsString() + "." + name.getAsString());
                // Only @Inject handlers aimed at HEAD of handleContainerClose are wired here, by
                // reflection, into the listener's injector list; Mixin itself weaves any injector
                // into its target method's bytecode.
                for (Method handler : mixin.getDeclaredMethods()) {
                    Inject inject = handler.getAnnotation(Inject.class);
                    if (inject == null || !Arrays.asList(inject.method()).contains("handleContainerClose")
                            || !inject.at()[0].value().equals("HEAD")) continue;
                    // Each handler gets a fresh mixin instance here, whereas under Mixin the
                    // handler runs on the target ClientPacketListener itself.
                    Object instance = mixin.getDeclaredConstructor().newInstance();
                    handler.setAccessible(true);
                    ClientPacketListener.CLOSE_INJECTORS.add((packet, ci) -> {
                        try {
                            handler.invoke(instance, packet, ci);
                        } catch (ReflectiveOperationException e) {
                            throw new IllegalStateException(e);
                        }
                    });
                }
            }
        }
        // Each client entrypoint must be a plain class name string here; Fabric Loader also
        // accepts an object naming an adapter and a value.
        for (JsonElement entrypoint : mod.getAsJsonObject("entrypoints").getAsJsonArray("client")) {
            ((ClientModInitializer) Class.forName(entrypoint.getAsString()).getDeclaredConstructor().newInstance())
                    .onInitializeClient();
        }
        return mc;
    }

    private static JsonObject json(String resource) throws Exception {
        try (var in = ClientHost.class.getClassLoader().getResourceAsStream(resource)) {
            return JsonParser.parseReader(new InputStreamReader(in)).getAsJsonObject();
        }
    }

    public static void run(String line) {
        Minecraft mc = Minecraft.getInstance();
        String[] words = line.trim().split("\\s+");
        int ticks = 1;
        if (line.startsWith("/")) {
            mc.player.connection.sendCommand(line.substring(1));
        } else if (words[0].equals("click") && mc.gui.screen() instanceof AbstractContainerScreen<?> screen) {
            screen.mouseClicked(Integer.parseInt(words[1]));
        } else if (words[0].equals("esc") && mc.gui.screen() != null) {
            mc.gui.screen().onClose();
        } else if (words[0].equals("wait")) {
            ticks += Integer.parseInt(words[1]);
        }
        for (int i = 0; i < ticks; i++) mc.tick();
    }

    private static void print() {
        Minecraft mc = Minecraft.getInstance();
        Screen screen = mc.gui.screen();
        System.out.println("screen: " + (screen == null ? "none" : screen.getTitle().getString()));
        Inventory inventory = mc.player.getInventory();
        if (screen instanceof AbstractContainerScreen<?> open) {
            for (Slot slot : open.getMenu().slots) {
                if (slot.container != inventory && !slot.getItem().isEmpty()) System.out.println("  " + describe(slot.index, slot.getItem()));
            }
        }
        for (int i = 0; i < inventory.getContainerSize(); i++) {
            if (!inventory.getItem(i).isEmpty()) System.out.println("inventory " + describe(i, inventory.getItem(i)));
        }
        for (Component line : mc.gui.chat) System.out.println("chat: " + line.getString());
        mc.gui.chat.clear();
    }

    public static String describe(int slot, ItemStack stack) {
        StringBuilder b = new StringBuilder("slot " + slot + ": " + stack.getCount() + "x " + stack.getHoverName().getString());
        ItemLore lore = stack.get(DataComponents.LORE);
        if (lore != null) for (Component line : lore.lines()) b.append(" | ").append(line.getString());
        return b.toString();
    }
}
