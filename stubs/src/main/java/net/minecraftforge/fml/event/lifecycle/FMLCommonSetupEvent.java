// Stand-in for Forge's net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent (host type, not rebuilt).
package net.minecraftforge.fml.event.lifecycle;

public class FMLCommonSetupEvent extends net.minecraftforge.fml.event.lifecycle.ParallelDispatchEvent {
    public FMLCommonSetupEvent() {
    }
}
