package com.pelratro.dressupcats.cat.ai;

import com.pelratro.dressupcats.mixin.MobAccessor;

import net.minecraft.world.entity.ai.goal.FollowOwnerGoal;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.goal.MoveTowardsRestrictionGoal;
import net.minecraft.world.entity.animal.feline.Cat;

/** Adds the cat activity goals to a cat entity. */
public final class CatActivities {

    // Goal priorities (lower runs first).
    private static final int WATCH_PRIORITY = 0; // greet watcher
    private static final int STARTLE_PRIORITY = 2; // startled and groomed reactions
    private static final int SHY_PRIORITY = 2; // shy reaction
    private static final int AVOID_PRIORITY = 3; // water avoidance
    private static final int CALL_PRIORITY = 3; // respond to an owner call
    private static final int PARTNER_PRIORITY = 3; // play partner
    private static final int FLIGHT_PRIORITY = 3; // flight
    private static final int FOLLOW_OWNER_PRIORITY = 4; // re-slotted owner following
    private static final int BEG_PRIORITY = 4; // beg for treats (with food bowl)
    private static final int LURE_PRIORITY = 4; // toys, laser, milk and sniffing
    private static final int RETURN_HOME_PRIORITY = 6; // head back toward home
    private static final int ACTIVITY_PRIORITY = 7; // idle activities
    private static final int HEAD_TILT_PRIORITY = 8; // head tilt
    private static final int FOLLOW_PARENT_PRIORITY = 9; // follow the parent

    /** Adds the cat goals once, re-slotting any follow-owner goals through a wrapper. */
    public static void addGoals(Cat cat) {
        // The goal selector is reached through an accessor because the field is not public on the
        // mob.
        GoalSelector selector = ((MobAccessor) cat).dressupcats$goalSelector();
        // A play partner goal marks this cat as already set up, so calling this again adds nothing
        // twice.
        boolean alreadySetUp = selector.getAvailableGoals().stream()
                .anyMatch(goal -> goal.getGoal() instanceof CatPlayPartnerGoal);
        if (alreadySetUp) return;

        // Re-slot owner following through a wrapper that pauses it while the cat wanders.
        selector.getAvailableGoals().stream()
                .filter(goal -> goal.getGoal() instanceof FollowOwnerGoal)
                .toList().forEach(goal -> {
                    selector.removeGoal(goal.getGoal());
                    // Every follow-owner goal found is wrapped and moved to priority 4, whatever
                    // its old slot.
                    selector.addGoal(FOLLOW_OWNER_PRIORITY,
                            new FollowUnlessWanderingGoal(cat, goal.getGoal()));
                });

        // Pulls the cat back toward its home restriction.
        selector.addGoal(RETURN_HOME_PRIORITY, new MoveTowardsRestrictionGoal(cat, 0.8));

        // Goals here go in at their own priority; the order of these calls matters only among
        // goals sharing one priority.
        selector.addGoal(PARTNER_PRIORITY, new CatPlayPartnerGoal(cat));
        selector.addGoal(FLIGHT_PRIORITY, new CatFlightGoal(cat));
        selector.addGoal(STARTLE_PRIORITY, new CatGroomedGoal(cat));
        selector.addGoal(STARTLE_PRIORITY, new CatStartledGoal(cat));
        selector.addGoal(SHY_PRIORITY, new CatShyGoal(cat));
        selector.addGoal(AVOID_PRIORITY, new CatWaterAvoidGoal(cat));
        selector.addGoal(CALL_PRIORITY, new CatComeWhenCalledGoal(cat));
        CatGreetGoal greetGoal = new CatGreetGoal(cat);
        // The greet watcher sits at priority 0 while the greet goal itself runs at priority 4.
        selector.addGoal(WATCH_PRIORITY, greetGoal.watcher());
        selector.addGoal(FOLLOW_OWNER_PRIORITY, greetGoal);
        selector.addGoal(FOLLOW_OWNER_PRIORITY, new CatRubGoal(cat));
        selector.addGoal(BEG_PRIORITY, new CatBegGoal(cat));
        selector.addGoal(BEG_PRIORITY, new CatFoodBowlGoal(cat));
        // The milk dish goal sits with the idle activities, not with the milk lure at priority 4.
        selector.addGoal(ACTIVITY_PRIORITY, new CatMilkDishGoal(cat));
        selector.addGoal(LURE_PRIORITY, new CatToyGoal(cat));
        selector.addGoal(LURE_PRIORITY, new CatLaserGoal(cat));
        selector.addGoal(LURE_PRIORITY, new CatMilkGoal(cat));
        selector.addGoal(LURE_PRIORITY, CatSniffGoal.catGrass(cat));
        selector.addGoal(LURE_PRIORITY, CatSniffGoal.rottenFlesh(cat));
        selector.addGoal(ACTIVITY_PRIORITY, new CatPlayGoal(cat));
        selector.addGoal(ACTIVITY_PRIORITY, new CatScratchGoal(cat));
        selector.addGoal(ACTIVITY_PRIORITY, new CatRollGoal(cat));
        selector.addGoal(ACTIVITY_PRIORITY, new CatNapGoal(cat));
        selector.addGoal(ACTIVITY_PRIORITY, new CatLoafGoal(cat));
        selector.addGoal(ACTIVITY_PRIORITY, new CatSelfGroomGoal(cat));
        selector.addGoal(ACTIVITY_PRIORITY, new CatBirdWatchGoal(cat));
        selector.addGoal(ACTIVITY_PRIORITY, new CatChaseGoal(cat));
        selector.addGoal(ACTIVITY_PRIORITY, new CatGroomOtherGoal(cat));
        selector.addGoal(ACTIVITY_PRIORITY, new CatNoseBoopGoal(cat));
        selector.addGoal(ACTIVITY_PRIORITY, new CatTailPlayGoal(cat));
        selector.addGoal(HEAD_TILT_PRIORITY, new CatHeadTiltGoal(cat));
        // Following the parent is last, so any other goal using the same flags can interrupt it.
        selector.addGoal(FOLLOW_PARENT_PRIORITY, new CatFollowParentGoal(cat));
    }

    /**
     * Only holds the static setup method; not meant to be created.
     */
    private CatActivities() {}
}
