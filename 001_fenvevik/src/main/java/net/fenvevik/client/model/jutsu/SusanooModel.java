/*
 * Supplies GeckoLib with the geometry, texture and animation files for EntitySusanoo, and adjusts
 * bones on each animation pass. Every resource getter branches on getForm(): form 4 selects the
 * full set of files and any other value selects the shared set. setCustomAnimations first lets the
 * base class apply its animations. For forms other than 4 it then toggles the layer bones. When
 * m_6688_() returns an owner, it also turns a form-specific head bone toward that owner's pitch
 * and yaw.
 */
package net.fenvevik.client.model.jutsu;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.fenvevik.entity.custom.EntitySusanoo;

import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;

public class SusanooModel extends GeoModel<EntitySusanoo> {
    // Form 4 uses its own model; all other forms share the normal model.
    private static final ResourceLocation MODEL_NORMAL = ResourceLocation.fromNamespaceAndPath(
            "fenvevik", "geo/itachi_skeleton_susano_model.geo.json");
    private static final ResourceLocation MODEL_FULL = ResourceLocation.fromNamespaceAndPath(
            "fenvevik", "geo/susano_full.geo.json");

    @Override
    public ResourceLocation getModelResource(EntitySusanoo entity) {
        return entity.getForm() == 4 ? MODEL_FULL : MODEL_NORMAL;
    }

    @Override
    public ResourceLocation getTextureResource(EntitySusanoo entity) {
        // Texture and animation use the same form-4 test as getModelResource, so the three files
        // always come from one set; changing one condition alone would pair a model with another
        // set's texture or animation.
        return entity.getForm() == 4
                ? ResourceLocation.fromNamespaceAndPath("fenvevik", "textures/entity/susanoo_full.png")
                : ResourceLocation.fromNamespaceAndPath("fenvevik", "textures/entity/susanoo_itachi.png");
    }

    @Override
    public ResourceLocation getAnimationResource(EntitySusanoo entity) {
        return entity.getForm() == 4
                ? ResourceLocation.fromNamespaceAndPath("fenvevik", "animations/susano_full.animation.json")
                : ResourceLocation.fromNamespaceAndPath("fenvevik", "animations/itachi_skeleton_susano_model.animation.json");
    }

    @Override
    public void setCustomAnimations(EntitySusanoo animatable, long instanceId, AnimationState<EntitySusanoo> animationState) {
        super.setCustomAnimations(animatable, instanceId, animationState);

        int form = animatable.getForm();
        LivingEntity owner = animatable.m_6688_();

        if (form != 4) {
            // Forms 1-3 share one model; show only the layers belonging to the current form.
            setBoneVisible("susanoo_ribs", form == 1 || form == 2);
            setBoneVisible("susanoo_skeleton", form == 2);
            setBoneVisible("susanoo_muscle", form == 3);
        }

        // Layer visibility is set before this return, so it updates even with no owner; only the
        // head rotation below needs one.
        if (owner == null) return;

        float pt = animationState.getPartialTick();

        // Form 1 and any value outside 2-4 map to null and skip head rotation; forms 2 and 4 share
        // the bone name head but resolve it in different models.
        String headBoneName = switch (form) {
            case 2 -> "head";
            case 3 -> "head2";
            case 4 -> "head";
            default -> null;
        };
        if (headBoneName == null) return;

        // getBone yields an Optional, so a name missing from the current model is skipped. Pitch
        // is negated, then multiplied by pi/180 to turn degrees into radians: 30 gives
        // setRotX(-0.524).
        getBone(headBoneName).ifPresent(bone -> {
            float pitch = -owner.m_5686_(pt);
            bone.setRotX(pitch * ((float) Math.PI / 180F));

            // Yaw is owner.f_20885_ minus animatable.f_20883_, passed through Mth.m_14177_, then
            // negated and converted to radians like the pitch.
            float headYaw = Mth.m_14177_(owner.f_20885_ - animatable.f_20883_);
            bone.setRotY(-headYaw * ((float) Math.PI / 180F));
        });
    }

    /**
     * Hides the bone when visible is false; a bone absent from the loaded model is left alone
     * rather than raising an error.
     */
    private void setBoneVisible(String name, boolean visible) {
        getBone(name).ifPresent(b -> b.setHidden(!visible));
    }
}
