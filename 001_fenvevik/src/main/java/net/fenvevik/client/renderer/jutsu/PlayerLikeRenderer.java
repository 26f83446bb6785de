/*
 * Draws player-shaped mobs that implement IPlayerLikeEntity as a humanoid with an armour layer.
 * The mob is scaled by fixed per-axis factors and textured with its owner's skin. The skin lookup
 * first tries the owner as a client player in the current level, then the owner's entry on the
 * connection. Only if both fail does it fall back to a default skin chosen by the entity's model
 * type.
 */
package net.fenvevik.client.renderer.jutsu;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.client.renderer.entity.layers.HumanoidArmorLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.player.Player;
import net.fenvevik.entity.tech.IPlayerLikeEntity;

public class PlayerLikeRenderer<T extends PathfinderMob & IPlayerLikeEntity> extends HumanoidMobRenderer<T, HumanoidModel<T>> {
	private static final ResourceLocation TEXTURE_STEVE = ResourceLocation.fromNamespaceAndPath("minecraft",
			"textures/entity/player/wide/steve.png");
	private static final ResourceLocation TEXTURE_ALEX = ResourceLocation.fromNamespaceAndPath("minecraft",
			"textures/entity/player/slim/alex.png");

	private final float scaleX;
	private final float scaleY;
	private final float scaleZ;

	/**
	 * Shorthand for unit scale on every axis.
	 */
	public PlayerLikeRenderer(EntityRendererProvider.Context ctx, float shadowRadius) {
		this(ctx, shadowRadius, 1.0F, 1.0F, 1.0F);
	}

	public PlayerLikeRenderer(EntityRendererProvider.Context ctx, float shadowRadius,
			float scaleX, float scaleY, float scaleZ) {
		super(ctx, new HumanoidModel<>(ctx.m_174023_(ModelLayers.f_171223_)), shadowRadius);
		this.scaleX = scaleX;
		this.scaleY = scaleY;
		this.scaleZ = scaleZ;
		this.m_115326_(new HumanoidArmorLayer<>(this,
				new HumanoidModel<>(ctx.m_174023_(ModelLayers.f_171226_)),
				new HumanoidModel<>(ctx.m_174023_(ModelLayers.f_171227_)),
				Minecraft.m_91087_().m_91304_()));
	}

	@Override
	public ResourceLocation m_5478_(T entity) {
		UUID ownerUUID = entity.getOwnerUUID();
		// With no owner the default wide skin is returned at once, without touching client state.
		if (ownerUUID == null)
			return TEXTURE_STEVE;
		Minecraft mc = Minecraft.m_91087_();
		if (mc.f_91073_ != null) {
			Player player = mc.f_91073_.m_46003_(ownerUUID);
			if (player instanceof AbstractClientPlayer clientPlayer) {
				return clientPlayer.m_108560_();
			}
		}
		ClientPacketListener conn = mc.m_91403_();
		if (conn != null) {
			PlayerInfo info = conn.m_104949_(ownerUUID);
			if (info != null) {
				ResourceLocation skin = info.m_105337_();
				// A null skin falls through to the default choice below instead of being returned.
				if (skin != null)
					return skin;
			}
		}
		// Model type 1 picks the slim Alex texture; any other value, including 0, gives Steve.
		return entity.getModelType() == 1 ? TEXTURE_ALEX : TEXTURE_STEVE;
	}

	@Override
	protected void m_7546_(T entity, PoseStack poseStack, float partialTick) {
		// Multiplies the pose by the stored factors. With the short constructor all three are 1.0,
		// so the size is unchanged, while 0.5 on each axis would halve the mob.
		poseStack.m_85841_(this.scaleX, this.scaleY, this.scaleZ);
	}
}
