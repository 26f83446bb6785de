// Stand-in for Minecraft's net.minecraft.client.gui.components.Button (host type, not rebuilt).
package net.minecraft.client.gui.components;

public class Button extends net.minecraft.client.gui.components.AbstractButton {
    protected final OnPress f_93717_;

    protected Button(int x, int y, int width, int height, net.minecraft.network.chat.Component message, OnPress onPress) {
        super(x, y, width, height, message);
        this.f_93717_ = onPress;
    }

    protected Button(Builder builder) {
        this(builder.x, builder.y, builder.width, builder.height, builder.message, builder.onPress);
    }

    public static Builder m_253074_(net.minecraft.network.chat.Component message, OnPress onPress) {
        return new Builder(message, onPress);
    }

    @Override
    public void m_5691_() {
        this.f_93717_.m_93750_(this);
    }

    /**
     * This builder keeps only position, size, message and press action, while Minecraft's builder
     * also accepts a tooltip and a narration supplier.
     */
    public static class Builder {
        private final net.minecraft.network.chat.Component message;
        private final OnPress onPress;
        private int x;
        private int y;
        private int width = 150;
        private int height = 20;

        public Builder(net.minecraft.network.chat.Component message, OnPress onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        public Builder m_252794_(int x, int y) {
            this.x = x;
            this.y = y;
            return this;
        }

        public Builder m_253046_(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder m_252987_(int x, int y, int width, int height) {
            return this.m_252794_(x, y).m_253046_(width, height);
        }

        public Button m_253136_() {
            return new Button(this);
        }
    }

    @FunctionalInterface
    public interface OnPress {
        void m_93750_(Button button);
    }
}

