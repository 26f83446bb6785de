/*
 * Declares the mod's client key mappings as static constants and registers them when the mod bus
 * fires RegisterKeyMappingsEvent on the client. Each mapping pairs a translation key and the
 * shared category with a default GLFW key, and some also fix the in-game conflict context and a
 * Shift modifier. Other client code reads these constants; SharinganDodgeHandler, for example,
 * polls CAMERA_FOCUS each tick. Static fields are set when the class initializes, so every
 * constant exists before registerKeys reads it.
 */
package net.fenvevik.client.handler;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.settings.KeyConflictContext;
import net.minecraftforge.client.settings.KeyModifier;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import org.lwjgl.glfw.GLFW;

@Mod.EventBusSubscriber(modid = "fenvevik", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class KeyBin {
    /**
     * A constant is bound and listed in the controls only once it is passed here, so a new mapping
     * needs its own register call. The order of the calls does not follow the order of the
     * declarations.
     */
    @SubscribeEvent
    public static void registerKeys(RegisterKeyMappingsEvent event) {
        event.register(CAMERA_FOCUS);
        event.register(CHAKRA_VISUAL_SETTINGS);
        event.register(REALISE_VISUAL_SETTINGS);
        event.register(TECHNIQUE_VISUAL_SETTINGS);
        event.register(HIDE_GUI);
        event.register(OPEN_SKILL_TREE);
        event.register(JUTSU_SWITCH_KEY);
        event.register(JUTSU_CAST);
        event.register(JUTSU_1);
        event.register(JUTSU_2);
        event.register(JUTSU_3);
        event.register(JUTSU_4);
        event.register(HIRAISHIN_KEY);
        event.register(HIRAISHIN_KEY_PUT_ON);
        event.register(EYES_STATE_UP);
        event.register(EYES_STATE_DOWN);
        event.register(TAILS_MODE_ON);
        event.register(TAILS_MODE_OFF);
        event.register(MODES_ABILITY);
        event.register(CHAKRA_FRUIT_GROWING);
        event.register(FUMA_KEY);
        event.register(BARRIER_CREATE);
    }

        /**
         * Default X, limited to in-game use; FUMA_KEY below shares this default.
         */
        public static final KeyMapping HIRAISHIN_KEY = new KeyMapping(
                "key.fenvevik.hiraishin",
                KeyConflictContext.IN_GAME,
                InputConstants.Type.KEYSYM,
                GLFW.GLFW_KEY_X,
                "key.categories.fenvevik"
        );

        /**
         * Defaults to right Control, the same default as CAMERA_FOCUS.
         */
        public static final KeyMapping HIRAISHIN_KEY_PUT_ON = new KeyMapping(
                "key.fenvevik.hiraishin_put_on",
                KeyConflictContext.IN_GAME,
                InputConstants.Type.KEYSYM,
                GLFW.GLFW_KEY_RIGHT_CONTROL,
                "key.categories.fenvevik"
        );
        /**
         * Uses the constructor without a conflict context or modifier, so neither is set here; the
         * default key is Z.
         */
        public static final KeyMapping JUTSU_SWITCH_KEY = new KeyMapping(
                "key.fenvevik.switch_jutsu",
                InputConstants.Type.KEYSYM,
                GLFW.GLFW_KEY_Z,
                "key.categories.fenvevik"
        );
        /**
         * JUTSU_1 to JUTSU_4 default to Y, H, B and V.
         */
        public static final KeyMapping JUTSU_1 = new KeyMapping(
                "key.fenvevik.jutsu_1",
                InputConstants.Type.KEYSYM,
                GLFW.GLFW_KEY_Y,
                "key.categories.fenvevik"
        );
        public static final KeyMapping JUTSU_2 = new KeyMapping(
                "key.fenvevik.jutsu_2",
                InputConstants.Type.KEYSYM,
                GLFW.GLFW_KEY_H,
                "key.categories.fenvevik"
        );
        public static final KeyMapping JUTSU_3 = new KeyMapping(
                "key.fenvevik.jutsu_3",
                InputConstants.Type.KEYSYM,
                GLFW.GLFW_KEY_B,
                "key.categories.fenvevik"
        );
        public static final KeyMapping JUTSU_4 = new KeyMapping(
                "key.fenvevik.jutsu_4",
                InputConstants.Type.KEYSYM,
                GLFW.GLFW_KEY_V,
                "key.categories.fenvevik"
        );
        /**
         * Page Up and Page Down form the on and off pair for the tails mode.
         */
        public static final KeyMapping TAILS_MODE_ON = new KeyMapping(
                "key.fenvevik.tails_mode_on",
                InputConstants.Type.KEYSYM,
                GLFW.GLFW_KEY_PAGE_UP,
                "key.categories.fenvevik"
        );
        public static final KeyMapping TAILS_MODE_OFF = new KeyMapping(
                "key.fenvevik.tails_mode_off",
                InputConstants.Type.KEYSYM,
                GLFW.GLFW_KEY_PAGE_DOWN,
                "key.categories.fenvevik"
        );
        /**
         * SharinganDodgeHandler drains this mapping in a loop every client tick, and each press
         * toggles the locked target on or off.
         */
        public static final KeyMapping CAMERA_FOCUS = new KeyMapping(
                "key.fenvevik.camera_focus",
                InputConstants.Type.KEYSYM,
                GLFW.GLFW_KEY_RIGHT_CONTROL,
                "key.categories.fenvevik"
        );
        /**
         * Default C, with no modifier.
         */
        public static final KeyMapping JUTSU_CAST = new KeyMapping(
                "key.fenvevik.jutsu_cast",
                InputConstants.Type.KEYSYM,
                GLFW.GLFW_KEY_C,
                "key.categories.fenvevik"
        );
        /**
         * Shift plus B; the Shift modifier is what separates it from JUTSU_3 on plain B.
         */
        public static final KeyMapping BARRIER_CREATE = new KeyMapping(
                "key.fenvevik.barrier_create",
                KeyConflictContext.IN_GAME,
                KeyModifier.SHIFT,
                InputConstants.Type.KEYSYM,
                GLFW.GLFW_KEY_B,
                "key.categories.fenvevik"
        );
        /**
         * Shift plus V; it is told apart from JUTSU_4 on plain V the same way.
         */
        public static final KeyMapping MODES_ABILITY = new KeyMapping(
                "key.fenvevik.modes_ability",
                KeyConflictContext.IN_GAME,
                KeyModifier.SHIFT,
                InputConstants.Type.KEYSYM,
                GLFW.GLFW_KEY_V,
                "key.categories.fenvevik"
        );
        /**
         * Shift plus 1, 2 and 3 select the chakra, technique and realise visual settings mappings,
         * each limited to in-game use.
         */
        public static final KeyMapping CHAKRA_VISUAL_SETTINGS = new KeyMapping(
                "key.fenvevik.chakra_visual_settings",
                KeyConflictContext.IN_GAME,
                KeyModifier.SHIFT,
                InputConstants.Type.KEYSYM,
                GLFW.GLFW_KEY_1,
                "key.categories.fenvevik"
        );
        public static final KeyMapping TECHNIQUE_VISUAL_SETTINGS = new KeyMapping(
                "key.fenvevik.technique_visual_settings",
                KeyConflictContext.IN_GAME,
                KeyModifier.SHIFT,
                InputConstants.Type.KEYSYM,
                GLFW.GLFW_KEY_2,
                "key.categories.fenvevik"
        );
        public static final KeyMapping REALISE_VISUAL_SETTINGS = new KeyMapping(
                "key.fenvevik.realise_visual_settings",
                KeyConflictContext.IN_GAME,
                KeyModifier.SHIFT,
                InputConstants.Type.KEYSYM,
                GLFW.GLFW_KEY_3,
                "key.categories.fenvevik"
        );
        public static final KeyMapping SENJUTSU_VISUAL_SETTINGS = new KeyMapping(
                "key.fenvevik.senjutsu_visual_settings",
                KeyConflictContext.IN_GAME,
                KeyModifier.SHIFT,
                InputConstants.Type.KEYSYM,
                GLFW.GLFW_KEY_4,
                "key.categories.fenvevik"
        );
        /**
         * Default backslash.
         */
        public static final KeyMapping HIDE_GUI = new KeyMapping(
                "key.fenvevik.hide_gui",
                InputConstants.Type.KEYSYM,
                GLFW.GLFW_KEY_BACKSLASH,
                "key.categories.fenvevik"
        );
        /**
         * Default U.
         */
        public static final KeyMapping OPEN_SKILL_TREE = new KeyMapping(
                "key.fenvevik.open_skill_tree",
                InputConstants.Type.KEYSYM,
                GLFW.GLFW_KEY_U,
                "key.categories.fenvevik"
        );

        /**
         * Default Up arrow.
         */
        public static final KeyMapping CHAKRA_FRUIT_GROWING = new KeyMapping(
                "key.fenvevik.chakra_fruit_growing",
                InputConstants.Type.KEYSYM,
                GLFW.GLFW_KEY_UP,
                "key.categories.fenvevik"
        );

        /**
         * Right and Left arrows form the up and down pair for the eyes state.
         */
        public static final KeyMapping EYES_STATE_UP = new KeyMapping(
                "key.fenvevik.eyes_state_up",
                InputConstants.Type.KEYSYM,
                GLFW.GLFW_KEY_RIGHT,
                "key.categories.fenvevik"
        );

        public static final KeyMapping EYES_STATE_DOWN = new KeyMapping(
                "key.fenvevik.eyes_state_down",
                InputConstants.Type.KEYSYM,
                GLFW.GLFW_KEY_LEFT,
                "key.categories.fenvevik"
        );

    /**
     * Default X, the same key as HIRAISHIN_KEY.
     */
    public static final KeyMapping FUMA_KEY = new KeyMapping(
            "key.fenvevik.fuma",
            InputConstants.Type.KEYSYM,
            GLFW.GLFW_KEY_X,
            "key.categories.fenvevik"
    );


}
