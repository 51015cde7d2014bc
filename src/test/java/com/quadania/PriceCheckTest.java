/*
 * Checks the End page's price checks: each of its nine items gets one /ah command in slot order,
 * and each price shown is the cheapest per item.
 */
package com.quadania;

import static com.quadania.Play.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import java.util.List;

import org.junit.jupiter.api.Test;

class PriceCheckTest {
    @Test
    void anItemPageChecksEachItemOnceBehindTheFakeScreen() throws Exception {
        start("ender_chest 1 $450", "ender_pearl 16 $1.2K", "ender_pearl 8 $640", "end_stone 64 $2,500",
                "shulker_shell 2 $1.5M", "end_rod 4 $200 by Bob");
        run("/shop", "click 11");
        // The shop screen must stay current on every one of 400 ticks, so menus the server opens
        // for the checks never replace it.
        for (int tick = 0; tick < 400; tick++) {
            run("wait 0");
            assertInstanceOf(QuickBuyScreen.class, screen());
        }
        assertEquals(List.of("/ah ender chest", "/ah ender pearl", "/ah end stone", "/ah dragon breath", "/ah end rod",
                "/ah chorus fruit", "/ah popped chorus fruit", "/ah shulker shell", "/ah pink shulker box"), received());
        assertEquals("slot 9: 1x Ender Chest | Buy Price: $450", slot(9));
        // $1.2K over 16 is $75 and $640 over 8 is $80, so $75 per pearl shows.
        assertEquals("slot 10: 1x Ender Pearl | Buy Price: $75.00", slot(10));
        // $2,500 over 64 is 39.0625, shown to the cent.
        assertEquals("slot 11: 1x End Stone | Buy Price: $39.06", slot(11));
        assertEquals("slot 12: 1x Dragon Breath | Buy Price: none for sale", slot(12));
        // $200 over 4 is $50; the listing's trailing words do not stop the price being read.
        assertEquals("slot 13: 1x End Rod | Buy Price: $50.00", slot(13));
        assertEquals("slot 16: 1x Shulker Shell | Buy Price: $750,000", slot(16));
    }
}
