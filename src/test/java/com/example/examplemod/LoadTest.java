/*
 * Checks that constructing the mod, done once in ModTest's static block, wires up handlers and
 * commands: a "!coins" chat line is cancelled and answered with a zero balance, both command roots
 * exist, and "/skills coins" returns 1.
 */
package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraftforge.event.ServerChatEvent;
import net.minecraft.network.chat.Component;
import org.junit.jupiter.api.Test;

class LoadTest extends ModTest {
    @Test
    void constructingTheModRegistersHandlersAndCommands() {
        assertTrue(post(new ServerChatEvent(p, "!coins", Component.m_237113_("!coins"))), "SkillEvents.onChat took the ! line");
        assertTrue(sent("Skill Coins: §60"));
        var root = SERVER.getCommands().getDispatcher().getRoot();
        assertNotNull(root.getChild("skills"));
        assertNotNull(root.getChild("skillsadmin"));
        assertEquals(1, cmd("/skills coins"));
    }
}
