// Stand-in for the game's class of the same name: only what the mod calls.
package net.minecraft.world.level.storage;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.TagParser;
import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {
    private final Map<String, SavedData> cache = new HashMap<>();
    private final Map<String, CompoundTag> stored = new HashMap<>();
    private final File dataFolder;

    public DimensionDataStorage(File dataFolder) { this.dataFolder = dataFolder; }
    /**
     * Data is kept as SNBT text in name.snbt, whereas the game writes gzipped NBT to name.dat.
     */
    private File file(String name) { return dataFolder == null ? null : new File(dataFolder, name + ".snbt"); }

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T m_164858_(Function<CompoundTag, T> load, String name) {
        SavedData data = cache.get(name);
        if (data == null) {
            CompoundTag tag = read(name);
            if (tag != null) { data = load.apply(tag.m_128469_("data")); cache.put(name, data); }
        }
        return (T) data;
    }
    public <T extends SavedData> T m_164861_(Function<CompoundTag, T> load, Supplier<T> create, String name) {
        T data = m_164858_(load, name);
        if (data == null) { data = create.get(); m_164855_(name, data); }
        return data;
    }
    public void m_164855_(String name, SavedData data) { cache.put(name, data); }
    private CompoundTag read(String name) {
        if (stored.containsKey(name)) return stored.get(name);
        File f = file(name);
        if (f == null || !f.exists()) return null;
        // A file that fails to parse throws here, whereas the game logs the error and treats the
        // data as absent.
        try { return TagParser.m_129359_(Files.readString(f.toPath(), StandardCharsets.UTF_8)); }
        catch (Exception e) { throw new IllegalStateException("Could not load data " + name, e); }
    }
    public void m_78151_() {
        cache.forEach((name, data) -> {
            if (!data.m_77764_()) return;
            CompoundTag tag = new CompoundTag();
            tag.m_128365_("data", data.m_7176_(new CompoundTag()));
            stored.put(name, tag);
            File f = file(name);
            if (f != null) {
                try { f.getParentFile().mkdirs(); Files.writeString(f.toPath(), tag.toString(), StandardCharsets.UTF_8); }
                catch (IOException e) { throw new IllegalStateException("Could not save data " + name, e); }
            }
            data.m_77760_(false);
        });
    }
}
