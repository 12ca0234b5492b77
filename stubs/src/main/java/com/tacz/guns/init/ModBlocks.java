// Stand-in for the gun mod's block tags.
package com.tacz.guns.init;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;

public final class ModBlocks {
    public static final TagKey<Block> BULLET_IGNORE_BLOCKS = TagKey.m_203882_(Registries.f_256747_, new ResourceLocation("tacz", "bullet_ignore"));

    private ModBlocks() {}
}
