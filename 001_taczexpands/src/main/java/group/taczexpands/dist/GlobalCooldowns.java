/*
 * Keeps process-wide state: one random generator and an insertion-ordered map from a player and
 * group-name pair to an integer. The getters return these live objects, so every caller reads and
 * changes the same instances.
 */
package group.taczexpands.dist;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Pair;
import kotlin.random.Random;
import kotlin.random.RandomKt;

import net.minecraft.world.entity.player.Player;

import org.jetbrains.annotations.NotNull;

public final class GlobalCooldowns {
    /**
     * Seeded from wall-clock time when the class loads, so sequences differ between runs.
     */
    @NotNull private static final Random GLOBAL_RANDOM = RandomKt.Random(System.currentTimeMillis());
    @NotNull private static final Map<Pair<Player, String>, Integer> GLOBAL_COOLDOWN_GROUP_MAP = new LinkedHashMap<>();

    @NotNull
    public static final Random getGlobalRandom() {
        return GLOBAL_RANDOM;
    }

    @NotNull
    public static final Map<Pair<Player, String>, Integer> getGlobalCooldownGroupMap() {
        return GLOBAL_COOLDOWN_GROUP_MAP;
    }
}
