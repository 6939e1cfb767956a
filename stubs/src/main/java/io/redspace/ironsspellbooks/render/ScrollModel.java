// Stand-in for Iron's Spells' io.redspace.ironsspellbooks.render.ScrollModel: called members only.
package io.redspace.ironsspellbooks.render;

import io.redspace.ironsspellbooks.api.spells.SchoolType;
import net.minecraft.resources.ResourceLocation;

public final class ScrollModel {
    public static ResourceLocation getScrollModelLocation(SchoolType school) {
        String path = school == null ? "scroll" : "scroll_" + school.getId().getPath();
        return ResourceLocation.fromNamespaceAndPath("irons_spellbooks", "item/" + path);
    }

    private ScrollModel() {
    }
}
