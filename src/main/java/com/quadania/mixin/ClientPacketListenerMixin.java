package com.quadania.mixin;

import com.quadania.QuickBuyClient;

import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.protocol.game.ClientboundContainerClosePacket;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Lets QuickBuyClient swallow a server's close of its menu so the fake shop stays on screen. */
@Mixin(ClientPacketListener.class)
public class ClientPacketListenerMixin {

    @Inject(method = "handleContainerClose", at = @At("HEAD"), cancellable = true)
    private void quickbuy$onServerClose(ClientboundContainerClosePacket packet, CallbackInfo ci) {
        // A true answer cancels the whole vanilla close, so the current screen and the player's
        // open menu stay as they are.
        if (QuickBuyClient.onServerClose()) ci.cancel();
    }
}
