/*
 * Builds layer definitions for cat equipment models from JSON resources on the class path. load
 * reads the texture size and the per-part cuboid lists, then builds an adult mesh posed like the
 * cat model and a baby mesh from the baby section. When the baby has no head of its own, it reuses
 * the adult head shifted, and it can optionally scale the baby head. buildMesh groups cuboids with
 * identical swing settings into child parts at their pivot and records a Swing for each. The
 * result is a Definition that supplies layer locations and texture paths.
 */
package com.pelratro.dressupcats.client;

import com.pelratro.dressupcats.DressUpCats;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.model.animal.feline.AdultCatModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.resources.Identifier;

/**
 * Loads a piece's custom cat model from assets/dressupcats/cat_equipment/{name}.json:
 * cuboids per cat part, in vanilla cat model coordinates.
 * A cuboid with a "swing" is placed in a child part at the swing's pivot so that it
 * can be rotated separately at runtime.
 */
public final class CatEquipmentModels {
    // Cat model parts that equipment cuboids attach to, in the same order as the pose arrays.
    static final String[] PARTS = {
            "head", "body", "tail1", "tail2",
            "left_hind_leg", "right_hind_leg", "left_front_leg", "right_front_leg"
    };

    /**
     * Adult part pivots, one per PARTS entry in the same order. The body is turned PI/2 about X.
     */
    static final PartPose[] ADULT_POSES = {
            PartPose.offset(0.0f, 15.0f, -9.0f),
            PartPose.offsetAndRotation(0.0f, 12.0f, -10.0f, (float) (Math.PI / 2), 0.0f, 0.0f),
            PartPose.offsetAndRotation(0.0f, 15.0f, 8.0f, 0.9f, 0.0f, 0.0f),
            PartPose.offset(0.0f, 20.0f, 14.0f),
            PartPose.offset(1.1f, 18.0f, 5.0f),
            PartPose.offset(-1.1f, 18.0f, 5.0f),
            PartPose.offset(1.2f, 14.1f, -5.0f),
            PartPose.offset(-1.2f, 14.1f, -5.0f)
    };

    /**
     * Baby part pivots, in PARTS order. tail2 sits at PartPose.ZERO.
     */
    static final PartPose[] BABY_POSES = {
            PartPose.offset(0.0f, 20.0f, -3.125f),
            PartPose.offset(0.0f, 20.5f, 0.5f),
            PartPose.offsetAndRotation(0.0f, 19.107f, 3.9151f, -0.567232f, 0.0f, 0.0f),
            PartPose.ZERO,
            PartPose.offset(1.0f, 22.0f, 2.5f),
            PartPose.offset(-1.0f, 22.0f, 2.5f),
            PartPose.offset(1.0f, 22.0f, -1.5f),
            PartPose.offset(-1.0f, 22.0f, -1.5f)
    };

    // Shift applied to the adult head cuboids when a model has no baby head of its own.
    private static final float[] BABY_HEAD_OFFSET = {0.0f, -1.0f, 0.125f};

    /**
     * Runtime swing data: the PARTS entry and generated child it moves, plus mode, strength, hang
     * flag and axis, which defaults to x.
     */
    public record Swing(String parent, String child, String mode, float strength, boolean hang, String axis) {
    }

    /**
     * A built mesh with its swings, listed in part order and then in order of first appearance
     * within each part.
     */
    private record Mesh(MeshDefinition mesh, List<Swing> swings) {
    }

    /**
     * babyTexture, overlay and hidesCheeks come from optional JSON booleans that default to false.
     */
    public record Definition(String name, LayerDefinition adult, LayerDefinition baby,
                             List<Swing> adultSwings, List<Swing> babySwings, boolean babyTexture,
                             boolean overlay, boolean hidesCheeks) {
        public ModelLayerLocation adultLayer() {
            // Both layers share the name's identifier and differ only by the layer names main and
            // baby.
            return new ModelLayerLocation(DressUpCats.id(name), "main");
        }

        public ModelLayerLocation babyLayer() {
            return new ModelLayerLocation(DressUpCats.id(name), "baby");
        }

        public Identifier texture(boolean baby, boolean overlay) {
            // Example: name collar with baby and babyTexture true and overlay true gives
            // textures/entity/cat_equipment/collar_baby_overlay.png. Without babyTexture, a baby
            // uses collar_overlay.png.
            String suffix = (baby && this.babyTexture ? "_baby" : "") + (overlay ? "_overlay" : "");
            return DressUpCats.id("textures/entity/cat_equipment/" + name + suffix + ".png");
        }
    }

