// Stand-in of Minecraft's EntityType: registry id and a factory (the mod names no constant; these are the host's).
package net.minecraft.world.entity;

import java.util.function.BiFunction;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public class EntityType<T extends Entity> {
    public static final EntityType<Monster> ZOMBIE = new EntityType<>("minecraft:zombie", Monster::new, 20);
    public static final EntityType<Monster> CREEPER = new EntityType<>("minecraft:creeper", Monster::new, 20);
    public static final EntityType<Animal> COW = new EntityType<>("minecraft:cow", Animal::new, 10);
    public static final EntityType<Animal> SHEEP = new EntityType<>("minecraft:sheep", Animal::new, 8);
    public static final EntityType<ArmorStand> ARMOR_STAND = new EntityType<>("minecraft:armor_stand", ArmorStand::new, 20);
    public static final EntityType<Entity> PLAYER = new EntityType<>("minecraft:player", null, 20);
    public static final EntityType<Entity> ITEM = new EntityType<>("minecraft:item", null, 0);
    public static final EntityType<Entity> ARROW = new EntityType<>("minecraft:arrow", null, 0);
    public static final EntityType<Entity> EXPERIENCE_ORB = new EntityType<>("minecraft:experience_orb", null, 0);

    private final BiFunction<EntityType<T>, Level, T> factory;
    /**
     * Minecraft keeps max health in entity attributes, not on the type.
     */
    public final float maxHealth;

    public EntityType(String id, BiFunction<EntityType<T>, Level, T> factory, float maxHealth) {
        this.factory = factory;
        this.maxHealth = maxHealth;
        // Minecraft's constructor does not register; its static register helper does.
        ForgeRegistries.ENTITY_TYPES.register(ResourceLocation.of(id), this);
    }

    /** create */
    public T m_20615_(Level level) { return factory == null ? null : factory.apply(this, level); }

    @Override public String toString() { return String.valueOf(ForgeRegistries.ENTITY_TYPES.getKey(this)); }
}
