/*
 * Declares a boolean player game rule named ChakraDeathSave, default true, created when this class
 * loads; the empty init() lets callers force that load.
 */
package net.fenvevik.event.manager;

import net.minecraft.world.level.GameRules;

public class GameRuleManager {

	public static final GameRules.Key<GameRules.BooleanValue> CHAKRA_DEATH_CLEAR = GameRules.m_46189_("ChakraDeathSave", GameRules.Category.PLAYER, GameRules.BooleanValue.m_46250_(true));
    
    public static void init() {}
}
