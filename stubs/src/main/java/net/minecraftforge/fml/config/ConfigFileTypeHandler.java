// Stand-in for Forge's ConfigFileTypeHandler: a TOML subset (`"dotted.path" = JSON value` lines, [section] prefixes).
package net.minecraftforge.fml.config;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

public class ConfigFileTypeHandler {
    public static final ConfigFileTypeHandler TOML = new ConfigFileTypeHandler();
    private static final Gson GSON = new Gson();

    public Function<ModConfig, Map<String, Object>> reader(Path configBasePath) {
        return config -> {
            Path file = configBasePath.resolve(config.getFileName());
            config.fullPath = file;
            Map<String, Object> data = new LinkedHashMap<>();
            if (!Files.isRegularFile(file)) return data;
            try {
                String section = "";
                for (String raw : Files.readAllLines(file)) {
                    String line = raw.trim();
                    if (line.isEmpty() || line.startsWith("#")) continue;
                    if (line.startsWith("[")) {
                        section = line.substring(1, line.lastIndexOf(']')).trim() + ".";
                        continue;
                    }
                    String key;
                    String rest;
                    // A quoted key is the whole dotted path and skips the section prefix, unlike
                    // TOML, where it names one key inside the section.
                    if (line.startsWith("\"")) {
                        int end = line.indexOf('"', 1);
                        key = line.substring(1, end);
                        rest = line.substring(end + 1);
                    } else {
                        key = section + line.substring(0, line.indexOf('=')).trim();
                        rest = line.substring(line.indexOf('='));
                    }
                    data.put(key, toJava(JsonParser.parseString(rest.substring(rest.indexOf('=') + 1).trim())));
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            return data;
        };
    }

    private static Object toJava(JsonElement e) {
        if (e.isJsonArray()) {
            List<Object> list = new ArrayList<>();
            e.getAsJsonArray().forEach(x -> list.add(toJava(x)));
            return list;
        }
        if (!e.isJsonPrimitive()) return null;
        JsonPrimitive p = e.getAsJsonPrimitive();
        if (p.isBoolean()) return p.getAsBoolean();
        if (p.isNumber()) {
            String s = p.getAsString();
            return s.contains(".") || s.contains("e") || s.contains("E") ? (Object) p.getAsDouble() : (Object) p.getAsLong();
        }
        return p.getAsString();
    }

    void write(ModConfig config) {
        if (config.fullPath == null || config.getConfigData() == null) return;
        StringBuilder out = new StringBuilder();
        // Keys are written flat and quoted, without sections or comments, unlike Forge's file,
        // which keeps the spec's comments.
        config.getConfigData().forEach((k, v) -> out.append(GSON.toJson(k)).append(" = ").append(GSON.toJson(v)).append('\n'));
        try {
            Files.createDirectories(config.fullPath.getParent());
            Files.writeString(config.fullPath, out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
