/*
 * Checks page navigation: from the main page, slot 12 opens the Nether page, whose Blaze Rod price
 * is still pending and whose slot 18 leads back, and slots 13, 11 and 14 open the Gear, End and
 * Food pages.
 */
package com.quadania;

import static com.quadania.Play.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import net.minecraft.client.gui.screens.Screen;
import org.junit.jupiter.api.Test;

class BrowseTest {
    @Test
    void categoriesOpenTheirPagesAndBackReturns() throws Exception {
        start();
        run("/shop", "click 12");
        assertEquals("SHOP - NETHER", title());
        assertEquals("slot 9: 1x Blaze Rod | Buy Price: checking...", slot(9));
        assertEquals("slot 18: 1x BACK | Click to return", slot(18));
        Screen page = screen();
        // Clicks on slots 0 and 40 must leave the very same page object open, not a rebuilt one.
        run("click 0", "click 40");
        assertSame(page, screen());
        run("click 18");
        assertEquals("SHOP", title());
        run("click 13");
        assertEquals("SHOP - GEAR", title());
        run("click 18", "click 11");
        assertEquals("SHOP - END", title());
        run("click 18", "click 14");
        assertEquals("SHOP - FOOD", title());
    }
}
