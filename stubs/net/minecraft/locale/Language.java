// Stand-in for Minecraft's Language: the English strings of the assets/<namespace>/lang/en_us.json files on the classpath.
package net.minecraft.locale;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.Reader;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Stream;

public class Language {
    private static Language instance;
    private final Map<String, String> strings = new HashMap<>();

    public static synchronized Language getInstance() {
        if (instance == null) {
            instance = new Language();
            try {
                for (URL url : Collections.list(Language.class.getClassLoader().getResources("assets"))) {
                    // Only directory entries are scanned, so lang files inside jars are skipped,
                    // while Minecraft reads its own from its jar.
                    if (!"file".equals(url.getProtocol())) continue;
                    try (Stream<Path> namespaces = Files.list(Paths.get(url.toURI()))) {
                        namespaces.map(ns -> ns.resolve("lang/en_us.json")).filter(Files::exists).forEach(instance::read);
                    }
                }
            } catch (IOException | URISyntaxException e) {
                throw new IllegalStateException("Cannot read the language files", e);
            }
        }
        return instance;
    }

    private void read(Path file) {
        try (Reader r = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseReader(r).getAsJsonObject().entrySet()) {
                strings.put(e.getKey(), e.getValue().getAsString());
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read " + file, e);
        }
    }

    public String getOrDefault(String key, String fallback) {
        return strings.getOrDefault(key, fallback);
    }

    public boolean has(String key) {
        return strings.containsKey(key);
    }
}
