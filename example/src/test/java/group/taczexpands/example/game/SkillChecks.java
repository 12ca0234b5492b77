/*
 * Game checks for the skill system. Each method writes skill YAML through Checks.load, which
 * replaces the skill-N files and reloads the mod. It then fires the registered handlers by event,
 * direct dispatch or signal, and asserts on health, cancel state or a handler's gate. Most skills
 * use HealthCost, so health, reset to 20 by Checks.player, records how often an action ran and on
 * whom. Checks.only fails unless exactly one handler is registered for an event type; this holds
 * because every load removes the previous skill files first.
 */
package group.taczexpands.example.game;

import static group.taczexpands.example.game.Checks.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import group.taczexpands.dist.ActionPacket;
import group.taczexpands.dist.ChainDefinition;
import group.taczexpands.dist.ChainRegistry;
import group.taczexpands.dist.GunEventType;
import group.taczexpands.dist.ModMain;
import group.taczexpands.dist.PlayerEventContext;
import group.taczexpands.dist.ScoreSavedData;
import group.taczexpands.dist.SignalScheduler;
import group.taczexpands.dist.SkillDataReloadListener;
import group.taczexpands.dist.StatusCancelManager;
import group.taczexpands.dist.TriggerHandler;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Collectors;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.PackResources;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.resources.IoSupplier;
import net.minecraft.server.packs.resources.MultiPackResourceManager;
import net.minecraft.util.profiling.ProfilerFiller;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

/** Skills: YAML loading, gun binding, firing, gating, cancels, signals and selectors (the config folder is the skill folder: names are blank). */
public final class SkillChecks {
    /**
     * Four files: a valid skill, two chain fragments both named boost, and a skill with an unknown
     * action tag. The fourth file, skill-3.yml, is skipped with a WARN that names it and the tag,
     * leaving one ON_PLAYER_TICK handler. The two boost fragments end up as one chain with one
     * action and one condition.
     */
    public static void loadsSkillsChainsConditionsAndSkipsErrors(Game game) {
        String log = load(skill("cost", "ON_PLAYER_TICK", "", "  - !<HealthCost>\n    amount: 2\n"),
                "name: boost\nconditions:\n  - !<SignalState>\n    signal: go\n    range: \"1..\"\n",
                "name: boost\nactions:\n  - !<HealthCost>\n    amount: 1\n",
                skill("broken", "ON_PLAYER_TICK", "", "  - !<NoSuchAction>\n    amount: 1\n"));
        assertEquals("cost", only(GunEventType.ON_PLAYER_TICK).getConfig().getName());
        assertTrue(log.contains("WARN") && log.contains("skill-3.yml") && log.contains("NoSuchAction"), log);
        ChainDefinition boost = ChainRegistry.INSTANCE.getChains().get("boost");
        assertEquals(1, boost.getActions().size());
        assertEquals(1, boost.getConditions().size());
    }

    /** A data pack binds skills to guns: its binding file's name is a hidden string, so the file is &lt;namespace&gt;: (blank path). */
    public static void bindsSkillsToGunsFromData(Game game) throws Exception {
        byte[] json = "{\"example:rifle\": [\"bound\"]}".getBytes(StandardCharsets.UTF_8);
        // A minimal pack in namespace example. It answers any resource with an empty path with the
        // binding JSON and finds nothing else.
        PackResources pack = new PackResources() {
            @Override public IoSupplier<InputStream> m_8017_(String... path) { return null; }
            @Override public IoSupplier<InputStream> m_214146_(PackType type, ResourceLocation l) { return l.m_135815_().isEmpty() ? () -> new ByteArrayInputStream(json) : null; }
            @Override public void m_8031_(PackType type, String ns, String path, ResourceOutput output) {}
            @Override public Set<String> m_5698_(PackType type) { return Set.of("example"); }
            @Override public void close() {}
        };
        ProfilerFiller profiler = new ProfilerFiller() {
            @Override public void m_6180_(String name) {}
            @Override public void m_7238_() {}
        };
        try (MultiPackResourceManager manager = new MultiPackResourceManager(PackType.SERVER_DATA, List.of(pack))) {
            // The barrier completes at once and both executors run inline, so the whole reload
            // runs on this thread and join returns once the binding is stored.
            SkillDataReloadListener.INSTANCE.m_5540_(CompletableFuture::completedFuture, manager, profiler, profiler, Runnable::run, Runnable::run).join();
        }
        // The Guns line is stripped from both skills, so the data binding is their only tie to a
        // gun; bound is listed in it and unbound is not.
        load(skill("bound", "ON_ACTION_1", "", "  - !<HealthCost>\n    amount: 1\n").replace(GUN, ""),
                skill("unbound", "ON_ACTION_2", "", "  - !<HealthCost>\n    amount: 1\n").replace(GUN, ""));
        ServerPlayer p = player(game);
        assertTrue(only(GunEventType.ON_ACTION_1).matchesGunId(p.m_21205_()));
        assertFalse(only(GunEventType.ON_ACTION_2).canTrigger(new PlayerEventContext(p), -1));
    }

