// Stand-in for Minecraft's registry id of an item.
package net.minecraft.resources;

/**
 * Only the path is kept; Minecraft's ids also have a namespace.
 */
public record Identifier(String path) {
    public String getPath() {
        return path;
    }
}
