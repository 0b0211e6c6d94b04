/*
 * Registers one SkillEvents instance on the Forge event bus when the mod is constructed under id
 * universalskills.
 */
package com.example.examplemod;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.Mod;

@Mod(UniversalSkillsMod.MODID)
public class UniversalSkillsMod {
    public static final String MODID = "universalskills";

    public UniversalSkillsMod() {
        MinecraftForge.EVENT_BUS.register(new SkillEvents());
    }
}
