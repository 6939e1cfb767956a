// Stand-in for the Mixin service bootstrap of Forge's launcher: names the host's Mixin service.
package standin.host.mixin;

import org.spongepowered.asm.service.IMixinServiceBootstrap;

public final class MixinHostBootstrap implements IMixinServiceBootstrap {
    @Override
    public String getName() {
        return "standin.host";
    }

    @Override
    public String getServiceClassName() {
        return MixinHostService.class.getName();
    }

    @Override
    public void bootstrap() {
    }
}