    /** Reads and builds one model; any failure throws an IllegalStateException. */
    public static Definition load(String name) {
        String path = "/assets/dressupcats/cat_equipment/" + name + ".json";
        // The leading slash makes getResourceAsStream resolve the path from the class path root.
        try (InputStream in = CatEquipmentModels.class.getResourceAsStream(path)) {
            // A missing file is thrown here and then rewrapped by the catch below, which adds the
            // same path.
            if (in == null) {
                throw new IllegalStateException("Missing cat equipment model " + path);
            }
            JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            // texture_size must hold at least two numbers, width then height. Any missing or
            // malformed key fails with an exception that the catch rewraps.
            JsonArray textureSize = json.getAsJsonArray("texture_size");
            int texWidth = textureSize.get(0).getAsInt();
            int texHeight = textureSize.get(1).getAsInt();

            JsonObject adultJson = json.getAsJsonObject("adult");
            Mesh adult = buildMesh(adultJson, ADULT_POSES);
            // Only the adult layer gets the cat model's transformer; the baby layer is used as
            // built.
            LayerDefinition adultLayer = LayerDefinition.create(adult.mesh(), texWidth, texHeight)
                    .apply(AdultCatModel.CAT_TRANSFORMER);

            // The deep copy lets the head edits below leave the parsed baby object unchanged.
            JsonObject babyJson = json.has("baby") ? json.getAsJsonObject("baby").deepCopy() : new JsonObject();
            PartPose[] babyPoses = BABY_POSES;
            // A baby without its own head borrows the adult head cuboids moved by
            // BABY_HEAD_OFFSET. Example: origin (-2.5, -2, -3) becomes (-2.5, -3, -2.875).
            if (!babyJson.has("head") && adultJson.has("head")) {
                babyJson.add("head", shifted(adultJson.getAsJsonArray("head"), BABY_HEAD_OFFSET));
            }
            // A scaled baby head: the head cuboids are shifted by center * (1-s)/s so that
            // scaling the head part by s keeps them in place around the given center.
            if (json.has("baby_head_scale") && babyJson.has("head")) {
                JsonObject headScale = json.getAsJsonObject("baby_head_scale");
                float scale = headScale.get("scale").getAsFloat();
                float[] center = floats(headScale.getAsJsonArray("center"));
                // With cuboids moved by c(1-s)/s, scaling by s maps p to s*p + c(1-s), which is a
                // scale about c. Example: scale 0.5 gives inverse 1, so center (0, -2, -3) shifts
                // every head cuboid by (0, -2, -3).
                float inverse = (1.0f - scale) / scale;
                babyJson.add("head", shifted(babyJson.getAsJsonArray("head"), new float[]{
                        center[0] * inverse, center[1] * inverse, center[2] * inverse}));
                // Only the head pose gets the scale, and cloning keeps the shared BABY_POSES array
                // untouched for other models.
                babyPoses = BABY_POSES.clone();
                babyPoses[0] = BABY_POSES[0].withScale(scale);
            }
            Mesh baby = buildMesh(babyJson, babyPoses);
            LayerDefinition babyLayer = LayerDefinition.create(baby.mesh(), texWidth, texHeight);

            return new Definition(name, adultLayer, babyLayer, adult.swings(), baby.swings(), bool(json, "baby_texture"),
                    bool(json, "overlay"), bool(json, "hides_cheeks"));
        } catch (Exception e) {
            // Every failure, the missing-resource case included, becomes one IllegalStateException
            // naming the path.
            throw new IllegalStateException("Failed to load cat equipment model " + path, e);
        }
    }

