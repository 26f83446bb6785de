/*
 * Carries one of eleven client-side visual effects from server to client as a single packet class.
 * The server builds an instance through a static factory that fills only the fields its Type uses.
 * toBytes writes the Type tag followed by those fields, and the buffer constructor reads them back
 * in the same order. On arrival, handle queues ClientHandler.handle, which branches on the Type.
 * Each branch either emits particle and lightning-arc bursts at the sent position or forwards
 * progress values to the paper effect classes.
 */
package net.fenvevik.network.packet.s2c;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.util.RandomSource;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;
import net.fenvevik.client.effect.PaperDisperseEffect;
import net.fenvevik.client.effect.PaperWrapEffect;
import net.fenvevik.client.particle.LightningArcParticle;
import net.fenvevik.client.particle.StormShockwaveParticle;
import net.fenvevik.entity.jutsu.EntityFalseDarknessBeam;
import net.fenvevik.init.ParticleInit;

/**
 * Generic payload shared by every effect kind. The meaning of f1–f3, i1 and b1 depends on type, so
 * any reader must switch on type before it can interpret them.
 */
public class S2CVisualEffectPacket {
   /**
    * Selects both the wire layout in toBytes and the buffer constructor, and the branch taken in
    * ClientHandler.handle.
    */
   private S2CVisualEffectPacket.Type type;
   private float x;
   private float y;
   private float z;
   /**
    * Second endpoint, filled and sent only for LIGHTNING_ARC.
    */
   private float x2;
   private float y2;
   private float z2;
   /**
    * Meaning depends on type. For thunder clouds f1 is the charge ratio and f2 the radius. For
    * GATE_AURA and LIGHTNING_ARC the three are colour values. For the paper effects f1 is
    * progress, and for STORM_NIGHT_IMPACT it is the radius.
    */
   private float f1;
   private float f2;
   private float f3;
   /**
    * Beam count for FALSE_DARKNESS_IMPACT, entity id for PAPER_WRAP.
    */
   private int i1;
   /**
    * Explosion flag for LIGHTNING_BEAST, dispersed flag for PAPER_DISPERSE.
    */
   private boolean b1;

   /**
    * Private so that instances come only from the factories or the buffer constructor. Fields a
    * factory does not set stay at 0 or false and are never serialized for that type.
    */
   private S2CVisualEffectPacket(S2CVisualEffectPacket.Type type) {
      this.type = type;
   }

   /**
    * isRelease picks between the two thunder-cloud types. Both share one wire layout: position,
    * then chargeRatio and radius.
    */
   public static S2CVisualEffectPacket thunderCloud(boolean isRelease, Vec3 pos, float chargeRatio, float radius) {
      S2CVisualEffectPacket p = new S2CVisualEffectPacket(
         isRelease ? S2CVisualEffectPacket.Type.THUNDER_CLOUD_RELEASE : S2CVisualEffectPacket.Type.THUNDER_CLOUD_CHARGE
      );
      // Coordinates are narrowed from double to float here and in every factory. Float keeps about
      // seven significant digits, so at a coordinate of 1,000,000 the representable step is
      // 0.0625.
      p.x = (float)pos.f_82479_;
      p.y = (float)pos.f_82480_;
      p.z = (float)pos.f_82481_;
      p.f1 = chargeRatio;
      p.f2 = radius;
      return p;
   }

   /**
    * The beam count travels as an int and is passed unchanged to the beam entity's impact effect
    * on the client.
    */
   public static S2CVisualEffectPacket falseDarkness(Vec3 pos, int beamCount) {
      S2CVisualEffectPacket p = new S2CVisualEffectPacket(S2CVisualEffectPacket.Type.FALSE_DARKNESS_IMPACT);
      p.x = (float)pos.f_82479_;
      p.y = (float)pos.f_82480_;
      p.z = (float)pos.f_82481_;
      p.i1 = beamCount;
      return p;
   }

