/*
 * Poses a cat model for one frame by reading values from the render state (body build, doll flag,
 * flying flag, rest pose, current gesture) and editing the model's parts in place. The entry
 * point, apply, wraps the root's children in a Parts record. It then runs a fixed sequence: build,
 * kitten head, the doll cut-off, flight, rest pose, breathing, sleep twitch, and finally at most
 * one gesture. Later steps add to or lerp from whatever earlier steps left in the parts, so
 * reordering them changes the result. The Parts helpers rotate the root about a pivot and keep the
 * adult's second tail segment attached to the first. The white-flash helpers read the same gesture
 * key to tint layers during SWELL.
 */
package com.pelratro.dressupcats.client;

import com.pelratro.dressupcats.DressUpCats;
import com.pelratro.dressupcats.cat.CatBody;
import com.pelratro.dressupcats.cat.CatGesture;
import com.pelratro.dressupcats.cat.CatRestPose;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.Model;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.state.CatRenderState;
import net.minecraft.client.renderer.entity.state.FelineRenderState;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.resources.Identifier;
import net.minecraft.util.Mth;
import net.minecraft.util.context.ContextKey;

import org.joml.Quaternionf;
import org.joml.Vector3f;

/**
 * 猫模型的姿势叠加 —— 体型、休息姿势、睡眠细节和各种手势动画都在这里。
 *
 * <p>每个动画都只由进度 t 和 {@code ageInTicks} 算出，不保存状态。
 */
public final class CatPoses {

	/** 一次手势：progress 0 → 1，duration 为总时长。 */
	public record GesturePose(CatGesture gesture, float progress, int duration) {
	}

	/** 持续的休息姿势，{@code amount} 为过渡量 0 → 1。 */
	public record Rest(CatRestPose pose, float amount) {
	}

	/** 渲染状态里携带的手势；读不到就不做手势动画。 */
	public static final ContextKey<GesturePose> GESTURE = new ContextKey<>(DressUpCats.id("gesture"));

	/**
	 * Rest pose carried in the render state. A null value means no rest pose, and breathing then
	 * depends only on lying down.
	 */
	public static final ContextKey<Rest> REST = new ContextKey<>(DressUpCats.id("rest"));

	/** 体型（胖瘦）。 */
	public static final ContextKey<CatBody.Build> BUILD = new ContextKey<>(DressUpCats.id("build"));

	/** 布娃娃 —— 只应用体型，跳过动作。 */
	public static final ContextKey<Boolean> DOLL = new ContextKey<>(DressUpCats.id("doll"));

	/** 飞行中 —— 身体前倾、腿在空中划动、尾巴后伸。 */
	public static final ContextKey<Boolean> FLYING = new ContextKey<>(DressUpCats.id("flying"));

	/** 成年猫 tail1 的长度，用来推算 tail2 的位置。 */
	private static final float ADULT_TAIL_LENGTH = 8f;

	/** 睡梦抽动的时段长度（tick）。 */
	private static final float TWITCH_WINDOW = 60f;

	/** 一次抽动持续的 tick 数。 */
	private static final float TWITCH_TICKS = 6f;

	/** 成年猫身体加厚时，每单位加厚对应的上移量。 */
	private static final float ADULT_BACK_DROP = 2f;

