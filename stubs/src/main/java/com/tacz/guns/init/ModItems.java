// Stand-in for the gun mod's item registrations (registered into ForgeRegistries.ITEMS when the class loads; the start loads it before setup).
package com.tacz.guns.init;

import com.tacz.guns.item.AmmoBoxItem;
import com.tacz.guns.item.AmmoItem;
import com.tacz.guns.item.ModernKineticGunItem;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModItems {
    public static final RegistryObject<ModernKineticGunItem> MODERN_KINETIC_GUN = register("modern_kinetic_gun", new ModernKineticGunItem());
    public static final RegistryObject<AmmoItem> AMMO = register("ammo", new AmmoItem());
    public static final RegistryObject<AmmoBoxItem> AMMO_BOX = register("ammo_box", new AmmoBoxItem());

    private ModItems() {}

    private static <T extends Item> RegistryObject<T> register(String name, T item) {
        ResourceLocation id = new ResourceLocation("tacz", name);
        // Registers at once on class load, unlike the mod, whose DeferredRegister registers items
        // during the registry event.
        ForgeRegistries.ITEMS.register(id, item);
        item.setDescriptionId("item.tacz." + name);
        return RegistryObject.create(id, ForgeRegistries.ITEMS);
    }
}
