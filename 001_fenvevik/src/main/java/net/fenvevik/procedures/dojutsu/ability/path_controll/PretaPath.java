/*
 * Sets up the path-control toggle for the preta path: its jutsu key, configured chakra cost, UUID
 * tag and entity type.
 */
package net.fenvevik.procedures.dojutsu.ability.path_controll;

import net.fenvevik.config.ModConfiguration;
import net.fenvevik.init.EntityInit;

public class PretaPath extends BasePathControlHandler {
	
	public PretaPath() {
		super("preta_path",
				ModConfiguration.PATH_PRETA_CHAKRA_COST::get,
				"SummonedPretaPathUUID", EntityInit.PRETA::get);
	}
}
