// Stand-in of Minecraft's Item: registry id, stack size, durability, food and item tags.
package net.minecraft.world.item;

import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.registries.ForgeRegistries;

public class Item implements ItemLike {
    private final int maxStackSize, maxDamage;
    private final boolean edible;
    private final Set<TagKey<Item>> tags;

    @SafeVarargs
    public Item(String id, int maxStackSize, int maxDamage, boolean edible, TagKey<Item>... tags) {
        this.maxStackSize = maxStackSize;
        this.maxDamage = maxDamage;
        this.edible = edible;
        this.tags = Set.of(tags);
        // Constructing an Item registers it under its id here, whereas Minecraft registers items
        // apart from their construction.
        ForgeRegistries.ITEMS.register(ResourceLocation.of(id), this);
    }

    public Item m_5456_() { return this; }

    public int getMaxStackSize() { return maxStackSize; }

    public int getMaxDamage() { return maxDamage; }

    public boolean isEdible() { return edible; }

    public boolean is(TagKey<Item> tag) { return tags.contains(tag); }

    /** The English name made from the id: minecraft:diamond_pickaxe gives Diamond Pickaxe. */
    public String defaultName() {
        StringBuilder sb = new StringBuilder();
        for (String w : ForgeRegistries.ITEMS.getKey(this).path().split("_"))
            sb.append(sb.length() > 0 ? " " : "").append(Character.toUpperCase(w.charAt(0))).append(w.substring(1));
        return sb.toString();
    }

    @Override public String toString() { return String.valueOf(ForgeRegistries.ITEMS.getKey(this)); }
}
