/*
 * Renders the owner's cat and a placed doll through the Render helper and checks the render state
 * and the submitted draw calls. It covers gear, dyes, build and flying carried in CatRenderData,
 * the collar colour, and part scales and poses for gestures. It also covers the swell flash
 * overlay, cheek tufts, the equipment layer's textures, tints and light, and the doll's fixed
 * pose. dressed resets the same cat on each call, so a test can re-dress it and render again.
 * texture cuts a submit's texture path down to its file name for comparisons.
 */
package com.pelratro.dressupcats.client;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.blaze3d.vertex.PoseStack;
import com.pelratro.dressupcats.TestGame;
import com.pelratro.dressupcats.cat.CatBody;
import com.pelratro.dressupcats.cat.CatGesture;
import com.pelratro.dressupcats.cat.CatGestures;
import com.pelratro.dressupcats.cat.CatSnapshot;
import com.pelratro.dressupcats.doll.CatDollItem;
import com.pelratro.dressupcats.registry.ModAttachments;
import com.pelratro.dressupcats.registry.ModItems;

import java.util.Arrays;
import java.util.List;

import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.SubmitNodeCollector.Submit;
import net.minecraft.client.renderer.entity.state.CatRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.animal.feline.Cat;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemContainerContents;
import net.minecraft.world.level.ItemLike;
import org.joml.Vector3f;
import org.junit.jupiter.api.Test;
import standin.Launcher;
import standin.PlayerActions;
import standin.Render;

/** Jobs 32, 85, 86 and 87: the doll figurine, the build layer, the cat's render state and poses, the equipment layer. */
class CatRenderTest {
    /**
     * Looked up by id in the item registry.
     */
    private static final ItemStack BLUE_DYE = new ItemStack(BuiltInRegistries.ITEM.getValue(Identifier.withDefaultNamespace("blue_dye")));

    /** The game's cat kept still (ordered to sit), with a build and worn pieces in slot order (HEAD, NECK, BODY, FACE, BACK; null for none). */
    private static Cat dressed(Launcher.Game game, CatBody.Build build, ItemLike... equipment) {
        Cat cat = game.cat();
        // Sitting keeps the cat in place between renders.
        cat.setOrderedToSit(true);
        CatBody.set(cat, new CatBody(1, build));
        // List index is the slot, so null becomes ItemStack.EMPTY to keep later pieces in their
        // slots; for example (null, SCARF) puts the scarf in NECK.
        ModAttachments.EQUIPMENT.set(cat, ItemContainerContents.fromItems(
                Arrays.stream(equipment).map(i -> i == null ? ItemStack.EMPTY : new ItemStack(i)).toList()));
        return cat;
    }

    private static String texture(Submit submit) {
        // Drops everything up to the last slash, so a path such as "a/b/tabby.png" gives
        // "tabby.png".
        return submit.renderType().texture().getPath().replaceAll(".*/", "");
    }

    @Test
    void renderStateCarriesTheCatsGearAndBodyAndDropsTheCollarUnderANeckPiece() {
        Launcher.Game game = TestGame.start();
        Cat cat = dressed(game, CatBody.Build.FAT, ModItems.TOP_HAT.get());
        ModAttachments.DYES.set(cat, ItemContainerContents.fromItems(List.of(BLUE_DYE)));
        ModAttachments.FLYING.set(cat, true);
        CatRenderState state = (CatRenderState) Render.entity(cat).state();
        // The first dye entry goes with the top hat in the first slot.
        assertTrue(CatRenderData.get(state, CatEquipmentLayer.EQUIPMENT).get(0).is(ModItems.TOP_HAT.get()));
        assertEquals(DyeColor.BLUE, CatRenderData.get(state, CatEquipmentLayer.DYES).get(0).get(DataComponents.DYE));
        assertEquals(CatBody.Build.FAT, CatRenderData.get(state, CatPoses.BUILD));
        assertEquals(Boolean.TRUE, CatRenderData.get(state, CatPoses.FLYING));
        // With only a HEAD piece the collar stays RED; after re-dressing with a scarf in NECK the
        // collar colour is null.
        assertEquals(DyeColor.RED, state.collarColor);

        dressed(game, CatBody.Build.NORMAL, null, ModItems.SCARF.get());
        assertNull(((CatRenderState) Render.entity(cat).state()).collarColor);
    }

    @Test
    void modelIsPosedByBuildAndGestureAndFlashesWhileSwelling() {
        Launcher.Game game = TestGame.start();
        Cat cat = dressed(game, CatBody.Build.NORMAL);
        PartPose plain = Render.entity(cat).submits().get(0).parts().get("body");
        dressed(game, CatBody.Build.FAT);
        // The FAT build makes the body's x scale 1.75 times that of NORMAL.
        assertEquals(plain.xScale() * 1.75F, Render.entity(cat).submits().get(0).parts().get("body").xScale(), 1e-6);

        PartPose head = Render.entity(cat).submits().get(0).parts().get("head");
        CatGestures.play(cat, CatGesture.TILT);
        // Playing TILT changes the head pose from the one rendered just before.
        assertNotEquals(head, Render.entity(cat).submits().get(0).parts().get("head"));

        CatRenderState groomed = (CatRenderState) Render.dispatcher().extractEntity(cat, 1);
        // A GROOM pose is set by hand on a fresh state and submitted directly, so the head's xRot
        // comes only from that pose.
        CatRenderData.set(groomed, CatPoses.GESTURE, new CatPoses.GesturePose(CatGesture.GROOM, 1, 100));
        SubmitNodeCollector collector = new SubmitNodeCollector();
        Render.dispatcher().submit(groomed, new CameraRenderState(), 0, 0, 0, new PoseStack(), collector);
        assertFalse(Float.isNaN(collector.submits.get(0).parts().get("head").xRot()), "groom's last frame");

        dressed(game, CatBody.Build.NORMAL, ModItems.TOP_HAT.get());
        CatGestures.play(cat, CatGesture.SWELL);
        assertEquals(OverlayTexture.NO_OVERLAY, Render.entity(cat).submits().get(0).overlay());
        // 14 ticks into the swell, the cat and its hat, two submits, both carry the same flash
        // overlay.
        for (int i = 0; i < 14; i++) {
            game.level().tick();
        }
        List<Submit> submits = Render.entity(cat).submits();
        assertEquals(2, submits.size());
        submits.forEach(s -> assertEquals(OverlayTexture.pack(7, 10), s.overlay(), "half white at 30% of the swell"));
    }

