// Stand-in for a Minecraft item: its name, made from its id ("ender_pearl" shows as "Ender Pearl"),
// and its max stack size.
package net.minecraft.world.item;

public class Item {
    final String name;
    final int maxStackSize;

    /**
     * The name comes from the id here, not from Minecraft's translations.
     */
    public Item(String id, int maxStackSize) {
        StringBuilder b = new StringBuilder();
        for (String word : id.split("_")) {
            b.append(b.length() == 0 ? "" : " ").append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        }
        this.name = b.toString();
        this.maxStackSize = maxStackSize;
    }
}
