// Stand-in for the gun mod's client-side aiming of the local player: recorded, and mirrored into IGunOperator.
package com.tacz.guns.client.gameplay;

import com.tacz.guns.api.entity.IGunOperator;
import java.util.List;
import net.minecraft.client.player.LocalPlayer;

public class LocalPlayerAim {
    private final LocalPlayer player;
    private final List<String> actions;

    public LocalPlayerAim(LocalPlayer player, List<String> actions) {
        this.player = player;
        this.actions = actions;
    }

    public void aim(boolean isAim) {
        actions.add("aim " + isAim);
        IGunOperator.fromLivingEntity(player).aim(isAim);
    }
}
