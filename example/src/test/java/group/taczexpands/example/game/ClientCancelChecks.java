package group.taczexpands.example.game;

import static group.taczexpands.example.game.Checks.equip;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import com.tacz.guns.api.client.gameplay.IClientPlayerGunOperator;
import com.tacz.guns.api.item.IGun;
import group.taczexpands.dist.*;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.OptionInstance;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.level.ServerPlayer;

/** The client refuses what the server cancels, holds a missile's fire until locked, shakes the camera and boosts gamma. */
public final class ClientCancelChecks {
    private static final List<String> ACTIONS = List.of("Fire", "Reload", "Aim", "Inspect", "Inventory", "Rotate", "Jump", "Walk", "Sprint");

    /** An ACTION_1 skill cancels each action for 3 ticks: the client refuses them through the third tick, then allows them. */
    public static void cancelsRunTheirTicks(Game game) throws Exception {
        Path yml = ModMain.Companion.requireConfigPath().toPath().resolve("cancel-skill.yml");
        Files.writeString(yml, "Name: cancel\nLore: \"\"\nGuns: [\"example:rifle\"]\nTrigger: ON_ACTION_1\nFlags: {}\nConditions: []\nActions:\n"
                + ACTIONS.stream().map(a -> "  - !<CancelAction>\n    action: " + a + "\n    duration: 3\n").collect(Collectors.joining()));
        ModMain.Companion.getINSTANCE().reloadAll();
        Files.delete(yml);
        ServerSender.INSTANCE.sendPacket(new CameraActionPacket(CameraActionPacket.Action.ACTION_1, 0f, 0f));
        assertEquals(List.of(), allowed(game));
        game.tick(1);
        assertEquals(List.of(), allowed(game));
        assertEquals(ACTIONS, allowed(game));
    }

    /** Tries each action on the client (the gun operator, the inventory screen, the mouse, then one tick of movement input); returns those let through. */
    private static List<String> allowed(Game game) {
        LocalPlayer local = (LocalPlayer) game.localPlayer();
        IClientPlayerGunOperator operator = IClientPlayerGunOperator.fromLocalPlayer(local);
        List<Runnable> starts = List.of(operator::shoot, operator::reload, () -> operator.aim(true), operator::inspect);
        List<String> allowed = new ArrayList<>();
        for (int i = 0; i < starts.size(); i++) {
            int before = operator.getActions().size();
            starts.get(i).run();
            if (operator.getActions().size() > before) allowed.add(ACTIONS.get(i));
        }
        Minecraft mc = Minecraft.m_91087_();
        mc.m_91152_(new InventoryScreen(local));
        if (mc.f_91080_ != null) allowed.add("Inventory");
        mc.m_91152_(null);
        float yaw = local.m_146908_();
        mc.f_91067_.move(10, 0);
        if (local.m_146908_() != yaw) allowed.add("Rotate");
        local.f_108618_.f_108572_ = true;
        local.f_108618_.f_108567_ = 1f;
        local.m_6858_(true);
        game.tick(1);
        if (local.f_108618_.f_108572_) allowed.add("Jump");
        if (local.f_108618_.f_108567_ > 0) allowed.add("Walk");
        if (local.m_20142_()) allowed.add("Sprint");
        return allowed;
    }

    /** A missile gun that must lock does not fire (the server sends a MissileFire cancel each tick) until its lock has held 2 ticks. */
    public static void missileHoldsFireUntilLocked(Game game) {
        ServerPlayer player = (ServerPlayer) game.player();
        equip(game, "locking", "{\"missile\":{\"is_missile\":true,\"must_locking\":true,\"simple_locking\":true,\"locking_time\":2}}");
        game.act("aim on");
        game.act("summon");
        game.tick(2);
        game.act("shoot");
        assertEquals(5, ammo(player));
        game.tick(1);
        game.act("shoot");
        assertEquals(4, ammo(player));
    }

    private static int ammo(ServerPlayer player) {
        return IGun.getIGunOrNull(player.m_21205_()).getCurrentAmmoCount(player.m_21205_());
    }

    /** A shake turns the camera until its time is over; StopShake stops another at once. */
    public static void shakeTurnsTheCamera(Game game) {
        ServerPlayer player = (ServerPlayer) game.player();
        Camera camera = Minecraft.m_91087_().f_91063_.m_109153_();
        game.tick(1);
        float still = camera.m_90590_();
        NetworkSender.INSTANCE.sendToPlayer(new ShakeParams(10f, 0.4f, 1000L, 0.2f, 0.2f, true, null, null), player);
        game.tick(1);
        assertNotEquals(still, camera.m_90590_(), 1f);
        game.tick(19);
        assertEquals(still, camera.m_90590_());
        NetworkSender.INSTANCE.sendToPlayer(new ShakeParams(10f, 0.4f, 1000L, 0.2f, 0.2f, true, null, null), player);
        game.tick(1);
        assertNotEquals(still, camera.m_90590_(), 1f);
        NetworkSender.INSTANCE.sendToPlayer(new ClientActionPacket(ClientActionPacket.Action.StopShake, 0, 0f, 0f, null, null), player);
        game.tick(1);
        assertEquals(still, camera.m_90590_());
    }

    /** The game's gamma option reads 1000 while the client's gammaBoost is on (unless the fog override is on too), its own value when off. */
    public static void gammaBoostRaisesGamma(Game game) {
        OptionInstance<Double> gamma = Minecraft.m_91087_().f_91066_.m_231927_();
        assertEquals(0.5, gamma.get());
        ClientConfig.Companion.getGammaBoost().set(true);
        try {
            assertEquals(1000.0, gamma.get());
            ClientConfig.Companion.getFogColorOverride().set(true);
            assertEquals(0.5, gamma.get());
        } finally {
            ClientConfig.Companion.getFogColorOverride().set(false);
            ClientConfig.Companion.getGammaBoost().set(false);
        }
        assertEquals(0.5, gamma.get());
    }
}
