/*
 * Sets up the path-control toggle for the human path: its jutsu key, configured chakra cost, UUID
 * tag and entity type.
 */
package net.fenvevik.procedures.dojutsu.ability.path_controll;

import net.fenvevik.config.ModConfiguration;
import net.fenvevik.init.EntityInit;

public class HumanPath extends BasePathControlHandler {
	
	public HumanPath() {
		super("human_path",
				ModConfiguration.PATH_HUMAN_CHAKRA_COST::get,
				"SummonedHumanPathUUID", EntityInit.HUMAN::get);
	}
}
