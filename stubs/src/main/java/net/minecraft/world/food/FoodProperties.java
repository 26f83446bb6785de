// Stand-in for Minecraft's net.minecraft.world.food.FoodProperties (host type, not rebuilt).
package net.minecraft.world.food;

public class FoodProperties {
    private final int nutrition;
    private final float saturationModifier;
    private final boolean canAlwaysEat;
    private final boolean fastFood;

    FoodProperties(int nutrition, float saturationModifier, boolean canAlwaysEat, boolean fastFood) {
        this.nutrition = nutrition;
        this.saturationModifier = saturationModifier;
        this.canAlwaysEat = canAlwaysEat;
        this.fastFood = fastFood;
    }

    /** getNutrition */
    public int m_38744_() {
        return this.nutrition;
    }

    /** getSaturationModifier */
    public float m_38745_() {
        return this.saturationModifier;
    }

    /** canAlwaysEat */
    public boolean m_38747_() {
        return this.canAlwaysEat;
    }

    /** isFastFood */
    public boolean m_38748_() {
        return this.fastFood;
    }

    public static class Builder {
        private int nutrition;
        private float saturationModifier;
        private boolean canAlwaysEat;
        private boolean fastFood;

        public Builder() {
        }

        /** nutrition */
        public FoodProperties.Builder m_38760_(int nutrition) {
            this.nutrition = nutrition;
            return this;
        }

        /** saturationMod */
        public FoodProperties.Builder m_38758_(float saturationModifier) {
            this.saturationModifier = saturationModifier;
            return this;
        }

        /** alwaysEat */
        public FoodProperties.Builder m_38765_() {
            this.canAlwaysEat = true;
            return this;
        }

        /** build */
        public FoodProperties m_38767_() {
            // No builder call sets fastFood, so it is always false here; vanilla's builder also
            // has fast(), meat() and effects.
            return new FoodProperties(this.nutrition, this.saturationModifier, this.canAlwaysEat, this.fastFood);
        }
    }
}

