package net.fenvevik.dimension;

import com.mojang.serialization.Codec;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public class KamuiRegistration {
    /**
     * Registers chunk generator codecs so that the dimension's JSON can refer to the generator
     * type fenvevik:kamui.
     */
    public static final DeferredRegister<Codec<? extends ChunkGenerator>> CHUNK_GENERATORS =
            DeferredRegister.create(Registries.f_256783_, "fenvevik");

    /**
     * Supplies the shared CODEC instance instead of creating a new one.
     */
    public static final RegistryObject<Codec<KamuiChunkGenerator>> KAMUI_CHUNK_GENERATOR =
            CHUNK_GENERATORS.register("kamui", () -> KamuiChunkGenerator.CODEC);
}
