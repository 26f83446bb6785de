/*
 * Sets up the path-control toggle for the animal path: its jutsu key, configured chakra cost, UUID
 * tag and entity type.
 */
package net.fenvevik.procedures.dojutsu.ability.path_controll;

import net.fenvevik.config.ModConfiguration;
import net.fenvevik.init.EntityInit;

public class AnimalPath extends BasePathControlHandler {

	public AnimalPath() {
		super("animal_path",
				ModConfiguration.PATH_ANIMAL_CHAKRA_COST::get,
				"SummonedAnimalPathUUID", EntityInit.ANIMAL::get);
		
	}
}
