// Stand-in of Minecraft's MinecraftServer: one level, the player list, a task queue, ticks, commands and chat.
package net.minecraft.server;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.UUID;

import com.mojang.authlib.GameProfile;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.inventory.ClickType;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.ServerChatEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class MinecraftServer {
    private final Queue<Runnable> tasks = new ArrayDeque<>();
    private final PlayerList players = new PlayerList();
    private final ServerLevel overworld = new ServerLevel(this);
    private final Commands commands = new Commands();
    /** What the console was told, oldest first. */
    public final List<String> consoleOutput = new ArrayList<>();

    /** Posts RegisterCommandsEvent, as a starting server does. */
    public void registerCommands() {
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(commands.getDispatcher()));
    }

    /** Queues a task for the server thread; the host runs the queue after each event. */
    public void execute(Runnable task) { tasks.add(task); }

    public void runTasks() {
        Runnable r;
        while ((r = tasks.poll()) != null) r.run();
    }

    /** getPlayerList */
    public PlayerList m_6846_() { return players; }

    public ServerLevel overworld() { return overworld; }

    public Commands getCommands() { return commands; }

    public ServerPlayer login(String name) {
        ServerPlayer p = new ServerPlayer(this, overworld, new GameProfile(UUID.randomUUID(), name));
        players.m_11314_().add(p);
        overworld.m_7967_(p);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(p));
        runTasks();
        return p;
    }

    public void logout(ServerPlayer p) {
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(p));
        players.m_11314_().remove(p);
        overworld.entities.remove(p);
    }

    /** One server tick: game time advances, entities tick, each player ticks between PlayerTickEvent START and END. */
    public void tick() {
        overworld.tick();
        for (ServerPlayer p : List.copyOf(players.m_11314_())) {
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, p));
            p.tick();
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, p));
        }
        runTasks();
    }

    /** Runs a command line (with or without its slash) as the player, or as the console when the player is null. */
    public int runCommand(ServerPlayer p, String line) {
        CommandSourceStack src = new CommandSourceStack(this, p, p == null ? 4 : 0);
        int r = commands.performCommand(src, line.startsWith("/") ? line.substring(1) : line);
        runTasks();
        return r;
    }

    /** A chat line: ServerChatEvent, then the broadcast unless a handler cancelled it. */
    public void chat(ServerPlayer p, String text) {
        ServerChatEvent e = new ServerChatEvent(p, text, Component.m_237113_(text));
        if (!MinecraftForge.EVENT_BUS.post(e))
            for (ServerPlayer to : players.m_11314_()) to.m_213846_(Component.m_237113_("<" + p.m_7755_().getString() + "> ").m_7220_(e.getMessage()));
        runTasks();
    }

    /** A click on a slot of the player's open menu. */
    public void click(ServerPlayer p, int slot, int button, ClickType type) {
        p.f_36096_.m_150399_(slot, button, type, p);
        runTasks();
    }
}
