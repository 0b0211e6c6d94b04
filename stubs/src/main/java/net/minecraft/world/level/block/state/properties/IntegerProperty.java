// Stand-in of Minecraft's IntegerProperty.
package net.minecraft.world.level.block.state.properties;

public class IntegerProperty extends Property<Integer> {
    public final int min, max;

    /**
     * There is no range check here, whereas the game rejects a negative minimum or a maximum not
     * above the minimum.
     */
    public IntegerProperty(String name, int min, int max) {
        super(name);
        this.min = min;
        this.max = max;
    }
}
