/*
 * Wires the client side of the cat equipment: it installs the per-cat tick hook, registers model
 * layers for every equipment item and vanilla armor piece plus one cooking pan, adds the build and
 * equipment render layers, and copies cat attachments into the render state on each extraction.
 * registerLayerDefinitions must run before addLayers, because the layers receive the definitions
 * map and pan filled there; before that they are an empty map and null.
 */
package com.pelratro.dressupcats.client;

import com.pelratro.dressupcats.cat.CatBody;
import com.pelratro.dressupcats.equipment.CatSlot;
import com.pelratro.dressupcats.equipment.CatWearables;
import com.pelratro.dressupcats.equipment.CatWorkSets;
import com.pelratro.dressupcats.event.CatHooks;
import com.pelratro.dressupcats.registry.ModAttachments;
import com.pelratro.dressupcats.registry.ModItems;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.animal.feline.AbstractFelineModel;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.renderer.entity.CatRenderer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.entity.state.CatRenderState;
import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.core.NonNullList;
import net.minecraft.world.entity.animal.feline.Cat;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

import org.jspecify.annotations.Nullable;

public final class DressUpCatsClient {
    /// One geometry per item, loaded once when the layer definitions are registered.
    private static Map<Item, CatEquipmentModels.Definition> definitions = Map.of();

    /// The one shared chef pan.
    private static CatEquipmentModels.@Nullable Definition pan;

    /// Installs the client-side cat tick hook.
    public static void init() {
        // Assigning the hook replaces any earlier one; per cat tick it runs bell sounds, rest
        // poses, then set bonuses in that order.
        CatHooks.clientCatTick = cat -> {
            CatBellSounds.tick(cat);
            CatRestPoses.tick(cat);
            CatSets.tick(cat);
        };
    }

    public static void registerLayerDefinitions(BiConsumer<ModelLayerLocation, Supplier<LayerDefinition>> register) {
        var loaded = new LinkedHashMap<Item, CatEquipmentModels.Definition>();
        // Each mod equipment item's geometry is named by the path of its registry id.
        ModItems.EQUIPMENT.forEach(item -> loaded.put(item.get(), CatEquipmentModels.load(item.getId().getPath())));
        // Vanilla armor worn by cats gets cat geometry too.
        CatWearables.VANILLA_ARMOR.forEach(item -> loaded.put(item, CatEquipmentModels.load(CatWearables.vanillaModelName(item))));
        // Each definition yields an adult and a baby layer; geometry is built only when the
        // supplier is invoked.
        loaded.values().forEach(definition -> {
            register.accept(definition.adultLayer(), definition::adult);
            register.accept(definition.babyLayer(), definition::baby);
        });
        // Published only after every layer is registered; the LinkedHashMap keeps registration
        // order.
        definitions = loaded;
        // The pan belongs to no item, so it is kept apart from the item map and registered
        // separately.
        var cookingPan = CatEquipmentModels.load("cooking_pan");
        register.accept(cookingPan.adultLayer(), cookingPan::adult);
        register.accept(cookingPan.babyLayer(), cookingPan::baby);
        pan = cookingPan;
        CatBuildLayer.registerLayers(register);
    }

    public static void addLayers(
            CatRenderer renderer,
            EntityModelSet models,
            Consumer<RenderLayer<CatRenderState, AbstractFelineModel<CatRenderState>>> add
    ) {
        // The build layer is added before the equipment layer.
        add.accept(new CatBuildLayer(renderer, models, definitions));
        add.accept(new CatEquipmentLayer(renderer, models, definitions, pan));
    }

    public static void extractRenderState(Cat cat, CatRenderState state) {
        // The renderer reads copies filled via copyInto rather than the attachments themselves.
        var equipment = NonNullList.withSize(CatSlot.COUNT, ItemStack.EMPTY);
        ModAttachments.EQUIPMENT.get(cat).copyInto(equipment);
        CatRenderData.set(state, CatEquipmentLayer.EQUIPMENT, equipment);
        var dyes = NonNullList.withSize(CatSlot.COUNT, ItemStack.EMPTY);
        ModAttachments.DYES.get(cat).copyInto(dyes);
        CatRenderData.set(state, CatEquipmentLayer.DYES, dyes);
        var food = ModAttachments.COOKING.get(cat).copyOne();
        // Held food is resolved to an item render state only for a chef cat with non-empty food;
        // otherwise the key is set to null so it always holds this cat's value.
        if (!food.isEmpty() && CatWorkSets.isChef(cat)) {
            var foodState = new ItemStackRenderState();
            Minecraft.getInstance().getItemModelResolver().updateForLiving(foodState, food, ItemDisplayContext.FIXED, cat);
            CatRenderData.set(state, CatEquipmentLayer.COOKING, foodState);
        } else {
            CatRenderData.set(state, CatEquipmentLayer.COOKING, null);
        }
        // Null when no gesture is active; the lookup also drops expired gestures.
        CatRenderData.set(state, CatPoses.GESTURE, ClientCatGestures.current(cat, state.ageInTicks));
        CatRestPoses.apply(cat, state);
        CatRenderData.set(state, CatPoses.FLYING, ModAttachments.FLYING.get(cat));
        CatRenderData.set(state, CatPoses.BUILD, CatBody.build(cat));
        // A cat counts as airborne only when off the ground, out of water, not riding and not
        // without AI.
        CatRenderData.set(state, CatEquipmentSwing.AIRBORNE,
                !cat.onGround() && !cat.isInWater() && !cat.isPassenger() && !cat.isNoAi());
        // A worn neck item replaces the vanilla collar band.
        if (!equipment.get(CatSlot.NECK.index()).isEmpty()) state.collarColor = null;
    }

    private DressUpCatsClient() {
    }
}
