/*
 * Builds ItemStacks for menus, rewards and tagged custom items, and reads tags back from them.
 * icon and head apply named and then lore, while glow and icon set the same HideFlags value.
 * booster and tome store a type string under TAG plus their own fields. customType reads that type
 * back and gives "" for any stack without it.
 */
package com.example.examplemod;

import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.nbt.StringTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.EnchantedBookItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentInstance;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.registries.ForgeRegistries;

/** Builders for NBT-tagged custom items. "us_item" marks our custom items. */
public final class ItemUtil {
    /**
     * Root key whose string value names the custom type; customType treats its absence as not
     * custom.
     */
    public static final String TAG = "us_item";

    private ItemUtil() {}

    public static ItemStack of(ItemLike item, int count) {
        return new ItemStack(item, count);
    }

    public static ItemStack ench(ItemLike item, Enchantment e, int lvl) {
        ItemStack s = new ItemStack(item);
        s.m_41663_(e, lvl);
        return s;
    }

    /**
     * Arguments are read as enchantment, level pairs, and the loop stops when fewer than two
     * remain. A trailing unpaired argument is therefore ignored: three arguments apply only the
     * first pair. A wrong type in a slot throws ClassCastException, and a null level throws
     * NullPointerException on unboxing.
     */
    public static ItemStack book(Object... enchAndLevels) {
        ItemStack s = new ItemStack(Items.f_42690_);
        for (int i = 0; i + 1 < enchAndLevels.length; i += 2) {
            EnchantedBookItem.m_41153_(s,
                    new EnchantmentInstance((Enchantment) enchAndLevels[i], (Integer) enchAndLevels[i + 1]));
        }
        return s;
    }

    public static ItemStack potion(ItemLike item, Potion potion, int count) {
        ItemStack s = new ItemStack(item, count);
        PotionUtils.m_43549_(s, potion);
        return s;
    }

    public static ItemStack named(ItemStack s, String name) {
        s.m_41714_(Component.m_237113_(name).m_130938_(st -> st.m_131155_(false)));
        return s;
    }

    /**
     * Replaces the whole Lore list on each call rather than appending to it. Each line gets the
     * same style tweak as named and is stored as a serialized component in a string tag. An empty
     * list leaves an empty Lore.
     */
    public static ItemStack lore(ItemStack s, List<String> lines) {
        CompoundTag display = s.m_41698_("display");
        ListTag lore = new ListTag();
        for (String line : lines) {
            Component c = Component.m_237113_(line).m_130938_(st -> st.m_131155_(false));
            lore.add(StringTag.m_129297_(Component.Serializer.m_130703_(c)));
        }
        display.m_128365_("Lore", lore);
        return s;
    }

    /** Non-interactive menu icon (hidden attributes/enchants). */
    public static ItemStack icon(ItemLike item, String name, List<String> lines) {
        ItemStack s = ItemUtil.named(new ItemStack(item), name);
        ItemUtil.lore(s, lines);
        s.m_41784_().m_128405_("HideFlags", 127);
        return s;
    }

    /** Adds an enchantment glint without showing the enchant name. */
    public static ItemStack glow(ItemStack s) {
        CompoundTag tag = s.m_41784_();
        // The placeholder unbreaking entry is added only when no "Enchantments" key exists, so
        // enchantments already on the stack are kept.
        if (!tag.m_128441_("Enchantments")) {
            ListTag list = new ListTag();
            CompoundTag fake = new CompoundTag();
            fake.m_128359_("id", "minecraft:unbreaking");
            fake.m_128376_("lvl", (short) 1);
            list.add(fake);
            tag.m_128365_("Enchantments", list);
        }
        tag.m_128405_("HideFlags", 127);
        return s;
    }

    /** A player-head icon that shows the viewing player (SkullOwner). */
    public static ItemStack head(ServerPlayer p, String name, List<String> lines) {
        ItemStack s = new ItemStack(Items.f_42680_);
        s.m_41784_().m_128365_("SkullOwner", NbtUtils.m_129230_(new CompoundTag(), p.m_36316_()));
        named(s, name);
        lore(s, lines);
        return s;
    }

    /** Give an item to a player, dropping at their feet if the inventory is full. */
    public static void give(ServerPlayer p, ItemStack stack) {
        if (stack.m_41619_()) return;
        ItemStack copy = stack.m_41777_();
        // The stack passed to m_36176_ is copy: whatever is left in it after the inventory
        // attempt, or all of it when m_36054_ returns false.
        if (!p.m_150109_().m_36054_(copy) || !copy.m_41619_()) p.m_36176_(copy, false);
    }

    public static String id(ItemStack s) {
        var key = ForgeRegistries.ITEMS.getKey(s.m_41720_());
        // An item with no registry key reports "minecraft:air" instead of null.
        return key == null ? "minecraft:air" : key.toString();
    }

    public static String describe(ItemStack s) {
        // The count prefix appears only above one, so a count of 3 shows "3x " before the name.
        return (s.m_41613_() > 1 ? s.m_41613_() + "x " : "") + s.m_41786_().getString();
    }

    /** Returns the custom type tag (e.g. "booster"/"tome") or "" if not custom. */
    public static String customType(ItemStack s) {
        CompoundTag t = s.m_41783_();
        return t != null && t.m_128441_(TAG) ? t.m_128461_(TAG) : "";
    }

    public static ItemStack booster(double mult, int minutes) {
        ItemStack s = new ItemStack(Items.f_42612_);
        CompoundTag t = s.m_41784_();
        // The type goes under TAG, the multiplier under "us_mult" and the duration under
        // "us_minutes".
        t.m_128359_(TAG, "booster");
        t.m_128347_("us_mult", mult);
        t.m_128405_("us_minutes", minutes);
        // trim keeps whole multipliers short, so mult 2.0 and 30 minutes give "(x2, 30 min)".
        named(s, "§6§lSkill XP Booster §r§e(x" + trim(mult) + ", " + minutes + " min)");
        lore(s, List.of(
                "§7Right-click to activate.",
                "§7All skill XP is multiplied by §ax" + trim(mult),
                "§7for §e" + minutes + " minutes§7."));
        return s;
    }

    public static ItemStack tome(String skill, int amount) {
        ItemStack s = new ItemStack(Items.f_42690_); // Enchanted Book
        CompoundTag t = s.m_41784_();
        t.m_128359_(TAG, "tome");
        t.m_128359_("us_skill", skill);
        t.m_128405_("us_amount", amount);
        // "all" and "random" get fixed text. Any other skill is looked up through SkillDefs.get in
        // both the label and the lore target.
        String label = switch (skill) {
            case "all" -> "Tome of Knowledge";
            case "random" -> "Mystery Skill Tome";
            default -> "Tome of " + SkillDefs.get(skill).name();
        };
        String target = switch (skill) {
            case "all" -> "EVERY base skill";
            case "random" -> "a random base skill";
            default -> SkillDefs.get(skill).name();
        };
        named(s, "§d§l" + label);
        lore(s, List.of(
                "§7Right-click to read.",
                "§7Grants §b" + amount + " XP §7to §e" + target + "§7."));
        return s;
    }

    public static String trim(double d) {
        // Whole values print without a fraction, so 3.0 gives "3" while 1.5 stays "1.5".
        return d == Math.floor(d) ? String.valueOf((int) d) : String.valueOf(d);
    }
}
