// Stand-in for Forge's net.minecraftforge.client.event.InputEvent (host type, not rebuilt).
package net.minecraftforge.client.event;

public class InputEvent extends net.minecraftforge.eventbus.api.Event {
    private InputEvent() {
    }

    /** Posted after a key press, repeat or release has updated the key mappings. */
    public static class Key extends net.minecraftforge.client.event.InputEvent {
        private final int key;
        private final int scanCode;
        private final int action;
        private final int modifiers;

        public Key(int key, int scanCode, int action, int modifiers) {
            this.key = key;
            this.scanCode = scanCode;
            this.action = action;
            this.modifiers = modifiers;
        }

        public int getKey() {
            return this.key;
        }

        public int getScanCode() {
            return this.scanCode;
        }

        public int getAction() {
            return this.action;
        }

        public int getModifiers() {
            return this.modifiers;
        }
    }

    /** Posted when the mouse wheel turns with no screen open; cancelling keeps the hotbar from scrolling. */
    @net.minecraftforge.eventbus.api.Cancelable
    public static class MouseScrollingEvent extends net.minecraftforge.client.event.InputEvent {
        private final double scrollDelta;
        private final double mouseX;
        private final double mouseY;
        private final boolean leftDown;
        private final boolean middleDown;
        private final boolean rightDown;

        public MouseScrollingEvent(double scrollDelta, boolean leftDown, boolean middleDown, boolean rightDown, double mouseX, double mouseY) {
            this.scrollDelta = scrollDelta;
            this.leftDown = leftDown;
            this.middleDown = middleDown;
            this.rightDown = rightDown;
            this.mouseX = mouseX;
            this.mouseY = mouseY;
        }

        public double getScrollDelta() {
            return this.scrollDelta;
        }

        public boolean isLeftButtonDown() {
            return this.leftDown;
        }

        public boolean isRightButtonDown() {
            return this.rightDown;
        }

        public boolean isMiddleButtonDown() {
            return this.middleDown;
        }

        public double getMouseX() {
            return this.mouseX;
        }

        public double getMouseY() {
            return this.mouseY;
        }
    }
}
