// Stand-in of Minecraft's NbtUtils (Minecraft 1.20.1 can't be had here): a small working replacement.
package net.minecraft.nbt;

import com.mojang.authlib.GameProfile;

public final class NbtUtils {
    private NbtUtils() {
    }

    /** writeGameProfile: "Name", "Id" (UUID as a string) and an empty "Properties" compound. */
    public static CompoundTag m_129230_(CompoundTag tag, GameProfile profile) {
        if (profile.getName() != null && !profile.getName().isEmpty()) {
            tag.m_128359_("Name", profile.getName());
        }
        if (profile.getId() != null) {
            tag.m_128359_("Id", profile.getId().toString());
        }
        tag.m_128365_("Properties", new CompoundTag());
        return tag;
    }
}
