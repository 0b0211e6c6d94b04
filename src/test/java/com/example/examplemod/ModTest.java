package com.example.examplemod;

import java.lang.reflect.Field;
import java.util.Random;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.Event;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

/** The host's part for tests: the mod constructed once per JVM, one server, a fresh player per test. */
abstract class ModTest {
    static final MinecraftServer SERVER;
    private static int players;

    static {
        new UniversalSkillsMod();
        SERVER = new MinecraftServer();
        SERVER.registerCommands();
    }

    ServerPlayer p;

    @BeforeEach
    void join() {
        p = SERVER.login("P" + ++players);
    }

    @AfterEach
    void leave() {
        for (ServerPlayer o : java.util.List.copyOf(SERVER.m_6846_().m_11314_())) SERVER.logout(o);
    }

    /** Posts an event as the host does, then runs the queued tasks; true when cancelled. */
    static boolean post(Event e) {
        boolean cancelled = MinecraftForge.EVENT_BUS.post(e);
        SERVER.runTasks();
        return cancelled;
    }

    void chat(String line) { SERVER.chat(p, line); }

    int cmd(String line) { return SERVER.runCommand(p, line); }

    void click(int slot) { SERVER.click(p, slot, 0, ClickType.PICKUP); }

    void shiftClick(int slot) { SERVER.click(p, slot, 0, ClickType.QUICK_MOVE); }

    /** Whether any line sent to the player contains the text. */
    boolean sent(String text) { return p.messages.stream().anyMatch(m -> m.contains(text)); }

    String title() { return p.menuTitle == null ? null : p.menuTitle.getString(); }

    ChestMenu menu() { return (ChestMenu) p.f_36096_; }

    /** The hover name of a slot of the open menu. */
    String slot(int i) { return menu().getContainer().m_8020_(i).m_41786_().getString(); }

    /** Seeds a class's private RNG so that its dice repeat. */
    static void seed(Class<?> owner, long seed) {
        try {
            Field f = owner.getDeclaredField("RNG");
            f.setAccessible(true);
            ((Random) f.get(null)).setSeed(seed);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
