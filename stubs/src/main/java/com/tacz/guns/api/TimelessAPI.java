// Stand-in for TACZ's com.tacz.guns.api.TimelessAPI: called members only; the indexes are plain maps filled by register*.
package com.tacz.guns.api;

import com.tacz.guns.api.item.IGun;
import com.tacz.guns.client.resource.GunDisplayInstance;
import com.tacz.guns.client.resource.index.ClientGunIndex;
import com.tacz.guns.resource.index.CommonAttachmentIndex;
import com.tacz.guns.resource.index.CommonGunIndex;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ConcurrentSkipListMap;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public final class TimelessAPI {
    /**
     * These maps hold only what register* and the static block below put in, so the two guns there
     * are always present whatever gun packs load, unlike TACZ, whose getters read indexes built
     * from the loaded gun packs.
     */
    private static final Map<ResourceLocation, CommonGunIndex> COMMON_GUNS = new ConcurrentSkipListMap<>(TimelessAPI::compare);
    private static final Map<ResourceLocation, CommonAttachmentIndex> COMMON_ATTACHMENTS = new ConcurrentSkipListMap<>(TimelessAPI::compare);
    private static final Map<ResourceLocation, ClientGunIndex> CLIENT_GUNS = new ConcurrentSkipListMap<>(TimelessAPI::compare);
    private static final Map<ResourceLocation, GunDisplayInstance> DISPLAYS = new ConcurrentSkipListMap<>(TimelessAPI::compare);

    static {
        // The loaded gun packs' guns: the default pack's AK-47 and the sfms pack's S10 Exodus, with the gun data defaults.
        for (String id : new String[] {"tacz:ak47", "sfms:s10exodus"})
            registerCommonGun(ResourceLocation.parse(id), new CommonGunIndex(new com.tacz.guns.resource.pojo.data.gun.GunData()));
    }

    private static int compare(ResourceLocation a, ResourceLocation b) {
        return a.toString().compareTo(b.toString());
    }

    public static void registerCommonGun(ResourceLocation id, CommonGunIndex index) {
        COMMON_GUNS.put(id, index);
    }

    public static void registerCommonAttachment(ResourceLocation id, CommonAttachmentIndex index) {
        COMMON_ATTACHMENTS.put(id, index);
    }

    public static void registerClientGun(ResourceLocation id, ClientGunIndex index) {
        CLIENT_GUNS.put(id, index);
    }

    public static void registerGunDisplay(ResourceLocation id, GunDisplayInstance display) {
        DISPLAYS.put(id, display);
    }

    public static Optional<CommonGunIndex> getCommonGunIndex(ResourceLocation gunId) {
        return gunId == null ? Optional.empty() : Optional.ofNullable(COMMON_GUNS.get(gunId));
    }

    public static Set<Map.Entry<ResourceLocation, CommonGunIndex>> getAllCommonGunIndex() {
        return COMMON_GUNS.entrySet();
    }

    public static Optional<CommonAttachmentIndex> getCommonAttachmentIndex(ResourceLocation attachmentId) {
        return attachmentId == null ? Optional.empty() : Optional.ofNullable(COMMON_ATTACHMENTS.get(attachmentId));
    }

    public static Set<Map.Entry<ResourceLocation, CommonAttachmentIndex>> getAllCommonAttachmentIndex() {
        return COMMON_ATTACHMENTS.entrySet();
    }

    public static Optional<ClientGunIndex> getClientGunIndex(ResourceLocation gunId) {
        return gunId == null ? Optional.empty() : Optional.ofNullable(CLIENT_GUNS.get(gunId));
    }

    public static Set<Map.Entry<ResourceLocation, ClientGunIndex>> getAllClientGunIndex() {
        return CLIENT_GUNS.entrySet();
    }

    public static Optional<GunDisplayInstance> getGunDisplay(ItemStack stack) {
        IGun gun = IGun.getIGunOrNull(stack);
        if (gun == null) return Optional.empty();
        ResourceLocation id = gun.getGunId(stack);
        return id == null ? Optional.empty() : Optional.ofNullable(DISPLAYS.get(id));
    }

    private TimelessAPI() {
    }
}
