// Stand-in for the gun mod's client gun operations of the local player: recorded; aiming mirrored into IGunOperator.
package com.tacz.guns.api.client.gameplay;

import com.tacz.guns.api.entity.IGunOperator;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.item.ItemStack;

public interface IClientPlayerGunOperator {
    static IClientPlayerGunOperator fromLocalPlayer(LocalPlayer player) {
        return Holder.OPERATORS.computeIfAbsent(player, Holder::new);
    }

    void reload();

    void draw(ItemStack lastItem);

    void shoot();

    void inspect();

    void aim(boolean isAim);

    List<String> getActions();

    final class Holder implements IClientPlayerGunOperator {
        private static final Map<LocalPlayer, Holder> OPERATORS = new WeakHashMap<>();

        private final LocalPlayer player;
        private final List<String> actions = new ArrayList<>();

        private Holder(LocalPlayer player) {
            this.player = player;
        }

        @Override public void reload() { actions.add("reload"); }
        @Override public void draw(ItemStack lastItem) { actions.add("draw " + lastItem); }
        @Override public void shoot() { actions.add("shoot"); }
        @Override public void inspect() { actions.add("inspect"); }
        @Override public List<String> getActions() { return actions; }

        @Override
        public void aim(boolean isAim) {
            actions.add("aim " + isAim);
            IGunOperator.fromLivingEntity(player).aim(isAim);
        }
    }
}
