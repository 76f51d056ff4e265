// Stand-in for Minecraft's TagLoader, which Minecraft provides at run time: only what this mod calls.
package net.minecraft.tags;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.resources.Identifier;

/** Tag membership from data/<ns>/tags/<registry path>/<tag path>.json on the class path, nested tags resolved. */
public final class TagLoader {
    private static final Map<TagKey<?>, Set<Identifier>> CACHE = new ConcurrentHashMap<>();

    public static <T> boolean contains(TagKey<T> tag, Identifier id) {
        return id != null && resolve(tag).contains(id);
    }

    private static Set<Identifier> resolve(TagKey<?> tag) {
        Set<Identifier> cached = CACHE.get(tag);
        if (cached != null) return cached;
        CACHE.put(tag, Set.of()); // a tag that refers back to itself adds nothing
        Set<Identifier> members = new HashSet<>();
        String file = "data/" + tag.location().getNamespace() + "/tags/" + tag.registry().identifier().getPath()
                + "/" + tag.location().getPath() + ".json";
        try {
            // All files with this path are merged and their replace field is ignored, whereas
            // Minecraft clears earlier entries when replace is true.
            Enumeration<URL> urls = TagLoader.class.getClassLoader().getResources(file);
            while (urls.hasMoreElements()) {
                try (Reader reader = new InputStreamReader(urls.nextElement().openStream(), StandardCharsets.UTF_8)) {
                    for (JsonElement e : JsonParser.parseReader(reader).getAsJsonObject().getAsJsonArray("values")) {
                        // An object entry's required flag is not read, and no entry is checked
                        // against the registry.
                        String value = e.isJsonObject() ? e.getAsJsonObject().get("id").getAsString() : e.getAsString();
                        if (value.startsWith("#")) {
                            members.addAll(resolve(new TagKey<>(tag.registry(), Identifier.parse(value.substring(1)))));
                        } else {
                            members.add(Identifier.parse(value));
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(file, e);
        }
        Set<Identifier> result = Collections.unmodifiableSet(members);
        CACHE.put(tag, result);
        return result;
    }

    private TagLoader() {}
}
