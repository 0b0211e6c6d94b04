// Stand-in of Minecraft's ItemStack: item, count, NBT tag and damage.
package net.minecraft.world.item;

import java.util.function.Consumer;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public final class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack((ItemLike) null, 0); // EMPTY

    private final Item item;
    private int count;
    private CompoundTag tag;

    public ItemStack(ItemLike item) { this(item, 1); }

    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? null : item.m_5456_();
        this.count = count;
    }

    /** getCount */
    public int m_41613_() { return m_41619_() ? 0 : count; }

    /** isEdible */
    public boolean m_41614_() { return !m_41619_() && item.isEdible(); }

    /** isEmpty */
    public boolean m_41619_() { return this == f_41583_ || item == null || item == Items.AIR || count <= 0; }

    /** hurtAndBreak: adds damage; at the item's durability the stack shrinks and onBreak runs. */
    public <T extends LivingEntity> void m_41622_(int amount, T entity, Consumer<T> onBreak) {
        if (!m_41763_() || entity instanceof Player p && p.m_7500_()) return;
        // No Unbreaking roll is made here; in Minecraft that enchantment can cancel each point of
        // damage.
        setDamageValue(getDamageValue() + amount);
        if (getDamageValue() >= item.getMaxDamage()) {
            onBreak.accept(entity);
            m_41774_(1);
            setDamageValue(0);
        }
    }

    /** enchant */
    public void m_41663_(Enchantment e, int level) { EnchantmentHelper.addTo(this, "Enchantments", e, level); }

    /** mineBlock: a tool loses one point of durability for a block that is not instantly broken. */
    public void m_41686_(Level level, BlockState state, BlockPos pos, Player player) {
        // Every damageable item loses a point here; in Minecraft only tools do this, and swords
        // lose two.
        if (state.m_60800_(level, pos) != 0) m_41622_(1, player, p -> {});
    }

    /** getOrCreateTagElement */
    public CompoundTag m_41698_(String key) {
        CompoundTag root = m_41784_();
        if (root.m_128423_(key) instanceof CompoundTag c) return c;
        CompoundTag c = new CompoundTag();
        root.m_128365_(key, c);
        return c;
    }

    /** setHoverName */
    public ItemStack m_41714_(Component name) {
        m_41698_("display").m_128359_("Name", Component.Serializer.m_130703_(name));
        return this;
    }

    /** getItem */
    public Item m_41720_() { return m_41619_() ? Items.AIR : item; }

    /** getMaxStackSize */
    public int m_41741_() { return m_41720_().getMaxStackSize(); }

    /** isDamageableItem */
    public boolean m_41763_() { return !m_41619_() && item.getMaxDamage() > 0 && (tag == null || !tag.m_128471_("Unbreakable")); }

    /** setCount */
    public void m_41764_(int count) { this.count = count; }

    /** shrink */
    public void m_41774_(int n) { count -= n; }

    /** copy */
    public ItemStack m_41777_() {
        if (m_41619_()) return f_41583_;
        ItemStack s = new ItemStack(item, count);
        if (tag != null) s.tag = (CompoundTag) tag.m_6426_();
        return s;
    }

    /** hasTag */
    public boolean m_41782_() { return !m_41619_() && tag != null && !tag.isEmpty(); }

    /** getTag */
    public CompoundTag m_41783_() { return tag; }

    /** getOrCreateTag */
    public CompoundTag m_41784_() {
        if (tag == null) tag = new CompoundTag();
        return tag;
    }

    /** getHoverName: the custom name, else the item's name. */
    public Component m_41786_() {
        if (tag != null && tag.m_128423_("display") instanceof CompoundTag d && d.m_128441_("Name"))
            return Component.Serializer.m_130701_(d.m_128461_("Name"));
        return Component.m_237113_(m_41720_().defaultName());
    }

    /** is(Item) */
    public boolean m_150930_(Item other) { return m_41720_() == other; }

    /** is(TagKey) */
    public boolean m_204117_(TagKey<Item> t) { return m_41720_().is(t); }

    public int getDamageValue() { return tag == null ? 0 : tag.m_128451_("Damage"); }

    /**
     * Negative values are stored as given here; Minecraft stores at least 0.
     */
    public void setDamageValue(int damage) { m_41784_().m_128405_("Damage", damage); }

    /** Same item and same tag: such stacks merge. */
    public static boolean isSameItemSameTags(ItemStack a, ItemStack b) {
        // An empty tag counts as no tag here, so such stacks match; Minecraft compares the tags as
        // they are, and an empty tag differs from none.
        Tag ta = a.tag == null || a.tag.isEmpty() ? null : a.tag, tb = b.tag == null || b.tag.isEmpty() ? null : b.tag;
        return a.m_41720_() == b.m_41720_() && java.util.Objects.equals(ta, tb);
    }

    @Override public String toString() { return m_41613_() + " " + m_41720_(); }
}
