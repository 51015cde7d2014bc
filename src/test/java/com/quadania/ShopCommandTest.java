/*
 * Checks that /shop is handled on the client, opening the main page with END at slot 11 and SHARD
 * SHOP at slot 15 and sending nothing, while /spawn still reaches the server and its Unknown
 * command reply shows in chat.
 */
package com.quadania;

import static com.quadania.Play.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

class ShopCommandTest {
    @Test
    void shopOpensTheMainPageAndOtherCommandsStillReachTheServer() throws Exception {
        start();
        run("/shop");
        assertEquals("SHOP", title());
        assertEquals("slot 11: 1x END | Click to view the end shop", slot(11));
        assertEquals("slot 15: 1x SHARD SHOP | Click to view the shard shop", slot(15));
        assertEquals(List.of(), received());
        run("/spawn");
        assertEquals(List.of("/spawn"), received());
        assertEquals(List.of("Unknown command"), chat());
    }
}
