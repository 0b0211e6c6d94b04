// Stand-in of Minecraft's LevelReader.
package net.minecraft.world.level;

import net.minecraft.core.RegistryAccess;

public interface LevelReader extends BlockGetter {
    /** registryAccess */
    RegistryAccess m_9598_();
}
