// Stand-in for the game's class of the same name: only what the mod calls.
package net.minecraft.locale;

import java.util.HashMap;
import java.util.Map;

public class Language {
    private static final Language INSTANCE = new Language();
    private final Map<String, String> entries = new HashMap<>();

    public static Language m_128107_() { return INSTANCE; }
    public String m_6834_(String key) { return entries.getOrDefault(key, key); }
    public void putAll(Map<String, String> more) { entries.putAll(more); }
}