   /**
    * Sends position only. The hand and hit variants differ solely in which client branch runs.
    */
   public static S2CVisualEffectPacket chidoriAura(boolean isHit, Vec3 pos) {
      S2CVisualEffectPacket p = new S2CVisualEffectPacket(
         isHit ? S2CVisualEffectPacket.Type.CHIDORI_HIT : S2CVisualEffectPacket.Type.CHIDORI_HAND
      );
      p.x = (float)pos.f_82479_;
      p.y = (float)pos.f_82480_;
      p.z = (float)pos.f_82481_;
      return p;
   }

   /**
    * r, g and b land in f1–f3 and reach the particle as its three trailing arguments.
    */
   public static S2CVisualEffectPacket gateAura(Vec3 pos, float r, float g, float b) {
      S2CVisualEffectPacket p = new S2CVisualEffectPacket(S2CVisualEffectPacket.Type.GATE_AURA);
      p.x = (float)pos.f_82479_;
      p.y = (float)pos.f_82480_;
      p.z = (float)pos.f_82481_;
      p.f1 = r;
      p.f2 = g;
      p.f3 = b;
      return p;
   }

   /**
    * explosion picks the client branch: false draws the small arc aura, true draws the large
    * burst.
    */
   public static S2CVisualEffectPacket lightningBeast(Vec3 pos, boolean explosion) {
      S2CVisualEffectPacket p = new S2CVisualEffectPacket(S2CVisualEffectPacket.Type.LIGHTNING_BEAST);
      p.x = (float)pos.f_82479_;
      p.y = (float)pos.f_82480_;
      p.z = (float)pos.f_82481_;
      p.b1 = explosion;
      return p;
   }

   /**
    * No position is sent. The client forwards the values to a static effect holder, so this packet
    * is not tied to a place or an entity.
    */
   public static S2CVisualEffectPacket paperDisperse(float progress, boolean dispersed) {
      S2CVisualEffectPacket p = new S2CVisualEffectPacket(S2CVisualEffectPacket.Type.PAPER_DISPERSE);
      p.f1 = progress;
      p.b1 = dispersed;
      return p;
   }

   /**
    * entityId identifies which wrap effect the client updates. It travels in i1 next to the
    * progress float.
    */
   public static S2CVisualEffectPacket paperWrap(int entityId, float progress) {
      S2CVisualEffectPacket p = new S2CVisualEffectPacket(S2CVisualEffectPacket.Type.PAPER_WRAP);
      p.i1 = entityId;
      p.f1 = progress;
      return p;
   }

   /**
    * The only factory that fills x2–z2. The arc runs from 'from' to 'to', with colour in f1–f3.
    */
   public static S2CVisualEffectPacket lightningArc(Vec3 from, Vec3 to, float r, float g, float b) {
      S2CVisualEffectPacket p = new S2CVisualEffectPacket(S2CVisualEffectPacket.Type.LIGHTNING_ARC);
      p.x = (float)from.f_82479_;
      p.y = (float)from.f_82480_;
      p.z = (float)from.f_82481_;
      p.x2 = (float)to.f_82479_;
      p.y2 = (float)to.f_82480_;
      p.z2 = (float)to.f_82481_;
      p.f1 = r;
      p.f2 = g;
      p.f3 = b;
      return p;
   }

   /**
    * radius drives the ring size (radius / 15) and scales the arc lengths and base jitter on the
    * client.
    */
   public static S2CVisualEffectPacket stormNightImpact(Vec3 pos, float radius) {
      S2CVisualEffectPacket p = new S2CVisualEffectPacket(S2CVisualEffectPacket.Type.STORM_NIGHT_IMPACT);
      p.x = (float)pos.f_82479_;
      p.y = (float)pos.f_82480_;
      p.z = (float)pos.f_82481_;
      p.f1 = radius;
      return p;
   }

