// Stand-in for the gun mod's client gun operations of the local player: recorded; aiming mirrored into IGunOperator;
// a shot or reload is first posted as a client-side event, which may refuse it.
package com.tacz.guns.api.client.gameplay;

import com.tacz.guns.api.event.common.GunReloadEvent;
import com.tacz.guns.api.event.common.GunShootEvent;
import com.tacz.guns.client.gameplay.LocalPlayerAim;
import com.tacz.guns.client.gameplay.LocalPlayerInspect;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.LogicalSide;

public interface IClientPlayerGunOperator {
    static IClientPlayerGunOperator fromLocalPlayer(LocalPlayer player) {
        // Keeps one recording holder per player in a weak map, unlike the gun mod, where a mixin
        // makes the local player implement this interface and a cast returns it.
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
        private final LocalPlayerAim aim;
        private final LocalPlayerInspect inspect;

        private Holder(LocalPlayer player) {
            this.player = player;
            this.aim = new LocalPlayerAim(player, actions);
            this.inspect = new LocalPlayerInspect(actions);
        }

        @Override
        public void reload() {
            if (!MinecraftForge.EVENT_BUS.post(new GunReloadEvent(player, player.m_21205_(), LogicalSide.CLIENT))) actions.add("reload");
        }

        @Override
        public void shoot() {
            if (!MinecraftForge.EVENT_BUS.post(new GunShootEvent(player, player.m_21205_(), LogicalSide.CLIENT))) actions.add("shoot");
        }

        @Override public void draw(ItemStack lastItem) { actions.add("draw " + lastItem); }
        @Override public void inspect() { inspect.inspect(); }
        @Override public void aim(boolean isAim) { aim.aim(isAim); }
        @Override public List<String> getActions() { return actions; }
    }
}
