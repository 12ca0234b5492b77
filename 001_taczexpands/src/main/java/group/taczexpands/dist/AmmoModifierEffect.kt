/*
 * Resolves an ammo modifier's effect id to a MobEffect through the Forge mob-effect registry,
 * yielding null when there is no id; invoking the object does the same lookup.
 */
package group.taczexpands.dist

import net.minecraft.world.effect.MobEffect
import net.minecraft.resources.ResourceLocation
import net.minecraftforge.registries.ForgeRegistries

internal class AmmoModifierEffect(private val modifier: AmmoModifier): ()-> MobEffect?{
    fun effect(): MobEffect?{
        if (modifier.effectId == null){
            return null
        }
        return ForgeRegistries.MOB_EFFECTS.getValue(ResourceLocation(modifier.effectId))
    }

    override fun invoke(): MobEffect? {
        return effect()
    }

}