	/**
	 * 把状态写进模型部件。
	 */
	public static void apply(Model<?> model, FelineRenderState felineState) {
		// Only cat render states are posed. Any other feline state leaves the model untouched.
		if (!(felineState instanceof CatRenderState state)) {
			return;
		}
		// Parts is rebuilt on every call, and isBaby selects the kitten or adult pivot values used
		// by the helpers.
		Parts p = new Parts(model.root(), state.isBaby);

		// 体型先于所有姿势。
		CatBody.Build build = CatRenderData.get(state, BUILD);
		// A null build, or any build other than these two, leaves proportions as they are.
		if (build == CatBody.Build.CHUBBY) {
			fatten(p, 1.4f, 1.1f, 1.25f, 1.1f, 1.15f);
		} else if (build == CatBody.Build.FAT) {
			fatten(p, 1.75f, 1.2f, 1.45f, 1.35f, 1.35f);
		}

		// 幼猫趴下时调整头的朝向。
		if (p.baby && state.lieDownAmount > 0f) {
			kittenLieHead(p, state.lieDownAmount);
		}

		// 布娃娃到此为止。
		if (Boolean.TRUE.equals(CatRenderData.get(state, DOLL))) {
			return;
		}

		// Walk speed is capped at 1, so the flight lean tops out at 0.12 + 0.2 = 0.32 rad.
		float age = state.ageInTicks;
		if (Boolean.TRUE.equals(CatRenderData.get(state, FLYING))) {
			fly(p, age, Math.min(state.walkAnimationSpeed, 1f));
		}

		Rest rest = CatRenderData.get(state, REST);
		if (rest != null) {
			// Only LOAF changes parts here. Any other rest pose still counts for breathing because
			// rest is non-null.
			switch (rest.pose()) {
				case LOAF -> loaf(p, rest.amount());
				default -> {
				}
			}
		}

		// 趴着、躺在玩家身上或休息时呼吸。
		if (state.lieDownAmount > 0f || state.isLyingOnTopOfSleepingPlayer || rest != null) {
			breathe(p, age);
		}
		// 熟睡时偶尔抽动一下。
		if (state.lieDownAmount > 0.9f) {
			twitchInSleep(p, state, age);
		}

		// With no gesture, the frame keeps only build, rest and breathing edits.
		GesturePose pose = CatRenderData.get(state, GESTURE);
		if (pose == null) {
			return;
		}
		float t = pose.progress();
		float dur = pose.duration();
		switch (pose.gesture()) {
			case SHAKE -> {
				// sin(8πt) makes four full swings over the gesture, damped linearly to zero. At t
				// = 0.0625, side = 1 × 0.9375.
				float side = Mth.sin(t * Mth.PI * 8f) * (1f - t);
				// The shake is a roll about a pivot at body height, so the body sways around
				// itself rather than around its feet.
				p.turnRoot(0f, side * 0.3f, 0f, p.bodyY, 0f);
				p.head.zRot -= side * 0.25f;
				p.tail1.xRot += side * 0.3f;
			}
			// 得意：身体后仰、抬头、竖尾巴。
			case PROUD -> {
				float w = Mth.sin(t * Mth.PI);
				// The pivot sits at ground height (y = 24) over the hind legs, so the cat tips
				// back on its hind feet.
				p.turnRoot(-0.12f * w, 0f, 0f, 24f, p.hindZ);
				p.head.xRot -= 0.45f * w;
				p.raiseTail(w * 0.8f);
			}
			case SCRATCH -> {
				float w = envelope(t, 0.15f, 0.15f);
				p.turnRoot(-0.95f * w, 0f, 0f, 24f, p.hindZ + 1f); // 身体后仰立起。
				// The left and right targets use opposite signs of the same sine, so the paws
				// alternate while w blends them in.
				p.leftFrontLeg.xRot = Mth.lerp(w, p.leftFrontLeg.xRot, -1.1f + Mth.sin(age * 0.9f) * 0.45f);
				p.rightFrontLeg.xRot = Mth.lerp(w, p.rightFrontLeg.xRot, -1.1f - Mth.sin(age * 0.9f) * 0.45f);
				p.head.xRot -= 0.3f * w;
				p.tail1.xRot += Mth.sin(age * 0.3f) * 0.25f * w;
			}
			// 打滚 —— 整只猫侧翻，腿在空中划动。
			case ROLL -> {
				// The fade is 10 ticks at each end, capped at 0.45 so the ramps never overlap.
				// Duration 40 gives 0.25; any duration of 22 or less uses 0.45.
				float w = envelope(t, Math.min(0.45f, 10f / dur), Math.min(0.45f, 10f / dur));
				// About 2.75 rad of roll at full weight, plus a ±0.3 rad rocking motion.
				float angle = w * 2.75f + Mth.sin(age * 0.25f) * 0.3f * w;
				p.turnRoot(0f, angle, 0f, p.rollY, 0f);
				// 四条腿错开相位划动。
				float phase = 0f;
				// Each leg in legs order (left front, right front, left hind, right hind) is
				// offset by another 1.6 rad of phase.
				for (ModelPart leg : p.legs) {
					leg.xRot = Mth.lerp(w, leg.xRot, Mth.sin(age * 0.45f + phase) * 0.7f - 0.3f);
					phase += 1.6f;
				}
				p.head.yRot += Mth.sin(age * 0.2f) * 0.3f * w;
				p.tail1.xRot += Mth.sin(age * 0.35f) * 0.3f * w;
			}
			case CROUCH -> {
				// 伏低 —— 前身压低，后腿交替踩动，尾巴摆动。
				float w = envelope(t, 0.2f, 0.1f);
				p.turnRoot(0.12f * w, 0f, 0f, 24f, p.hindZ); // 前身压低。
				p.leftHindLeg.xRot += Mth.sin(age * 1.6f) * 0.25f * w;
				p.rightHindLeg.xRot -= Mth.sin(age * 1.6f) * 0.25f * w;
				p.tail1.xRot += Mth.sin(age * 0.8f) * 0.3f * w;
			}
			case SWAT -> {
				float w = Mth.sin(t * Mth.PI);
				p.rightFrontLeg.xRot = Mth.lerp(w, p.rightFrontLeg.xRot, -1.5f);
				// sin(2πt) swings the paw outward in the first half and back in the second.
				p.rightFrontLeg.zRot += Mth.sin(t * Mth.TWO_PI) * 0.6f * w;
				p.head.yRot += 0.2f * w;
			}
			case ARCH -> {
				// 弓背 —— 身体抬高、低头、竖尾巴并让尾巴变粗。
				float w = envelope(t, 0.15f, 0.2f);
				// Lowering y raises the part in model space, where larger y is nearer the ground
				// at 24.
				p.body.y -= 1f * w;
				p.head.y -= 0.5f * w;
				p.head.xRot += 0.35f * w;
				p.raiseTail(w);
				// Scales are added to rather than multiplied, so the thickening is the same
				// whatever the tail's prior scale.
				p.tail1.xScale += 0.6f * w;
				p.tail1.zScale += 0.6f * w;
				p.tail2.xScale += 0.6f * w;
				p.tail2.zScale += 0.6f * w;
			}
			// 踩奶 —— 两只前爪交替抬起按下，前身微压，低头。
			case KNEAD -> {
				float w = envelope(t, 0.1f, 0.15f);
				float m = Mth.sin(age * 0.5f);
				// Each paw lifts only on its own half of the sine, one on positive m and one on
				// negative m, so they alternate pressing.
				p.leftFrontLeg.y -= Math.max(0f, m) * 1.2f * w;
				p.rightFrontLeg.y -= Math.max(0f, -m) * 1.2f * w;
				p.leftFrontLeg.xRot += m * 0.15f * w;
				p.rightFrontLeg.xRot -= m * 0.15f * w;
				p.turnRoot(0.06f * w, 0f, 0f, 24f, p.hindZ);
				p.head.xRot += 0.25f * w;
			}
			case GROOM -> groom(p, t, age);
			case BOOP -> {
				float w = Mth.sin(t * Mth.PI);
				// Negative z pushes the head forward. Kittens use a shorter reach.
				p.head.z -= (p.baby ? 0.8f : 1.5f) * w;
				p.head.xRot += 0.1f * w;
				p.raiseTail(w * 0.6f);
			}
			case STRETCH -> {
				// 伸懒腰 —— 前腿前伸、后腿后蹬，之后仰头打呵欠。
				float stretch = envelope(segment(t, 0f, 0.65f), 0.3f, 0.3f);
				float yawn = envelope(segment(t, 0.5f, 1f), 0.3f, 0.3f);
				p.turnRoot(0.3f * stretch, 0f, 0f, 24f, p.hindZ);
				p.leftFrontLeg.xRot = Mth.lerp(stretch, p.leftFrontLeg.xRot, -1.2f);
				p.rightFrontLeg.xRot = Mth.lerp(stretch, p.rightFrontLeg.xRot, -1.2f);
				p.leftHindLeg.xRot = Mth.lerp(stretch, p.leftHindLeg.xRot, 0.3f);
				p.rightHindLeg.xRot = Mth.lerp(stretch, p.rightHindLeg.xRot, 0.3f);
				p.head.xRot -= 0.4f * stretch + 0.6f * yawn;
				p.head.zRot += Mth.sin(age * 0.5f) * 0.05f * yawn;
				p.raiseTail(0.5f * stretch);
			}
			// 歪头 —— 方向由 duration 的奇偶决定。
			case TILT -> {
				float w = envelope(t, 0.2f, 0.25f);
				// Duration parity fixes the side: 20 tilts with +1, 21 with −1.
				float side = pose.duration() % 2 == 0 ? 1f : -1f;
				p.head.zRot += 0.45f * side * w;
				p.head.yRot += 0.1f * side * w;
			}
			// 磨蹭 —— 身体左右偏、头跟着歪，尾巴竖起。
			case RUB -> {
				float w = envelope(t, 0.15f, 0.15f);
				float side = Mth.sin(t * Mth.TWO_PI);
				// Rotating about the ground point under the root makes the whole cat lean
				// sideways.
				p.turnRoot(0f, 0.12f * side * w, 0f, 24f, 0f);
				p.head.zRot += 0.3f * side * w;
				p.head.xRot += 0.1f * w;
				p.raiseTail(0.9f * w);
			}
			case GREET -> {
				// 打招呼 —— 竖尾巴、抬头、原地轻轻颠动。
				float w = envelope(t, 0.1f, 0.2f);
				p.raiseTail(w);
				p.head.xRot -= 0.25f * w;
				// abs(sin) makes the hop always upward, twice per sine period.
				p.root.y -= Math.abs(Mth.sin(age * 0.5f)) * 0.4f * w;
			}
			case CHATTER -> {
				// 咔咔叫 —— 前身压低、抬头快速颤动、尾巴抽动。
				float w = envelope(t, 0.15f, 0.15f);
				p.turnRoot(0.12f * w, 0f, 0f, 24f, p.hindZ);
				p.head.xRot += (-0.15f + Mth.sin(age * 2.8f) * 0.05f) * w;
				(p.baby ? p.tail1 : p.tail2).xRot += Mth.sin(age * 1.4f) * 0.35f * w;
			}
			case SNIFF -> {
				// 嗅 —— 头前伸，鼻尖细微颤动。
				float w = envelope(t, 0.15f, 0.2f);
				p.head.z -= (p.baby ? 0.5f : 1f) * w;
				p.head.xRot += (-0.2f + Mth.sin(age * 2.2f) * 0.05f) * w;
				p.head.yRot += Mth.sin(age * 0.9f) * 0.08f * w;
			}
			case COWER -> cower(p, envelope(t, 0.1f, 0.15f), age);
			// 炸毛 —— 随 t 整体变宽变高并抖动，尾巴竖起。
			case SWELL -> {
				// 抖动随 t 变快变大。
				float jitter = 1f + Mth.sin(age * (2f + 6f * t)) * t * 0.04f;
				// At t = 0.5 with jitter near 1, width grows by 1.225 and height by 1.06. Dividing
				// tallen by jitter makes height pulse opposite to width.
				float widen = (1f + t * 0.45f) * jitter;
				float tallen = (1f + t * 0.12f) / jitter;
				p.root.xScale *= widen;
				p.root.zScale *= widen;
				p.root.yScale *= tallen;
				// 按纵向缩放把 root 朝 y=24 的地面校正。
				p.root.y += (24f - p.root.y) * (1f - tallen);
				// The tail is fully raised by t = 0.5 and stays there.
				p.raiseTail(Math.min(1f, t * 2f));
			}
			case DRY_OFF -> {
				float w = envelope(t, 0.08f, 0.3f);
				// The same shimmy value drives the root roll, head roll and tail yaw, so they move
				// in step.
				float shimmy = Mth.sin(age * 2.6f) * w;
				p.turnRoot(0f, shimmy * 0.35f, 0f, p.bodyY, 0f);
				p.head.zRot -= shimmy * 0.45f;
				p.head.yRot += Mth.sin(age * 2.6f + 1f) * 0.2f * w;
				p.tail1.yRot += shimmy * 0.5f;
				p.raiseTail(0.4f * w);
			}
			case DRINK -> {
				float w = envelope(t, 0.1f, 0.12f);
				p.turnRoot(0.1f * w, 0f, 0f, 24f, p.hindZ);
				p.head.xRot += (0.75f + Mth.sin(age * 1.6f) * 0.08f) * w;
				p.head.y += (p.baby ? 0.5f : 1f) * w;
				p.head.z -= (p.baby ? 0.3f : 0.6f) * w;
			}
			// 舔 —— 头前伸、低头上下舔动并轻轻摆动。
			case LICK -> {
				// The fade is 8 ticks at each end, capped at 0.4. Duration 40 gives 0.2.
				float w = envelope(t, Math.min(0.4f, 8f / dur), Math.min(0.4f, 8f / dur));
				p.head.z -= (p.baby ? 0.5f : 1f) * w;
				p.head.xRot += (0.25f + Mth.sin(age * 1.3f) * 0.15f) * w; // bobble
				p.head.yRot += Mth.sin(age * 0.23f) * 0.15f * w;
				p.head.zRot += Mth.sin(age * 0.17f) * 0.1f * w;
			}
			// 晒太阳 —— 抬头、歪头，尾巴慢慢摆。
			case BASK -> {
				float w = envelope(t, Math.min(0.4f, 8f / dur), Math.min(0.4f, 8f / dur));
				p.head.xRot -= 0.3f * w;
				p.head.zRot += (0.2f + Mth.sin(age * 0.11f) * 0.05f) * w;
				p.tail1.xRot += Mth.sin(age * 0.15f) * 0.1f * w;
			}
			// 甩尾巴。
			case SWISH -> {
				// The fade is 10 ticks capped at 0.3. Duration 100 gives 0.1 at each end.
				float fade = Math.min(0.3f, 10f / dur);
				p.swishTail(Mth.sin(age * 0.3f) * 0.55f * envelope(t, fade, fade));
			}
		}
	}

