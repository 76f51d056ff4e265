// Stand-in for Minecraft's ProblemReporter, which Minecraft provides at run time: only what this mod calls.
package net.minecraft.util;

public interface ProblemReporter {
    ProblemReporter DISCARDING = new ProblemReporter() {};
}
