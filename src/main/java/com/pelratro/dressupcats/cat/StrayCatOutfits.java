package com.pelratro.dressupcats.cat;

import com.pelratro.dressupcats.equipment.CatArmor;
import com.pelratro.dressupcats.equipment.CatEquipmentItem;
import com.pelratro.dressupcats.equipment.CatSlot;
import com.pelratro.dressupcats.platform.RegItem;
import com.pelratro.dressupcats.registry.ModAttachments;
import com.pelratro.dressupcats.registry.ModItems;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.core.NonNullList;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.BiomeTags;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.animal.feline.Cat;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemContainerContents;
import net.minecraft.world.level.biome.Biome;

/**
 * Outfits for stray cats.
 *
 * <p>A cat carrying {@link #DRESS_TAG} is dressed once from a randomly chosen pool: the clothes of
 * one of the village biomes, or a witch's outfit. Dyeable items get a random dye.
 */
public final class StrayCatOutfits {
    private static final Map<TagKey<Biome>, List<RegItem<CatEquipmentItem>>> VILLAGE_OUTFITS = Map.of(
            BiomeTags.HAS_VILLAGE_PLAINS,
            List.of(ModItems.STRAW_HAT, ModItems.FLOWER_CROWN, ModItems.BANDANA, ModItems.APRON),
            BiomeTags.HAS_VILLAGE_SNOWY, List.of(ModItems.KNIT_CAP, ModItems.MUFFLER, ModItems.SWEATER),
            BiomeTags.HAS_VILLAGE_DESERT, List.of(ModItems.TURBAN, ModItems.SCARF),
            BiomeTags.HAS_VILLAGE_TAIGA, List.of(ModItems.FUR_HAT, ModItems.BONE_NECKLACE),
            BiomeTags.HAS_VILLAGE_SAVANNA,
            List.of(ModItems.SAFARI_HAT, ModItems.FLOWER_NECKLACE, ModItems.SMALL_SADDLE)
    );

    private static final List<RegItem<CatEquipmentItem>> WITCH_OUTFIT = List.of(
            ModItems.WITCH_HAT, ModItems.WITCH_ROBE, ModItems.RAINCOAT);

    /**
     * Tag marking a cat to be dressed; removed when the cat is dressed.
     */
    public static final String DRESS_TAG = "dressupcats.dress";

    /**
     * Dresses the cat from a random pool if it carries {@link #DRESS_TAG}, removing the tag.
     */
    public static void dressIfTagged(Cat cat) {
        // removeTag reports whether the tag was there, so a cat is dressed at most once per tag.
        if (!cat.removeTag(DRESS_TAG)) {
            return;
        }

        // Each biome and the witch outfit are equally likely pools, six in all, whatever their
        // sizes.
        List<List<RegItem<CatEquipmentItem>>> pools = new ArrayList<>(VILLAGE_OUTFITS.values());
        pools.add(WITCH_OUTFIT);
        dressFrom(cat, pools.get(cat.getRandom().nextInt(pools.size())));
    }

    private static void dressFrom(Cat cat, List<RegItem<CatEquipmentItem>> pool) {
        RandomSource random = cat.getRandom();
        List<RegItem<CatEquipmentItem>> candidates = new ArrayList<>(pool);
        NonNullList<ItemStack> equipment = NonNullList.withSize(CatSlot.COUNT, ItemStack.EMPTY);
        NonNullList<ItemStack> dyes = NonNullList.withSize(CatSlot.COUNT, ItemStack.EMPTY);

        // Most cats get one item, some get two; never two items on one slot.
        int count = random.nextInt(3) == 0 ? 2 : 1;
        // Stops early if the pool runs out, so a pool whose items share one slot yields one item.
        while (count > 0 && !candidates.isEmpty()) {
            CatEquipmentItem item = candidates.remove(random.nextInt(candidates.size())).get();
            // An item whose slot is taken is drawn and dropped without counting.
            if (equipment.get(item.getSlot().index()).isEmpty()) {
                ItemStack stack = new ItemStack(item);
                if (item.isDyeable()) {
                    DyeColor color = DyeColor.values()[random.nextInt(DyeColor.values().length)];
                    // The dye is looked up by its vanilla id built from the colour name, and
                    // stored in the dye list at the same slot index as the item.
                    dyes.set(item.getSlot().index(), new ItemStack(BuiltInRegistries.ITEM.getValue(
                            Identifier.withDefaultNamespace(color.getName() + "_dye"))));
                }
                equipment.set(item.getSlot().index(), stack);
                count--;
            }
        }

        // Previous equipment is read before overwriting so CatArmor can compare old and new.
        ItemContainerContents oldEquipment = ModAttachments.EQUIPMENT.get(cat);
        ModAttachments.EQUIPMENT.set(cat, ItemContainerContents.fromItems(equipment));
        // Dyes are replaced whole, clearing any earlier dyes on the cat.
        ModAttachments.DYES.set(cat, ItemContainerContents.fromItems(dyes));
        CatArmor.update(cat, oldEquipment, ModAttachments.EQUIPMENT.get(cat));
    }

    private StrayCatOutfits() {
    }
}
