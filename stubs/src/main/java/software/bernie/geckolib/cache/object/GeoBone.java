// Stand-in for GeckoLib's software.bernie.geckolib.cache.object.GeoBone (host type, not rebuilt).
package software.bernie.geckolib.cache.object;

public class GeoBone implements software.bernie.geckolib.core.animatable.model.CoreGeoBone {
    private final GeoBone parent;
    private final String name;
    private final java.util.List<GeoBone> children = new java.util.ArrayList<>();
    /**
     * The pivot is fixed here, while GeckoLib's GeoBone also has pivot setters.
     */
    private final float pivotX;
    private final float pivotY;
    private final float pivotZ;
    private boolean hidden;
    private float scaleX = 1.0F;
    private float scaleY = 1.0F;
    private float scaleZ = 1.0F;
    private float positionX;
    private float positionY;
    private float positionZ;
    private float rotX;
    private float rotY;
    private float rotZ;

    public GeoBone(GeoBone parent, String name, float pivotX, float pivotY, float pivotZ, float rotX, float rotY, float rotZ) {
        this.parent = parent;
        this.name = name;
        this.pivotX = pivotX;
        this.pivotY = pivotY;
        this.pivotZ = pivotZ;
        this.rotX = rotX;
        this.rotY = rotY;
        this.rotZ = rotZ;
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public GeoBone getParent() {
        return this.parent;
    }

    @Override
    public boolean isHidden() {
        return this.hidden;
    }

    @Override
    public void setHidden(boolean hidden) {
        // Hides only this bone, whereas GeckoLib's setHidden also hides the child bones.
        this.hidden = hidden;
    }

    @Override
    public float getRotX() {
        return this.rotX;
    }

    @Override
    public float getRotY() {
        return this.rotY;
    }

    @Override
    public float getRotZ() {
        return this.rotZ;
    }

    @Override
    public void setRotX(float value) {
        // Setters here only store the value, whereas GeckoLib's also mark the bone's rotation,
        // position or scale as changed.
        this.rotX = value;
    }

    @Override
    public void setRotY(float value) {
        this.rotY = value;
    }

    @Override
    public void setRotZ(float value) {
        this.rotZ = value;
    }

    @Override
    public float getPosX() {
        return this.positionX;
    }

    @Override
    public float getPosY() {
        return this.positionY;
    }

    @Override
    public float getPosZ() {
        return this.positionZ;
    }

    @Override
    public void setPosX(float value) {
        this.positionX = value;
    }

    @Override
    public void setPosY(float value) {
        this.positionY = value;
    }

    @Override
    public void setPosZ(float value) {
        this.positionZ = value;
    }

    @Override
    public float getScaleX() {
        return this.scaleX;
    }

    @Override
    public float getScaleY() {
        return this.scaleY;
    }

    @Override
    public float getScaleZ() {
        return this.scaleZ;
    }

    @Override
    public void setScaleX(float value) {
        this.scaleX = value;
    }

    @Override
    public void setScaleY(float value) {
        this.scaleY = value;
    }

    @Override
    public void setScaleZ(float value) {
        this.scaleZ = value;
    }

    @Override
    public java.util.List<GeoBone> getChildBones() {
        return this.children;
    }

    public float getPivotX() {
        return this.pivotX;
    }

    public float getPivotY() {
        return this.pivotY;
    }

    public float getPivotZ() {
        return this.pivotZ;
    }
}

