package com.quadania;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.message.v1.ClientReceiveMessageEvents;
import net.fabricmc.fabric.api.client.message.v1.ClientSendMessageEvents;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.protocol.game.ServerboundContainerClosePacket;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerInput;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.ItemLore;

public class QuickBuyClient implements ClientModInitializer {

    // Command (without the slash) that searches this server's AH.
    static final String SEARCH_COMMAND = "ah {name}";

    // Command for opening the shard shop.
    static final String SHARD_SHOP_COMMAND = "shardshop";

    static final boolean SHOW_MESSAGES = false;

    static final int WAIT_FOR_MENU_TICKS = 8;
    /**
     * 30 ticks, about 1.5 seconds at 20 ticks per second.
     */
    static final int CHECK_NO_LISTING_TICKS = 30;
    static final int TIMEOUT_TICKS = 100;
    static final int MAX_ATTEMPTS = 12;
    static final int FINISH_WAIT_TICKS = 10;
    static final int CONFIRM_TIMEOUT_TICKS = 40;
    static final int CHECK_PAUSE_TICKS = 8;
    // keep a price after checking to cut down on commands
    static final long PRICE_MAX_AGE_MS = 90_000;

    private enum State { IDLE, WAIT_LISTINGS, WAIT_CONFIRM, FINISHING }
    private enum Mode { CHECK, BUY }

    private static State state = State.IDLE;
    private static Mode mode = Mode.CHECK;
    private static int ticks = 0;
    private static int now = 0;
    private static int quietUntil = 0;
    private static int cooldown = 0;
    private static int shardshopAt = 0;
    private static Item targetItem;

    // shop
    private static boolean openShopNextTick = false;

    private static boolean lateMenu = false;
    private static boolean debugShown = false;

    private static Screen currentFake = null;
    private static boolean fakeOpen = false;

    // buy progress
    private static int remaining = 0;
    private static int bought = 0;
    private static double spent = 0;
    private static int lastCount = 0;
    private static double lastUnit = 0;
    private static int listingsMenuId = -1;
    private static int listingSlotIndex = -1;
    private static boolean purchaseFailed = false;
    private static int attempts = 0;
    private static double skipAtOrBelow = -1;

    private static final Map<Item, Double> PRICES = new HashMap<>();
    private static final Map<Item, Long> PRICE_TIME = new HashMap<>();
    private static final Set<Item> NONE = new HashSet<>();
    private static final ArrayDeque<Item> QUEUE = new ArrayDeque<>();

    /**
     * Matches a dollar amount with optional commas and decimals and a K/M/B suffix, e.g. "$2,500"
     * or "$1.5M". A suffix letter that starts a word, as in "$500 by", is not a suffix.
     */
    private static final Pattern PRICE = Pattern.compile("\\$\\s*([0-9][0-9,]*\\.?[0-9]*)\\s*((?:[KkMmBb](?![A-Za-z]))?)");

    @Override
    public void onInitializeClient() {
        // Typing /shop opens the fake shop instead.
        ClientSendMessageEvents.ALLOW_COMMAND.register(command -> {
            if (command.trim().equalsIgnoreCase("shop")) {
                openShopNextTick = true;
                return false;
            }
            return true;
        });

        // Swallow "listing already gone" messages during a buy and mark the purchase failed.
        ClientReceiveMessageEvents.ALLOW_GAME.register((message, overlay) -> {
            if (mode == Mode.BUY && (state == State.WAIT_CONFIRM || state == State.FINISHING)
                    && isFailureMessage(message.getString())) {
                purchaseFailed = true;
                return false;
            }
            return true;
        });

        // When a server screen opens, hide it unless we asked for it.
        ScreenEvents.BEFORE_INIT.register((client, screen, w, h) -> {
            if (screen instanceof FakeShop) {
                currentFake = screen;
                fakeOpen = true;
            } else if (screen instanceof AbstractContainerScreen<?> && shouldHide()) {
                hideServerScreen(client);
            }
        });

        ClientTickEvents.END_CLIENT_TICK.register(QuickBuyClient::tick);
    }

