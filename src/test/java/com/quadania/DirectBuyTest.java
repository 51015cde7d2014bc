/*
 * Checks that clicking the totem on the Gear page buys one at once from the cheaper of two
 * listings and leaves the Gear page open.
 */
package com.quadania;

import static com.quadania.Play.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

class DirectBuyTest {
    @Test
    void clickingTheTotemBuysTheCheapestListing() throws Exception {
        start("totem_of_undying 1 $4,000", "totem_of_undying 1 $3,500");
        run("/shop", "click 13", "click 13", "wait 60");
        assertEquals("SHOP - GEAR", title());
        assertEquals(1, count("totem_of_undying"));
        assertEquals(List.of("You bought 1x Totem Of Undying for $3,500"), chat());
    }
}
