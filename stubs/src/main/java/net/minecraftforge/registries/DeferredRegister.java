// Stand-in for Forge's DeferredRegister: entries under a mod id, put into their registry once hooked to the mod bus.
package net.minecraftforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.IEventBus;

public class DeferredRegister<T> {
    private final IForgeRegistry<T> registry;
    private final String modid;
    private final Map<ResourceLocation, Supplier<? extends T>> entries = new LinkedHashMap<>();
    private boolean registered;

    private DeferredRegister(IForgeRegistry<T> registry, String modid) {
        this.registry = registry;
        this.modid = modid;
    }

    public static <B> DeferredRegister<B> create(IForgeRegistry<B> registry, String modid) {
        return new DeferredRegister<>(registry, modid);
    }

    public <I extends T> RegistryObject<I> register(String name, Supplier<? extends I> sup) {
        ResourceLocation key = new ResourceLocation(modid, name);
        entries.put(key, sup);
        if (registered) registry.register(key, sup.get());
        return RegistryObject.create(key, registry);
    }

    /**
     * Ignores the bus and fills the registry at once, where Forge waits for the bus's registry
     * event.
     */
    public void register(IEventBus bus) {
        registered = true;
        entries.forEach((key, sup) -> registry.register(key, sup.get()));
    }
}
