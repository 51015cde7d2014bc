/*
 * Checks which golden apple listings a quantity purchase picks.
 */
package com.quadania;

import static com.quadania.Play.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

class BuyPickTest {
    @Test
    void buysTheMostThatFitsThenCheapestElseTheSmallest() throws Exception {
        start("golden_apple 8 $200", "golden_apple 8 $160", "golden_apple 4 $40", "golden_apple 16 $160");
        run("/shop", "click 13", "click 15", "click 16", "click 11", "click 23", "wait 200");
        // Twelve apples come from the cheaper of the two 8s ($160) plus the 4 for $40; the 16 for
        // $160, cheapest per apple, is more than is wanted.
        assertEquals(12, count("golden_apple"));
        assertEquals(List.of("You bought 8x Golden Apple for $160", "You bought 4x Golden Apple for $40"), chat());
    }
}
