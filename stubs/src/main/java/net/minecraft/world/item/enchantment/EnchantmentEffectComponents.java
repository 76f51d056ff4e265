// Stand-in for Minecraft's EnchantmentEffectComponents, which Minecraft provides at run time: only what this mod calls.
package net.minecraft.world.item.enchantment;

import java.util.List;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.util.Unit;

/** Effect types are only compared by identity here, so they stay out of any registry. */
public final class EnchantmentEffectComponents {
    public static final DataComponentType<Unit> PREVENT_EQUIPMENT_DROP = DataComponentType.<Unit>builder().build();
    public static final DataComponentType<Unit> PREVENT_ARMOR_CHANGE = DataComponentType.<Unit>builder().build();
    /** Protection points per enchantment level, against any damage. */
    public static final DataComponentType<Float> DAMAGE_PROTECTION = DataComponentType.<Float>builder().build();
    public static final DataComponentType<List<EnchantmentAttributeEffect>> ATTRIBUTES =
            DataComponentType.<List<EnchantmentAttributeEffect>>builder().build();

    private EnchantmentEffectComponents() {}
}
