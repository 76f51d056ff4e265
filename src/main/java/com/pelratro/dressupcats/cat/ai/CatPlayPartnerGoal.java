package com.pelratro.dressupcats.cat.ai;

import java.util.EnumSet;

import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.animal.feline.Cat;

/**
 * Keeps a cat that another cat has engaged still and looking at its initiator,
 * unless {@link CatSocial#partnerMoves} says it should move.
 */
class CatPlayPartnerGoal extends Goal {
    private final Cat cat;

    CatPlayPartnerGoal(Cat cat) {
        this.cat = cat;
        setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK, Flag.JUMP));
    }

    @Override
    public boolean canUse() {
        // Runs for as long as another cat holds this cat as its partner.
        return CatSocial.initiatorOf(cat) != null;
    }

    @Override
    public void tick() {
        Cat initiator = CatSocial.initiatorOf(cat);
        if (initiator == null) {
            return;
        }
        // When the partner is allowed to move, this goal still holds MOVE, LOOK and JUMP but
        // leaves steering to whatever moves it.
        if (!CatSocial.partnerMoves(cat)) {
            cat.getNavigation().stop();
            cat.getLookControl().setLookAt(initiator);
        }
    }

    @Override
    public void stop() {
        // Release the social link if it is still held.
        if (CatSocial.initiatorOf(cat) != null) {
            CatSocial.end(cat);
        }
    }

    @Override
    public boolean requiresUpdateEveryTick() {
        return true;
    }
}
