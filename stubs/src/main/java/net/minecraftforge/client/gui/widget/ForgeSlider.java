// Stand-in for Forge's net.minecraftforge.client.gui.widget.ForgeSlider (host type, not rebuilt).
package net.minecraftforge.client.gui.widget;

/**
 * A slider over [minValue, maxValue] in steps of stepSize; the base class keeps the position in 0..1
 * (f_93577_). m_5697_ (applyValue) runs when the value changes; m_5695_ (updateMessage) sets the
 * label to prefix + value + suffix when drawString.
 */
public class ForgeSlider extends net.minecraft.client.gui.components.AbstractSliderButton {
    protected net.minecraft.network.chat.Component prefix;
    protected net.minecraft.network.chat.Component suffix;
    protected double minValue;
    protected double maxValue;
    protected double stepSize;
    protected boolean drawString;
    private final java.text.DecimalFormat format;

    public ForgeSlider(int x, int y, int width, int height, net.minecraft.network.chat.Component prefix, net.minecraft.network.chat.Component suffix, double minValue, double maxValue, double currentValue, double stepSize, int precision, boolean drawString) {
        super(x, y, width, height, prefix, 0.0D);
        this.prefix = prefix;
        this.suffix = suffix;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.stepSize = Math.abs(stepSize);
        this.f_93577_ = this.snapToNearest((currentValue - minValue) / (maxValue - minValue));
        this.drawString = drawString;
        if (stepSize == 0.0D) {
            precision = Math.min(Math.max(precision, 0), 4);
            StringBuilder pattern = new StringBuilder("0");
            if (precision > 0) {
                pattern.append('.');
            }
            while (precision-- > 0) {
                pattern.append('0');
            }
            // Locale.ROOT keeps the decimal separator a '.' whatever the default locale is.
            // Forge's slider builds its DecimalFormat without given symbols, so there the
            // separator follows the default locale.
            this.format = new java.text.DecimalFormat(pattern.toString(), java.text.DecimalFormatSymbols.getInstance(java.util.Locale.ROOT));
        } else if (this.stepSize % 1 == 0) {
            this.format = new java.text.DecimalFormat("0", java.text.DecimalFormatSymbols.getInstance(java.util.Locale.ROOT));
        } else {
            this.format = new java.text.DecimalFormat(Double.toString(this.stepSize).replaceAll("\\d", "0"), java.text.DecimalFormatSymbols.getInstance(java.util.Locale.ROOT));
        }
        this.m_5695_();
    }

    public ForgeSlider(int x, int y, int width, int height, net.minecraft.network.chat.Component prefix, net.minecraft.network.chat.Component suffix, double minValue, double maxValue, double currentValue, boolean drawString) {
        this(x, y, width, height, prefix, suffix, minValue, maxValue, currentValue, 1.0D, 0, drawString);
    }

    public double getValue() {
        return this.f_93577_ * (this.maxValue - this.minValue) + this.minValue;
    }

    public long getValueLong() {
        return Math.round(this.getValue());
    }

    public int getValueInt() {
        return (int) this.getValueLong();
    }

    public void setValue(double value) {
        this.f_93577_ = this.snapToNearest((value - this.minValue) / (this.maxValue - this.minValue));
        this.m_5695_();
    }

    public String getValueString() {
        return this.format.format(this.getValue());
    }

    private double snapToNearest(double value) {
        if (this.stepSize <= 0.0D) {
            return Math.max(0.0D, Math.min(1.0D, value));
        }
        value = this.minValue + (this.maxValue - this.minValue) * Math.max(0.0D, Math.min(1.0D, value));
        value = this.stepSize * Math.round(value / this.stepSize);
        if (this.minValue < this.maxValue) {
            value = Math.max(this.minValue, Math.min(this.maxValue, value));
        } else {
            value = Math.max(this.maxValue, Math.min(this.minValue, value));
        }
        return (value - this.minValue) / (this.maxValue - this.minValue);
    }

    @Override
    protected void m_5695_() {
        if (this.drawString) {
            this.m_93666_(net.minecraft.network.chat.Component.m_237113_("").m_7220_(this.prefix).m_130946_(this.getValueString()).m_7220_(this.suffix));
        } else {
            this.m_93666_(net.minecraft.network.chat.Component.m_237119_());
        }
    }

    @Override
    protected void m_5697_() {
    }
}
