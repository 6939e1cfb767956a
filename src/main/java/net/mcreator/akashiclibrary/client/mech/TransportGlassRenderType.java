/*
 * Gives transport glass a render type bound to a chosen texture. glass() passes the texture to
 * GLASS, whose lambda builds a quad-mode render type named akashic_transport_glass, with the
 * texture set in its composite state.
 */
package net.mcreator.akashiclibrary.client.mech;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.util.function.Function;

import net.minecraft.Util;
import net.minecraft.client.renderer.RenderStateShard;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

public abstract class TransportGlassRenderType extends RenderType {
    /**
     * The lambda is wrapped by Util.m_143827_. It builds the state from shard constants inherited
     * from RenderType, which is why this class extends it.
     */
    private static final Function<ResourceLocation, RenderType> GLASS = Util.m_143827_(texture -> m_173215_("akashic_transport_glass",
        DefaultVertexFormat.f_85812_, VertexFormat.Mode.QUADS, 256, false, true, RenderType.CompositeState.m_110628_()
            .m_173292_(f_173066_).m_173290_(new RenderStateShard.TextureStateShard(texture, false, false))
            .m_110685_(f_110139_).m_110661_(f_110110_).m_110671_(f_110152_).m_110677_(f_110154_)
            .m_110675_(f_110126_).m_110691_(false)));

    public static RenderType glass(ResourceLocation texture) {
        return GLASS.apply(texture);
    }

    /**
     * The constructor is private and the class is abstract, so nothing is ever instantiated. The
     * constructor exists only because a subclass must call a superclass constructor.
     */
    private TransportGlassRenderType(String name, VertexFormat format, VertexFormat.Mode mode, int size, boolean crumbling, boolean sorted,
            Runnable setup, Runnable clear) { super(name, format, mode, size, crumbling, sorted, setup, clear); }
}
