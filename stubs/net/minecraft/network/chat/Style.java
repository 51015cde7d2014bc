// Stand-in for Minecraft's text style.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

/**
 * Holds only italic and color, while Minecraft's Style has more fields.
 */
public record Style(Boolean italic, ChatFormatting color) {
    public static final Style EMPTY = new Style(null, null);

    public Style withItalic(Boolean italic) {
        return new Style(italic, color);
    }

    public Style withColor(ChatFormatting color) {
        return new Style(italic, color);
    }
}
