package group.taczexpands.example.game;

import static group.taczexpands.example.game.Checks.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tacz.guns.api.client.gameplay.IClientPlayerGunOperator;
import com.tacz.guns.api.item.builder.AmmoItemBuilder;
import com.tacz.guns.client.model.BedrockModelRenderer;
import group.taczexpands.dist.DisplayEntity;
import group.taczexpands.dist.EmitterRegistry;
import group.taczexpands.dist.FlashPacket;
import group.taczexpands.dist.FreezeOverlay;
import group.taczexpands.dist.GunStateHelper;
import group.taczexpands.dist.PlayerStateManager;
import group.taczexpands.dist.ScoreSavedData;
import group.taczexpands.dist.SignalScheduler;
import group.taczexpands.dist.VariableCache;
import java.util.List;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * The first commit's skill actions, each written as a player writes a skill (YAML in the config folder, an
 * ON_ACTION_1 skill on the rifle) and fired with the action_1 key. Not here: Modify, whose parameters cannot be
 * built (AttributeDefaults makes its modifier UUID from a blank hidden entry), and MythicMobsSkill, which acts only on
 * a hybrid server with MythicMobs: Bukkit is looked up by a blank hidden class name, so none is found.
 */
public final class ActionChecks {
    /** Writes the ON_ACTION_1 skill with these actions (and chain or condition files) to the config folder, reloads, presses action_1. */
    private static void fire(Game game, String actions, String... chains) {
        String[] files = new String[chains.length + 1];
        files[0] = skill("act", "ON_ACTION_1", "", actions);
        System.arraycopy(chains, 0, files, 1, chains.length);
        load(files);
        game.act("key action_1");
    }

    private static Mob target(Game game) {
        game.act("summon");
        return newest(game, Mob.class);
    }

    /** Hurt damages the selected mob; Ignite sets it burning, and each burn hit carries the extra damage. */
    public static void hurtAndIgnite(Game game) {
        player(game);
        Mob mob = target(game);
        fire(game, "  - !<Hurt>\n    {type: \"minecraft:generic\", amount: 3, selector: {type: ENTITY}}\n");
        assertEquals(17f, mob.m_21223_());
        fire(game, "  - !<Ignite>\n    {time: 40, extraDamage: 4, selector: {type: ENTITY}}\n");
        assertEquals(40, mob.m_20094_());
        game.tick(1);
        assertEquals(17f - 5, mob.m_21223_());
        mob.m_146870_();
    }

    /** Summon spawns the entity type at x y z, whose $1 is its first argument evaluated. */
    public static void summon(Game game) {
        player(game);
        fire(game, "  - !<Summon>\n    {type: \"taczexpands:display\", x: \"1\", y: \"$1\", z: \"3\", args: [\"2+3\"]}\n");
        DisplayEntity summoned = newest(game, DisplayEntity.class);
        assertEquals(new Vec3(1, 5, 3), summoned.m_20182_());
    }

    /** RunCommand runs the command as the target (here the float-score remover) and then its succeeded or failed chain. */
    public static void runCommand(Game game) {
        ServerPlayer p = player(game);
        ScoreSavedData.Companion.get().getOrCreateFloatScore("gone");
        String action = "  - !<RunCommand>\n    command: \"  a 1 gone\"\n    succeeded: {actions: [!<HealthCost> {amount: 1}]}\n"
                + "    failed: {actions: [!<HealthCost> {amount: 4}]}\n";
        fire(game, action);
        assertFalse(ScoreSavedData.Companion.get().hasFloatScore("gone"));
        assertEquals(19f, p.m_21223_());
        fire(game, action);
        assertEquals(15f, p.m_21223_());
    }

    /** ParticleEmitter starts an emitter at x y z: it sends its particles and blocks sight while it burns. */
    public static void particleEmitter(Game game) {
        // The game's part: it registers its particle types (the stand-in registry starts empty).
        ForgeRegistries.PARTICLE_TYPES.register(new ResourceLocation("minecraft", "smoke"), new SimpleParticleType(false));
        ServerLevel level = (ServerLevel) game.level();
        player(game);
        int before = level.particles.size();
        fire(game, "  - !<ParticleEmitter>\n    {type: \"minecraft:smoke\", mode: BALL, x: \"0\", y: \"50\", z: \"0\", radius: 2,"
                + " maxNum: 30, duration: 10, startDelay: 0, blockSight: true}\n");
        game.tick(1);
        assertTrue(level.particles.size() >= before + 3, level.particles.toString());
        assertTrue(EmitterRegistry.INSTANCE.isObstructed(level, new Vec3(-5, 50, 0), new Vec3(5, 50, 0)));
    }

    /** FlashEmitter whites out the player's screen (the client gets the flash) and blinds a mob: it sees the player no more. */
    public static void flashEmitter(Game game) {
        ServerPlayer p = player(game);
        Mob mob = target(game);
        assertTrue(mob.m_142582_(p));
        fire(game, "  - !<FlashEmitter>\n    {fadeIn: 0, strength: 80}\n  - !<FlashEmitter>\n    {selector: {type: ENTITY}}\n");
        assertEquals(0.8f, FlashPacket.Companion.currentStrength(), 1e-6f);
        assertFalse(mob.m_142582_(p));
        mob.m_146870_();
    }

