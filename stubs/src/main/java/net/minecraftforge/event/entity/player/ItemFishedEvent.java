// Stand-in of Forge's ItemFishedEvent: what a fishing player pulled in.
package net.minecraftforge.event.entity.player;

import java.util.List;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class ItemFishedEvent extends PlayerEvent {
    private final List<ItemStack> drops;
    /**
     * Final here; Forge lets handlers change it with damageRodBy.
     */
    private final int rodDamage;

    public ItemFishedEvent(List<ItemStack> drops, int rodDamage, Player angler) {
        super(angler);
        this.drops = drops;
        this.rodDamage = rodDamage;
    }

    public List<ItemStack> getDrops() { return drops; }

    public int getRodDamage() { return rodDamage; }
}
