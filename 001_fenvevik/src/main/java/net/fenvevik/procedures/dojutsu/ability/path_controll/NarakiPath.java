/*
 * Sets up the path-control toggle for the naraki path: its jutsu key, configured chakra cost, UUID
 * tag and entity type.
 */
package net.fenvevik.procedures.dojutsu.ability.path_controll;

import net.fenvevik.config.ModConfiguration;
import net.fenvevik.init.EntityInit;

public class NarakiPath extends BasePathControlHandler {
	
	public NarakiPath() {
		super("naraki_path",
				ModConfiguration.PATH_NARAKI_CHAKRA_COST::get,
				"SummonedNarakiPathUUID", EntityInit.NARAKI::get);
	}
}
