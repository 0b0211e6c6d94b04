// Stand-in of Minecraft's TieredItem: swords and digging tools, carrying their item tag.
package net.minecraft.world.item;

import net.minecraft.tags.TagKey;

public class TieredItem extends Item {
    public TieredItem(String id, int durability, TagKey<Item> tag) { super(id, 1, durability, false, tag); }
}
