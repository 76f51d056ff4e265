package com.pelratro.dressupcats.cat;

import com.pelratro.dressupcats.DressUpCats;
import com.pelratro.dressupcats.registry.ModAttachments;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.Identifier;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.feline.Cat;

/**
 * A cat's physical build, rolled once and remembered in an attachment.
 * {@link #size()} scales the whole cat bigger or smaller; {@link #build()} tells how heavy the
 * cat is and changes how fast it gets around.
 */
public record CatBody(float size, CatBody.Build build) {

    public static final float MIN_SIZE = 0.5f;
    public static final float MAX_SIZE = 1.5f;
    /** Size noise rolled for cats without parents. */
    private static final float SIZE_SPREAD = 0.15f;
    /** Size noise around the average when two cats have kittens. */
    private static final float INHERITED_SPREAD = 0.06f;
    /** Chance a rolled cat is chubby, plus extra per step of parent heft. */
    private static final float CHUBBY_CHANCE = 0.08f;
    private static final float CHUBBY_PARENT_CHANCE = 0.10f;
    /** Same for fat cats. */
    private static final float FAT_CHANCE = 0.03f;
    private static final float FAT_PARENT_CHANCE = 0.05f;

    /** How strongly size lowers the pitch of the cat's voice. */
    private static final float VOICE_EXPONENT = -0.8f;

    /** Extra thickness comes at the cost of speed. */
    public enum Build {
        /**
         * The speed modifier uses ADD_MULTIPLIED_TOTAL with -slowdown. FAT therefore multiplies
         * final speed by 0.65, and CHUBBY multiplies it by 0.8.
         */
        NORMAL(0.0f), CHUBBY(0.2f), FAT(0.35f);

        /** How much slower than an average cat this build moves, as a fraction of its walking speed. */
        private final float slowdown;

        Build(float slowdown) {
            this.slowdown = slowdown;
        }

        public float slowdown() {
            return slowdown;
        }

        /**
         * The ordinal is the wire format, so the constant order must not change. An unknown index
         * throws while decoding.
         */
        public static final StreamCodec<ByteBuf, Build> STREAM_CODEC = ByteBufCodecs.idMapper(
                i -> Build.values()[i], Build::ordinal);
        /**
         * Saved ints outside the range are clamped, so 7 loads as FAT and -1 loads as NORMAL.
         */
        public static final Codec<Build> CODEC = Codec.INT.xmap(
                i -> Build.values()[Mth.clamp(i, 0, Build.values().length - 1)], Build::ordinal);
    }

    private static final Identifier SPEED_MODIFIER = DressUpCats.id("build_speed");

    /** The body of a cat that hasn't been rolled yet. */
    public static final CatBody UNSET = new CatBody(0.0f, Build.NORMAL);

    /**
     * Data saved without a build loads as NORMAL.
     */
    public static final Codec<CatBody> CODEC = RecordCodecBuilder.create(i -> i.group(
            Codec.FLOAT.fieldOf("size").forGetter(CatBody::size),
            Build.CODEC.optionalFieldOf("build", Build.NORMAL).forGetter(CatBody::build)
    ).apply(i, CatBody::new));

