// Stand-in of Minecraft's CommandSourceStack: who runs a command (a player or the console) and at what permission level.
package net.minecraft.commands;

import java.util.function.Supplier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class CommandSourceStack {
    private final MinecraftServer server;
    private final ServerPlayer player;
    private final int permission;

    public CommandSourceStack(MinecraftServer server, ServerPlayer player, int permission) {
        this.server = server;
        this.player = player;
        this.permission = permission;
    }

    public MinecraftServer getServer() { return server; }

    /** hasPermission */
    public boolean m_6761_(int level) { return permission >= level; }

    /** sendFailure: a red line */
    public void m_81352_(Component message) { tell("§c" + message.getString()); }

    /** getPlayerOrException */
    public ServerPlayer m_81375_() throws CommandSyntaxException {
        if (player == null) throw new CommandSyntaxException("A player is required to run this command here");
        return player;
    }

    /** sendSuccess */
    public void m_288197_(Supplier<Component> message, boolean broadcastToOps) { tell(message.get().getString()); }

    /**
     * broadcastToOps is ignored and text is flattened to a plain string, failures getting a §c
     * prefix instead of Minecraft's red style.
     */
    private void tell(String line) {
        if (player != null) player.m_213846_(Component.m_237113_(line));
        else server.consoleOutput.add(line);
    }
}
