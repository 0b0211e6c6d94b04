// Stand-in of Minecraft's BlockStateProperties.
package net.minecraft.world.level.block.state.properties;

public final class BlockStateProperties {
    private BlockStateProperties() {}

    public static final IntegerProperty f_61406_ = new IntegerProperty("age", 0, 2); // AGE_2
    public static final IntegerProperty f_61407_ = new IntegerProperty("age", 0, 3); // AGE_3
    public static final IntegerProperty AGE_7 = new IntegerProperty("age", 0, 7);
}
