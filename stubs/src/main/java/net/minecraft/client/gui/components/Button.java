// Stand-in for the game: holds only what Weather Whims and the stand-in host call.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;

public class Button {
    private final Component message;
    private final OnPress onPress;
    private final int x;
    private final int y;
    private final int width;
    private final int height;

    private Button(Builder builder) {
        message = builder.message;
        onPress = builder.onPress;
        x = builder.x;
        y = builder.y;
        width = builder.width;
        height = builder.height;
    }

    public static Builder builder(Component message, OnPress onPress) {
        return new Builder(message, onPress);
    }

    public Component getMessage() {
        return message;
    }

    public void onPress() {
        onPress.onPress(this);
    }

    public void extractRenderState(GuiGraphicsExtractor graphics, Font font) {
        // Draws a flat grey box with the label six pixels down, not the game's button sprites.
        graphics.fill(x, y, x + width, y + height, 0xFF6F6F6F);
        graphics.text(font, message.getString(), x + (width - font.width(message)) / 2, y + 6, 0xFFFFFFFF, true);
    }

    public interface OnPress {
        void onPress(Button button);
    }

    public static final class Builder {
        private final Component message;
        private final OnPress onPress;
        private int x;
        private int y;
        private int width;
        private int height;

        /**
         * Width and height stay zero here unless bounds is called, while the game's button builder
         * starts at 150 by 20.
         */
        private Builder(Component message, OnPress onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        public Builder bounds(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            return this;
        }

        public Button build() {
            return new Button(this);
        }
    }
}