    /** Message: a chat line and a title reach the player's connection. */
    public static void message(Game game) {
        ServerPlayer p = player(game);
        List<?> sent = p.f_8906_.f_9742_.sent;
        int before = sent.size();
        fire(game, "  - !<Message>\n    {type: CHAT, message: hello}\n  - !<Message>\n    {type: TITLE, message: big}\n");
        List<String> got = sent.subList(before, sent.size()).stream().map(String::valueOf).toList();
        assertTrue(got.contains("chat: hello") && got.contains("title: big"), got.toString());
    }

    /** CustomDisplay spawns a display entity at the player, kept by its expansion (a display without one goes at once). */
    /** CustomDisplay spawns a display entity at the player for its life; the client draws its copy, turned by the skill's yaw and pitch. */
    public static void customDisplay(Game game) {
        ServerPlayer p = player(game);
        fire(game, "  - !<CustomDisplay>\n    {modelID: \"example:drone\", textureID: \"example:drone_tex\", animationID: \"example:drone_anim\","
                + " animationName: spin, animationDelay: 0, yaw: \"90\", pitch: \"20\", life: 3}\n");
        DisplayEntity display = newest(game, DisplayEntity.class);
        assertEquals(p.m_20182_(), display.m_20182_());
        game.act("tick 1");
        assertFalse(display.m_213877_());
        // The client's copy is drawn turned as the server's: yaw 90 and pitch 20 face -x and down
        String drawn = BedrockModelRenderer.RENDERED.get(BedrockModelRenderer.RENDERED.size() - 1);
        assertTrue(drawn.startsWith("example:drone example:drone_tex example:drone_anim/spin") && drawn.endsWith("facing -0.94 -0.34 0.00"), drawn);
    }

    /** InvalidateCache makes the client ask the server again for the named cached variable. */
    public static void invalidateCache(Game game) {
        player(game);
        VariableCache.INSTANCE.clear();
        VariableCache.INSTANCE.setValue("x", "stale");
        fire(game, "  - !<InvalidateCache>\n    {name: x}\n");
        assertNotEquals("stale", VariableCache.INSTANCE.getCachedVariables().get("x").getValue());
    }

    /** SudoAction makes the client do the action (frostbite for 40 ticks); ForceFire makes it shoot and flags the player. */
    public static void sudoAndForceFire(Game game) {
        ServerPlayer p = player(game);
        fire(game, "  - !<SudoAction>\n    {action: Frostbite, signal: 40}\n");
        assertEquals(40, FreezeOverlay.INSTANCE.getTime());
        List<String> client = IClientPlayerGunOperator.fromLocalPlayer((LocalPlayer) game.localPlayer()).getActions();
        int before = client.size();
        fire(game, "  - !<ForceFire> {}\n");
        assertEquals(List.of("shoot"), client.subList(before, client.size()));
        assertTrue(PlayerStateManager.INSTANCE.getState(p).isFlagged());
    }

    /** SetAmmoType index 1 loads the gun's first extra ammo (the magazine not full, the ammo in the inventory). */
    public static void setAmmoType(Game game) {
        ServerPlayer p = player(game);
        game.act("shoot");
        p.m_150109_().m_36054_(AmmoItemBuilder.create().setId(new ResourceLocation("example", "ap_ammo")).setCount(10).build());
        fire(game, "  - !<SetAmmoType>\n    {index: 1}\n");
        assertEquals(new ResourceLocation("example", "ap_ammo"), GunStateHelper.INSTANCE.getExtraAmmoId(p.m_21205_()));
        // A mob among the targets is passed over, not a failed action
        Mob mob = target(game);
        String log = stderr(() -> fire(game, "  - !<SetAmmoType>\n    {index: 0, selector: {type: ENTITY}}\n"));
        assertFalse(log.contains("ClassCastException"), log);
        mob.m_146870_();
    }

    /** TriggerSignal raises the signal for its duration. */
    public static void triggerSignal(Game game) {
        player(game);
        fire(game, "  - !<TriggerSignal>\n    {signal: go, duration: 30}\n");
        assertEquals(30, SignalScheduler.INSTANCE.remainingTicks("go"));
    }

    /** Branch runs its succeeded side (a Chain from a chain file) while its condition group holds, otherwise its failed side. */
    public static void chainAndBranch(Game game) {
        ServerPlayer p = player(game);
        String branch = "  - !<Branch>\n    chainCondition: {from: gate}\n    succeeded: !<Chain> {from: boost, repeat: 2}\n"
                + "    failed: !<HealthCost> {amount: 4}\n";
        String gate = "name: gate\nconditions:\n  - !<SignalState>\n    signal: open\n    range: \"1..\"\n";
        String boost = "name: boost\nactions:\n  - !<HealthCost>\n    amount: 1\n";
        fire(game, branch, gate, boost);
        assertEquals(16f, p.m_21223_());
        SignalScheduler.INSTANCE.scheduleSignal("open", 10);
        game.act("key action_1");
        assertEquals(14f, p.m_21223_());
    }
}