	/** 飞行：身体随速度前倾，四条腿错相划动，尾巴向后伸展。 */
	private static void fly(Parts p, float age, float speed) {
		// The pivot is at body height, so the body tilts forward in place.
		p.turnRoot(0.12f + 0.2f * speed, 0f, 0f, p.bodyY, 0f);
		ModelPart[] leg = new ModelPart[] {p.leftFrontLeg, p.rightFrontLeg, p.leftHindLeg, p.rightHindLeg};
		// 后腿与前腿相差半周。
		float[] phase = {0f, 0.9f, Mth.PI, 4.0415926f};
		// The phase table is {0, 0.9, π, 0.9 + π}, so each hind leg runs half a cycle behind its
		// front leg.
		for (int i = 0; i < leg.length; i++) {
			leg[i].xRot = 0.3f + Mth.sin(age * 0.32f + phase[i]) * 0.4f;
		}
		float tailSway = Mth.sin(age * 0.2f);
		if (p.baby) {
			p.tail1.xRot = -0.25f + tailSway * 0.08f;
			p.tail1.yRot += Mth.sin(age * 0.13f) * 0.15f;
		} else {
			// 尾巴几乎水平后伸，tail2 接到 tail1 的末端。
			p.tail1.xRot = 1.45f + tailSway * 0.06f;
			// tail2 is moved to tail1's tip, 8 units along its angle. At xRot 1.45 that is about 1
			// unit down and 7.9 back.
			p.tail2.y = p.tail1.y + Mth.cos(p.tail1.xRot) * ADULT_TAIL_LENGTH;
			p.tail2.z = p.tail1.z + Mth.sin(p.tail1.xRot) * ADULT_TAIL_LENGTH;
			p.tail2.xRot = 1.55f + Mth.sin(age * 0.2f - 0.8f) * 0.15f;
			p.swishTail(Mth.sin(age * 0.13f) * 0.12f);
		}
	}

