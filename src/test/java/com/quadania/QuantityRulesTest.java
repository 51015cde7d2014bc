/*
 * Checks the quantity page for ender pearls: its buttons step by 16, the pearl's stack size, the
 * quantity cannot drop below 1 or rise above 2,304, and a totem's page shows +2.
 */
package com.quadania;

import static com.quadania.Play.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.client.Minecraft;
import org.junit.jupiter.api.Test;

class QuantityRulesTest {
    @Test
    void quantityStaysIn1To2304AndStepsByTheStackSize() throws Exception {
        start();
        run("/shop", "click 13", "click 14");
        assertEquals("BUYING ENDER PEARL", title());
        assertEquals("slot 9: 16x -16", slot(9));
        assertEquals("slot 17: 16x +16", slot(17));
        run("click 9");
        assertTrue(slot(13).startsWith("slot 13: 1x Ender Pearl | Quantity: 1 |"), slot(13));
        // 145 steps of 16 add 2,320 to the quantity of 1, well past 2,304, so the cap must hold.
        for (int i = 0; i < 145; i++) run("click 17");
        assertTrue(slot(13).contains("| Quantity: 2304 |"), slot(13));

        Minecraft.getInstance().gui.setScreen(new QuantityScreen(QuickBuyScreen.Page.GEAR, ItemUtil.find("totem_of_undying")));
        assertEquals("slot 17: 2x +2", slot(17));
    }
}
