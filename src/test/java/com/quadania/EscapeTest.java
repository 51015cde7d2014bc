/*
 * Checks Escape: on the End page it closes both the shop screen and the server menu and no check
 * follows the first, while a totem buy already under way still completes.
 */
package com.quadania;

import static com.quadania.Play.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import net.minecraft.client.Minecraft;
import org.junit.jupiter.api.Test;

class EscapeTest {
    @Test
    void escapeStopsChecksAndClosesTheServerMenuButABuyGoesOn() throws Exception {
        start("totem_of_undying 1 $3,500");
        run("/shop", "click 11", "esc");
        assertEquals("none", title());
        // Id 0 is the player's own inventory menu, so the server's chest menu is no longer open.
        assertEquals(0, Minecraft.getInstance().player.containerMenu.containerId);
        run("wait 100");
        assertEquals(List.of("/ah ender chest"), received());

        run("/shop", "click 13", "click 13", "esc", "wait 60");
        assertEquals("none", title());
        assertEquals(1, count("totem_of_undying"));
    }
}
