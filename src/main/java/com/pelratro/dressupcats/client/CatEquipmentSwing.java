package com.pelratro.dressupcats.client;

import com.pelratro.dressupcats.DressUpCats;
import com.pelratro.dressupcats.equipment.CatSlot;

import java.util.List;

import net.minecraft.client.model.animal.feline.AdultCatModel;
import net.minecraft.client.model.animal.feline.BabyCatModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.state.CatRenderState;
import net.minecraft.util.Mth;
import net.minecraft.util.context.ContextKey;
import net.minecraft.world.item.ItemStack;

import org.joml.Quaternionf;
import org.joml.Vector3f;
import org.jspecify.annotations.Nullable;

/**
 * Procedural swinging of equipment model parts, driven by walk speed, walk position and age,
 * plus widening of the body around the neck while clothes are worn.
 */
final class CatEquipmentSwing {
    /**
     * Rest pitch of the parent is captured once at construction, so the hang correction measures
     * how far the parent has moved since then.
     */
    private record Swinger(ModelPart part, ModelPart parent, float parentRestXRot, CatEquipmentModels.Swing swing) {}

    /** Render data flag telling whether the cat is in the air. */
    static final ContextKey<Boolean> AIRBORNE = new ContextKey<>(DressUpCats.id("airborne"));

    /** Scale factor applied to the body around the neck when clothes are worn. */
    private static final float OVER_CLOTHES = 1.18F;

    private final List<Swinger> swingers;
    /** Body part widened around the neck when clothes are worn; null when widening is disabled. */
    private final @Nullable ModelPart neckBody;
    private final boolean baby;

    private CatEquipmentSwing(ModelPart root, List<CatEquipmentModels.Swing> swings, boolean neck, boolean baby) {
        this.neckBody = neck ? root.getChild("body") : null;
        this.baby = baby;
        this.swingers = swings.stream()
                .map(swing -> {
                    ModelPart parent = root.getChild(swing.parent());
                    return new Swinger(
                            parent.getChild(swing.child()),
                            parent,
                            parent.getInitialPose().xRot(),
                            swing);
                })
                .toList();
    }

    void apply(CatRenderState state) {
        // Walk speed is capped at 1 so fast running never pushes a swing past its designed range.
        float move = Math.min(state.walkAnimationSpeed, 1.0F);
        float time = state.ageInTicks;
        // A missing flag reads as grounded, since only a stored TRUE counts as airborne.
        boolean airborne = Boolean.TRUE.equals(CatRenderData.get(state, AIRBORNE));

        for (Swinger swinger : swingers) {
            CatEquipmentModels.Swing spec = swinger.swing();
            float raw;
            if ("flap".equals(spec.mode())) {
                // Lifts with walk speed, with a small flutter and a slow drift
                raw = move * 0.55F + Mth.sin(time * 0.6F) * 0.08F * move
                        + Mth.sin(time * 0.07F) * 0.02F;
            } else if ("wing".equals(spec.mode())) {
                if (airborne) {
                    // In the air wings beat around 0.5 with an amplitude of 0.6, so the raw value
                    // spans -0.1 to 1.1.
                    raw = 0.5F + Mth.sin(time * 0.9F) * 0.6F;
                } else {
                    raw = wingBeat(time, state.walkAnimationPos, move);
                }
            } else if ("buzz".equals(spec.mode())) {
                // Fast vibration, stronger in the air
                raw = 0.35F + Mth.sin(time * 2.6F) * (airborne ? 0.4F : 0.2F);
            } else {
                // Swing in step with the legs, plus a slow drift offset per part
                float gait = move * (Mth.sin(state.walkAnimationPos * 1.3324F) * 0.6F);
                // The part's own x offset shifts the drift phase, so parts at different positions
                // don't sway in lockstep.
                float drift = Mth.sin(time * 0.09F + swinger.part().x) * 0.05F;
                raw = gait + drift;
            }
            // Strength scales every mode alike; a strength of 0 pins the part at its rest angle.
            float angle = raw * spec.strength();

            // Any axis other than "y" or "z" rotates about x.
            switch (spec.axis()) {
                case "y" -> swinger.part().yRot = angle;
                case "z" -> swinger.part().zRot = angle;
                default -> swinger.part().xRot = angle;
            }

            // Cancel the parent's rotation away from its rest pose so the part keeps hanging down
            if (spec.hang()) {
                // Runs after the swing angle is set so the correction is subtracted from this
                // frame's value; if the parent pitches 0.3 past rest, the part gets 0.3 less.
                swinger.part().xRot -= swinger.parent().xRot - swinger.parentRestXRot();
            }
        }

        // Widening runs last, after the base model has set the body pose, because it reads the
        // body's rotation and scale.
        if (neckBody != null && wearsClothes(state)) {
            widenAroundNeck(neckBody, baby);
        }
    }