	/**
	 * 畏缩 —— 身体发抖、低头、压低身子、收起四肢和尾巴。
	 */
	private static void cower(Parts p, float w, float age) {
		// 轻微左右发抖。
		p.root.x += Mth.sin(age * 2.5f) * 0.12f * w;
		// Weighted by the caller's envelope, so every change fades in and out with w.
		p.head.xRot += 0.4f * w;
		if (p.baby) {
			p.root.y += 1f * w;
			p.head.y += 0.5f * w;
			p.leftFrontLeg.xRot = Mth.lerp(w, p.leftFrontLeg.xRot, -Mth.HALF_PI);
			p.rightFrontLeg.xRot = Mth.lerp(w, p.rightFrontLeg.xRot, -Mth.HALF_PI);
			p.tail1.xRot = Mth.lerp(w, p.tail1.xRot, 0.2f);
		} else {
			// 身体压低（按纵向缩放）。
			p.root.y += 3f * p.root.yScale * w;
			p.head.y += 1.5f * w;
			p.head.z += 1f * w;
			// 前腿折到身下并压扁。
			for (ModelPart leg : new ModelPart[] {p.leftFrontLeg, p.rightFrontLeg}) {
				leg.xRot = Mth.lerp(w, leg.xRot, -1.77f);
				leg.yScale = Mth.lerp(w, leg.yScale, 0.31f);
			}
			for (ModelPart leg : new ModelPart[] {p.leftHindLeg, p.rightHindLeg}) {
				leg.xRot = Mth.lerp(w, leg.xRot, -Mth.HALF_PI);
				leg.yScale = Mth.lerp(w, leg.yScale, 0.8f);
			}
			// This uses the same tail targets as the adult loaf.
			p.layTail(w, 0.6f, Mth.HALF_PI, 1.4f);
		}
	}

