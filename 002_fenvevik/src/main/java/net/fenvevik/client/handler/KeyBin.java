/*
 * Declares the mod's client key mappings as static constants, each built from a translation key,
 * the KEYSYM input type, a default key code and a category translation key. registerKeys hands six
 * of them to Forge's RegisterKeyMappingsEvent, which is what makes a mapping show up and become
 * rebindable in the controls screen.
 */
package net.fenvevik.client.handler;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.settings.KeyConflictContext;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class KeyBin {

	/**
	 * The mappings are static final fields, so they already exist when this runs, even though they
	 * are declared below it.
	 */
	@SubscribeEvent
	public static void registerKeys(RegisterKeyMappingsEvent event) {
		event.register(FUMA_KEY);
		event.register(HIRAISHIN_KEY);
        event.register(JUTSU_1);
        event.register(JUTSU_2);
        event.register(JUTSU_3);
        event.register(JUTSU_4);
	}

    public static final KeyMapping FUMA_KEY = new KeyMapping(
    "key.fenvevik.fuma", 
    InputConstants.Type.KEYSYM, 
    88, // X key by default
    "key.categories.fenvevik"
);

/**
 * HIRAISHIN_KEY alone passes a conflict context, IN_GAME; the other mappings use the constructor
 * without one.
 */
public static final KeyMapping HIRAISHIN_KEY = new KeyMapping(
	"key.fenvevik.hiraishin", 
	KeyConflictContext.IN_GAME, 
	InputConstants.Type.KEYSYM, 
	342, // GLFW_KEY_LEFT_ALT is the integer 342
	"key.categories.naruto"
);
public static final KeyMapping JUTSU_SWITCH_KEY = new KeyMapping(
    "key.fenvevik.switch_jutsu", 
    InputConstants.Type.KEYSYM, 
    90, // GLFW_KEY_Z is the integer 90
    "key.categories.fenvevik"
);

public static final KeyMapping JUTSU_1 = new KeyMapping(
	"key.fenvevik.jutsu_1",
	InputConstants.Type.KEYSYM,
	89, // GLFW_KEY_Y is the integer 89
	"key.categories.fenvevik"
);

public static final KeyMapping JUTSU_2 = new KeyMapping(
	"key.fenvevik.jutsu_2",
	InputConstants.Type.KEYSYM,
	72, // GLFW_KEY_H is the integer 72
	"key.categories.fenvevik"
);

public static final KeyMapping JUTSU_3 = new KeyMapping(
	"key.fenvevik.jutsu_3",
	InputConstants.Type.KEYSYM,
	66, // GLFW_KEY_B is the integer 66
	"key.categories.fenvevik"
);

public static final KeyMapping JUTSU_4 = new KeyMapping(
	"key.fenvevik.jutsu_4",
	InputConstants.Type.KEYSYM,
	86, // GLFW_KEY_V is the integer 86
	"key.categories.fenvevik"
);

}
