// Stand-in for Minecraft's DataComponentMap, which Minecraft provides at run time: only what this mod calls.
package net.minecraft.core.component;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public interface DataComponentMap extends DataComponentGetter {
    Set<DataComponentType<?>> keySet();

    final class Builder {
        private final Map<DataComponentType<?>, Object> map = new HashMap<>();

        public <T> Builder set(DataComponentType<T> type, T value) {
            if (value == null) map.remove(type);
            else map.put(type, value);
            return this;
        }

        public DataComponentMap build() {
            Map<DataComponentType<?>, Object> copy = Map.copyOf(map);
            return new DataComponentMap() {
                @SuppressWarnings("unchecked")
                public <T> T get(DataComponentType<? extends T> type) {
                    return (T) copy.get(type);
                }

                public Set<DataComponentType<?>> keySet() {
                    return copy.keySet();
                }
            };
        }
    }
}
