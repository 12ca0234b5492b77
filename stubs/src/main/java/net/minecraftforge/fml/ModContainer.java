// Stand-in for Forge's ModContainer: one loaded mod, with its info and its mod event bus; made by the start, listed in ModList.
package net.minecraftforge.fml;

import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.forgespi.language.IModInfo;

public class ModContainer {
    private final String modId;
    private final IModInfo modInfo;
    private final IEventBus eventBus = new EventBus();

    public ModContainer(String modId, String version) {
        this.modId = modId;
        this.modInfo = new IModInfo() {
            @Override
            public String getModId() { return modId; }

            @Override
            public String getVersion() { return version; }
        };
        ModList.get().addMod(this);
    }

    public String getModId() { return modId; }
    public IModInfo getModInfo() { return modInfo; }
    public IEventBus getEventBus() { return eventBus; }
}
