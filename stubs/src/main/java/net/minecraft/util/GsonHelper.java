// Stand-in for the game's class of the same name: only what the mod calls.
package net.minecraft.util;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import java.io.Reader;

public class GsonHelper {
    public static <T> T m_13767_(Gson gson, Reader reader, TypeToken<T> type) {
        JsonReader json = new JsonReader(reader);
        json.setLenient(false);
        T t;
        try { t = gson.getAdapter(type).read(json); } catch (java.io.IOException e) { throw new JsonParseException(e); }
        if (t == null) throw new JsonParseException("JSON data was null or empty");
        return t;
    }
}
