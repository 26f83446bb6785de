// Stand-in for GeckoLib's software.bernie.geckolib.core.object.Color (host type, not rebuilt).
package software.bernie.geckolib.core.object;

public class Color {
    public static final Color WHITE = ofOpaque(0xFFFFFF);
    private final int argbInt;

    public Color(int color) {
        this.argbInt = color;
    }

    public static Color ofOpaque(int color) {
        return new Color(0xFF000000 | color);
    }

    public static Color ofRGBA(int red, int green, int blue, int alpha) {
        return new Color((alpha & 0xFF) << 24 | (red & 0xFF) << 16 | (green & 0xFF) << 8 | blue & 0xFF);
    }

    public int getColor() {
        return this.argbInt;
    }

    public int getAlpha() {
        return this.argbInt >> 24 & 0xFF;
    }

    public float getAlphaFloat() {
        return this.getAlpha() / 255.0F;
    }

    public int getRed() {
        return this.argbInt >> 16 & 0xFF;
    }

    public float getRedFloat() {
        return this.getRed() / 255.0F;
    }

    public int getGreen() {
        return this.argbInt >> 8 & 0xFF;
    }

    public float getGreenFloat() {
        return this.getGreen() / 255.0F;
    }

    public int getBlue() {
        return this.argbInt & 0xFF;
    }

    public float getBlueFloat() {
        return this.getBlue() / 255.0F;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Color other && other.argbInt == this.argbInt;
    }

    @Override
    public int hashCode() {
        return this.argbInt;
    }
}

