/*
 * Draws two cheek tufts on cats whose build is not NORMAL, using the cat's own texture.
 * registerLayers defines an adult and a kitten layer for each such build, under the locations
 * given by layer(), and the constructor bakes those same locations into models. The two loops must
 * skip the same builds, or bakeLayer finds no definition. While rendering, the build is read from
 * the cat's render data. Nothing is drawn when the build is missing or NORMAL, or when any worn
 * item's definition hides the cheeks.
 */
package com.pelratro.dressupcats.client;

import com.pelratro.dressupcats.DressUpCats;
import com.pelratro.dressupcats.cat.CatBody;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.EnumMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Supplier;

import net.minecraft.client.model.animal.feline.AbstractFelineModel;
import net.minecraft.client.model.animal.feline.AdultCatModel;
import net.minecraft.client.model.animal.feline.BabyCatModel;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.entity.state.CatRenderState;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * Cheek fluff for chubby and fat cats, drawn in the cat's own fur. Hidden while a worn piece's
 * model hides the cheeks (hoods, masks).
 */
public class CatBuildLayer extends RenderLayer<CatRenderState, AbstractFelineModel<CatRenderState>> {

    /** The kitten head sits like the adult one shifted by this, as in CatEquipmentModels. */
    private static final float BABY_HEAD_Y = -1.0f;
    private static final float BABY_HEAD_Z = 0.125f;

    private record Models(AdultCatModel adult, BabyCatModel baby) {
    }

    /**
     * NORMAL gets no entry, so looking it up gives null, which submit treats as nothing to draw.
     */
    private final Map<CatBody.Build, Models> models = new EnumMap<>(CatBody.Build.class);
    /**
     * Only hidesCheeks reads this map, looking up each worn item.
     */
    private final Map<Item, CatEquipmentModels.Definition> definitions;

    public CatBuildLayer(RenderLayerParent<CatRenderState, AbstractFelineModel<CatRenderState>> renderer,
            EntityModelSet modelSet, Map<Item, CatEquipmentModels.Definition> definitions) {
        super(renderer);
        this.definitions = definitions;
        for (CatBody.Build build : CatBody.Build.values()) {
            if (build != CatBody.Build.NORMAL) {
                // bakeLayer only works for locations that registerLayers has already defined.
                this.models.put(build, new Models(new AdultCatModel(modelSet.bakeLayer(layer(build, false))),
                        new BabyCatModel(modelSet.bakeLayer(layer(build, true)))));
            }
        }
    }

    /** One adult and one baby layer per build that has fluff; a normal cat has none. */
    public static void registerLayers(BiConsumer<ModelLayerLocation, Supplier<LayerDefinition>> register) {
        for (CatBody.Build build : CatBody.Build.values()) {
            if (build != CatBody.Build.NORMAL) {
                // Both layers use a 64 by 32 texture. Only the adult one goes through
                // AdultCatModel.CAT_TRANSFORMER.
                register.accept(layer(build, false), () -> LayerDefinition.create(mesh(build, false), 64, 32)
                        .apply(AdultCatModel.CAT_TRANSFORMER));
                register.accept(layer(build, true), () -> LayerDefinition.create(mesh(build, true), 64, 32));
            }
        }
    }

    private static ModelLayerLocation layer(CatBody.Build build, boolean baby) {
        // Example: FAT with baby true gives the id "build_fat" with layer name "baby".
        return new ModelLayerLocation(DressUpCats.id("build_" + build.name().toLowerCase(Locale.ROOT)),
                baby ? "baby" : "main");
    }

    /** Two cheek tufts at the sides of the jaw; fat cats get fuller ones. */
    private static MeshDefinition mesh(CatBody.Build build, boolean baby) {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();
        // The adult tufts sit at y 0, z -3. The kitten ones sit at y -1, z -3 + 0.125 = -2.875,
        // following the kitten head offset.
        float y = baby ? BABY_HEAD_Y : 0.0f;
        float z = (baby ? BABY_HEAD_Z : 0.0f) - 3.0f;
        // The deformation grows each box on every side: 0.5 for FAT and 0.25 for other builds.
        CubeDeformation puff = new CubeDeformation(build == CatBody.Build.FAT ? 0.5f : 0.25f);
        // Every cat part is created, so the pose overlay finds each of them.
        PartPose[] poses = baby ? CatEquipmentModels.BABY_POSES : CatEquipmentModels.ADULT_POSES;
        // Only PARTS[0] gets boxes. The other parts are empty and carry only their poses.
        for (int i = 0; i < CatEquipmentModels.PARTS.length; i++) {
            CubeListBuilder cubes = CubeListBuilder.create();
            if (i == 0) {
                // Each box is 1 wide: one spans x 2.5 to 3.5 and the other -3.5 to -2.5, placed
                // symmetrically about x 0.
                cubes.texOffs(0, 0).addBox(2.5f, y, z, 1.0f, 2.0f, 2.0f, puff)
                        .addBox(-3.5f, y, z, 1.0f, 2.0f, 2.0f, puff);
            }
            root.addOrReplaceChild(CatEquipmentModels.PARTS[i], cubes, poses[i]);
        }
        return mesh;
    }

    @Override
    public void submit(PoseStack poseStack, SubmitNodeCollector submitNodeCollector, int lightCoords, CatRenderState state,
            float yRot, float xRot) {
        // This is null when the cat has no build data, and that case is handled below.
        CatBody.Build build = CatRenderData.get(state, CatPoses.BUILD);
        Models entry = build == null ? null : this.models.get(build);
        if (entry == null || hidesCheeks(state)) {
            return;
        }
        // The kitten model is used when the render state is a baby, matching the kitten layer's
        // head offset.
        AbstractFelineModel<CatRenderState> model = state.isBaby ? entry.baby() : entry.adult();
        // The cat's own skin, untinted, so the fluff matches the fur.
        CatPoses.submitLayer(model, state.texture, poseStack, submitNodeCollector, lightCoords, state, 0xFFFFFFFF, 0);
    }

    private boolean hidesCheeks(CatRenderState state) {
        List<ItemStack> equipment = CatRenderData.get(state, CatEquipmentLayer.EQUIPMENT);
        // With no equipment data, nothing can hide the cheeks.
        if (equipment == null) {
            return false;
        }
        for (ItemStack stack : equipment) {
            CatEquipmentModels.Definition definition = this.definitions.get(stack.getItem());
            // Items with no definition are skipped, and the first match is enough to hide the
            // fluff.
            if (definition != null && definition.hidesCheeks()) {
                return true;
            }
        }
        return false;
    }
}
