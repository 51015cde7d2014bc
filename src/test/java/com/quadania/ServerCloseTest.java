/*
 * Checks when a server close of the menu is swallowed: during 60 ticks of a totem buy the shop
 * screen stays current, and once the buy is done and 100 more ticks pass, a close packet closes
 * the screen.
 */
package com.quadania;

import static com.quadania.Play.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.game.ClientboundContainerClosePacket;
import org.junit.jupiter.api.Test;

class ServerCloseTest {
    @Test
    void aServerCloseIsSwallowedOnlyWhileTheShopIsOpenAndBusy() throws Exception {
        start("totem_of_undying 1 $3,500");
        run("/shop", "click 13", "click 13");
        for (int tick = 0; tick < 60; tick++) {
            run("wait 0");
            assertInstanceOf(QuickBuyScreen.class, screen());
        }
        assertEquals(1, count("totem_of_undying"));

        run("wait 100");
        // Sent straight to the listener, so it passes through the mod's injected handler first.
        Minecraft.getInstance().player.connection.handleContainerClose(new ClientboundContainerClosePacket(0));
        assertNull(screen());
    }
}
