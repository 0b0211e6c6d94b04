// Stand-in of Minecraft's Player: inventory, food, experience, game mode and the open menu.
package net.minecraft.world.entity.player;

import java.util.OptionalInt;

import com.mojang.authlib.GameProfile;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.PlayerEnderChestContainer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public abstract class Player extends LivingEntity {
    private final GameProfile profile;
    private final Inventory inventory = new Inventory(this);
    private final FoodData foodData = new FoodData();
    private final PlayerEnderChestContainer enderChest = new PlayerEnderChestContainer();
    /**
     * This menu has no slots and shift-clicking yields nothing, unlike Minecraft's inventory menu
     * with its crafting grid and armor slots.
     */
    public final AbstractContainerMenu inventoryMenu = new AbstractContainerMenu(null, 0) {
        public boolean m_6875_(Player player) { return true; }
        public ItemStack m_7648_(Player player, int index) { return ItemStack.f_41583_; }
    };
    public AbstractContainerMenu f_36096_ = inventoryMenu; // containerMenu
    public int experienceLevel, experiencePoints;
    private boolean creative;

    protected Player(Level level, GameProfile profile) {
        super(EntityType.PLAYER, level);
        this.profile = profile;
        this.uuid = profile.getId();
    }

    @Override public Component m_7755_() { return Component.m_237113_(profile.getName()); }

    /** displayClientMessage: chat, or the action bar */
    public void m_5661_(Component message, boolean actionBar) {}

    /** openMenu */
    public OptionalInt m_5893_(MenuProvider provider) { return OptionalInt.empty(); }

    /** playNotifySound */
    public void m_6330_(SoundEvent sound, SoundSource source, float volume, float pitch) {}

    /** giveExperienceLevels */
    public void m_6749_(int levels) { experienceLevel = Math.max(0, experienceLevel + levels); }

    /** giveExperiencePoints */
    public void m_6756_(int points) { experiencePoints += points; }

    /** closeContainer */
    public void m_6915_() { f_36096_ = inventoryMenu; }

    /** isCreative */
    public boolean m_7500_() { return creative; }

    public void setCreative(boolean b) { creative = b; }

    /** drop: throws the stack at the player's feet */
    public ItemEntity m_36176_(ItemStack stack, boolean throwRandomly) {
        if (stack.m_41619_()) return null;
        // The dropped item gets no velocity here and throwRandomly is ignored; Minecraft throws it
        // forward, or in a random direction when that flag is set.
        ItemEntity e = new ItemEntity(level, m_20185_(), m_20186_() + 1.3, m_20189_(), stack);
        e.setPickUpDelay(40);
        level.m_7967_(e);
        return e;
    }

    /** hasCorrectToolForDrops */
    public boolean m_36298_(BlockState state) {
        TagKey<Item> tool = state.m_60734_().requiredTool();
        return tool == null || m_21205_().m_204117_(tool);
    }

    /** getGameProfile */
    public GameProfile m_36316_() { return profile; }

    /** getFoodData */
    public FoodData m_36324_() { return foodData; }

    /** getEnderChestInventory */
    public PlayerEnderChestContainer m_36327_() { return enderChest; }

    /** causeFoodExhaustion */
    public void m_36399_(float amount) { foodData.addExhaustion(amount); }

    /** getInventory */
    public Inventory m_150109_() { return inventory; }

    @Override public ItemStack getItemInHand(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? inventory.getSelected() : inventory.m_8020_(40);
    }

    @Override public void setItemInHand(InteractionHand hand, ItemStack stack) {
        inventory.m_6836_(hand == InteractionHand.MAIN_HAND ? inventory.selected : 40, stack);
    }
}
