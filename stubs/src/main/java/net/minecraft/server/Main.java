// Stand-in of the Minecraft server's console, doing the host's part only: it constructs the named mod class,
// posts RegisterCommandsEvent, logs the named players in, then reads lines from standard input:
//   "Steve /skills info miner" a command as that player, "/skillsadmin coins Steve 500" one from the console,
//   "Steve #click 13 [shift|right]" a click on that slot of the player's open menu, "tick 100" server ticks,
//   "Steve <anything else>" that player's chat.
// After each line it prints what each player was sent and, when a player's open menu is new or changed,
// its title and every slot with a visible name, with its lore. At end of input the players log out.
package net.minecraft.server;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;

public final class Main {
    private Main() {}

    public static void main(String[] args) throws Exception {
        if (args.length < 1) {
            System.err.println("usage: Main <mod class> [player names...]");
            System.exit(2);
        }
        Class.forName(args[0]).getDeclaredConstructor().newInstance();
        MinecraftServer server = new MinecraftServer();
        server.registerCommands();
        Map<ServerPlayer, Integer> seen = new HashMap<>();
        Map<ServerPlayer, String> menus = new HashMap<>();
        for (int i = 1; i < args.length; i++) server.login(args[i]);
        print(server, seen, menus);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            line = line.strip();
            if (line.isEmpty()) continue;
            System.out.println("> " + line);
            String[] w = line.split("\\s+", 2);
            ServerPlayer p = server.m_6846_().m_11255_(w[0]);
            if (line.startsWith("/")) server.runCommand(null, line);
            else if (w[0].equals("tick")) {
                for (int n = w.length > 1 ? Integer.parseInt(w[1].strip()) : 1; n > 0; n--) server.tick();
            } else if (p == null || w.length < 2) System.out.println("unknown player or empty line: " + line);
            else if (w[1].startsWith("/")) server.runCommand(p, w[1]);
            else if (w[1].startsWith("#click ")) {
                String[] c = w[1].split("\\s+");
                boolean shift = c.length > 2 && c[2].equals("shift"), right = c.length > 2 && c[2].equals("right");
                server.click(p, Integer.parseInt(c[1]), right ? 1 : 0, shift ? ClickType.QUICK_MOVE : ClickType.PICKUP);
            } else server.chat(p, w[1]);
            print(server, seen, menus);
        }
        for (ServerPlayer p : List.copyOf(server.m_6846_().m_11314_())) server.logout(p);
    }

    private static void print(MinecraftServer server, Map<ServerPlayer, Integer> seen, Map<ServerPlayer, String> menus) {
        for (String s : server.consoleOutput) System.out.println("[console] " + s);
        server.consoleOutput.clear();
        for (ServerPlayer p : server.m_6846_().m_11314_()) {
            List<String> msgs = p.messages;
            for (int i = seen.getOrDefault(p, 0); i < msgs.size(); i++) System.out.println("[" + p.m_7755_().getString() + "] " + msgs.get(i));
            seen.put(p, msgs.size());
            String menu = describe(p);
            if (!menu.equals(menus.getOrDefault(p, ""))) System.out.print(menu.isEmpty() ? "[" + p.m_7755_().getString() + "] menu closed\n" : menu);
            menus.put(p, menu);
        }
    }

    /** The open menu's title and every slot whose name shows, with its lore; "" when none is open. */
    private static String describe(ServerPlayer p) {
        if (p.f_36096_ == p.inventoryMenu) return "";
        StringBuilder sb = new StringBuilder("[" + p.m_7755_().getString() + "] menu: "
                + (p.menuTitle == null ? "?" : p.menuTitle.getString()) + "\n");
        if (p.f_36096_ instanceof ChestMenu chest) {
            for (int i = 0; i < chest.getContainer().m_6643_(); i++) {
                ItemStack s = chest.getContainer().m_8020_(i);
                String name = s.m_41786_().getString();
                if (s.m_41619_() || name.replaceAll("§.", "").isBlank()) continue;
                sb.append("  ").append(i).append(": ").append(s.m_41613_() > 1 ? s.m_41613_() + "x " : "").append(name);
                CompoundTag t = s.m_41783_();
                ListTag lore = t != null && t.m_128423_("display") instanceof CompoundTag d ? d.m_128437_("Lore", 8) : new ListTag();
                for (int j = 0; j < lore.size(); j++) sb.append(" | ").append(Component.Serializer.m_130701_(lore.m_128778_(j)).getString());
                sb.append('\n');
            }
        }
        return sb.toString();
    }
}
