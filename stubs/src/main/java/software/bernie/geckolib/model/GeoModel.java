// Stand-in for GeckoLib's software.bernie.geckolib.model.GeoModel (host type, not rebuilt).
package software.bernie.geckolib.model;

public abstract class GeoModel<T extends software.bernie.geckolib.core.animatable.GeoAnimatable> {
    /** Host side: the bones of each geo model file, read once from the classpath (assets/NS/PATH). */
    private static final java.util.Map<net.minecraft.resources.ResourceLocation, java.util.List<software.bernie.geckolib.cache.object.GeoBone>> BAKED_MODELS = new java.util.HashMap<>();
    private final software.bernie.geckolib.core.animation.AnimationProcessor<T> processor = new software.bernie.geckolib.core.animation.AnimationProcessor<>();
    private net.minecraft.resources.ResourceLocation activeModel;

    public abstract net.minecraft.resources.ResourceLocation getModelResource(T animatable);

    public abstract net.minecraft.resources.ResourceLocation getTextureResource(T animatable);

    public abstract net.minecraft.resources.ResourceLocation getAnimationResource(T animatable);

    public net.minecraft.client.renderer.RenderType getRenderType(T animatable, net.minecraft.resources.ResourceLocation texture) {
        return net.minecraft.client.renderer.RenderType.m_110458_(texture);
    }

    public software.bernie.geckolib.core.animation.AnimationProcessor<T> getAnimationProcessor() {
        return this.processor;
    }

    public java.util.Optional<software.bernie.geckolib.cache.object.GeoBone> getBone(String name) {
        return java.util.Optional.ofNullable((software.bernie.geckolib.cache.object.GeoBone) this.processor.getBone(name));
    }

    /** The bones of the model file; a file that is not shipped is a blank model with no bones. */
    public java.util.List<software.bernie.geckolib.cache.object.GeoBone> getBakedModel(net.minecraft.resources.ResourceLocation location) {
        // GeckoLib's GeoModel throws when the model is not in its cache instead of handing back an
        // empty bone list.
        synchronized (BAKED_MODELS) {
            return BAKED_MODELS.computeIfAbsent(location, GeoModel::loadBones);
        }
    }

    private static java.util.List<software.bernie.geckolib.cache.object.GeoBone> loadBones(net.minecraft.resources.ResourceLocation location) {
        java.util.List<software.bernie.geckolib.cache.object.GeoBone> bones = new java.util.ArrayList<>();
        String path = "assets/" + location.m_135827_() + "/" + location.m_135815_();
        java.io.InputStream in = GeoModel.class.getClassLoader().getResourceAsStream(path);
        if (in == null) {
            return bones;
        }
        try (java.io.Reader reader = new java.io.InputStreamReader(in, java.nio.charset.StandardCharsets.UTF_8)) {
            com.google.gson.JsonObject root = com.google.gson.JsonParser.parseReader(reader).getAsJsonObject();
            com.google.gson.JsonArray geometries = root.getAsJsonArray("minecraft:geometry");
            if (geometries == null || geometries.isEmpty()) {
                return bones;
            }
            com.google.gson.JsonArray boneArray = geometries.get(0).getAsJsonObject().getAsJsonArray("bones");
            if (boneArray == null) {
                return bones;
            }
            java.util.Map<String, software.bernie.geckolib.cache.object.GeoBone> byName = new java.util.HashMap<>();
            java.util.List<com.google.gson.JsonObject> pending = new java.util.ArrayList<>();
            for (com.google.gson.JsonElement element : boneArray) {
                pending.add(element.getAsJsonObject());
            }
            boolean progress = true;
            while (!pending.isEmpty() && progress) {
                progress = false;
                for (java.util.Iterator<com.google.gson.JsonObject> it = pending.iterator(); it.hasNext();) {
                    com.google.gson.JsonObject bone = it.next();
                    String parentName = bone.has("parent") ? bone.get("parent").getAsString() : null;
                    software.bernie.geckolib.cache.object.GeoBone parent = parentName == null ? null : byName.get(parentName);
                    if (parentName != null && parent == null) {
                        continue;
                    }
                    float[] pivot = floats(bone.getAsJsonArray("pivot"));
                    float[] rotation = floats(bone.getAsJsonArray("rotation"));
                    float toRad = (float) Math.PI / 180.0F;
                    software.bernie.geckolib.cache.object.GeoBone baked = new software.bernie.geckolib.cache.object.GeoBone(parent, bone.get("name").getAsString(), -pivot[0], pivot[1], pivot[2], -rotation[0] * toRad, -rotation[1] * toRad, rotation[2] * toRad);
                    if (parent != null) {
                        parent.getChildBones().add(baked);
                    }
                    byName.put(baked.getName(), baked);
                    bones.add(baked);
                    it.remove();
                    progress = true;
                }
            }
        } catch (java.io.IOException | RuntimeException e) {
            throw new IllegalStateException("Unable to read geo model " + location, e);
        }
        return bones;
    }

    private static float[] floats(com.google.gson.JsonArray array) {
        float[] values = new float[3];
        if (array != null) {
            for (int i = 0; i < 3 && i < array.size(); i++) {
                values[i] = array.get(i).getAsFloat();
            }
        }
        return values;
    }

    /** One animation frame: the model's bones become the active ones, the controllers run, then the custom animations. */
    public void handleAnimations(T animatable, long instanceId, software.bernie.geckolib.core.animation.AnimationState<T> animationState) {
        // The controllers run on every call here, whereas GeckoLib skips ticking them when the
        // same frame of the same instance is rendered again.
        net.minecraft.resources.ResourceLocation modelLocation = this.getModelResource(animatable);
        if (!modelLocation.equals(this.activeModel)) {
            this.processor.setActiveModel(this.getBakedModel(modelLocation));
            this.activeModel = modelLocation;
        }
        software.bernie.geckolib.core.animation.AnimatableManager<T> manager = animatable.getAnimatableInstanceCache().getManagerForId(instanceId);
        Object tickObject = animationState.getData(software.bernie.geckolib.constant.DataTickets.ITEMSTACK);
        if (tickObject == null) {
            tickObject = animationState.getData(software.bernie.geckolib.constant.DataTickets.ENTITY);
        }
        if (tickObject == null) {
            tickObject = animationState.getData(software.bernie.geckolib.constant.DataTickets.BLOCK_ENTITY);
        }
        double currentTick = animatable.getTick(tickObject == null ? animatable : tickObject) + animationState.getPartialTick();
        manager.updatedAt(currentTick);
        this.processor.tickAnimation(animatable, manager, currentTick, animationState);
        this.setCustomAnimations(animatable, instanceId, animationState);
    }

    public void setCustomAnimations(T animatable, long instanceId, software.bernie.geckolib.core.animation.AnimationState<T> animationState) {
    }
}

