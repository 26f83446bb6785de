// Stand-in for GeckoLib's software.bernie.geckolib.core.animatable.model.CoreGeoBone (host type, not rebuilt).
package software.bernie.geckolib.core.animatable.model;

/**
 * Declares only basic accessors, while GeckoLib's interface also has pivot, snapshot and
 * change-tracking methods.
 */
public interface CoreGeoBone {
    String getName();

    CoreGeoBone getParent();

    boolean isHidden();

    void setHidden(boolean hidden);

    float getRotX();

    float getRotY();

    float getRotZ();

    void setRotX(float value);

    void setRotY(float value);

    void setRotZ(float value);

    float getPosX();

    float getPosY();

    float getPosZ();

    void setPosX(float value);

    void setPosY(float value);

    void setPosZ(float value);

    float getScaleX();

    float getScaleY();

    float getScaleZ();

    void setScaleX(float value);

    void setScaleY(float value);

    void setScaleZ(float value);

    java.util.List<? extends CoreGeoBone> getChildBones();
}

