/*
 * Sets up the path-control toggle for the asura path: its jutsu key, configured chakra cost, UUID
 * tag and entity type.
 */
package net.fenvevik.procedures.dojutsu.ability.path_controll;

import net.fenvevik.config.ModConfiguration;
import net.fenvevik.init.EntityInit;

public class AsuraPath extends BasePathControlHandler {
	
	public AsuraPath() {
		super("asura_path",
				ModConfiguration.PATH_ASURA_CHAKRA_COST::get,
				"SummonedAsuraPathUUID", EntityInit.ASURA::get);
	}
}
