/*
 * Checks that prices already found are reused: reopening the Nether page sends no new /ah
 * commands, and the Blaze Rod keeps $20.00, which is $320 over 16.
 */
package com.quadania;

import static com.quadania.Play.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class FreshPriceTest {
    @Test
    void aFreshPriceIsNotCheckedAgain() throws Exception {
        start("blaze_rod 16 $320");
        run("/shop", "click 12", "wait 400");
        assertEquals(9, received().size());
        run("click 18", "click 12", "wait 400");
        assertEquals(9, received().size());
        assertEquals("slot 9: 1x Blaze Rod | Buy Price: $20.00", slot(9));
    }
}