    private static boolean shouldHide() {
        // Screens stay hidden during a job and for the quiet ticks after one, because a server
        // menu can still arrive after the job ended.
        return state != State.IDLE || now < quietUntil;
    }

    private static void quiet(int t) {
        quietUntil = now + t;
    }

    // Close the server's menu. If the fake is already open, keep it open.
    private static void hideServerScreen(Minecraft mc) {
        if (fakeOpen && currentFake != null) {
            mc.gui.setScreen(currentFake);
        } else {
            mc.gui.setScreen(null);
            if (state == State.IDLE) lateMenu = true;
        }
    }

    // Handles a server close of the open container.
    // Returns true if we swallowed it (so the fake screen isn't closed).
    public static boolean onServerClose() {
        Minecraft mc = Minecraft.getInstance();
        // Only acts on the client thread with a player present; otherwise the close goes through
        // as normal.
        if (mc.player == null || !mc.isSameThread()) return false;
        // While the fake shop is open and we're busy or quiet, the closed
        // screen came from one of our commands. Swallow it so the fake
        // screen stays.
        if (fakeOpen && currentFake != null && shouldHide()) {
            // The player's menu is reset to the inventory menu so the old containerId is not used
            // for later clicks or closes.
            mc.player.containerMenu = mc.player.inventoryMenu;
            return true;
        }
        return false;
    }

    // ---- API used by the screens ------------------------------------------------


    static Double priceOf(Item item) {
        return PRICES.get(item);
    }

    static boolean isNone(Item item) {
        return NONE.contains(item);
    }


    static String money(double v) {
        // Small amounts keep cents: 12.5 becomes "12.50", and 1234.6 becomes "1,235".
        return String.format(Locale.US, v < 100 ? "%,.2f" : "%,.0f", v);
    }

    static Component priceLine(Item item) {
        MutableComponent line = Component.literal("Buy Price: ")
                .withStyle(s -> s.withItalic(false).withColor(ChatFormatting.GRAY));
        Double p = PRICES.get(item);
        if (p != null) {
            return line.append(Component.literal("$" + money(p))
                    .withStyle(s -> s.withItalic(false).withColor(ChatFormatting.GREEN)));
        }
        String text = NONE.contains(item) ? "none for sale" : "checking...";
        return line.append(Component.literal(text)
                .withStyle(s -> s.withItalic(false).withColor(ChatFormatting.DARK_GRAY)));
    }

    static void enqueue(Item item, boolean front) {
        // A barrier is never checked, and an item already queued is not added twice, even when
        // front is true.
        if (item == Items.BARRIER || QUEUE.contains(item)) {
            return;
        }
        Long t = PRICE_TIME.get(item);
        boolean fresh = t != null && System.currentTimeMillis() - t < PRICE_MAX_AGE_MS;
        // A fresh price is only re-checked when asked for explicitly (front); normal requests skip
        // it.
        if (fresh && !front) {
            return;
        }
        if (front) {
            QUEUE.addFirst(item);
        } else {
            QUEUE.addLast(item);
        }
    }

    // Check a price next, even if the cached one is still fresh.
    static void checkPrice(Item item) {
        enqueue(item, true);
    }

    // ---- starting work ----------------------------------------------------------

