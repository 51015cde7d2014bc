// Stand-in for Fabric API's incoming chat events: a game message is shown only when every listener allows it.
package net.fabricmc.fabric.api.client.message.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.network.chat.Component;

public final class ClientReceiveMessageEvents {
    public static final Event<AllowGame> ALLOW_GAME = new Event<>();

    public interface AllowGame {
        boolean allow(Component message, boolean overlay);
    }
}
