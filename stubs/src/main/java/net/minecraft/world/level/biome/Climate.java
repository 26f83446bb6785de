// Stand-in for Minecraft's net.minecraft.world.level.biome.Climate (host type, not rebuilt).
package net.minecraft.world.level.biome;

public class Climate {
    public static long m_186779_(float value) {
        return (long) (value * 10000.0F);
    }

    public static Climate.ParameterPoint m_186798_(Climate.Parameter temperature, Climate.Parameter humidity, Climate.Parameter continentalness, Climate.Parameter erosion, Climate.Parameter depth, Climate.Parameter weirdness, float offset) {
        return new Climate.ParameterPoint(temperature, humidity, continentalness, erosion, depth, weirdness, m_186779_(offset));
    }

    /** A range of one climate value, kept as the game keeps it (times 10000). */
    public record Parameter(long min, long max) {
        public static Climate.Parameter m_186820_(float value) {
            return m_186822_(value, value);
        }

        public static Climate.Parameter m_186822_(float min, float max) {
            if (min > max) throw new IllegalArgumentException("min > max: " + min + " " + max);
            return new Climate.Parameter(m_186779_(min), m_186779_(max));
        }
    }

    /** The climate a biome is placed at. */
    public record ParameterPoint(Climate.Parameter temperature, Climate.Parameter humidity, Climate.Parameter continentalness, Climate.Parameter erosion, Climate.Parameter depth, Climate.Parameter weirdness, long offset) {
    }
}
