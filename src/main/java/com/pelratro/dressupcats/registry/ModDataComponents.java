/*
 * Registers the cat_snapshot data component type. Its CatSnapshot value is written with
 * CatSnapshot.CODEC when item stacks are saved and with STREAM_CODEC when they are sent over the
 * network.
 */
package com.pelratro.dressupcats.registry;

import com.pelratro.dressupcats.cat.CatSnapshot;
import com.pelratro.dressupcats.platform.Reg;

import java.util.function.Supplier;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.Registries;

public final class ModDataComponents {
    public static final Supplier<DataComponentType<CatSnapshot>> CAT_SNAPSHOT = Reg.register(
        Registries.DATA_COMPONENT_TYPE, "cat_snapshot", () -> DataComponentType.<CatSnapshot>builder()
            .persistent(CatSnapshot.CODEC)
            .networkSynchronized(CatSnapshot.STREAM_CODEC)
            .build()
    );

    public static void init() {
    }

    private ModDataComponents() {
    }
}
