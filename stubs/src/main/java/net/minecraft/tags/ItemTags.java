// Stand-in of Minecraft's ItemTags: the tag keys the mod names, under their SRG names.
package net.minecraft.tags;

import net.minecraft.world.item.Item;

public final class ItemTags {
    private ItemTags() {}

    public static final TagKey<Item> f_271138_ = new TagKey<>("minecraft:shovels"); // SHOVELS
    public static final TagKey<Item> f_271207_ = new TagKey<>("minecraft:axes"); // AXES
    public static final TagKey<Item> f_271298_ = new TagKey<>("minecraft:hoes"); // HOES
    public static final TagKey<Item> f_271360_ = new TagKey<>("minecraft:pickaxes"); // PICKAXES
    public static final TagKey<Item> f_271388_ = new TagKey<>("minecraft:swords"); // SWORDS
}