	/**
	 * 理毛 —— 先低头舔右前爪，后半段抬起右前爪洗脸。
	 */
	private static void groom(Parts p, float t, float age) {
		float w = envelope(t, 0.1f, 0.1f);
		// 后半段的洗脸阶段。
		float wash = envelope(segment(t, 0.45f, 1f), 0.2f, 0f);
		// The target moves from a fixed −2.23 while licking to an oscillation around −2.5 as wash
		// reaches 1.
		float swipe = Mth.lerp(wash, -2.23f, -2.5f + Mth.sin(age * 0.4f) * 0.25f);
		p.rightFrontLeg.xRot = Mth.lerp(w, p.rightFrontLeg.xRot, swipe);
		p.rightFrontLeg.yScale = Mth.lerp(w, p.rightFrontLeg.yScale, 0.52f);
		// 舔爪时头上下点动，洗脸时头稍抬。
		p.head.xRot += (0.35f - 0.1f * wash + Mth.sin(age * 1.8f) * 0.1f * (1f - wash)) * w;
		// 舔爪时头转向爪子。
		p.head.yRot -= 0.25f * (1f - wash) * w;
		// 洗脸时头歪向一侧。
		p.head.zRot += 0.3f * wash * w;
	}

	/** 睡梦中偶尔抽动一条腿和尾巴。 */
	private static void twitchInSleep(Parts p, CatRenderState state, float age) {
		// Windows are 60 ticks long. Age 130 gives epoch 2 and since = 10, past the 6 twitch
		// ticks, so nothing moves.
		int epoch = Mth.floor(age / TWITCH_WINDOW);
		// 以位置和时段为种子：同一时段内每次采样结果相同。
		long hash = Mth.getSeed(Mth.floor(state.x * 16d), epoch, Mth.floor(state.z * 16d));
		float since = age - epoch * TWITCH_WINDOW;
		// A twitch happens only when the hash's low three bits are zero (one hash value in eight),
		// and only during the window's first 6 ticks.
		if ((hash & 7L) != 0L || since > TWITCH_TICKS) {
			return;
		}
		float spike = Mth.sin(since / TWITCH_TICKS * Mth.PI);
		// Bits 3–4 of the hash choose which of the four legs twitches, and bit 5 chooses the
		// tail's direction.
		p.legs[(int) (hash >>> 3 & 3L)].xRot += spike * 0.4f;
		p.tail1.xRot += spike * 0.25f * ((hash >>> 5 & 1L) == 0L ? 1f : -1f);
	}

