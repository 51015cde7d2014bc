/*
 * Checks a potato purchase from the quantity page, whose slot 21 leads back to the Food page and
 * slot 23 confirms.
 */
package com.quadania;

import static com.quadania.Play.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

class QuantityBuyTest {
    @Test
    void confirmBuysTheQuantityAcrossListingsPastOneAlreadyBought() throws Exception {
        start("potato 16 $96 sold", "potato 16 $160", "potato 4 $36", "potato 64 $320");
        run("/shop", "click 14", "click 9");
        assertEquals("BUYING POTATO", title());
        run("click 21");
        assertEquals("SHOP - FOOD", title());
        run("click 9", "wait 20", "click 16", "click 16", "click 11");
        // $5.00 each is $320 over 64, the cheapest per potato, and 20 at $5 gives the $100 total.
        assertEquals("slot 13: 20x Potato | Quantity: 20 | Price: $5.00 each | Total: $100", slot(13));
        run("click 23", "wait 200");
        assertEquals(20, count("potato"));
        // The 64 is more than 20 and the sold listing is passed over, so 16 for $160 then 4 for
        // $36 make up 20.
        assertEquals(List.of("You bought 16x Potato for $160", "You bought 4x Potato for $36"), chat());
    }
}
