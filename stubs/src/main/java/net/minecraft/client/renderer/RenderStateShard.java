// Stand-in for Minecraft's net.minecraft.client.renderer.RenderStateShard: named states, no GL work.
package net.minecraft.client.renderer;

import java.util.Optional;

import net.minecraft.resources.ResourceLocation;

public abstract class RenderStateShard {
    protected static final RenderStateShard f_173066_ = new Plain("rendertype_entity_translucent_shader");
    protected static final RenderStateShard f_173091_ = new Plain("position_color_shader");
    protected static final RenderStateShard f_110134_ = new Plain("additive_transparency");
    protected static final RenderStateShard f_110136_ = new Plain("translucent_transparency");
    protected static final RenderStateShard f_110139_ = new Plain("translucent_transparency");
    protected static final RenderStateShard f_110110_ = new Plain("no_cull");
    protected static final RenderStateShard f_110113_ = new Plain("no_depth_test");
    protected static final RenderStateShard f_110114_ = new Plain("equal_depth_test");
    protected static final RenderStateShard f_110115_ = new Plain("color_write");
    protected static final RenderStateShard f_110126_ = new Plain("translucent_target");
    protected static final RenderStateShard f_110152_ = new Plain("lightmap");
    protected static final RenderStateShard f_110154_ = new Plain("overlay");

    protected final String name;
    private final Runnable setupState;
    private final Runnable clearState;

    public RenderStateShard(String name, Runnable setupState, Runnable clearState) {
        this.name = name;
        this.setupState = setupState;
        this.clearState = clearState;
    }

    public void setupRenderState() {
        setupState.run();
    }

    public void clearRenderState() {
        clearState.run();
    }

    @Override
    public String toString() {
        return name;
    }

    private static final class Plain extends RenderStateShard {
        Plain(String name) {
            // Setup and clear run nothing; Minecraft's shards change render state when set up and
            // cleared.
            super(name, () -> {}, () -> {});
        }
    }

    public static class TextureStateShard extends RenderStateShard {
        private final Optional<ResourceLocation> texture;

        /**
         * Blur and mipmap are ignored here; Minecraft sets the texture's filtering from them when
         * set up.
         */
        public TextureStateShard(ResourceLocation texture, boolean blur, boolean mipmap) {
            super("texture", () -> {}, () -> {});
            this.texture = Optional.of(texture);
        }

        protected Optional<ResourceLocation> cutoutTexture() {
            return texture;
        }
    }
}