	/** 把 t 在区间 [from,to] 内映射为 0-1。 */
	private static float segment(float t, float from, float to) {
		// Values outside the range clamp. With 0.45–1, t = 0.725 maps to 0.5.
		return Mth.clamp((t - from) / (to - from), 0f, 1f);
	}

	/** 炸毛时的闪白强度，0-1。 */
	public static float whiteFlash(LivingEntityRenderState state) {
		// Public wrapper around the same calculation that submitLayer uses.
		return whiteFlashOf(state);
	}

	/**
	 * 提交一层模型（隐身时跳过），带上炸毛时的闪白叠加。
	 */
	public static <S extends LivingEntityRenderState> void submitLayer(Model<? super S> model, Identifier texture, PoseStack poseStack,
																		SubmitNodeCollector submitNodeCollector, int light, S state, int color, int order) {
		// An invisible entity submits nothing for this layer.
		if (state.isInvisible) {
			return;
		}
		// The overlay coordinates take the flash strength, so the white tint follows the SWELL
		// gesture.
		submitNodeCollector.order(order).submitModel(model, state, poseStack, RenderTypes.entityCutout(texture), light,
				LivingEntityRenderer.getOverlayCoords(state, whiteFlashOf(state)), color, null, state.outlineColor);
	}

	private static float whiteFlashOf(LivingEntityRenderState state) {
		GesturePose pose = CatRenderData.get(state, GESTURE);
		if (pose == null || pose.gesture() != CatGesture.SWELL) {
			return 0f;
		}
		// 随进度闪得越来越快。
		float t = pose.progress();
		// The parity of floor(14t²) switches the flash on and off, and the bands narrow as t
		// grows. t = 0.2 gives 0, so it is off; t = 0.3 gives 1, so it returns clamp(0.3) = 0.5.
		return (int) (t * t * 14f) % 2 == 0 ? 0f : Mth.clamp(t, 0.5f, 1f);
	}

