// Stand-in for Valkyrien Skies' org.valkyrienskies.mod.common.util.IEntityDraggingInformationProvider: called members only.
package org.valkyrienskies.mod.common.util;

public interface IEntityDraggingInformationProvider {
    EntityDraggingInformation getDraggingInformation();
}
