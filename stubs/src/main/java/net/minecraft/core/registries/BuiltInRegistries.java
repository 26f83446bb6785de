// Stand-in for Minecraft's net.minecraft.core.registries.BuiltInRegistries (host type, not rebuilt).
package net.minecraft.core.registries;

/**
 * Keeps every registry in one concurrent map keyed by registry id and makes any registry on its
 * first request, including damage_type and others that the public class does not hold because the
 * game fills them per world from data. The damage-type loading and class-path reading here have no
 * counterpart in the public class.
 */
public class BuiltInRegistries {
    private static final java.util.Map<net.minecraft.resources.ResourceLocation, net.minecraft.core.Registry<?>> ROOT = new java.util.concurrent.ConcurrentHashMap<>();

    /** host side: every registry made so far (through {@link #registry}), in no particular order */
    public static java.util.Collection<net.minecraft.core.Registry<?>> registries() {
        return java.util.List.copyOf(ROOT.values());
    }

    /**
     * host side: the registry with this key; registries that vanilla fills from data (damage types, biomes, ...) are made on
     * first use. The damage_type registry is filled when it is made: the vanilla types, then data/<ns>/damage_type/*.json
     * and the damage type tags (vanilla's own, then data/<ns>/tags/damage_type/*.json) found on the class path.
     */
    @SuppressWarnings("unchecked")
    public static <E> net.minecraft.core.Registry<E> registry(net.minecraft.resources.ResourceKey<? extends net.minecraft.core.Registry<? extends E>> key) {
        net.minecraft.core.Registry<?> existing = ROOT.get(key.m_135782_());
        if (existing != null) return (net.minecraft.core.Registry<E>) existing;
        synchronized (ROOT) {
            existing = ROOT.get(key.m_135782_());
            if (existing != null) return (net.minecraft.core.Registry<E>) existing;
            net.minecraft.core.Registry<E> made = new net.minecraft.core.MappedRegistry<>((net.minecraft.resources.ResourceKey<net.minecraft.core.Registry<E>>) (Object) key);
            ROOT.put(key.m_135782_(), made);
            if (key.m_135782_().equals(Registries.f_268580_.m_135782_())) {
                loadDamageTypes((net.minecraft.core.Registry<net.minecraft.world.damagesource.DamageType>) (Object) made);
            }
            return made;
        }
    }

    private static void loadDamageTypes(net.minecraft.core.Registry<net.minecraft.world.damagesource.DamageType> registry) {
        net.minecraft.world.damagesource.DamageTypes.bootstrap((key, type) -> net.minecraft.core.Registry.register(registry, key, type));
        java.util.Map<net.minecraft.resources.ResourceLocation, com.google.gson.JsonObject> types = readData("damage_type");
        types.forEach((id, json) -> {
            // A data file whose id is already registered is skipped, so it cannot replace a
            // vanilla type as a data pack does in the game. Only message_id and exhaustion are
            // read, with exhaustion 0 when absent; scaling and the other fields of the game's
            // format are ignored.
            if (!registry.m_7804_(id)) {
                net.minecraft.core.Registry.register(registry, id, new net.minecraft.world.damagesource.DamageType(
                        json.get("message_id").getAsString(), json.has("exhaustion") ? json.get("exhaustion").getAsFloat() : 0.0F));
            }
        });
        // Only three vanilla damage type tags are prefilled, whereas the game defines many more,
        // such as is_projectile and is_explosion.
        java.util.Map<net.minecraft.resources.ResourceLocation, java.util.List<String>> tags = new java.util.LinkedHashMap<>();
        tags.put(new net.minecraft.resources.ResourceLocation("is_fire"), java.util.List.of("in_fire", "on_fire", "lava", "hot_floor", "fireball", "unattributed_fireball"));
        tags.put(new net.minecraft.resources.ResourceLocation("is_lightning"), java.util.List.of("lightning_bolt"));
        tags.put(new net.minecraft.resources.ResourceLocation("bypasses_armor"), java.util.List.of("on_fire", "in_wall", "cramming", "drown", "fly_into_wall", "generic",
                "wither", "dragon_breath", "starve", "fall", "freeze", "stalagmite", "magic", "indirect_magic", "out_of_world", "generic_kill", "sonic_boom", "outside_border"));
        readData("tags/damage_type").forEach((id, json) -> {
            java.util.List<String> values = new java.util.ArrayList<>();
            boolean replace = json.has("replace") && json.get("replace").getAsBoolean();
            if (!replace && tags.containsKey(id)) values.addAll(tags.get(id));
            for (com.google.gson.JsonElement e : json.getAsJsonArray("values")) {
                values.add(e.isJsonObject() ? e.getAsJsonObject().get("id").getAsString() : e.getAsString());
            }
            tags.put(id, values);
        });
        tags.forEach((id, values) -> {
            java.util.List<net.minecraft.world.damagesource.DamageType> members = new java.util.ArrayList<>();
            for (String value : values) {
                net.minecraft.world.damagesource.DamageType type = registry.m_7745_(new net.minecraft.resources.ResourceLocation(value));
                // Unknown ids are dropped silently and the required flag of object entries is
                // ignored, whereas the game rejects a tag whose required entry is missing.
                if (type != null) members.add(type);
            }
            registry.bindTag(net.minecraft.tags.TagKey.m_203882_(Registries.f_268580_, id), members);
        });
    }