	/** 两端平滑进出的 0-1 包络。 */
	private static float envelope(float t, float in, float out) {
		// The triangle min(t/in, (1−t)/out) is clamped to 1 and then smoothstepped. For example,
		// t=0.05 with in=0.1 gives base 0.5, which is still 0.5 after the smoothstep. An out of 0
		// drops the right term, so the curve only eases in, as groom's wash relies on.
		float base = Math.min(1f, out == 0f ? t / in : Math.min(t / in, (1f - t) / out));
		// Smoothstep (3b² − 2b³) gives zero slope at both ends of the ramp.
		return base * base * (3f - 2f * base);
	}

	/** 按体型加宽加厚身体，并张开、加粗四肢。 */
	private static void fatten(Parts p, float girth, float depth, float kittenDepth, float legSet, float legGirth) {
		// Factors multiply the current scales, so they apply once per frame before any pose adds
		// to them.
		p.body.xScale *= girth;
		if (p.baby) {
			p.body.yScale *= kittenDepth;
		} else {
			p.body.zScale *= depth;
			// The adult body is raised by 2 units per unit of extra depth. FAT's depth of 1.2
			// lifts it by 0.4.
			p.body.y -= ADULT_BACK_DROP * (depth - 1f);
		}
		for (ModelPart leg : p.legs) {
			// Scaling x spreads the legs sideways away from the centre line.
			leg.x *= legSet;
			leg.xScale *= legGirth;
			leg.zScale *= legGirth;
		}
	}

	/** 幼猫趴下时转头。 */
	private static void kittenLieHead(Parts p, float amount) {
		// Every offset is proportional to amount, so the head moves smoothly as the kitten lies
		// down.
		p.head.xRot -= 0.17453294f * amount;
		p.head.yRot += 1.2707963f * amount;
		p.head.zRot += 0.038200736f * amount;
		p.head.x -= 0.5f * amount;
		p.head.y -= 0.25f * amount;
	}

	/**
	 * 揣手趴（loaf）：身体落低，四肢收到身下，尾巴贴身放下。
	 */
	private static void loaf(Parts p, float amount) {
		// Kittens only drop and fold all four legs flat, with no leg shifting or tail segment to
		// reattach.
		if (p.baby) {
			p.root.y += 1.5f * amount;
			for (ModelPart leg : p.legs) {
				leg.xRot = Mth.lerp(amount, leg.xRot, -Mth.HALF_PI);
			}
			p.tail1.xRot = Mth.lerp(amount, p.tail1.xRot, 0.2f);
			return;
		}
		// The drop scales with root.yScale, matching cower's adult drop.
		p.root.y += 3.5f * p.root.yScale * amount;
		// 前腿收到胸下。
		for (ModelPart leg : new ModelPart[] {p.leftFrontLeg, p.rightFrontLeg}) {
			leg.xRot = Mth.lerp(amount, leg.xRot, -Mth.HALF_PI);
			leg.y += 4.5f * amount;
			leg.yScale = Mth.lerp(amount, leg.yScale, 0.5f);
		}
		for (ModelPart leg : new ModelPart[] {p.leftHindLeg, p.rightHindLeg}) {
			leg.xRot = Mth.lerp(amount, leg.xRot, -Mth.HALF_PI);
			leg.yScale = Mth.lerp(amount, leg.yScale, 0.8f);
		}
		p.layTail(amount, 0.6f, Mth.HALF_PI, 1.4f);
	}

	/** 呼吸 —— 身体随时间微微胀缩，只改缩放。 */
	private static void breathe(Parts p, float age) {
		// Breath ranges from 0 to 0.04 extra scale, with a period of about 63 ticks (2π / 0.1).
		float breath = (Mth.sin(age * 0.1f) + 1f) * 0.5f * 0.04f;
		p.body.xScale += breath;
		if (p.baby) {
			p.body.yScale += breath;
		} else {
			p.body.zScale += breath;
		}
	}

