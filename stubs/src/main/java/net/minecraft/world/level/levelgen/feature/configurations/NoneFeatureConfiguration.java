// Stand-in for Minecraft's net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration (host type, not rebuilt).
package net.minecraft.world.level.levelgen.feature.configurations;

import com.mojang.serialization.Codec;

public class NoneFeatureConfiguration {
    public static final NoneFeatureConfiguration f_67816_ = new NoneFeatureConfiguration();
    /** The unit codec: the configuration has no fields and reads back as the one instance. */
    public static final Codec<NoneFeatureConfiguration> f_67815_ = new Codec<NoneFeatureConfiguration>() {
        @Override
        public Object encode(NoneFeatureConfiguration value) {
            return new java.util.LinkedHashMap<String, Object>();
        }

        @Override
        public NoneFeatureConfiguration decode(Object data) {
            return f_67816_;
        }
    };
}
