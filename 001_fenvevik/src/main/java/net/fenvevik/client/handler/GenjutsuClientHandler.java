package net.fenvevik.client.handler;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.fenvevik.client.gui.GenjitsuOverlay;
import net.fenvevik.world.cap.NinjaDataProvider;

@Mod.EventBusSubscriber(modid = "fenvevik", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class GenjutsuClientHandler {
    // Previous tick's state, used to detect the moment a genjutsu begins
    private static boolean wasUnderGenjutsu = false;
    
    /**
     * Genjutsuyu aktif olarak kabul etmek için yardımcı metot
     */
    private static boolean isActiveGenjutsu(String type) {
        // Null, blank or "None" (in any letter case) all count as no genjutsu.
        return type != null && !type.isBlank() && !"None".equalsIgnoreCase(type);
    }
    /**
     * Capability kontrolünü tek bir yerden yapar
     */
    private static String getActiveGenjutsu(Player player) {
        // An empty string stands for no genjutsu and fails isActiveGenjutsu.
        if (player == null) return "";
        return player.getCapability(NinjaDataProvider.NINJA_DATA)
                .map(cap -> cap.getGenjitsuType())
                .orElse("");
    }
    // --- 1. KONTROLLERİ KAPAT ---
    @SubscribeEvent
    public static void onScreenOpen(ScreenEvent.Opening event) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null) return;
        
        // Blocks any screen from opening while under a genjutsu.
        if (isActiveGenjutsu(getActiveGenjutsu(mc.f_91074_))) {
            // Bekleyen ekranın açılmasını iptal et
            event.setCanceled(true);
        }
    }
    
    // --- 2. ANLIK TEMİZLİK VE ANA LOJİK ---
    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Runs once per tick, in the START phase only.
        if (event.phase != TickEvent.Phase.START) return;
        
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null) return;
        
        String currentEyeType = getActiveGenjutsu(mc.f_91074_);
        boolean isCurrentlyUnder = isActiveGenjutsu(currentEyeType);
        
        // Yeni bir genjutsuya yakalandığında efekti tetikle
        if (isCurrentlyUnder && !wasUnderGenjutsu) {
            GenjitsuOverlay.playOverlay(currentEyeType);
        }
        wasUnderGenjutsu = isCurrentlyUnder;
        
        // Genjutsu altındayken açık bir ekran (gui) varsa, kapat
        if (isCurrentlyUnder && mc.f_91080_ != null) {
            // Closes screens that were already open when the genjutsu started, which the opening
            // event cannot catch.
            mc.m_91152_(null);
        }
    }
    
    // --- 3. KAMERA DONDURMA ---
    @SubscribeEvent
    public static void onCameraSetup(ViewportEvent.ComputeCameraAngles event) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null) return;
        
        if (isActiveGenjutsu(getActiveGenjutsu(mc.f_91074_))) {
            // Yaw değerini vücuda sabitle, pitch'i sıfırla.
            event.setYaw(mc.f_91074_.f_20883_);
            event.setPitch(0.0F);
        }
    }
}
