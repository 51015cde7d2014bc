/*
 * Checks slot 15 on the main page right after leaving the End page: the shop closes at once,
 * /shardshop is held back, and within 40 ticks it is sent and the Shard Shop screen shows.
 */
package com.quadania;

import static com.quadania.Play.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import org.junit.jupiter.api.Test;

class ShardShopTest {
    @Test
    void shardShopIsSentOnceTheQuietPeriodIsOverAndShows() throws Exception {
        start();
        run("/shop", "click 11", "click 18", "click 15");
        assertEquals("none", title());
        assertFalse(received().contains("/shardshop"));
        run("wait 40");
        assertEquals("/shardshop", received().get(received().size() - 1));
        assertEquals("Shard Shop", title());
    }
}
