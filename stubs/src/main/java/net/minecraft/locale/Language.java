// Stand-in for Minecraft's Language, which Minecraft provides at run time: only what this mod calls.
package net.minecraft.locale;

import com.google.gson.JsonParser;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeSet;
import java.util.jar.JarFile;

/** English translations from every assets/<ns>/lang/en_us.json on the class path. */
public class Language {
    private static Language instance;
    private final Map<String, String> translations = new HashMap<>();

    public static synchronized Language getInstance() {
        if (instance == null) instance = load();
        return instance;
    }

    public boolean has(String key) {
        return translations.containsKey(key);
    }

    public String getOrDefault(String key) {
        return translations.getOrDefault(key, key);
    }

    private static Language load() {
        Language language = new Language();
        ClassLoader loader = Language.class.getClassLoader();
        TreeSet<String> files = new TreeSet<>();
        try {
            // Minecraft's default language reads only its own en_us.json; this reads every
            // namespace's, in sorted path order, so a key found in a later file replaces the
            // earlier text.
            for (URL root : Collections.list(loader.getResources("assets"))) {
                if (root.getProtocol().equals("file")) {
                    File[] namespaces = new File(root.toURI()).listFiles();
                    for (File ns : namespaces == null ? new File[0] : namespaces) files.add("assets/" + ns.getName() + "/lang/en_us.json");
                } else if (root.openConnection() instanceof JarURLConnection jar) {
                    jar.setUseCaches(false);
                    try (JarFile file = jar.getJarFile()) {
                        file.stream().map(e -> e.getName()).filter(n -> n.matches("assets/[^/]+/lang/en_us\\.json")).forEach(files::add);
                    }
                }
            }
            for (String name : files) {
                for (URL url : Collections.list(loader.getResources(name))) {
                    try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                        JsonParser.parseReader(reader).getAsJsonObject().entrySet()
                                .forEach(e -> language.translations.put(e.getKey(), e.getValue().getAsString()));
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        return language;
    }
}
