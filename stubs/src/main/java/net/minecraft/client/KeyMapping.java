// Stand-in for Minecraft's net.minecraft.client.KeyMapping (host type, not rebuilt).
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

public class KeyMapping {
    private static final java.util.Map<String, KeyMapping> ALL = new java.util.LinkedHashMap<>();
    private final String name;
    private final InputConstants.Key defaultKey;
    private final String category;
    private final net.minecraftforge.client.settings.KeyConflictContext keyConflictContext;
    private final net.minecraftforge.client.settings.KeyModifier keyModifier;
    private InputConstants.Key key;
    private boolean isDown;
    private int clickCount;

    public KeyMapping(String name, int keyCode, String category) {
        this(name, InputConstants.Type.KEYSYM, keyCode, category);
    }

    public KeyMapping(String name, InputConstants.Type type, int keyCode, String category) {
        this(name, null, null, type, keyCode, category);
    }

    public KeyMapping(String name, net.minecraftforge.client.settings.KeyConflictContext keyConflictContext, InputConstants.Type type, int keyCode, String category) {
        this(name, keyConflictContext, null, type, keyCode, category);
    }

    public KeyMapping(String name, net.minecraftforge.client.settings.KeyConflictContext keyConflictContext, net.minecraftforge.client.settings.KeyModifier keyModifier, InputConstants.Type type, int keyCode, String category) {
        this.name = name;
        this.key = type.m_84895_(keyCode);
        this.defaultKey = this.key;
        this.category = category;
        this.keyConflictContext = keyConflictContext;
        this.keyModifier = keyModifier;
        synchronized (ALL) {
            ALL.put(name, this);
        }
    }

    /** Host side (KeyboardHandler/MouseHandler): a press of the key counts one click on the mappings bound to it. */
    public static void m_90835_(InputConstants.Key key) {
        for (KeyMapping mapping : lookupActive(key)) {
            mapping.clickCount++;
        }
    }

    /** Host side: the key goes down or up; releasing releases every mapping bound to it. */
    public static void m_90837_(InputConstants.Key key, boolean down) {
        if (!down) {
            for (KeyMapping mapping : all()) {
                if (mapping.key.equals(key)) {
                    mapping.m_7249_(false);
                }
            }
            return;
        }
        for (KeyMapping mapping : lookupActive(key)) {
            mapping.m_7249_(true);
        }
    }

    /** Host side: every mapping goes up (a screen opened or the window lost focus). */
    public static void m_90847_() {
        for (KeyMapping mapping : all()) {
            mapping.m_90866_();
        }
    }

    private static java.util.List<KeyMapping> all() {
        synchronized (ALL) {
            return new java.util.ArrayList<>(ALL.values());
        }
    }

    /** The mappings a key reaches now: those whose modifier is held win over those without one. */
    private static java.util.List<KeyMapping> lookupActive(InputConstants.Key key) {
        java.util.List<KeyMapping> withModifier = new java.util.ArrayList<>();
        java.util.List<KeyMapping> plain = new java.util.ArrayList<>();
        for (KeyMapping mapping : all()) {
            if (!mapping.key.equals(key) || !mapping.contextActive()) {
                continue;
            }
            if (mapping.hasModifier()) {
                if (mapping.modifierActive()) {
                    withModifier.add(mapping);
                }
            } else {
                plain.add(mapping);
            }
        }
        return withModifier.isEmpty() ? plain : withModifier;
    }

    private boolean hasModifier() {
        return this.keyModifier != null && !"NONE".equals(this.keyModifier.name());
    }

    private boolean modifierActive() {
        if (!this.hasModifier()) {
            return true;
        }
        switch (this.keyModifier.name()) {
            case "SHIFT":
                return InputConstants.isKeyDown(0L, org.lwjgl.glfw.GLFW.GLFW_KEY_LEFT_SHIFT) || InputConstants.isKeyDown(0L, org.lwjgl.glfw.GLFW.GLFW_KEY_RIGHT_SHIFT);
            case "CONTROL":
                return InputConstants.isKeyDown(0L, org.lwjgl.glfw.GLFW.GLFW_KEY_LEFT_CONTROL) || InputConstants.isKeyDown(0L, org.lwjgl.glfw.GLFW.GLFW_KEY_RIGHT_CONTROL);
            case "ALT":
                return InputConstants.isKeyDown(0L, org.lwjgl.glfw.GLFW.GLFW_KEY_LEFT_ALT) || InputConstants.isKeyDown(0L, org.lwjgl.glfw.GLFW.GLFW_KEY_RIGHT_ALT);
            default:
                return true;
        }
    }

    private boolean contextActive() {
        if (this.keyConflictContext == null) {
            return true;
        }
        switch (this.keyConflictContext.name()) {
            case "IN_GAME":
                return Minecraft.m_91087_().f_91080_ == null;
            case "GUI":
                return Minecraft.m_91087_().f_91080_ != null;
            default:
                return true;
        }
    }

    public boolean m_90857_() {
        return this.isDown && this.contextActive() && this.modifierActive();
    }

    public boolean m_90859_() {
        if (this.clickCount == 0) {
            return false;
        }
        this.clickCount--;
        return true;
    }

    private void m_90866_() {
        this.clickCount = 0;
        this.m_7249_(false);
    }

    public void m_7249_(boolean down) {
        this.isDown = down;
    }

    public InputConstants.Key getKey() {
        return this.key;
    }

    public boolean isActiveAndMatches(InputConstants.Key keyCode) {
        return keyCode != InputConstants.f_84822_ && keyCode.equals(this.key) && this.contextActive() && this.modifierActive();
    }

    public net.minecraft.network.chat.Component m_90863_() {
        // This always gives a translatable component of the key's name, while Forge's KeyMapping
        // builds the shown name from the key's display name, which can be the key's printed
        // character, and prefixes the modifier when one is set.
        return net.minecraft.network.chat.Component.m_237115_(this.key.m_84874_());
    }
}

