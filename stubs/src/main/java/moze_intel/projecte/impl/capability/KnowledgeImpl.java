// Stand-in for ProjectE's player knowledge (moze_intel.projecte.impl.capability.KnowledgeImpl): each player's EMC, 0 for a
// player who has none; the client reads the server's, as ProjectE's knowledge sync keeps them alike. What the player learns
// and transmutes is not stood in, so nothing adds EMC.
package moze_intel.projecte.impl.capability;

import java.math.BigInteger;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.world.entity.player.Player;

public class KnowledgeImpl {
    private static final Map<UUID, KnowledgeImpl> PLAYERS = new HashMap<>();
    private BigInteger emc = BigInteger.ZERO;

    public static KnowledgeImpl of(Player player) {
        return PLAYERS.computeIfAbsent(player.getUUID(), id -> new KnowledgeImpl());
    }

    public BigInteger getEmc() {
        return emc;
    }
}