    @Test
    void chubbyAndFatCatsGetCheekTuftsInTheirOwnFurUnlessAHoodHidesThem() {
        Launcher.Game game = TestGame.start();
        Cat cat = dressed(game, CatBody.Build.NORMAL);
        // A NORMAL cat makes one submit. CHUBBY adds a second with only root and head parts, drawn
        // with the body's render type and so in the same fur.
        assertEquals(1, Render.entity(cat).submits().size());
        dressed(game, CatBody.Build.CHUBBY);
        List<Submit> submits = Render.entity(cat).submits();
        assertEquals(List.of("root", "head"), List.copyOf(submits.get(1).parts().keySet()));
        assertEquals(submits.get(0).renderType(), submits.get(1).renderType());
        dressed(game, CatBody.Build.FAT, ModItems.BEAR_HOOD.get());
        // A FAT cat in a bear hood gets no tuft submit, only the body and the hood.
        assertEquals(List.of("tabby.png", "bear_hood.png"), Render.entity(cat).submits().stream().map(CatRenderTest::texture).toList());
    }

    @Test
    void wornPiecesAreDrawnTintedWithPlainOverlaysAndGlowingOnesFullBright() {
        Launcher.Game game = TestGame.start();
        Cat cat = dressed(game, CatBody.Build.NORMAL, ModItems.KNIT_CAP.get(), ModItems.BELL_COLLAR.get(), ModItems.SWEATER.get(), null, ModItems.LANTERN.get());
        // Dye entries follow equipment slots: the blue dye in slot 2 tints the sweater, and slots
        // 0 and 1 stay undyed.
        ModAttachments.DYES.set(cat, ItemContainerContents.fromItems(List.of(ItemStack.EMPTY, ItemStack.EMPTY,
                BLUE_DYE)));
        CatRenderState state = (CatRenderState) Render.dispatcher().extractEntity(cat, 1);
        // Zero light makes every plain submit report 0, so only the glowing lantern shows a
        // different value.
        state.lightCoords = 0;
        SubmitNodeCollector collector = new SubmitNodeCollector();
        Render.dispatcher().submit(state, new CameraRenderState(), 0, 0, 0, new PoseStack(), collector);
        List<Submit> submits = collector.submits;
        assertEquals(List.of("tabby.png", "knit_cap.png", "bell_collar.png", "bell_collar_overlay.png", "sweater.png", "lantern.png"),
                submits.stream().map(CatRenderTest::texture).toList());
        // Tints follow the texture list: -1 for the body, the collar overlay and the lantern, one
        // shared value for the undyed cap and collar, and another for the dyed sweater.
        assertEquals(List.of(-1, 0xFFB02E26, 0xFFB02E26, -1, 0xFF3C44AA, -1), submits.stream().map(Submit::color).toList());
        // Only the lantern is drawn at full-bright light.
        assertEquals(List.of(0, 0, 0, 0, 0, 0xF000F0), submits.stream().map(Submit::light).toList());
    }

    @Test
    void dollShowsItsCatLyingStillAndFacingTheBlock() {
        Launcher.Game game = TestGame.start();
        ServerPlayer player = game.player();
        Cat cat = dressed(game, CatBody.Build.NORMAL);
        cat.setCustomName(Component.literal("Tom"));
        player.setItemInHand(InteractionHand.MAIN_HAND, CatDollItem.create(ModItems.CAT_DOLL.get(), CatSnapshot.of(cat)));
        // Facing yaw 90, the player places the doll on top of the block under (0, 0, -2), so the
        // doll's block entity sits at that position.
        player.setYRot(90);
        BlockPos pos = new BlockPos(0, 0, -2);
        PlayerActions.useItemOnBlock(player, pos.below(), Direction.UP);
        Render.Frame frame = Render.blockEntity(game.level().getBlockEntity(pos));
        CatRenderState state = ((CatDollRenderer.State) frame.state()).cat;
        // The doll's cat turns to body rotation 270 and lies fully down, not sitting, with no name
        // tag or shadow and flagged as a doll. Its first submit sits at the block's centre, (0.5,
        // 0, 0.5).
        assertEquals(270, state.bodyRot);
        assertEquals(1, state.lieDownAmount);
        assertFalse(state.isSitting);
        assertNull(state.nameTag);
        assertEquals(0, state.shadowRadius);
        assertEquals(Boolean.TRUE, CatRenderData.get(state, CatPoses.DOLL));
        assertEquals(new Vector3f(0.5F, 0, 0.5F), frame.submits().get(0).pose().getTranslation(new Vector3f()));
    }
}
