// Stand-in for Minecraft's com.mojang.blaze3d.platform.InputConstants (host type, not rebuilt).
package com.mojang.blaze3d.platform;

public class InputConstants {
    /** Host side: the keys and mouse buttons that the simulated input holds down (GLFW codes). */
    private static final java.util.Set<Integer> KEYS_DOWN = new java.util.HashSet<>();
    public static final Key f_84822_ = Type.KEYSYM.m_84895_(-1);

    public static Key m_84827_(int keyCode, int scanCode) {
        return keyCode == -1 ? Type.SCANCODE.m_84895_(scanCode) : Type.KEYSYM.m_84895_(keyCode);
    }

    /**
     * Answers from the simulated key set and ignores the window argument, while Minecraft's method
     * asks GLFW for that window's key state; a key counts as down only after setKeyDown(key,
     * true).
     */
    public static boolean m_84830_(long window, int key) {
        synchronized (KEYS_DOWN) {
            return KEYS_DOWN.contains(key);
        }
    }

    public static boolean isKeyDown(long window, int key) {
        return m_84830_(window, key);
    }

    /** Host side: the simulated keyboard sets a key down or up (GLFW key code). */
    public static void setKeyDown(int key, boolean down) {
        synchronized (KEYS_DOWN) {
            if (down) {
                KEYS_DOWN.add(key);
            } else {
                KEYS_DOWN.remove(key);
            }
        }
    }

    public static final class Key {
        private final String name;
        private final Type type;
        private final int value;

        Key(String name, Type type, int value) {
            this.name = name;
            this.type = type;
            this.value = value;
        }

        public Type m_84868_() {
            return this.type;
        }

        public Type getType() {
            return this.m_84868_();
        }

        public int m_84873_() {
            return this.value;
        }

        public int getValue() {
            return this.m_84873_();
        }

        public String m_84874_() {
            return this.name;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof Key other)) {
                return false;
            }
            return this.type == other.type && this.value == other.value;
        }

        @Override
        public int hashCode() {
            return java.util.Objects.hash(this.type, this.value);
        }

        @Override
        public String toString() {
            return this.name;
        }
    }

    public enum Type {
        KEYSYM("key.keyboard"),
        SCANCODE("scancode"),
        MOUSE("key.mouse");

        private final String defaultPrefix;
        private final java.util.Map<Integer, Key> map = new java.util.HashMap<>();

        Type(String defaultPrefix) {
            this.defaultPrefix = defaultPrefix;
        }

        /** The name vanilla gives the key (key.keyboard.z, key.keyboard.left.shift, key.mouse.right...). */
        private String keyName(int value) {
            if (value == -1) {
                return "unknown";
            }
            if (this == MOUSE) {
                switch (value) {
                    case org.lwjgl.glfw.GLFW.GLFW_MOUSE_BUTTON_LEFT:
                        return "left";
                    case org.lwjgl.glfw.GLFW.GLFW_MOUSE_BUTTON_RIGHT:
                        return "right";
                    case org.lwjgl.glfw.GLFW.GLFW_MOUSE_BUTTON_MIDDLE:
                        return "middle";
                    default:
                        return String.valueOf(value + 1);
                }
            }
            if (this == KEYSYM) {
                if (value >= org.lwjgl.glfw.GLFW.GLFW_KEY_A && value <= org.lwjgl.glfw.GLFW.GLFW_KEY_Z || value >= org.lwjgl.glfw.GLFW.GLFW_KEY_0 && value <= org.lwjgl.glfw.GLFW.GLFW_KEY_9) {
                    return String.valueOf(Character.toLowerCase((char) value));
                }
                if (value >= org.lwjgl.glfw.GLFW.GLFW_KEY_F1 && value <= org.lwjgl.glfw.GLFW.GLFW_KEY_F25) {
                    return "f" + (value - org.lwjgl.glfw.GLFW.GLFW_KEY_F1 + 1);
                }
                switch (value) {
                    case org.lwjgl.glfw.GLFW.GLFW_KEY_SPACE:
                        return "space";
                    case org.lwjgl.glfw.GLFW.GLFW_KEY_ESCAPE:
                        return "escape";
                    case org.lwjgl.glfw.GLFW.GLFW_KEY_ENTER:
                        return "enter";
                    case org.lwjgl.glfw.GLFW.GLFW_KEY_TAB:
                        return "tab";
                    case org.lwjgl.glfw.GLFW.GLFW_KEY_LEFT_SHIFT:
                        return "left.shift";
                    case org.lwjgl.glfw.GLFW.GLFW_KEY_RIGHT_SHIFT:
                        return "right.shift";
                    case org.lwjgl.glfw.GLFW.GLFW_KEY_LEFT_CONTROL:
                        return "left.control";
                    case org.lwjgl.glfw.GLFW.GLFW_KEY_RIGHT_CONTROL:
                        return "right.control";
                    case org.lwjgl.glfw.GLFW.GLFW_KEY_LEFT_ALT:
                        return "left.alt";
                    case org.lwjgl.glfw.GLFW.GLFW_KEY_RIGHT_ALT:
                        return "right.alt";
                    case org.lwjgl.glfw.GLFW.GLFW_KEY_UP:
                        return "up";
                    case org.lwjgl.glfw.GLFW.GLFW_KEY_DOWN:
                        return "down";
                    case org.lwjgl.glfw.GLFW.GLFW_KEY_LEFT:
                        return "left";
                    case org.lwjgl.glfw.GLFW.GLFW_KEY_RIGHT:
                        return "right";
                    default:
                        break;
                }
            }
            return String.valueOf(value);
        }

        public Key m_84895_(int value) {
            synchronized (this.map) {
                return this.map.computeIfAbsent(value, v -> new Key(this.defaultPrefix + "." + this.keyName(v), this, v));
            }
        }
    }
}

