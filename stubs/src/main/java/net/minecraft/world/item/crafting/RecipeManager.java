// Stand-in for Minecraft's RecipeManager, which Minecraft provides at run time: only what this mod calls.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.TreeMap;
import java.util.function.Predicate;
import java.util.jar.JarFile;
import java.util.stream.Stream;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/** The recipes of data/minecraft/recipe/*.json on the class path, read once; only smoking and shapeless crafting recipes are known. */
public class RecipeManager {
    private static final String FOLDER = "data/minecraft/recipe/";
    private static List<RecipeHolder<?>> recipes;

    @SuppressWarnings("unchecked")
    public static <I extends RecipeInput, T extends Recipe<I>> CachedCheck<I, T> createCheck(RecipeType<T> type) {
        // Each call scans every loaded recipe in file-name order and returns the first match.
        // Minecraft's cached check remembers the last recipe it matched and tries that one first.
        return (input, level) -> recipes().stream()
                .filter(r -> r.value().getType() == type && ((T) r.value()).matches(input, level))
                .map(r -> (RecipeHolder<T>) r).findFirst();
    }

    private static synchronized List<RecipeHolder<?>> recipes() {
        if (recipes != null) return recipes;
        Map<String, URL> files = new TreeMap<>();
        try {
            for (URL root : Collections.list(RecipeManager.class.getClassLoader().getResources(FOLDER))) {
                for (String name : list(root)) {
                    if (name.endsWith(".json")) files.putIfAbsent(name, new URL(root, name));
                }
            }
            List<RecipeHolder<?>> loaded = new ArrayList<>();
            for (Map.Entry<String, URL> file : files.entrySet()) {
                try (Reader reader = new InputStreamReader(file.getValue().openStream(), StandardCharsets.UTF_8)) {
                    // A malformed file or a result or ingredient naming an unknown item throws,
                    // and that stops the whole load. Minecraft logs a recipe that fails to parse,
                    // skips it and keeps loading the rest.
                    JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
                    String type = json.get("type").getAsString();
                    if (!type.equals("minecraft:smoking") && !type.equals("minecraft:crafting_shapeless")) continue;
                    JsonObject result = json.getAsJsonObject("result");
                    ItemStack stack = new ItemStack(item(result.get("id").getAsString()),
                            result.has("count") ? result.get("count").getAsInt() : 1);
                    Identifier id = Identifier.withDefaultNamespace(file.getKey().substring(0, file.getKey().length() - 5));
                    if (type.equals("minecraft:crafting_shapeless")) {
                        List<Predicate<ItemStack>> ingredients = new ArrayList<>();
                        for (JsonElement e : json.getAsJsonArray("ingredients")) ingredients.add(ingredient(e));
                        loaded.add(new RecipeHolder<>(id, new ShapelessRecipe(ingredients, stack)));
                        continue;
                    }
                    int time = json.has("cookingtime") ? json.get("cookingtime").getAsInt() : 100;
                    loaded.add(new RecipeHolder<>(id, new SmokingRecipe(ingredient(json.get("ingredient")), stack, time)));
                }
            }
            return recipes = loaded;
        } catch (IOException | URISyntaxException e) {
            throw new UncheckedIOException(new IOException("Cannot read recipes", e));
        }
    }

    private static List<String> list(URL root) throws IOException, URISyntaxException {
        if (root.getProtocol().equals("jar")) {
            JarURLConnection connection = (JarURLConnection) root.openConnection();
            connection.setUseCaches(false);
            try (JarFile jar = connection.getJarFile()) {
                return jar.stream().map(e -> e.getName()).filter(n -> n.startsWith(FOLDER) && n.indexOf('/', FOLDER.length()) < 0)
                        .map(n -> n.substring(FOLDER.length())).toList();
            }
        }
        try (Stream<Path> paths = Files.list(Path.of(root.toURI()))) {
            return paths.map(p -> p.getFileName().toString()).toList();
        }
    }

    private static Item item(String id) {
        Item item = BuiltInRegistries.ITEM.getValue(Identifier.parse(id));
        if (item == null) throw new IllegalStateException("Recipe names unknown item " + id);
        return item;
    }

    // "ns:item", "#ns:tag" or a list of those.
    private static Predicate<ItemStack> ingredient(JsonElement json) {
        if (json.isJsonArray()) {
            Predicate<ItemStack> any = stack -> false;
            for (JsonElement e : json.getAsJsonArray()) any = any.or(ingredient(e));
            return any;
        }
        String id = json.getAsString();
        if (id.startsWith("#")) {
            TagKey<Item> tag = TagKey.create(Registries.ITEM, Identifier.parse(id.substring(1)));
            return stack -> stack.is(tag);
        }
        Item item = item(id);
        return stack -> stack.is(item);
    }

    @FunctionalInterface
    public interface CachedCheck<I extends RecipeInput, T extends Recipe<I>> {
        Optional<RecipeHolder<T>> getRecipeFor(I input, ServerLevel level);
    }
}
