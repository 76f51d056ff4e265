// Stand-in for Minecraft's AttributeMap, which Minecraft provides at run time: only what this mod calls.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.Holder;

public class AttributeMap {
    private final Map<Holder<Attribute>, AttributeInstance> instances = new HashMap<>();

    public AttributeInstance getInstance(Holder<Attribute> attribute) {
        // Any attribute gets a default instance here; Minecraft gives null for one the entity
        // lacks.
        return instances.computeIfAbsent(attribute, AttributeInstance::new);
    }
}