    /** Whether the body equipment slot holds an item. */
    private static boolean wearsClothes(CatRenderState state) {
        List<ItemStack> equipment = CatRenderData.get(state, CatEquipmentLayer.EQUIPMENT);
        // A list too short to reach the body slot counts as no clothes rather than failing.
        return equipment != null && CatSlot.BODY.index() < equipment.size()
                && !equipment.get(CatSlot.BODY.index()).isEmpty();
    }

    /** Scales the body about a point at the neck so it fits over worn clothes. */
    private static void widenAroundNeck(ModelPart body, boolean baby) {
        // Baby and adult bodies use different neck points and stretch axes because their models
        // differ in size and layout.
        Vector3f pivot = baby ? new Vector3f(0, 0, -1.5F) : new Vector3f(0, 4, -5);
        Vector3f stretch = baby ? new Vector3f(OVER_CLOTHES, OVER_CLOTHES, 1) : new Vector3f(OVER_CLOTHES, 1, OVER_CLOTHES);
        // Offset that keeps the neck point in place, rotated into the part's orientation
        Vector3f offset = new Vector3f(pivot).sub(new Vector3f(pivot).mul(stretch)).mul(body.xScale, body.yScale, body.zScale);
        // Rotated by the part's current angles so the correction follows the body's pose.
        new Quaternionf().rotationZYX(body.zRot, body.yRot, body.xRot).transform(offset);
        body.x += offset.x;
        body.y += offset.y;
        body.z += offset.z;
        // Scales multiply, so they compound with whatever scale the part already has this frame.
        body.xScale *= stretch.x;
        body.yScale *= stretch.y;
        body.zScale *= stretch.z;
    }

    /**
     * Wing angle on the ground: a short flutter during the first 24 of every 120 ticks that fades
     * with walk speed, plus a beat in step with walking.
     */
    private static float wingBeat(float time, float walkPos, float fold) {
        // With 8 ticks per cycle, the 24-tick flutter window holds exactly three full wingbeats.
        float flap = time % 120.0F;
        float beat = flap < 24.0F ? Mth.sin(flap * (Mth.TWO_PI) / 8.0F) * 0.25F : 0.0F;
        // Fold is walk speed capped at 1, so the flutter fades to nothing at full speed while the
        // walking beat takes over.
        float base = 0.3F + beat * (1.0F - fold);
        return base + Mth.sin(walkPos * 0.6F) * 0.4F * fold;
    }

    static final class Adult extends AdultCatModel {
        private final CatEquipmentSwing swing;

        Adult(ModelPart root, List<CatEquipmentModels.Swing> swings, boolean neck) {
            super(root);
            this.swing = new CatEquipmentSwing(root, swings, neck, false);
        }

        @Override
        public void setupAnim(CatRenderState state) {
            super.setupAnim(state);
            swing.apply(state);
        }
    }

    static final class Baby extends BabyCatModel {
        private final CatEquipmentSwing swing;

        Baby(ModelPart root, List<CatEquipmentModels.Swing> swings, boolean neck) {
            super(root);
            this.swing = new CatEquipmentSwing(root, swings, neck, true);
        }

        @Override
        public void setupAnim(CatRenderState state) {
            super.setupAnim(state);
            swing.apply(state);
        }
    }
}