    public static final StreamCodec<ByteBuf, CatBody> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.FLOAT, CatBody::size,
            Build.STREAM_CODEC, CatBody::build,
            CatBody::new
    );

    public static CatBody of(Cat cat) {
        return ModAttachments.BODY.get(cat);
    }

    public static Build build(Cat cat) {
        return of(cat).build();
    }

    /** Rolls the body if the cat has none yet and applies it to the cat's scale and speed. */
    public static void ensure(Cat cat) {
        CatBody body = of(cat);
        // Size 0 marks a cat that hasn't been rolled. Rolled sizes are at least MIN_SIZE, so a
        // rolled body never equals UNSET.
        if (body.equals(UNSET)) {
            RandomSource random = cat.getRandom();
            body = new CatBody(randomSize(random), randomBuild(random, 0));
            set(cat, body);
        }
        AttributeInstance scale = cat.getAttribute(Attributes.SCALE);
        if (scale != null && scale.getBaseValue() != body.size()) {
            scale.setBaseValue(body.size());
        }
        AttributeInstance speed = cat.getAttribute(Attributes.MOVEMENT_SPEED);
        if (speed != null) {
            float slowdown = body.build().slowdown();
            if (slowdown > 0.0f) {
                // The modifier is added or updated by id, so calling this again replaces it rather
                // than stacking it.
                speed.addOrUpdateTransientModifier(
                        new AttributeModifier(SPEED_MODIFIER, -slowdown, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL));
            } else {
                // A NORMAL build drops any modifier left over from an earlier build.
                speed.removeModifier(SPEED_MODIFIER);
            }
        }
    }

    /** The pitch multiplier for everything this cat voices: the bigger the cat, the deeper its voice. */
    public static float voicePitch(Cat cat) {
        float size = of(cat).size();
        // Size 0.5 gives a pitch of about 1.74, and size 1.5 gives about 0.72. An unrolled size of
        // 0 gives 1.0 instead of pow(0, negative), which is infinity.
        return size > 0.0f ? (float) Math.pow(size, VOICE_EXPONENT) : 1.0f;
    }

    /** How far the size limits lie from the average, in standard deviations. */
    private static final double SIZE_DOMAIN = (MAX_SIZE - 1.0f) / SIZE_SPREAD;

    /**
     * What share of rolled cats is bigger than this size, as a percentage, on the normal curve
     * cut off at the size limits.
     */
    public static double topPercent(float size) {
        // The limits lie 0.5 / 0.15 ≈ 3.33 deviations out. Rolls beyond them are redrawn, so the
        // curve is renormalised over that range. Size 1.0 gives 50%, and size 1.5 gives 0%.
        double lo = normalCdf(-SIZE_DOMAIN);
        double hi = normalCdf(SIZE_DOMAIN);
        double below = normalCdf((Mth.clamp(size, MIN_SIZE, MAX_SIZE) - 1.0) / SIZE_SPREAD);
        return 100.0 * (hi - below) / (hi - lo);
    }

    /** Standard normal CDF, using the Abramowitz and Stegun approximation of erf. */
    private static double normalCdf(double z) {
        // The approximation only covers x ≥ 0, so negative z is mirrored on the return line.
        double x = Math.abs(z) / Math.sqrt(2.0);
        double t = 1.0 / (1.0 + 0.3275911 * x);
        double erf = 1.0 - (((((1.061405429 * t - 1.453152027) * t) + 1.421413741) * t - 0.284496736) * t + 0.254829592) * t * Math.exp(-x * x);
        return z >= 0.0 ? 0.5 * (1.0 + erf) : 0.5 * (1.0 - erf);
    }

    public static void set(Cat cat, CatBody body) {
        ModAttachments.BODY.set(cat, body);
    }

    private static float randomSize(RandomSource random) {
        float size;
        // Rolls outside the limits are drawn again rather than clamped, so no extra cats pile up
        // exactly at 0.5 or 1.5.
        do {
            size = 1.0f + (float) random.nextGaussian() * SIZE_SPREAD;
        } while (size < MIN_SIZE || size > MAX_SIZE);
        return size;
    }

    /** A roll whose chances of chubby and fat rise with the parents' combined heft. */
    private static Build randomBuild(RandomSource random, int heft) {
        // Heft is the sum of the parents' build ordinals, from 0 to 4. At heft 4 the chances are:
        // fat 0.23, chubby 0.48, normal 0.29.
        float fat = FAT_CHANCE + FAT_PARENT_CHANCE * heft;
        float chubby = CHUBBY_CHANCE + CHUBBY_PARENT_CHANCE * heft;
        float roll = random.nextFloat();
        // FAT takes the lowest band, and CHUBBY takes the next band, which has width chubby.
        return roll < fat ? Build.FAT : roll < fat + chubby ? Build.CHUBBY : Build.NORMAL;
    }

    /**
     * A kitten's size lands near the average of its parents' sizes, and heavier parents make a
     * heavier build more likely.
     */
    public static void onBabySpawn(Cat parentA, Cat parentB, Cat kitten) {
        CatBody a = of(parentA);
        CatBody b = of(parentB);
        RandomSource random = kitten.getRandom();
        // A parent that hasn't been rolled counts as size 1.0. Its NORMAL build adds no heft.
        float average = (sizeOrNormal(a) + sizeOrNormal(b)) / 2.0f;
        // The kitten's size is clamped, not redrawn, so it can land exactly on a limit.
        float size = Mth.clamp(average + (float) random.nextGaussian() * INHERITED_SPREAD, MIN_SIZE, MAX_SIZE);
        set(kitten, new CatBody(size, randomBuild(random, a.build().ordinal() + b.build().ordinal())));
    }

    private static float sizeOrNormal(CatBody body) {
        return body.equals(UNSET) ? 1.0f : body.size();
    }
}
