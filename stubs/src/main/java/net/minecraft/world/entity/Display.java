// Stand-in for Minecraft's Display, which Minecraft provides at run time: only what this mod calls.
package net.minecraft.world.entity;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentSerialization;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public abstract class Display extends Entity {
    protected Display(EntityType<?> type, Level level) {
        super(type, level);
    }

    public static class TextDisplay extends Display {
        private Component text = Component.empty();

        public TextDisplay(EntityType<?> type, Level level) {
            super(type, level);
        }

        public Component getText() {
            return text;
        }

        /**
         * Saves only the text and does not call super; Minecraft also saves the transform,
         * billboard, brightness and other text settings.
         */
        @Override
        protected void addAdditionalSaveData(ValueOutput output) {
            output.store("text", ComponentSerialization.CODEC, text);
        }

        @Override
        protected void readAdditionalSaveData(ValueInput input) {
            text = input.read("text", ComponentSerialization.CODEC).orElse(Component.empty());
        }
    }
}
