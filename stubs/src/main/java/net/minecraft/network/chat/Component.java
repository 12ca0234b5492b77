// Stand-in for the game's class of the same name: only what the mod calls.
package net.minecraft.network.chat;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.Message;
import java.util.List;
import net.minecraft.network.chat.contents.LiteralContents;
import net.minecraft.network.chat.contents.TranslatableContents;

public interface Component extends Message {
    ComponentContents m_214077_();
    List<Component> m_7360_();

    default String getString() {
        StringBuilder sb = new StringBuilder(m_214077_().visit());
        for (Component c : m_7360_()) sb.append(c.getString());
        return sb.toString();
    }
    static MutableComponent m_237113_(String text) { return new MutableComponent(new LiteralContents(text)); }
    static MutableComponent m_237115_(String key) { return m_237110_(key); }
    static MutableComponent m_237110_(String key, Object... args) { return new MutableComponent(new TranslatableContents(key, args)); }
    static MutableComponent m_237119_() { return new MutableComponent(ComponentContents.f_237124_); }

    class Serializer {
        public static MutableComponent m_130701_(String json) { return json == null ? null : fromTree(JsonParser.parseString(json)); }
        public static MutableComponent fromTree(JsonElement e) {
            if (e == null || e.isJsonNull()) return null;
            if (e.isJsonPrimitive()) return m_237113_(e.getAsString());
            if (e.isJsonArray()) {
                MutableComponent m = null;
                for (JsonElement x : e.getAsJsonArray()) { MutableComponent c = fromTree(x); if (m == null) m = c; else m.m_7220_(c); }
                return m;
            }
            JsonObject o = e.getAsJsonObject();
            MutableComponent m;
            // Style keys such as color are ignored here, unlike in the game.
            if (o.has("text")) m = m_237113_(o.get("text").getAsString());
            else if (o.has("translate")) {
                JsonArray with = o.has("with") ? o.getAsJsonArray("with") : new JsonArray();
                Object[] args = new Object[with.size()];
                for (int i = 0; i < args.length; i++) {
                    JsonElement a = with.get(i);
                    args[i] = a.isJsonPrimitive() ? a.getAsString() : fromTree(a);
                }
                m = m_237110_(o.get("translate").getAsString(), args);
            } else m = m_237119_();
            if (o.has("extra")) for (JsonElement x : o.getAsJsonArray("extra")) m.m_7220_(fromTree(x));
            return m;
        }
    }
}
