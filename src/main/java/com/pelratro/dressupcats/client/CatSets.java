/*
 * Loads outfit set definitions from a bundled JSON resource on first use and drives two client
 * effects from them: random particle and sound bonuses for cats wearing every item of a set, and
 * tooltip sections for items that belong to sets. The parsed list and its item index are static
 * state filled together by sets(), so tick and onItemTooltip both go through it before reading
 * either. tick rolls each bonus's chance before it gathers the cat's worn items, and show places
 * the effect relative to the cat's position and bounding box. A failed load throws, leaves the
 * state unset, and is retried on the next call.
 */
package com.pelratro.dressupcats.client;

import com.pelratro.dressupcats.equipment.CatSlot;
import com.pelratro.dressupcats.registry.ModAttachments;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.core.NonNullList;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.animal.feline.Cat;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.jspecify.annotations.Nullable;

/// Outfit set bonuses. A set keys on the exact items it lists.
public final class CatSets {
    /**
     * Vertical anchor for a bonus particle, read from the optional "at" key in upper case; BODY
     * when absent.
     */
    private enum Place {
        HEAD,
        BODY,
        FEET
    }

    /// A bonus fires on a tick with a 1-in-`every` chance.
    private record Bonus(@Nullable ParticleOptions particle, Place place, @Nullable SoundEvent sound, int every, float pitch) {}

    /**
     * The id is the set's JSON key and feeds the translation keys in the tooltip; wornBy is
     * complete only when every listed item is among the worn ones, so an empty items list counts
     * as worn by any cat.
     */
    private record OutfitSet(String id, List<Item> items, List<Bonus> bonuses) {
        boolean wornBy(Set<Item> worn) {
            return worn.containsAll(items);
        }
    }

    /**
     * Null until sets() loads successfully; nothing else assigns it, so the JSON is parsed at most
     * once per successful run.
     */
    private static @Nullable List<OutfitSet> sets;

    /// Item index over [#sets], used by the tooltip hook.
    private static Map<Item, List<OutfitSet>> byItem = Map.of();

    /**
     * Builds the list and the item index in one step so byItem is never read before it matches the
     * loaded sets.
     */
    private static List<OutfitSet> sets() {
        var loaded = sets;
        if (loaded == null) {
            loaded = load();
            sets = loaded;
            var index = new HashMap<Item, List<OutfitSet>>();
            for (var set : loaded) {
                for (var item : set.items()) {
                    // An item listed in several sets maps to all of them in JSON order, e.g. B in
                    // sets x and y gives B → [x, y].
                    index.computeIfAbsent(item, key -> new ArrayList<>()).add(set);
                }
            }
            byItem = index;
        }
        return loaded;
    }

    /**
     * Expects a top-level object whose keys are set ids and whose values hold an "items" array of
     * item ids and a "bonus" array of bonus objects.
     */
    private static List<OutfitSet> load() {
        var path = "/assets/dressupcats/cat_sets.json";
        try (var in = CatSets.class.getResourceAsStream(path)) {
            if (in == null) throw new IllegalStateException("Missing " + path);
            var json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            var result = new ArrayList<OutfitSet>();
            for (var entry : json.entrySet()) {
                var set = entry.getValue().getAsJsonObject();
                var items = new ArrayList<Item>();
                // Identifier.parse throws on a malformed id, which fails the whole load through
                // the catch below.
                set.getAsJsonArray("items").forEach(item -> items.add(BuiltInRegistries.ITEM.getValue(Identifier.parse(item.getAsString()))));
                var bonuses = new ArrayList<Bonus>();
                for (var bonus : set.getAsJsonArray("bonus")) bonuses.add(bonus(bonus.getAsJsonObject()));
                result.add(new OutfitSet(entry.getKey(), List.copyOf(items), List.copyOf(bonuses)));
            }
            return List.copyOf(result);
        } catch (Exception e) {
            throw new IllegalStateException("Failed to load " + path, e);
        }
    }

    /// The particle is resolved by id; only particle types that are their own
    /// options are accepted.
    private static Bonus bonus(JsonObject json) {
        // Stays null when the key is absent, the id is not registered, or the type needs extra
        // options, so such bonuses show no particle without failing the load.
        ParticleOptions particle = null;
        if (json.has("particle")) {
            particle = BuiltInRegistries.PARTICLE_TYPE.getOptional(Identifier.parse(json.get("particle").getAsString()))
                    .filter(type -> type instanceof ParticleOptions)
                    .map(type -> (ParticleOptions) type)
                    .orElse(null);
        }
        var sound = json.has("sound")
                ? BuiltInRegistries.SOUND_EVENT.getOptional(Identifier.parse(json.get("sound").getAsString())).orElse(null)
                : null;
        // An unknown place name makes valueOf throw and aborts the whole load.
        var place = json.has("at") ? Place.valueOf(json.get("at").getAsString().toUpperCase(Locale.ROOT)) : Place.BODY;
        var pitch = json.has("pitch") ? json.get("pitch").getAsFloat() : 1.0F;
        // "every" is required and must be positive, because tick passes it to nextInt, which
        // rejects zero or less.
        return new Bonus(particle, place, sound, json.get("every").getAsInt(), pitch);
    }

