// Stand-in of Minecraft's ServerPlayer: keeps what it was sent, in order, for the host to read.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.OptionalInt;

import com.mojang.authlib.GameProfile;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.MenuProvider;

public class ServerPlayer extends net.minecraft.world.entity.player.Player {
    public final MinecraftServer f_8924_; // server
    /** Every line sent, oldest first; action-bar lines start with "[bar] ". */
    public final List<String> messages = new ArrayList<>();
    public Component menuTitle;
    private int menuIds;

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) {
        super(level, profile);
        this.f_8924_ = server;
    }

    /** serverLevel */
    public ServerLevel m_284548_() { return (ServerLevel) level; }

    @Override public void m_213846_(Component message) { messages.add(message.getString()); }

    @Override public void m_5661_(Component message, boolean actionBar) {
        messages.add((actionBar ? "[bar] " : "") + message.getString());
    }

    @Override public OptionalInt m_5893_(MenuProvider provider) {
        if (f_36096_ != inventoryMenu) m_6915_();
        menuIds = menuIds % 100 + 1;
        // A null menu from the provider is not handled in this stub, unlike Minecraft, which then
        // returns an empty OptionalInt.
        f_36096_ = provider.createMenu(menuIds, m_150109_(), this);
        menuTitle = provider.getDisplayName();
        return OptionalInt.of(menuIds);
    }

    @Override public void m_6915_() {
        super.m_6915_();
        menuTitle = null;
    }
}
