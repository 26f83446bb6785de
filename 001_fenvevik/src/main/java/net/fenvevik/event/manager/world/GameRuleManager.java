/*
 * Creates a boolean player-category game rule key named ChakraDeathSave, default true; calling the
 * empty init loads the class.
 */
package net.fenvevik.event.manager.world;

import net.minecraft.world.level.GameRules;

public class GameRuleManager {

    public static final GameRules.Key<GameRules.BooleanValue> CHAKRA_DEATH_CLEAR =
            GameRules.m_46189_("ChakraDeathSave", GameRules.Category.PLAYER, GameRules.BooleanValue.m_46250_(true));

    public static void init() {
    }
}
