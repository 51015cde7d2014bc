// Stand-in for the game's screen slot and chat: a new screen is made current, then BEFORE_INIT fires,
// so a setScreen from inside the event wins. The old screen is dropped without any packet.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class Gui {
    /** The chat lines shown to the player. */
    public final List<Component> chat = new ArrayList<>();
    private Screen screen;

    public Screen screen() {
        return screen;
    }

    public void setScreen(Screen next) {
        screen = next;
        if (next == null) return;
        for (ScreenEvents.BeforeInit listener : ScreenEvents.BEFORE_INIT.listeners()) {
            // Fixed here; the game passes the window's scaled size.
            if (screen == next) listener.beforeInit(Minecraft.getInstance(), next, 427, 240);
        }
    }
}
