// Stand-in for Apotheosis' (NeoForge 1.21) dev.shadowsoffire.apotheosis.socket.gem.bonus.GemBonus: called and overridden members only.
package dev.shadowsoffire.apotheosis.socket.gem.bonus;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import dev.shadowsoffire.apotheosis.socket.gem.GemClass;
import dev.shadowsoffire.apotheosis.socket.gem.GemInstance;
import dev.shadowsoffire.apotheosis.socket.gem.Purity;
import dev.shadowsoffire.apothic_attributes.modifiers.StackAttributeModifiersEvent;
import dev.shadowsoffire.placebo.codec.CodecMap;

import java.util.Locale;

import net.minecraft.resources.ResourceLocation;

public abstract class GemBonus {
    public static final CodecMap<GemBonus> CODEC = new CodecMap<>("Gem Bonus");

    protected final GemClass gemClass;

    protected GemBonus(GemClass gemClass) {
        this.gemClass = gemClass;
    }

    protected static <T extends GemBonus> RecordCodecBuilder<T, GemClass> gemClass() {
        return GemClass.CODEC.fieldOf("gem_class").forGetter(GemBonus::getGemClass);
    }

    public GemClass getGemClass() {
        return gemClass;
    }

    public abstract Codec<? extends GemBonus> getCodec();

    public abstract boolean supports(Purity purity);

    public void addModifiers(GemInstance gem, StackAttributeModifiersEvent event) {
    }

    /** One id per gem, bonus class and salt, so equal gems in different places share it. */
    protected ResourceLocation makeUniqueId(GemInstance gem, String salt) {
        String gemPath = gem.gem().getId() == null ? "unknown" : gem.gem().getId().getPath();
        return ResourceLocation.fromNamespaceAndPath("apotheosis",
                ("gem_bonus/" + gemPath + "/" + gemClass.key() + "/" + salt).toLowerCase(Locale.ROOT));
    }
}