    private static Mesh buildMesh(JsonObject json, PartPose[] poses) {
        MeshDefinition meshDefinition = new MeshDefinition();
        PartDefinition root = meshDefinition.getRoot();
        List<Swing> swings = new ArrayList<>();
        // Parts are built in PARTS order and paired with poses[i], so both arrays must stay in the
        // same order and length.
        for (int i = 0; i < PARTS.length; i++) {
            // Cuboids sharing the same swing settings go into one child part placed at the
            // swing's pivot, with their boxes relative to that pivot.
            CubeListBuilder plain = CubeListBuilder.create();
            Map<String, JsonObject> swingPivots = new LinkedHashMap<>();
            Map<String, CubeListBuilder> swingCubes = new LinkedHashMap<>();
            if (json.has(PARTS[i])) {
                for (JsonElement element : json.getAsJsonArray(PARTS[i])) {
                    JsonObject cube = element.getAsJsonObject();
                    float[] origin = floats(cube.getAsJsonArray("origin"));
                    float[] pivot = {0.0f, 0.0f, 0.0f};
                    CubeListBuilder target = plain;
                    if (cube.has("swing")) {
                        JsonObject swing = cube.getAsJsonObject("swing");
                        pivot = floats(swing.getAsJsonArray("pivot"));
                        // Swings are grouped by their JSON text, so only textually identical
                        // swings share a child. The first occurrence supplies the pivot and the
                        // settings.
                        swingPivots.putIfAbsent(swing.toString(), swing);
                        target = swingCubes.computeIfAbsent(swing.toString(), key -> CubeListBuilder.create());
                    }
                    float[] size = floats(cube.getAsJsonArray("size"));
                    float[] uv = floats(cube.getAsJsonArray("uv"));
                    float inflate = cube.has("inflate") ? cube.get("inflate").getAsFloat() : 0.0f;
                    // Box origins are made relative to the pivot, and the child's pivot offset
                    // puts them back. Example: origin (1, 2, -3) with pivot (0, 2, -4) gives (1,
                    // 0, 1). UV values are truncated to ints.
                    target.texOffs((int) uv[0], (int) uv[1]).addBox(
                            origin[0] - pivot[0], origin[1] - pivot[1], origin[2] - pivot[2],
                            size[0], size[1], size[2], new CubeDeformation(inflate));
                }
            }
            // Each part is added even when it has no cuboids, so every name in PARTS exists in the
            // mesh.
            PartDefinition part = root.addOrReplaceChild(PARTS[i], plain, poses[i]);
            int swingIndex = 0;
            for (Map.Entry<String, JsonObject> entry : swingPivots.entrySet()) {
                JsonObject swing = entry.getValue();
                float[] pivot = floats(swing.getAsJsonArray("pivot"));
                // Children are named swing_0, swing_1 and so on, with numbering restarting from
                // zero in each part.
                String child = "swing_" + swingIndex++;
                part.addOrReplaceChild(child, swingCubes.get(entry.getKey()), PartPose.offset(pivot[0], pivot[1], pivot[2]));
                // mode and strength are required and throw if absent, while hang defaults to false
                // and axis to x.
                swings.add(new Swing(PARTS[i], child, swing.get("mode").getAsString(),
                        swing.get("strength").getAsFloat(), bool(swing, "hang"),
                        swing.has("axis") ? swing.get("axis").getAsString() : "x"));
            }
        }
        return new Mesh(meshDefinition, swings);
    }

    /** Returns copies of every cuboid of a part (and its swing pivot) shifted by a per-axis offset. */
    private static JsonArray shifted(JsonArray cubes, float[] delta) {
        JsonArray result = new JsonArray();
        for (JsonElement element : cubes) {
            // Deep copies keep the input cubes unchanged while origin and pivot are replaced.
            JsonObject cube = element.getAsJsonObject().deepCopy();
            float[] origin = floats(cube.getAsJsonArray("origin"));
            JsonArray shiftedOrigin = new JsonArray();
            for (int i = 0; i < 3; i++) {
                shiftedOrigin.add(origin[i] + delta[i]);
            }
            cube.add("origin", shiftedOrigin);
            // The pivot is shifted by the same delta as the origin, so cubes that shared one swing
            // still have identical swing text and stay grouped.
            if (cube.has("swing")) {
                JsonObject swing = cube.getAsJsonObject("swing");
                float[] pivot = floats(swing.getAsJsonArray("pivot"));
                JsonArray shiftedPivot = new JsonArray();
                for (int i = 0; i < 3; i++) {
                    shiftedPivot.add(pivot[i] + delta[i]);
                }
                swing.add("pivot", shiftedPivot);
            }
            result.add(cube);
        }
        return result;
    }

    private static float[] floats(JsonArray array) {
        // The length follows the JSON array, so callers reading indexes 0 to 2 need the file to
        // give three numbers.
        float[] result = new float[array.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = array.get(i).getAsFloat();
        }
        return result;
    }

    private static boolean bool(JsonObject json, String key) {
        // An absent key reads as false.
        return json.has(key) && json.get(key).getAsBoolean();
    }

    private CatEquipmentModels() {
    }
}
