// Stand-in for Fabric API's outgoing chat events: a command is sent only when every listener allows it.
package net.fabricmc.fabric.api.client.message.v1;

import net.fabricmc.fabric.api.event.Event;

public final class ClientSendMessageEvents {
    public static final Event<AllowCommand> ALLOW_COMMAND = new Event<>();

    public interface AllowCommand {
        boolean allow(String command);
    }
}