   /**
    * Must read exactly what toBytes wrote, in the same order and with the same widths. For
    * example, THUNDER_CLOUD_* reads five floats after the tag. Reading one field too many or too
    * few shifts every later value.
    */
   public S2CVisualEffectPacket(FriendlyByteBuf buf) {
      // The type tag comes first because every later read depends on it.
      this.type = buf.m_130066_(S2CVisualEffectPacket.Type.class);
      // There is no default case. A Type without a case here reads no fields and leaves all of
      // them at 0 or false.
      switch (this.type) {
         case THUNDER_CLOUD_CHARGE:
         case THUNDER_CLOUD_RELEASE:
            this.x = buf.readFloat();
            this.y = buf.readFloat();
            this.z = buf.readFloat();
            this.f1 = buf.readFloat();
            this.f2 = buf.readFloat();
            break;
         case FALSE_DARKNESS_IMPACT:
            this.x = buf.readFloat();
            this.y = buf.readFloat();
            this.z = buf.readFloat();
            this.i1 = buf.readInt();
            break;
         case CHIDORI_HAND:
         case CHIDORI_HIT:
            this.x = buf.readFloat();
            this.y = buf.readFloat();
            this.z = buf.readFloat();
            break;
         case GATE_AURA:
            this.x = buf.readFloat();
            this.y = buf.readFloat();
            this.z = buf.readFloat();
            this.f1 = buf.readFloat();
            this.f2 = buf.readFloat();
            this.f3 = buf.readFloat();
            break;
         case LIGHTNING_BEAST:
            this.x = buf.readFloat();
            this.y = buf.readFloat();
            this.z = buf.readFloat();
            this.b1 = buf.readBoolean();
            break;
         case PAPER_DISPERSE:
            this.f1 = buf.readFloat();
            this.b1 = buf.readBoolean();
            break;
         case PAPER_WRAP:
            this.i1 = buf.readInt();
            this.f1 = buf.readFloat();
            break;
         case LIGHTNING_ARC:
            this.x = buf.readFloat();
            this.y = buf.readFloat();
            this.z = buf.readFloat();
            this.x2 = buf.readFloat();
            this.y2 = buf.readFloat();
            this.z2 = buf.readFloat();
            this.f1 = buf.readFloat();
            this.f2 = buf.readFloat();
            this.f3 = buf.readFloat();
            break;
         case STORM_NIGHT_IMPACT:
            this.x = buf.readFloat();
            this.y = buf.readFloat();
            this.z = buf.readFloat();
            this.f1 = buf.readFloat();
      }
   }

   /**
    * Mirror of the buffer constructor. Any new Type or field needs matching edits in both
    * switches, or the client will misread the stream.
    */
   public void toBytes(FriendlyByteBuf buf) {
      // Written before any field so the reader can choose the layout.
      buf.m_130068_(this.type);
      switch (this.type) {
         case THUNDER_CLOUD_CHARGE:
         case THUNDER_CLOUD_RELEASE:
            buf.writeFloat(this.x);
            buf.writeFloat(this.y);
            buf.writeFloat(this.z);
            buf.writeFloat(this.f1);
            buf.writeFloat(this.f2);
            break;
         case FALSE_DARKNESS_IMPACT:
            buf.writeFloat(this.x);
            buf.writeFloat(this.y);
            buf.writeFloat(this.z);
            buf.writeInt(this.i1);
            break;
         case CHIDORI_HAND:
         case CHIDORI_HIT:
            buf.writeFloat(this.x);
            buf.writeFloat(this.y);
            buf.writeFloat(this.z);
            break;
         case GATE_AURA:
            buf.writeFloat(this.x);
            buf.writeFloat(this.y);
            buf.writeFloat(this.z);
            buf.writeFloat(this.f1);
            buf.writeFloat(this.f2);
            buf.writeFloat(this.f3);
            break;
         case LIGHTNING_BEAST:
            buf.writeFloat(this.x);
            buf.writeFloat(this.y);
            buf.writeFloat(this.z);
            buf.writeBoolean(this.b1);
            break;
         case PAPER_DISPERSE:
            buf.writeFloat(this.f1);
            buf.writeBoolean(this.b1);
            break;
         case PAPER_WRAP:
            buf.writeInt(this.i1);
            buf.writeFloat(this.f1);
            break;
         case LIGHTNING_ARC:
            buf.writeFloat(this.x);
            buf.writeFloat(this.y);
            buf.writeFloat(this.z);
            buf.writeFloat(this.x2);
            buf.writeFloat(this.y2);
            buf.writeFloat(this.z2);
            buf.writeFloat(this.f1);
            buf.writeFloat(this.f2);
            buf.writeFloat(this.f3);
            break;
         case STORM_NIGHT_IMPACT:
            buf.writeFloat(this.x);
            buf.writeFloat(this.y);
            buf.writeFloat(this.z);
            buf.writeFloat(this.f1);
      }
   }

