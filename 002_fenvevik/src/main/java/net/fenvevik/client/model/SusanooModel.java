/*
 * Picks the geometry, texture and animation files GeckoLib uses to draw an EntitySusanoo, based on
 * the entity's getForm() value. Form 4 switches to a separate full model and texture. Every other
 * form shares one model, and each animation pass shows or hides three of its bones, so more layers
 * appear as the form number rises.
 */
package net.fenvevik.client.model;

import net.minecraft.resources.ResourceLocation;
import net.fenvevik.entity.EntitySusanoo;

import software.bernie.geckolib.core.animatable.model.CoreGeoBone;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;

public class SusanooModel extends GeoModel<EntitySusanoo> {
    private static final ResourceLocation MODEL_NORMAL = new ResourceLocation("fenvevik",
            "geo/itachi_skeleton_susano_model.geo.json");
    private static final ResourceLocation MODEL_FULL = new ResourceLocation("fenvevik",
            "geo/susano_full.geo.json");

    @Override
    public ResourceLocation getModelResource(EntitySusanoo entity) {
        // Only exactly 4 selects the full model. Forms 0 to 3, negative values and anything above
        // 4 all use the normal one.
        return entity.getForm() == 4 ? MODEL_FULL : MODEL_NORMAL;
    }

    @Override
    public ResourceLocation getTextureResource(EntitySusanoo entity) {
        return entity.getForm() == 4
                ? new ResourceLocation("fenvevik", "textures/entity/susanoo_itachi_full.png")
                : new ResourceLocation("fenvevik", "textures/entity/susanoo_itachi.png");
    }

    @Override
    public ResourceLocation getAnimationResource(EntitySusanoo entity) {
        return new ResourceLocation("fenvevik", "animations/empty.animation.json");
    }

    @Override
    public void setCustomAnimations(EntitySusanoo entity, long uniqueId, AnimationState<EntitySusanoo> animationState) {
        super.setCustomAnimations(entity, uniqueId, animationState);
        int form = entity.getForm();
        if (form == 4) {
            return; // full form uses its own model; bone visibility is left untouched
        }
        // The thresholds stack. Form 0 hides all three bones, form 2 shows ribs and skeleton, and
        // form 3 shows all three. A form of 5 or more also shows all three on the normal model.
        setBoneVisible("susanoo_ribs", form >= 1);
        setBoneVisible("susanoo_skeleton", form >= 2);
        setBoneVisible("susanoo_muscle", form >= 3);
    }

    private void setBoneVisible(String boneName, boolean visible) {
        CoreGeoBone bone = getAnimationProcessor().getBone(boneName);
        // If the processor has no bone with this name, the toggle is skipped without error.
        if (bone != null) {
            bone.setHidden(!visible);
        }
    }

}
