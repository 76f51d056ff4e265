// Stand-in for Minecraft's Axis, which Minecraft provides at run time: only what this mod calls.
package com.mojang.math;

import org.joml.Quaternionf;

@FunctionalInterface
public interface Axis {
    Axis XP = radians -> new Quaternionf().rotationX(radians);

    Quaternionf rotation(float radians);
}