    /**
     * Setting the tick count to 999 means one tick reaches 1000, the interval, and costs 2 (20 to
     * 18). The two repeats, 3 ticks apart, cost 2 more each within the next six ticks (18 to 14),
     * after which no scheduled task remains.
     */
    public static void firesOnTickAndRepeatsLater(Game game) {
        load(skill("cost", "ON_PLAYER_TICK", "Flags: {tickInterval: 1000, repeatTimes: 2, repeatDelay: 3}\n", "  - !<HealthCost>\n    amount: 2\n"));
        ServerPlayer p = player(game);
        p.f_19797_ = 999;
        game.tick(1);
        assertEquals(18f, p.m_21223_());
        game.tick(6);
        assertEquals(14f, p.m_21223_());
        assertTrue(ModMain.Companion.getSCHEDULED_TASKS().isEmpty());
    }

    /**
     * The condition passes only for a non-player target, and the TARGET selector puts the cost on
     * the hit mob. 20, minus the skill's 5, minus the 6 the hit itself deals, leaves 11.
     */
    public static void firesOnHitWithConditionAndTargetSelector(Game game) {
        load(skill("hit", "ON_HIT_ENTITY", "Conditions:\n  - !<TargetIsPlayer>\n    is: false\n",
                "  - !<HealthCost>\n    amount: 5\n    selector: {type: TARGET}\n"));
        player(game);
        game.act("summon");
        game.act("hit");
        Mob mob = mobs(game).get(0);
        assertEquals(20f - 5 - 6, mob.m_21223_());
        mob.m_146870_();
    }

    /**
     * Living mobs in the level, skipping removed ones; callers that expect a single mob use index
     * 0.
     */
    private static List<Mob> mobs(Game game) {
        List<Mob> out = new java.util.ArrayList<>();
        for (Entity e : ((ServerLevel) game.level()).m_104735_()) if (e instanceof Mob m && !m.m_213877_()) out.add(m);
        return out;
    }

    /** Gating: cooldown, cooldown group, tick interval, AND conditions, an expression over a score, chance 0. */
    public static void gating(Game game) {
        String cost = "  - !<HealthCost>\n    amount: 1\n";
        load(skill("cd", "ON_ACTION_1", "Flags: {cooldown: 5}\n", cost),
                skill("grouped", "ON_ACTION_2", "Flags: {cooldown: 5, cooldownGroup: g}\n", cost),
                skill("interval", "ON_PLAYER_TICK", "Flags: {tickInterval: 1000000}\n", cost),
                skill("and", "ON_ACTION_3", "Conditions:\n  - !<SignalState>\n    signal: gate\n    range: \"1..\"\n", cost),
                skill("expr", "ON_ACTION_4", "Flags: {conditionMode: \"gate > 0\"}\n", cost),
                skill("never", "ON_INSPECT", "Flags: {chance: 0}\n", cost));
        ServerPlayer p = player(game);
        game.tick(6);
        PlayerEventContext ctx = new PlayerEventContext(p);
        for (GunEventType t : List.of(GunEventType.ON_ACTION_1, GunEventType.ON_ACTION_2)) {
            TriggerHandler h = only(t);
            assertTrue(h.canTrigger(ctx, -1), t.name());
            // onTrigger starts the 5-tick cooldown, which shuts the gate. Six ticks later the
            // cooldown has passed; for the second skill it is kept under group g.
            h.onTrigger(ctx);
            assertFalse(h.canTrigger(ctx, -1), t.name());
            game.tick(6);
            assertTrue(h.canTrigger(new PlayerEventContext(p), -1), t.name());
        }
        // An interval of 1000000 passes only at tick counts divisible by it: a count of 1 fails
        // and 0 passes.
        p.f_19797_ = 1;
        assertFalse(only(GunEventType.ON_PLAYER_TICK).canTrigger(ctx, -1));
        p.f_19797_ = 0;
        assertTrue(only(GunEventType.ON_PLAYER_TICK).canTrigger(ctx, -1));
        assertFalse(only(GunEventType.ON_ACTION_3).canTrigger(ctx, -1));
        // A 10-tick signal puts gate inside the 1.. range that the AND condition needs.
        SignalScheduler.INSTANCE.scheduleSignal("gate", 10);
        assertTrue(only(GunEventType.ON_ACTION_3).canTrigger(ctx, -1));
        assertFalse(only(GunEventType.ON_ACTION_4).canTrigger(ctx, -1));
        // The expression reads the player's float score named gate, not the signal; a score of 1
        // makes gate > 0 true.
        ScoreSavedData.Companion.get().getOrCreateFloatScore("gate").setValueFor(p, 1f);
        assertTrue(only(GunEventType.ON_ACTION_4).canTrigger(ctx, -1));
        float health = p.m_21223_();
        // With chance 0, onTrigger returns false and runs no action, so health is unchanged.
        assertFalse(only(GunEventType.ON_INSPECT).onTrigger(ctx));
        assertEquals(health, p.m_21223_());
    }

