// Stand-in for Minecraft's net.minecraft.client.renderer.RenderType: named render types, no GL work.
package net.minecraft.client.renderer;

import java.util.HashMap;
import java.util.Map;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.VertexFormat;

import net.minecraft.resources.ResourceLocation;

public abstract class RenderType extends RenderStateShard {
    private static final Map<String, RenderType> CACHE = new HashMap<>();

    private final VertexFormat format;
    private final VertexFormat.Mode mode;
    private final int bufferSize;
    private final boolean affectsCrumbling;
    private final boolean sortOnUpload;

    public RenderType(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize,
            boolean affectsCrumbling, boolean sortOnUpload, Runnable setupState, Runnable clearState) {
        super(name, setupState, clearState);
        this.format = format;
        this.mode = mode;
        this.bufferSize = bufferSize;
        this.affectsCrumbling = affectsCrumbling;
        this.sortOnUpload = sortOnUpload;
    }

    public VertexFormat format() {
        return format;
    }

    public VertexFormat.Mode mode() {
        return mode;
    }

    public int bufferSize() {
        return bufferSize;
    }

    public static CompositeRenderType create(String name, VertexFormat format, VertexFormat.Mode mode,
            int bufferSize, boolean affectsCrumbling, boolean sortOnUpload, CompositeState state) {
        return new CompositeRenderType(name, format, mode, bufferSize, affectsCrumbling, sortOnUpload, state);
    }

    public static CompositeRenderType m_173215_(String name, VertexFormat format, VertexFormat.Mode mode,
            int bufferSize, boolean affectsCrumbling, boolean sortOnUpload, CompositeState state) {
        return create(name, format, mode, bufferSize, affectsCrumbling, sortOnUpload, state);
    }

    private static RenderType named(String name) {
        // Every type made here gets the entity vertex format, quad mode, buffer size 256 and an
        // empty state, cached by name; Minecraft gives each kind its own format and shards,
        // lightning with a position-color format.
        return CACHE.computeIfAbsent(name, n -> new CompositeRenderType(n, DefaultVertexFormat.NEW_ENTITY,
                VertexFormat.Mode.QUADS, 256, false, false, CompositeState.builder().createCompositeState(false)));
    }

    public static RenderType entityTranslucent(ResourceLocation texture) {
        // The key joins a kind prefix with the texture's string form, so textures with equal
        // strings share one instance while the three kinds never collide.
        return named("entity_translucent:" + texture);
    }

    public static RenderType m_110473_(ResourceLocation texture) {
        return entityTranslucent(texture);
    }

    public static RenderType entityCutoutNoCull(ResourceLocation texture) {
        return named("entity_cutout_no_cull:" + texture);
    }

    public static RenderType m_110458_(ResourceLocation texture) {
        return entityCutoutNoCull(texture);
    }

    public static RenderType entityCutout(ResourceLocation texture) {
        return named("entity_cutout:" + texture);
    }

    public static RenderType m_110452_(ResourceLocation texture) {
        return entityCutout(texture);
    }

    public static RenderType lightning() {
        return named("lightning");
    }

    public static RenderType m_110502_() {
        return lightning();
    }

    public static final class CompositeRenderType extends RenderType {
        private final CompositeState state;

        CompositeRenderType(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize,
                boolean affectsCrumbling, boolean sortOnUpload, CompositeState state) {
            super(name, format, mode, bufferSize, affectsCrumbling, sortOnUpload, () -> {}, () -> {});
            this.state = state;
        }

        public CompositeState state() {
            return state;
        }
    }

    public static final class CompositeState {
        private final Map<String, RenderStateShard> shards;
        private final boolean outline;

        CompositeState(Map<String, RenderStateShard> shards, boolean outline) {
            this.shards = shards;
            this.outline = outline;
        }

        public static CompositeStateBuilder builder() {
            return new CompositeStateBuilder();
        }

        public static CompositeStateBuilder m_110628_() {
            return builder();
        }

        /**
         * Keys are the builder's kind names, such as shader or texture; a kind never set gives
         * null.
         */
        public RenderStateShard shard(String kind) {
            return shards.get(kind);
        }
    }

    public static final class CompositeStateBuilder {
        private final Map<String, RenderStateShard> shards = new HashMap<>();

        private CompositeStateBuilder set(String kind, RenderStateShard shard) {
            shards.put(kind, shard);
            return this;
        }

        public CompositeStateBuilder m_173292_(RenderStateShard shader) {
            return set("shader", shader);
        }

        public CompositeStateBuilder m_173290_(RenderStateShard texture) {
            return set("texture", texture);
        }

        public CompositeStateBuilder m_110685_(RenderStateShard transparency) {
            return set("transparency", transparency);
        }

        public CompositeStateBuilder m_110661_(RenderStateShard cull) {
            return set("cull", cull);
        }

        public CompositeStateBuilder m_110663_(RenderStateShard depthTest) {
            return set("depth_test", depthTest);
        }

        public CompositeStateBuilder m_110671_(RenderStateShard lightmap) {
            return set("lightmap", lightmap);
        }

        public CompositeStateBuilder m_110675_(RenderStateShard output) {
            return set("output", output);
        }

        public CompositeStateBuilder m_110677_(RenderStateShard overlay) {
            return set("overlay", overlay);
        }

        public CompositeStateBuilder m_110687_(RenderStateShard writeMask) {
            return set("write_mask", writeMask);
        }

        public CompositeState createCompositeState(boolean outline) {
            // The map is copied, so later builder calls don't change states already built.
            return new CompositeState(new HashMap<>(shards), outline);
        }

        public CompositeState m_110691_(boolean outline) {
            return createCompositeState(outline);
        }
    }
}
