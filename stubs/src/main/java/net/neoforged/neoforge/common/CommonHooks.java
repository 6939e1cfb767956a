// Stand-in for NeoForge's net.neoforged.neoforge.common.CommonHooks: a mixin target only.
package net.neoforged.neoforge.common;

public final class CommonHooks {
    private CommonHooks() {
    }
}
