// Stand-in of Minecraft's GrassBlock.
package net.minecraft.world.level.block;

public class GrassBlock extends Block {
    public GrassBlock(String id, Properties props) { super(id, props); }
}
