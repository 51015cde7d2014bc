// Stand-in for the client's game mode: a click in a menu goes to the server.
package net.minecraft.client.multiplayer;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.inventory.ContainerInput;

public class MultiPlayerGameMode {
    public void handleContainerInput(int containerId, int slot, int button, ContainerInput input, LocalPlayer player) {
        player.connection.server.click(containerId, slot);
    }
}