	/** 猫模型各部件的引用，以及按幼猫/成年选定的枢轴参数。 */
	private record Parts(ModelPart root, ModelPart head, ModelPart body, ModelPart tail1, ModelPart tail2,
						ModelPart leftFrontLeg, ModelPart rightFrontLeg, ModelPart leftHindLeg, ModelPart rightHindLeg,
						ModelPart[] legs, boolean baby, float bodyY, float rollY, float hindZ) {
		/**
		 * legs holds the same part objects as the four named leg fields, so edits through either
		 * reach the same parts.
		 */
		Parts(ModelPart root, boolean baby) {
			this(root,
					root.getChild("head"),
					root.getChild("body"),
					root.getChild("tail1"),
					root.getChild("tail2"),
					root.getChild("left_front_leg"),
					root.getChild("right_front_leg"),
					root.getChild("left_hind_leg"),
					root.getChild("right_hind_leg"),
					new ModelPart[] {
							root.getChild("left_front_leg"),
							root.getChild("right_front_leg"),
							root.getChild("left_hind_leg"),
							root.getChild("right_hind_leg")
					},
					baby,
					baby ? 20.5f : 17f,
					baby ? 21.5f : 19f,
					baby ? 2.5f : 6f);
		}

		/**
		 * 让 root 绕枢轴 (px,py,pz)（按 root.xScale 缩放）转 xRot/zRot，并平移补偿，使枢轴保持原位。
		 */
		void turnRoot(float x, float z, float px, float py, float pz) {
			// The pivot is scaled by root.xScale so it follows a widened or swollen root.
			Vector3f e = new Vector3f(px, py, pz).mul(root.xScale);
			// This finds where the pivot lands after the rotation, starting from zero rotation.
			// The translation below moves it back to where it was.
			Vector3f at = new Quaternionf().rotationZYX(z, 0f, x).transform(new Vector3f(e));
			root.xRot += x;
			root.zRot += z;
			root.x += e.x - at.x;
			root.y += e.y - at.y;
			root.z += e.z - at.z;
		}

		/** 把尾巴放下：tail1 转到 xRot1，tail2 移到 tail1 末端并转到 xRot2/yRot2。 */
		void layTail(float w, float xRot1, float xRot2, float yRot2) {
			tail1.xRot = Mth.lerp(w, tail1.xRot, xRot1);
			// Computes tail1's tip from its new angle, so tail2 follows the already-lerped
			// rotation.
			float tip1Y = tail1.y + Mth.cos(tail1.xRot) * ADULT_TAIL_LENGTH;
			float tip1Z = tail1.z + Mth.sin(tail1.xRot) * ADULT_TAIL_LENGTH;
			tail2.x = Mth.lerp(w, tail2.x, tail1.x);
			tail2.y = Mth.lerp(w, tail2.y, tip1Y);
			tail2.z = Mth.lerp(w, tail2.z, tip1Z);
			tail2.xRot = Mth.lerp(w, tail2.xRot, xRot2);
			tail2.yRot = Mth.lerp(w, tail2.yRot, yRot2);
		}

		/** 左右甩尾：tail1 转 deltaY，成年猫的 tail2 跟着移到新的末端位置。 */
		void swishTail(float deltaY) {
			float oldYRot = tail1.yRot;
			tail1.yRot += deltaY;
			// 幼猫只有一段尾巴需要转。
			if (baby) {
				return;
			}
			// leverage is tail1's reach in the horizontal plane. Moving tail2 by the difference
			// between the new and old angles lets repeated calls add up.
			float leverage = Mth.sin(tail1.xRot) * ADULT_TAIL_LENGTH;
			tail2.x += leverage * (Mth.sin(tail1.yRot) - Mth.sin(oldYRot));
			tail2.z += leverage * (Mth.cos(tail1.yRot) - Mth.cos(oldYRot));
			tail2.yRot += deltaY * 1.4f;
		}

		/** 把尾巴竖起来。 */
		void raiseTail(float w) {
			if (baby) {
				// A kitten has one tail segment, so only tail1 is raised.
				tail1.xRot = Mth.lerp(w, tail1.xRot, -1.3f);
			} else {
				tail1.xRot = Mth.lerp(w, tail1.xRot, 2.984513f);
				// tail2 接到转过之后的 tail1 末端。
				float tip1Y = tail1.y + Mth.cos(tail1.xRot) * ADULT_TAIL_LENGTH;
				float tip1Z = tail1.z + Mth.sin(tail1.xRot) * ADULT_TAIL_LENGTH;
				tail2.y = Mth.lerp(w, tail2.y, tip1Y);
				tail2.z = Mth.lerp(w, tail2.z, tip1Z);
				tail2.xRot = Mth.lerp(w, tail2.xRot, 2.670354f);
			}
		}
	}

	/**
	 * A private constructor, because the class only offers static methods.
	 */
	private CatPoses() {
	}
}
