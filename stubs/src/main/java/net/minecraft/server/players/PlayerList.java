// Stand-in of Minecraft's PlayerList: the online players.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public class PlayerList {
    private final List<ServerPlayer> players = new ArrayList<>();

    /** getPlayerByName */
    public ServerPlayer m_11255_(String name) {
        for (ServerPlayer p : players) if (p.m_36316_().getName().equalsIgnoreCase(name)) return p;
        return null;
    }

    /** getPlayers */
    public List<ServerPlayer> m_11314_() { return players; }

    /** broadcastSystemMessage */
    public void m_240416_(Component message, boolean overlay) {
        // Unlike Minecraft, this stub does not also log the message to the server console.
        for (ServerPlayer p : players) p.m_5661_(message, overlay);
    }
}