    /** host side: every data/<ns>/<folder>/<name>.json on the class path, by <ns>:<name> */
    public static java.util.Map<net.minecraft.resources.ResourceLocation, com.google.gson.JsonObject> readData(String folder) {
        java.util.Map<net.minecraft.resources.ResourceLocation, com.google.gson.JsonObject> result = new java.util.TreeMap<>();
        try {
            ClassLoader loader = Thread.currentThread().getContextClassLoader() != null ? Thread.currentThread().getContextClassLoader() : BuiltInRegistries.class.getClassLoader();
            java.util.Enumeration<java.net.URL> roots = loader.getResources("data");
            java.util.Set<String> seen = new java.util.HashSet<>();
            while (roots.hasMoreElements()) {
                java.net.URL root = roots.nextElement();
                if (!seen.add(root.toString())) continue;
                if ("file".equals(root.getProtocol())) {
                    java.nio.file.Path base = java.nio.file.Paths.get(root.toURI());
                    try (java.util.stream.Stream<java.nio.file.Path> files = java.nio.file.Files.walk(base)) {
                        for (java.nio.file.Path file : (Iterable<java.nio.file.Path>) files::iterator) {
                            String rel = base.relativize(file).toString().replace(java.io.File.separatorChar, '/');
                            addData(result, folder, rel, () -> java.nio.file.Files.newInputStream(file));
                        }
                    }
                } else if ("jar".equals(root.getProtocol())) {
                    java.net.JarURLConnection connection = (java.net.JarURLConnection) root.openConnection();
                    connection.setUseCaches(false);
                    try (java.util.jar.JarFile jar = connection.getJarFile()) {
                        for (java.util.jar.JarEntry entry : java.util.Collections.list(jar.entries())) {
                            if (!entry.getName().startsWith("data/")) continue;
                            addData(result, folder, entry.getName().substring(5), () -> jar.getInputStream(entry));
                        }
                    }
                }
            }
        } catch (java.io.IOException | java.net.URISyntaxException e) {
            throw new IllegalStateException("Cannot read data/*/" + folder, e);
        }
        return result;
    }

    private interface Opener {
        java.io.InputStream open() throws java.io.IOException;
    }

    private static void addData(java.util.Map<net.minecraft.resources.ResourceLocation, com.google.gson.JsonObject> result, String folder, String rel, Opener opener) throws java.io.IOException {
        int slash = rel.indexOf('/');
        if (slash < 0 || !rel.endsWith(".json")) return;
        String namespace = rel.substring(0, slash);
        String rest = rel.substring(slash + 1);
        if (!rest.startsWith(folder + "/")) return;
        String name = rest.substring(folder.length() + 1, rest.length() - 5);
        try (java.io.Reader reader = new java.io.InputStreamReader(opener.open(), java.nio.charset.StandardCharsets.UTF_8)) {
            result.put(new net.minecraft.resources.ResourceLocation(namespace, name), com.google.gson.JsonParser.parseReader(reader).getAsJsonObject());
        }
    }

    /** BLOCK */
    public static final net.minecraft.core.Registry<net.minecraft.world.level.block.Block> f_256975_ = registry(Registries.BLOCK);
    public static final net.minecraft.core.Registry<net.minecraft.world.level.block.Block> BLOCK = f_256975_;
    public static final net.minecraft.core.Registry<net.minecraft.world.item.Item> ITEM = registry(Registries.ITEM);
    public static final net.minecraft.core.Registry<net.minecraft.world.entity.EntityType<?>> ENTITY_TYPE = registry(Registries.ENTITY_TYPE);
    /** MOB_EFFECT */
    public static final net.minecraft.core.Registry<net.minecraft.world.effect.MobEffect> f_256974_ = registry(Registries.MOB_EFFECT);
    public static final net.minecraft.core.Registry<net.minecraft.world.effect.MobEffect> MOB_EFFECT = f_256974_;
    public static final net.minecraft.core.Registry<net.minecraft.sounds.SoundEvent> SOUND_EVENT = registry(Registries.SOUND_EVENT);
    public static final net.minecraft.core.Registry<net.minecraft.core.particles.ParticleType<?>> PARTICLE_TYPE = registry(Registries.PARTICLE_TYPE);
    /** FLUID */
    public static final net.minecraft.core.Registry<net.minecraft.world.level.material.Fluid> f_257020_ = registry(Registries.FLUID);
    /** BLOCK_ENTITY_TYPE */
    public static final net.minecraft.core.Registry<net.minecraft.world.level.block.entity.BlockEntityType<?>> f_257049_ = registry(Registries.BLOCK_ENTITY_TYPE);
    public static final net.minecraft.core.Registry<net.minecraft.world.entity.ai.attributes.Attribute> ATTRIBUTE = registry(Registries.ATTRIBUTE);
}