    /** CancelAction: by duration until it runs out; by trigger only while the state skill's status lasts. */
    public static void cancelsActions(Game game) {
        // timed cancels Sprint for 3 ticks. state has no duration; its Jump cancel lasts only
        // while the state skill runs and ends when the chain is stopped.
        load(skill("timed", "ON_ACTION_1", "", "  - !<CancelAction>\n    action: Sprint\n    duration: 3\n"),
                skill("state", "ON_ACTION_2", "Flags: {state: true}\n", "  - !<CancelAction>\n    action: Jump\n"));
        ServerPlayer p = player(game);
        // Sprinting is switched on first, so the check can see the cancel turn it off at once.
        p.m_6858_(true);
        ChainRegistry.INSTANCE.dispatch(GunEventType.ON_ACTION_1, new PlayerEventContext(p), -1);
        assertTrue(StatusCancelManager.INSTANCE.isActionCanceled(p, ActionPacket.Action.Sprint));
        assertFalse(p.m_20142_());
        game.tick(3);
        assertFalse(StatusCancelManager.INSTANCE.isActionCanceled(p, ActionPacket.Action.Sprint));
        ChainRegistry.INSTANCE.dispatch(GunEventType.ON_ACTION_2, new PlayerEventContext(p), -1);
        assertTrue(StatusCancelManager.INSTANCE.isActionCanceled(p, ActionPacket.Action.Jump));
        // Stopping the state skill's chain ends its status, and the Jump cancel with it.
        ChainRegistry.INSTANCE.stop(GunEventType.ON_ACTION_2, new PlayerEventContext(p));
        assertFalse(StatusCancelManager.INSTANCE.isActionCanceled(p, ActionPacket.Action.Jump));
    }

    /** A timed signal fires ON_SIGNAL skills whose SignalState holds, and runs out after its ticks. */
    public static void signals(Game game) {
        // The range 10..20 holds for a signal scheduled with 20 ticks, so scheduling alone fires
        // the skill (20 to 17). After 21 ticks remainingTicks reports -1. A new 5-tick signal is
        // below 10, so health stays at 17.
        load(skill("sig", "ON_SIGNAL", "Conditions:\n  - !<SignalState>\n    signal: go\n    range: \"10..20\"\n", "  - !<HealthCost>\n    amount: 3\n"));
        ServerPlayer p = player(game);
        SignalScheduler.INSTANCE.scheduleSignal("go", 20);
        assertEquals(17f, p.m_21223_());
        game.tick(21);
        assertEquals(-1, SignalScheduler.INSTANCE.remainingTicks("go"));
        SignalScheduler.INSTANCE.scheduleSignal("go", 5);
        assertEquals(17f, p.m_21223_());
    }

    /** Selector categories: NULL, SELF and ENTITY (living entities within the radius, the source excluded). */
    public static void selectors(Game game) {
        // One skill per event. The NULL selector hits nobody. The default selector hits the player
        // (20 to 18). ENTITY hits nearby living entities but not the source, so the one summoned
        // mob drops from 20 to 16.
        load(skill("null", "ON_ACTION_1", "", "  - !<HealthCost>\n    amount: 1\n    selector: {type: NULL}\n"),
                skill("self", "ON_ACTION_2", "", "  - !<HealthCost>\n    amount: 2\n"),
                skill("near", "ON_ACTION_3", "", "  - !<HealthCost>\n    amount: 4\n    selector: {type: ENTITY}\n"));
        ServerPlayer p = player(game);
        game.act("summon");
        for (GunEventType t : List.of(GunEventType.ON_ACTION_1, GunEventType.ON_ACTION_2, GunEventType.ON_ACTION_3)) {
            ChainRegistry.INSTANCE.dispatch(t, new PlayerEventContext(p), -1);
        }
        assertEquals(18f, p.m_21223_());
        assertEquals(List.of(16f), mobs(game).stream().map(LivingEntity::m_21223_).collect(Collectors.toList()));
    }
}
