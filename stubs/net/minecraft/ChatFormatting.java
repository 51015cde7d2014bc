// Stand-in for Minecraft's text colours: the ones the mod names.
package net.minecraft;

public enum ChatFormatting { GRAY, DARK_GRAY, GREEN, RED, WHITE, LIGHT_PURPLE }