    // Buy up to `quantity` of this item right now, top priority.
    static void buy(Item item, int quantity) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null) return;

        if (state != State.IDLE) {
            // A buy already running is never interrupted; a later buy request is dropped.
            if (mode == Mode.BUY) return;       // already buying
            // A check in progress is cut off: the queue is cleared, the menu is closed, and 40
            // quiet ticks hide any late menu.
            QUEUE.clear();                      // we were checking
            state = State.IDLE;
            closeServerMenu(mc);
            quiet(40);
        }
        startJob(item, Mode.BUY, quantity);
    }

    static void openShardShop() {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null) return;
        // The fake shop is marked closed first so a returning server menu is not swapped back for
        // it.
        fakeOpen = false;
        QUEUE.clear();
        if (state != State.IDLE) {
            state = State.IDLE;
            closeServerMenu(mc);
            quiet(40);
        }
        // The shard shop command waits until any quiet period is over, and is always at least one
        // tick away, so the menu it opens is not hidden.
        shardshopAt = Math.max(now + 1, quietUntil);
        mc.gui.setScreen(null);
    }

    // The fake shop is leaving. Stop any checking in progress and close the
    // server's menu so it doesn't sit open.
    static void onFakeClosed() {
        fakeOpen = false;
        QUEUE.clear();
        Minecraft mc = Minecraft.getInstance();
        // A buy keeps running after the fake shop closes; only checking stops.
        if (state != State.IDLE && mode == Mode.CHECK) {
            state = State.IDLE;
            closeServerMenu(mc);
            quiet(40);
        }
    }

    private static void startJob(Item item, Mode m, int quantity) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null) return;
        targetItem = item;
        mode = m;
        remaining = quantity;
        bought = 0;
        spent = 0;
        attempts = 0;
        skipAtOrBelow = -1;
        purchaseFailed = false;
        sendSearch(mc);
    }

    // The item's name as it should appear in the search command (lowercase).
    private static String itemName() {
        // The lowercased display name is what the search command is given, so it depends on the
        // client's language.
        return new ItemStack(targetItem).getHoverName().getString().toLowerCase(Locale.ROOT);
    }

    private static void sendSearch(Minecraft mc) {
        state = State.WAIT_LISTINGS;
        ticks = 0;
        mc.player.connection.sendCommand(SEARCH_COMMAND.replace("{name}", itemName()));
    }

    // Debug chat. Currently silent.
    private static void say(String text) {
    }

    // Close whatever menu the server last opened.
    private static void closeServerMenu(Minecraft mc) {
        if (mc.player == null) return;
        AbstractContainerMenu menu = mc.player.containerMenu;
        // Container id 0 is the player's own inventory, so there is no server menu to close.
        if (menu != null && menu.containerId != 0) {
            mc.player.connection.send(new ServerboundContainerClosePacket(menu.containerId));
            mc.player.containerMenu = mc.player.inventoryMenu;
        }
    }

    private static void refreshFake() {
        if (currentFake instanceof QuantityScreen q) q.refresh();
        if (currentFake instanceof QuickBuyScreen s) s.refreshPrices();
    }

    private static void endJob(Minecraft mc) {
        state = State.IDLE;
        closeServerMenu(mc);
        cooldown = CHECK_PAUSE_TICKS;
        refreshFake();
        // If the fake screen is still open, make sure it's the one showing.
        if (fakeOpen && currentFake != null && mc.gui.screen() != currentFake) {
            mc.gui.setScreen(currentFake);
        }
    }

    private static void fail(Minecraft mc, String reason, boolean noMenuAtAll) {
        // Debug output is shown for every buy failure but only for the first check failure, so a
        // long queue of checks does not fill chat.
        if (mode == Mode.BUY || !debugShown) {
            say(reason);
            if (bought > 0) say("Bought " + bought + " so far.");
            dump(mc);
            debugShown = true;
        }
        // A timeout with no menu at all means the search command got no answer, so the rest of the
        // queue would fail the same way.
        if (mode == Mode.CHECK && noMenuAtAll) {
            QUEUE.clear(); // the search itself got no menu, so drop the other checks
        }
        quiet(40);
        endJob(mc);
    }

    private static void dump(Minecraft mc) {
        if (mc.player == null) return;
        AbstractContainerMenu menu = mc.player.containerMenu;
        if (menu == null || menu.containerId == 0) {
            say("(No server menu was open.)");
            return;
        }
        int shown = 0;
        for (Slot slot : menu.slots) {
            if (slot.container == mc.player.getInventory()) continue;
            ItemStack s = slot.getItem();
            if (s.isEmpty()) continue;
            StringBuilder sb = new StringBuilder("slot " + slot.index + ": " + s.getCount()
                    + "x " + s.getHoverName().getString());
            ItemLore lore = s.get(DataComponents.LORE);
            if (lore != null) {
                for (Component l : lore.lines()) sb.append(" | ").append(l.getString());
            }
            say(sb.toString());
            if (++shown >= 8) break;
        }
        if (shown == 0) say("(The server menu was empty.)");
    }

    // ---- the tick loop ----------------------------------------------------------

    private static void tick(Minecraft mc) {
        now++;
        if (openShopNextTick) {
            openShopNextTick = false;
            // Returning here skips the rest of this tick, so the new screen's BEFORE_INIT can set
            // currentFake first.
            mc.gui.setScreen(new QuickBuyScreen(QuickBuyScreen.Page.MAIN));
            return;
        }

        if (mc.player == null || mc.gameMode == null) return;
        if (cooldown > 0) cooldown--;

        if (shardshopAt > 0 && now >= shardshopAt) {
            shardshopAt = 0;
            mc.player.connection.sendCommand(SHARD_SHOP_COMMAND);
        }

        // Safety net: if the real container screen somehow appears while we
        // want the fake shop, close it.
        if (mc.gui.screen() instanceof AbstractContainerScreen<?> open
                && !(open instanceof FakeShop) && shouldHide()) {
            hideServerScreen(mc);
        }
        // A menu that was hidden while idle (during a quiet period) is also closed on the server
        // side, one tick later.
        if (lateMenu) {
            lateMenu = false;
            closeServerMenu(mc);
        }
        // If the screen got closed and the fake shop is supposed to be open,
        // bring it back.
        if (fakeOpen && currentFake != null && mc.gui.screen() == null) {
            mc.gui.setScreen(currentFake);
        }

        if (state == State.IDLE) {
            // Checks only run while the fake shop is open and after the CHECK_PAUSE_TICKS pause
            // that endJob sets. This spaces out the search commands.
            if (fakeOpen && cooldown == 0 && !QUEUE.isEmpty()) {
                startJob(QUEUE.pollFirst(), Mode.CHECK, 0);
            }
            return;
        }

        ticks++;
        AbstractContainerMenu menu = mc.player.containerMenu;
        boolean serverMenuOpen = menu != null && menu.containerId != 0;

        if (state == State.FINISHING) {
            if (purchaseFailed) {
                // The confirm click already counted this listing as bought; a late failure message
                // undoes that count before retrying.
                bought -= lastCount;
                remaining += lastCount;
                spent -= lastUnit * lastCount;
                retry(mc);
            } else if (ticks >= FINISH_WAIT_TICKS) {
                afterPurchase(mc);
            }
            return;
        }

        if (state == State.WAIT_CONFIRM) {
            // A failure message or a confirm that never shows up both lead to a fresh search, up
            // to MAX_ATTEMPTS.
            if (purchaseFailed || ticks > CONFIRM_TIMEOUT_TICKS) {
                retry(mc);
                return;
            }
            if (!serverMenuOpen) {
                if (ticks > FINISH_WAIT_TICKS) retry(mc);
                return;
            }
            // Give the confirm menu a few ticks to fill its slots before scanning them.
            if (ticks < 3) return;
            Slot confirm = findConfirm(mc, menu);
            if (confirm == null) return;
            click(mc, menu, confirm);
            // Progress is counted when confirm is clicked, not when the server answers; FINISHING
            // waits FINISH_WAIT_TICKS for a failure message that would undo it.
            bought += lastCount;
            remaining -= lastCount;
            spent += lastUnit * lastCount;
            state = State.FINISHING;
            ticks = 0;
            return;
        }

        // WAIT_LISTINGS
        if (ticks > TIMEOUT_TICKS) {
            // Only WAIT_LISTINGS reaches this point, because the other states return earlier. The
            // other branches do not run here.
            if (state == State.WAIT_LISTINGS && !serverMenuOpen) {
                fail(mc, "The server did not open a menu after /"
                        + SEARCH_COMMAND.replace("{name}", itemName())
                        + ". The search command may be different.", true);
            } else if (state == State.WAIT_CONFIRM) {
                fail(mc, "Could not find the confirm button.", false);
            } else {
                fail(mc, "Timed out.", false);
            }
            return;
        }
        if (!serverMenuOpen) return;
        if (state != State.WAIT_LISTINGS) return;
        if (ticks < WAIT_FOR_MENU_TICKS) return;

        // Pick a listing. Buying: most in stock that still fits, then lowest
        // price. Checking: lowest price only.
        Slot best = null;
        double bestUnit = Double.MAX_VALUE;
        int bestCount = 0;
        // Only slots outside the player's own inventory are listings; items the player carries are
        // ignored even if they match targetItem.
        for (Slot slot : menu.slots) {
            if (slot.container == mc.player.getInventory()) continue;
            ItemStack stack = slot.getItem();
            if (stack.isEmpty() || !stack.is(targetItem)) continue;
            int count = stack.getCount();
            // When buying, a listing larger than what is still wanted is skipped here; the
            // fallback pass below may still pick the smallest oversized one.
            if (mode == Mode.BUY && count > remaining) continue;
            double total = readPrice(stack);
            if (total < 0) continue;
            // Lore shows the price of the whole stack, so it is divided by the count. Example:
            // $1.2K for 16 gives 75 per item. Math.max guards against a zero count.
            double unit = total / Math.max(1, count);
            // Listings at or below the price of a failed attempt are skipped so a retry does not
            // click the same gone listing again.
            if (mode == Mode.BUY && unit <= skipAtOrBelow) continue;
            boolean better = mode == Mode.BUY
                    ? (best == null || count > bestCount
                        || (count == bestCount && unit < bestUnit))
                    : unit < bestUnit;
            if (better) {
                best = slot;
                bestUnit = unit;
                bestCount = count;
            }
        }

        // Nothing fit the quantity we want — take the smallest listing,
        // then the lowest price.
        if (best == null && mode == Mode.BUY) {
            for (Slot slot : menu.slots) {
                if (slot.container == mc.player.getInventory()) continue;
                ItemStack stack = slot.getItem();
                if (stack.isEmpty() || !stack.is(targetItem)) continue;
                int count = stack.getCount();
                double total = readPrice(stack);
                if (total < 0) continue;
                double unit = total / Math.max(1, count);
                if (unit <= skipAtOrBelow) continue;
                if (best == null || count < bestCount
                        || (count == bestCount && unit < bestUnit)) {
                    best = slot;
                    bestUnit = unit;
                    bestCount = count;
                }
            }
        }

        if (best == null) {
            // A check waits CHECK_NO_LISTING_TICKS (30) in the menu before marking the item as
            // none for sale, because listings may load late. Buying keeps waiting until 20 ticks
            // before the timeout.
            if (mode == Mode.CHECK && ticks >= CHECK_NO_LISTING_TICKS) {
                // No listing found, or readPrice() may fail
                NONE.add(targetItem);
                PRICES.remove(targetItem);
                // The time is stored even for none, so enqueue treats this result as fresh and
                // does not check the item again for PRICE_MAX_AGE_MS.
                PRICE_TIME.put(targetItem, System.currentTimeMillis());
                if (!debugShown) {
                    say("No readable price for " + itemName()
                            + ". This is what the menu looks like:");
                    dump(mc);
                    debugShown = true;
                }
                endJob(mc);
            } else if (ticks > TIMEOUT_TICKS - 20) {
                fail(mc, "No listing with a readable price found.", false);
            }
            return;
        }

        // The unit price is cached in both modes, so a buy also refreshes the shown price.
        PRICES.put(targetItem, bestUnit);
        PRICE_TIME.put(targetItem, System.currentTimeMillis());
        NONE.remove(targetItem);
        if (mode == Mode.CHECK) {
            endJob(mc);
            return;
        }
        say("Buying " + bestCount + "x at $" + money(bestUnit) + " each");
        lastCount = bestCount;
        lastUnit = bestUnit;
        listingsMenuId = menu.containerId;
        listingSlotIndex = best.index;
        click(mc, menu, best);
        state = State.WAIT_CONFIRM;
        ticks = 0;
    }

    // Does this chat line mean the listing was already taken?
    private static boolean isFailureMessage(String text) {
        String t = text.toLowerCase(Locale.ROOT);
        return t.contains("already bought") || t.contains("already been bought")
                || t.contains("already sold") || t.contains("no longer available");
    }

    // Buying didn't go through. Try again.
    private static void retry(Minecraft mc) {
        purchaseFailed = false;
        attempts++;
        // Trying again means a fresh search that skips listings at or below
        // the price that just failed.
        if (attempts > MAX_ATTEMPTS) {
            // Giving up still keeps anything bought so far in bought and spent.
            fail(mc, "Could not buy it (too many tries).", false);
            return;
        }
        // skipAtOrBelow only rises across retries, so each retry skips everything up to the
        // highest failed unit price.
        if (lastUnit > skipAtOrBelow) skipAtOrBelow = lastUnit;
        closeServerMenu(mc);
        sendSearch(mc);
    }

    // A purchase went through.
    private static void afterPurchase(Minecraft mc) {
        closeServerMenu(mc);
        // A success resets the skip so the next round starts again from the cheapest listing.
        skipAtOrBelow = -1; // back to cheapest — this got through
        if (remaining > 0) {
            sendSearch(mc);
        } else {
            say("Bought " + bought + "x for $" + money(spent));
            endJob(mc);
        }
    }

    // Find the confirm button. Prefer a slot whose text says "confirm",
    // then a lime or green item.
    private static Slot findConfirm(Minecraft mc, AbstractContainerMenu menu) {
        for (Slot slot : menu.slots) {
            if (slot.container == mc.player.getInventory()) continue;
            ItemStack stack = slot.getItem();
            if (stack.isEmpty()) continue;
            StringBuilder text = new StringBuilder(stack.getHoverName().getString());
            ItemLore lore = stack.get(DataComponents.LORE);
            if (lore != null) {
                for (Component l : lore.lines()) text.append(' ').append(l.getString());
            }
            if (text.toString().toLowerCase(Locale.ROOT).contains("confirm")) return slot;
        }

        // Still on the listings menu: give it a while before guessing by colour.
        if (menu.containerId != listingsMenuId || ticks >= 15) {
            for (Slot slot : menu.slots) {
                if (slot.container == mc.player.getInventory()) continue;
                if (menu.containerId == listingsMenuId && slot.index == listingSlotIndex) continue;
                ItemStack stack = slot.getItem();
                if (stack.isEmpty()) continue;
                String id = BuiltInRegistries.ITEM.getKey(stack.getItem()).getPath();
                if (id.contains("lime") || id.contains("green")) return slot;
            }
        }
        return null;
    }

    private static void click(Minecraft mc, AbstractContainerMenu menu, Slot slot) {
        // Button 0 with PICKUP is a plain left click on the slot.
        mc.gameMode.handleContainerInput(menu.containerId, slot.index, 0, ContainerInput.PICKUP, mc.player);
    }

    // Read the total price from a listing's lore. Returns -1 if there isn't one.
    private static double readPrice(ItemStack stack) {
        ItemLore lore = stack.get(DataComponents.LORE);
        if (lore == null) return -1;
        for (Component line : lore.lines()) {
            Matcher m = PRICE.matcher(line.getString());
            if (m.find()) {
                // Commas are removed before parsing. A suffix multiplies the value: "1.5M" gives
                // 1,500,000. Only the first matching lore line is used.
                double value = Double.parseDouble(m.group(1).replace(",", ""));
                switch (m.group(2).toLowerCase()) {
                    case "k" -> value *= 1_000;
                    case "m" -> value *= 1_000_000;
                    case "b" -> value *= 1_000_000_000;
                    default -> { }
                }
                return value;
            }
        }
        return -1;
    }
}