    /**
     * Reads the equipment attachment into a fresh list of CatSlot.COUNT empty stacks, then keeps
     * only the item types, so stack counts and repeated items collapse.
     */
    private static Set<Item> worn(Cat cat) {
        var equipment = NonNullList.withSize(CatSlot.COUNT, ItemStack.EMPTY);
        ModAttachments.EQUIPMENT.get(cat).copyInto(equipment);
        return equipment.stream().filter(stack -> !stack.isEmpty()).map(ItemStack::getItem).collect(Collectors.toSet());
    }

    /**
     * Invisible cats show nothing; each bonus is rolled on its own, so one set can fire several
     * bonuses in the same tick.
     */
    static void tick(Cat cat) {
        if (cat.isInvisible() || sets().isEmpty()) return;
        Set<Item> worn = null;
        var random = cat.getRandom();
        for (var set : sets()) {
            for (var bonus : set.bonuses()) {
                if (random.nextInt(bonus.every()) != 0) continue;
                // The worn set is built at most once per call, and only after some roll succeeds.
                if (worn == null) worn = worn(cat); // keep the common path allocation-free
                if (set.wornBy(worn)) show(cat, bonus, random);
            }
        }
    }

    private static void show(Cat cat, Bonus bonus, RandomSource random) {
        if (bonus.particle() != null) {
            float width = cat.getBbWidth();
            double y = switch (bonus.place()) {
                case HEAD -> cat.getEyeY() + 0.1;
                case BODY -> cat.getY() + cat.getBbHeight() * 0.5;
                case FEET -> cat.getY() + 0.05;
            };
            // HEAD uses a fixed half-width of 0.25; other places use 60% of the box width, e.g.
            // width 0.6 gives offsets in [-0.36, 0.36) on x and z.
            double spread = bonus.place() == Place.HEAD ? 0.25 : width * 0.6;
            cat.level().addParticle(
                    bonus.particle(),
                    cat.getX() + (random.nextDouble() - 0.5) * spread * 2.0,
                    y,
                    cat.getZ() + (random.nextDouble() - 0.5) * spread * 2.0,
                    0.0,
                    bonus.place() == Place.FEET ? -0.02 : 0.01,
                    0.0
            );
        }
        if (bonus.sound() != null) {
            // Volume 0.5; the pitch is scaled by a random factor in [0.9, 1.1), so pitch 1.2 plays
            // between 1.08 and 1.32.
            cat.level().playLocalSound(
                    cat.getX(), cat.getY(), cat.getZ(), bonus.sound(), SoundSource.NEUTRAL,
                    0.5F, bonus.pitch() * (0.9F + random.nextFloat() * 0.2F), false
            );
        }
    }

    /// Appends the set sections to every tooltip whose item belongs to a set. While
    /// the inventory is open, pieces already donned are lit.
    public static void onItemTooltip(ItemStack stack, List<Component> lines) {
        // Called for its side effect of building byItem.
        sets();
        var setsOfItem = byItem.get(stack.getItem());
        if (setsOfItem == null) return;
        // Worn pieces are known only while the cat inventory screen is open; elsewhere worn is
        // empty, so every piece is dark gray and the bonus line gray.
        var cat = Minecraft.getInstance().gui.screen() instanceof CatInventoryScreen screen
                ? screen.getMenu().getCat() : null;
        var worn = cat != null ? worn(cat) : Set.<Item>of();
        for (var set : setsOfItem) {
            lines.add(Component.empty());
            lines.add(Component.translatable("set.dressupcats." + set.id()).withStyle(ChatFormatting.GREEN));
            for (var item : set.items()) {
                lines.add(Component.literal("  ").append(item.getName(item.getDefaultInstance())).withStyle(
                        worn.contains(item) ? ChatFormatting.WHITE : ChatFormatting.DARK_GRAY
                ));
            }
            var complete = set.wornBy(worn);
            // The bonus line receives the number of pieces and the set's bonus description as
            // arguments, and turns yellow only when the whole set is worn.
            lines.add(Component.translatable(
                    "item.dressupcats.equipment.set_bonus",
                    set.items().size(),
                    Component.translatable("set.dressupcats." + set.id() + ".bonus")
            ).withStyle(complete ? ChatFormatting.YELLOW : ChatFormatting.GRAY));
        }
    }

    private CatSets() {
    }
}