   /**
    * Packet handling thread is not the client main thread, so the work is queued onto the main
    * thread through enqueueWork. DistExecutor then limits it to the client dist. The nested
    * ClientHandler class keeps client-only types such as Minecraft and ClientLevel out of this
    * method's body.
    */
   public void handle(Supplier<NetworkEvent.Context> ctx) {
      ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> S2CVisualEffectPacket.ClientHandler.handle(this)));
      // Marked handled straight away; the queued work runs later.
      ctx.get().setPacketHandled(true);
   }

   /**
    * Effect kinds. Each constant has a matching case in the constructor, in toBytes and in
    * ClientHandler.handle. THUNDER_CLOUD_CHARGE/RELEASE and CHIDORI_HAND/HIT share a wire layout
    * in pairs.
    */
   public static enum Type {
      THUNDER_CLOUD_CHARGE,
      THUNDER_CLOUD_RELEASE,
      FALSE_DARKNESS_IMPACT,
      CHIDORI_HAND,
      CHIDORI_HIT,
      GATE_AURA,
      LIGHTNING_BEAST,
      PAPER_DISPERSE,
      PAPER_WRAP,
      LIGHTNING_ARC,
      STORM_NIGHT_IMPACT;
   }

   /**
    * Holds every client-side reaction. It is reached only through the DistExecutor call in handle.
    */
   private static final class ClientHandler {
      /**
       * Runs on the client main thread once the queued work executes.
       */
      private static void handle(S2CVisualEffectPacket packet) {
         ClientLevel level = Minecraft.m_91087_().f_91073_;
         // With no level loaded, the packet is dropped without effect, including the paper
         // progress updates.
         if (level != null) {
            RandomSource rand = level.m_213780_();
            // Built before the switch for every type. PAPER_DISPERSE and PAPER_WRAP leave x, y and
            // z at 0 and do not read center.
            Vec3 center = new Vec3((double)packet.x, (double)packet.y, (double)packet.z);
            switch (packet.type) {
               case THUNDER_CLOUD_CHARGE: {
                  // Cloud count grows with the charge ratio. At f1 = 0.5 the count is 2 + 2 = 4
                  // and spread is 0.8. At f1 = 1.0 the count is 7 and spread is 1.2.
                  int cloudCount = 2 + (int)(packet.f1 * 5.0F);
                  double spread = 0.4 + packet.f1 * 0.8;

                  for (int i = 0; i < cloudCount; i++) {
                     double angle = rand.m_188500_() * Math.PI * 2.0;
                     double dist = rand.m_188500_() * spread;
                     level.m_7106_(
                        (ParticleOptions)ParticleInit.THUNDER_CLOUD.get(),
                        center.f_82479_ + Math.cos(angle) * dist,
                        center.f_82480_ + rand.m_188500_() * 0.5,
                        center.f_82481_ + Math.sin(angle) * dist,
                        (rand.m_188500_() - 0.5) * 0.03,
                        0.01 + rand.m_188500_() * 0.02,
                        (rand.m_188500_() - 0.5) * 0.03
                     );
                  }
                  // Arcs appear only once charge passes 0.85, so each charge packet above that
                  // threshold adds one short arc.
                  if (packet.f1 > 0.85F) {
                     double radius = 0.6;
                     // Both endpoints take a per-axis delta of (r − 0.5) × 0.6 for a draw r, so
                     // the arc stays close to the cloud centre.
                     Vec3 from = center.m_82520_((rand.m_188500_() - 0.5) * radius, (rand.m_188500_() - 0.5) * radius, (rand.m_188500_() - 0.5) * radius);
                     Vec3 to = center.m_82520_((rand.m_188500_() - 0.5) * radius, (rand.m_188500_() - 0.5) * radius, (rand.m_188500_() - 0.5) * radius);
                     LightningArcParticle.spawn(level, from, to, 0.5F, 0.3F, 0.9F);
                  }
                  break;
               }

               case THUNDER_CLOUD_RELEASE: {
                  // Two rings are drawn, with sizes derived from the radius. With f2 = 10 the
                  // sizes are 0.5 and about 0.4545. The two ring calls use different vertical
                  // offsets, 1.0 and 0.3.
                  StormShockwaveParticle.spawnRing(level, center.m_82492_(0.0, 1.0, 0.0), 0.5, packet.f2 / 20.0);
                  StormShockwaveParticle.spawnRing(level, center.m_82492_(0.0, 0.3, 0.0), 0.3, packet.f2 / 22.0);
                  // A full charge (f1 = 1.0) yields 12 + 16 = 28 clouds, and f1 = 0 yields 12.
                  int cloudCount = 12 + (int)(packet.f1 * 16.0F);

                  for (int i = 0; i < cloudCount; i++) {
                     // Clouds are evenly spaced around the circle, each with up to 0.3 rad of
                     // jitter scaled by a draw. With 28 clouds the base step is about 0.224 rad.
                     double angle = Math.PI * 2 / cloudCount * i + rand.m_188500_() * 0.3;
                     // With f2 = 10 and a draw of 0.5, dist = 10 × 0.6 = 6. The spawn point then
                     // uses dist × 0.3 = 1.8 blocks from centre, while the velocity points outward
                     // along the same angle.
                     double dist = packet.f2 * (0.3 + rand.m_188500_() * 0.6);
                     double speed = 0.04 + rand.m_188500_() * 0.04;
                     level.m_7106_(
                        (ParticleOptions)ParticleInit.THUNDER_CLOUD.get(),
                        center.f_82479_ + Math.cos(angle) * dist * 0.3,
                        center.f_82480_ + 0.5,
                        center.f_82481_ + Math.sin(angle) * dist * 0.3,
                        Math.cos(angle) * speed,
                        0.01 + rand.m_188500_() * 0.02,
                        Math.sin(angle) * speed
                     );
                  }
                  // Gives 4 to 10 vertical arcs, depending on the charge ratio.
                  int arcCount = 4 + (int)(packet.f1 * 6.0F);

                  for (int i = 0; i < arcCount; i++) {
                     double angle = rand.m_188500_() * Math.PI * 2.0;
                     // Arc bases are spread by a draw scaled by up to 0.8 of the radius. Each top
                     // sits 1.5 plus one draw above its base.
                     double dist = rand.m_188500_() * packet.f2 * 0.8;
                     Vec3 base = center.m_82520_(Math.cos(angle) * dist, 0.0, Math.sin(angle) * dist);
                     Vec3 top = base.m_82520_(0.0, 1.5 + rand.m_188500_(), 0.0);
                     LightningArcParticle.spawn(level, base, top, 0.5F, 0.3F, 0.9F);
                  }
                  break;
               }

               case FALSE_DARKNESS_IMPACT:
                  // The branch delegates fully to the beam entity's static impact effect, passing
                  // the decoded beam count.
                  EntityFalseDarknessBeam.spawnImpactEffect(level, center, packet.i1);
                  break;

               case CHIDORI_HAND: {
                  float r = 0.5F;
                  float g = 0.8F;
                  float b = 1.0F;

                  // Four arcs join pairs of random points on a slim column 0.15 wide and 1.8 tall
                  // above the sent y. This assumes y is the feet height.
                  for (int i = 0; i < 4; i++) {
                     Vec3 from = randomBodyPoint((double)packet.x, (double)packet.y, (double)packet.z, rand);
                     Vec3 to = randomBodyPoint((double)packet.x, (double)packet.y, (double)packet.z, rand);
                     LightningArcParticle.spawn(level, from, to, r, g, b);
                  }
                  // Adds an extra arc that leaves the body horizontally by 0.4 plus a draw × 0.3,
                  // but only when this draw is below 0.6.
                  if (rand.m_188501_() < 0.6F) {
                     Vec3 from = randomBodyPoint((double)packet.x, (double)packet.y, (double)packet.z, rand);
                     double angle = rand.m_188500_() * Math.PI * 2.0;
                     double dist = 0.4 + rand.m_188500_() * 0.3;
                     Vec3 to = from.m_82520_(Math.cos(angle) * dist, (rand.m_188500_() - 0.5) * 0.3, Math.sin(angle) * dist);
                     LightningArcParticle.spawn(level, from, to, r, g, b);
                  }
                  break;
               }

               case CHIDORI_HIT: {
                  float r = 0.5F;
                  float g = 0.8F;
                  float b = 1.0F;
                  // The hit path treats the sent y as 0.9 above the feet. It lowers that point to
                  // ground level for the shockwave and uses it as the feet height for the body
                  // arcs.
                  double groundY = packet.y - 0.9;
                  int segments = 24;
                  // 24 segments give a step of π/12 (15°) per segment.
                  double angleStep = Math.PI * 2 / segments;
                  SimpleParticleType shockwave = ParticleInit.STORM_SHOCKWAVE.get();

                  for (int i = 0; i < segments; i++) {
                     // All segments share one position. They differ only in the middle trailing
                     // argument, i × π/12, while the first and last stay at 0.0 and 0.4.
                     level.m_7106_(shockwave, (double)packet.x, groundY, (double)packet.z, 0.0, angleStep * i, 0.4);
                  }
                  // Same value as groundY, kept separately as the feet height for the body arcs.
                  double targetFeetY = packet.y - 0.9;

                  for (int i = 0; i < 6; i++) {
                     Vec3 from = randomBodyPoint((double)packet.x, targetFeetY, (double)packet.z, rand);
                     Vec3 to = randomBodyPoint((double)packet.x, targetFeetY, (double)packet.z, rand);
                     LightningArcParticle.spawn(level, from, to, r, g, b);
                  }

                  for (int i = 0; i < 4; i++) {
                     // Four arcs leave the unlowered centre at right angles (0, π/2, π, 3π/2).
                     // Each is 0.5 plus a draw × 0.5 long, and its vertical delta is (r − 0.3) ×
                     // 0.4.
                     double angle = (Math.PI / 2) * i;
                     double len = 0.5 + rand.m_188500_() * 0.5;
                     Vec3 to = center.m_82520_(
                        Math.cos(angle) * len, (rand.m_188500_() - 0.3) * 0.4, Math.sin(angle) * len
                     );
                     LightningArcParticle.spawn(level, center, to, r, g, b);
                  }
                  break;
               }
               case GATE_AURA:
                  // Exactly one particle is emitted, and the colour travels in its three trailing
                  // arguments.
                  level.m_7106_((ParticleOptions)ParticleInit.GATE_AURA.get(), (double)packet.x, (double)packet.y, (double)packet.z, (double)packet.f1, (double)packet.f2, (double)packet.f3);
                  break;
               case LIGHTNING_BEAST: {
                  float r = 1.0F;
                  float g = 0.75F;
                  float b = 0.3F;
                  // The non-explosion path draws a wider aura (radius 0.4, height 1.8) in warm
                  // colours. It then leaves the switch through the inner break, so the explosion
                  // code below runs only when b1 is true.
                  if (!packet.b1) {
                     for (int i = 0; i < 4; i++) {
                        Vec3 from = randomBodyPoint((double)packet.x, (double)packet.y, (double)packet.z, 0.4, 1.8, rand);
                        Vec3 to = randomBodyPoint((double)packet.x, (double)packet.y, (double)packet.z, 0.4, 1.8, rand);
                        LightningArcParticle.spawn(level, from, to, r, g, b);
                     }
                     if (rand.m_188501_() < 0.5F) {
                        Vec3 from = randomBodyPoint((double)packet.x, (double)packet.y, (double)packet.z, 0.4, 1.8, rand);
                        double angle = rand.m_188500_() * Math.PI * 2.0;
                        Vec3 to = from.m_82520_(
                           Math.cos(angle) * (0.4 + rand.m_188500_() * 0.4), (rand.m_188500_() - 0.5) * 0.5, Math.sin(angle) * (0.4 + rand.m_188500_() * 0.4)
                        );
                        LightningArcParticle.spawn(level, from, to, r, g, b);
                     }
                     // This break exits the whole switch, not just the if block.
                     break;
                  }

                  // The explosion ring uses 32 segments at π/16 each. It sits at the sent y, not
                  // lowered, with trailing values 1.5 and 0.6 in place of the 0.0 and 0.4 used for
                  // the chidori hit.
                  int segments = 32;
                  double angleStep = Math.PI * 2 / segments;
                  SimpleParticleType shockwave = ParticleInit.STORM_SHOCKWAVE.get();

                  for (int i = 0; i < segments; i++) {
                     // Only the middle trailing argument changes between segments.
                     level.m_7106_(shockwave, (double)packet.x, (double)packet.y, (double)packet.z, 1.5, angleStep * i, 0.6);
                  }

                  // Radial arcs start 0.9 above the sent y.
                  Vec3 centerHit = new Vec3((double)packet.x, (double)packet.y + 0.9, (double)packet.z);
                  for (int i = 0; i < 12; i++) {
                     // Twelve arcs at π/6 (30°) spacing. Each is 2 plus a draw × 2 long, so a draw
                     // of 0.5 gives length 3.
                     double angle = (Math.PI / 6) * i;
                     double len = 2.0 + rand.m_188500_() * 2.0;
                     Vec3 to = centerHit.m_82520_(
                        Math.cos(angle) * len, (rand.m_188500_() - 0.3) * 1.5, Math.sin(angle) * len
                     );
                     LightningArcParticle.spawn(level, centerHit, to, r, g, b);
                  }

                  for (int i = 0; i < 6; i++) {
                     // Six more arcs start inside a column of radius 1.0 and height 2.5. Each
                     // extends upward by up to a draw × 3, with (r − 0.5) × 2 sideways per axis.
                     Vec3 from = randomBodyPoint((double)packet.x, (double)packet.y, (double)packet.z, 1.0, 2.5, rand);
                     Vec3 to = from.m_82520_((rand.m_188500_() - 0.5) * 2.0, rand.m_188500_() * 3.0, (rand.m_188500_() - 0.5) * 2.0);
                     LightningArcParticle.spawn(level, from, to, r, g, b);
                  }
                  break;
               }
               case PAPER_DISPERSE:
                  // The branch only stores state in the effect holder and spawns nothing here.
                  PaperDisperseEffect.setProgress(packet.f1, packet.b1);
                  break;

               case PAPER_WRAP:
                  PaperWrapEffect.setProgress(packet.i1, packet.f1);
                  break;

               case LIGHTNING_ARC:
                  // Draws one arc from the sent start to the second endpoint, using the sent
                  // colour.
                  LightningArcParticle.spawn(level, center, new Vec3((double)packet.x2, (double)packet.y2, (double)packet.z2), packet.f1, packet.f2, packet.f3);
                  break;

               case STORM_NIGHT_IMPACT:
                  // Ring size is the radius over 15, so f1 = 15 gives 1.0. The ring is placed with
                  // a 0.5 vertical offset from centre.
                  StormShockwaveParticle.spawnRing(level, center.m_82492_(0.0, 0.5, 0.0), 0.3, packet.f1 / 15.0);
                  int arcCount = 12;

                  for (int i = 0; i < arcCount; i++) {
                     double angle = Math.PI * 2 / arcCount * i;
                     // Twelve arcs are evenly spaced at 30°. With f1 = 10 and a draw of 0.5,
                     // length = 1.5 + 3 = 4.5, and the vertical delta is (r − 0.3) × 4.5 × 0.5.
                     double length = 1.5 + rand.m_188500_() * packet.f1 * 0.6;
                     Vec3 dir = new Vec3(Math.cos(angle) * length, (rand.m_188500_() - 0.3) * length * 0.5, Math.sin(angle) * length);
                     Vec3 tip = center.m_82549_(dir);
                     LightningArcParticle.spawn(level, center, tip, 0.3F, 0.2F, 0.8F);
                  }

                  for (int i = 0; i < 4; i++) {
                     // Each vertical arc base is jittered by (r − 0.5) × f1 × 0.5 per horizontal
                     // axis, or ±2.5 × (r − 0.5) × 2 for f1 = 10. Each arc rises 2 plus a draw ×
                     // 2.
                     Vec3 base = center.m_82520_((rand.m_188500_() - 0.5) * packet.f1 * 0.5, 0.0, (rand.m_188500_() - 0.5) * packet.f1 * 0.5);
                     Vec3 top = base.m_82520_(0.0, 2.0 + rand.m_188500_() * 2.0, 0.0);
                     LightningArcParticle.spawn(level, base, top, 0.3F, 0.2F, 0.8F);
                  }

                  int cloudCount = 16;

                  // All 16 clouds spawn at one point 0.5 above centre. Only their random
                  // horizontal direction and a speed of 0.05 plus a draw × 0.05 separate them.
                  for (int i = 0; i < cloudCount; i++) {
                     double angle = rand.m_188500_() * Math.PI * 2.0;
                     double speed = 0.05 + rand.m_188500_() * 0.05;
                     level.m_7106_(
                        (ParticleOptions)ParticleInit.THUNDER_CLOUD.get(),
                        center.f_82479_,
                        center.f_82480_ + 0.5,
                        center.f_82481_,
                        Math.cos(angle) * speed,
                        0.02 + rand.m_188500_() * 0.03,
                        Math.sin(angle) * speed
                     );
                  }
            }
         }
      }

      /**
       * Defaults to a thin column of radius 0.15 and height 1.8, as used by both chidori branches.
       */
      private static Vec3 randomBodyPoint(double cx, double feetY, double cz, RandomSource rand) {
         return randomBodyPoint(cx, feetY, cz, 0.15, 1.8, rand);
      }

      /**
       * Picks a point around a vertical axis at (cx, cz), from feetY up to feetY + height. The
       * radial distance is radius × 0.5 plus a draw × radius × 0.7. With radius 0.15 and draws of
       * 0.5, the radial distance is 0.1275 and the height is 0.9 above the feet.
       */
      private static Vec3 randomBodyPoint(double cx, double feetY, double cz, double radius, double height, RandomSource rand) {
         double angle = rand.m_188500_() * Math.PI * 2.0;
         // The 0.5 floor keeps points off the centre axis, so arcs between two points seldom
         // collapse to zero length.
         double radial = radius * 0.5 + rand.m_188500_() * radius * 0.7;
         double hy = rand.m_188500_() * height;
         return new Vec3(cx + Math.cos(angle) * radial, feetY + hy, cz + Math.sin(angle) * radial);
      }
   }
}
