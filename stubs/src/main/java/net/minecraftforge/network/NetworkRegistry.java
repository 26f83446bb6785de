// Stand-in for Forge's net.minecraftforge.network.NetworkRegistry (host type, not rebuilt).
package net.minecraftforge.network;

public class NetworkRegistry {
    private static final java.util.Map<net.minecraft.resources.ResourceLocation, net.minecraftforge.network.simple.SimpleChannel> INSTANCES = new java.util.LinkedHashMap<>();

    /**
     * A new message channel. The version strings would be checked against the other side's at login;
     * the stand-in's client and server are one build, so they always agree.
     */
    public static net.minecraftforge.network.simple.SimpleChannel newSimpleChannel(net.minecraft.resources.ResourceLocation name, java.util.function.Supplier<String> networkProtocolVersion, java.util.function.Predicate<String> clientAcceptedVersions, java.util.function.Predicate<String> serverAcceptedVersions) {
        if (INSTANCES.containsKey(name)) {
            throw new IllegalArgumentException("NetworkDirection channel " + name + " already registered.");
        }
        net.minecraftforge.network.simple.SimpleChannel channel = new net.minecraftforge.network.simple.SimpleChannel(name);
        INSTANCES.put(name, channel);
        return channel;
    }

    public static class ChannelBuilder {
        private net.minecraft.resources.ResourceLocation channelName;
        private java.util.function.Supplier<String> networkProtocolVersion;
        private java.util.function.Predicate<String> clientAcceptedVersions;
        private java.util.function.Predicate<String> serverAcceptedVersions;

        public static ChannelBuilder named(net.minecraft.resources.ResourceLocation channelName) {
            ChannelBuilder builder = new ChannelBuilder();
            builder.channelName = channelName;
            return builder;
        }

        public ChannelBuilder networkProtocolVersion(java.util.function.Supplier<String> networkProtocolVersion) {
            this.networkProtocolVersion = networkProtocolVersion;
            return this;
        }

        public ChannelBuilder clientAcceptedVersions(java.util.function.Predicate<String> clientAcceptedVersions) {
            this.clientAcceptedVersions = clientAcceptedVersions;
            return this;
        }

        public ChannelBuilder serverAcceptedVersions(java.util.function.Predicate<String> serverAcceptedVersions) {
            this.serverAcceptedVersions = serverAcceptedVersions;
            return this;
        }

        public net.minecraftforge.network.simple.SimpleChannel simpleChannel() {
            return newSimpleChannel(this.channelName, this.networkProtocolVersion, this.clientAcceptedVersions, this.serverAcceptedVersions);
        }
    }
}
