package group.taczexpands.example.game;

import static group.taczexpands.example.game.Checks.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tacz.guns.api.item.IGun;
import com.tacz.guns.api.item.attachment.AttachmentType;
import com.tacz.guns.init.ModItems;
import group.taczexpands.dist.GunEventType;
import group.taczexpands.dist.PlayerEventContext;
import group.taczexpands.dist.SignalScheduler;
import java.lang.reflect.Field;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** Skill rules as a player meets them (the config folder is the skill folder: names are blank). */
public final class SkillRuleChecks {
    private static final String COST = "  - !<HealthCost>\n    amount: 1\n";

    /** A Modify file (its action class fails to initialise) is skipped; a throwing tick condition leaves the next skill and the purge. */
    public static void badSkillsStayAlone(Game game) {
        String log = load(skill("bad", "ON_PLAYER_TICK", "Conditions:\n  - !<TargetIsPlayer>\n    is: false\n", COST),
                skill("modify", "ON_ACTION_1", "", "  - !<Modify>\n    params:\n      - name: speed\n        expression: \"1\"\n"),
                skill("good", "ON_PLAYER_TICK", "", COST));
        assertTrue(log.contains("skill-1.yml"), log);
        ServerPlayer p = player(game);
        SignalScheduler.INSTANCE.scheduleSignal("h", 1);
        game.tick(3);
        assertEquals(17f, p.m_21223_());
        assertEquals(-1, SignalScheduler.INSTANCE.remainingTicks("h"));
    }

    /** A pistol-only skill (empty Lore) stays off a rifle with lore; a Lore rule is part of a line, or with ignoreCase a regular expression of it. */
    public static void gunAndLoreRules(Game game) {
        load(skill("regex", "ON_ACTION_1", "Flags: {ignoreCase: true}\n", COST).replace(GUN, "").replace("Lore: \"\"", "Lore: \"Mark.*\""),
                skill("pistol", "ON_ACTION_2", "", COST).replace(GUN, "Guns: [\"example:pistol\"]\n"),
                skill("lore", "ON_ACTION_3", "", COST).replace(GUN, "").replace("Lore: \"\"", "Lore: Marked"),
                skill("plain", "ON_ACTION_4", "", COST).replace(GUN, "").replace("Lore: \"\"", "Lore: \"Mark.*\""));
        ServerPlayer p = player(game);
        // The display and Lore keys are blank entries
        ListTag lore = new ListTag();
        lore.add(StringTag.m_129297_("\"Marked rifle\""));
        CompoundTag display = new CompoundTag();
        display.m_128365_("", lore);
        p.m_21205_().m_41784_().m_128365_("", display);
        PlayerEventContext ctx = new PlayerEventContext(p);
        assertTrue(only(GunEventType.ON_ACTION_1).canTrigger(ctx, -1));
        assertFalse(only(GunEventType.ON_ACTION_2).canTrigger(ctx, -1));
        assertTrue(only(GunEventType.ON_ACTION_3).canTrigger(ctx, -1));
        assertFalse(only(GunEventType.ON_ACTION_4).canTrigger(ctx, -1));
        p.m_21205_().m_41784_().m_128473_("");
        load(skill("gunRegex", "ON_ACTION_1", "Flags: {ignoreCase: true}\n", COST).replace(GUN, "Guns: [\"example:r.*\"]\n"));
        assertTrue(only(GunEventType.ON_ACTION_1).canTrigger(ctx, -1));
    }

    /** A skill of chance 1 runs about once in a hundred triggers. */
    public static void chance(Game game) {
        load(skill("rare", "ON_ACTION_1", "Flags: {chance: 1}\n", COST));
        ServerPlayer p = player(game);
        PlayerEventContext ctx = new PlayerEventContext(p);
        for (int i = 0; i < 2000 && p.m_21223_() == 20f; i++) only(GunEventType.ON_ACTION_1).onTrigger(ctx);
        assertEquals(19f, p.m_21223_());
    }

    /** A clear-weather condition holds while it is clear, not while it rains. */
    public static void clearWeather(Game game) throws Exception {
        load(skill("clear", "ON_ACTION_1", "Conditions:\n  - !<Weather>\n    weathers: [NONE]\n", COST));
        PlayerEventContext ctx = new PlayerEventContext(player(game));
        assertTrue(only(GunEventType.ON_ACTION_1).canTrigger(ctx, -1));
        Field raining = Level.class.getDeclaredField("raining");
        raining.setAccessible(true);
        raining.set(game.level(), true);
        try {
            assertFalse(only(GunEventType.ON_ACTION_1).canTrigger(ctx, -1));
        } finally {
            raining.set(game.level(), false);
        }
    }

    /** A Reloading condition holds while the start's reload lasts, not after it. */
    public static void reloading(Game game) {
        load(skill("reloading", "ON_ACTION_1", "Conditions:\n  - !<Reloading>\n    is: true\n", COST));
        ServerPlayer p = player(game);
        game.act("reload");
        game.act("key action_1");
        game.tick(5);
        game.act("key action_1");
        assertEquals(19f, p.m_21223_());
    }

    /** A number in the condition mode is that condition's result. */
    public static void conditionModeNumbers(Game game) {
        String isTrue = "  - !<Reloading>\n    is: true\n", isFalse = "  - !<Reloading>\n    is: false\n";
        load(skill("none", "ON_ACTION_1", "Flags: {conditionMode: \"1 || 2\"}\nConditions:\n" + isTrue + isTrue, COST),
                skill("second", "ON_ACTION_2", "Flags: {conditionMode: \"1 || 2\"}\nConditions:\n" + isTrue + isFalse, COST));
        PlayerEventContext ctx = new PlayerEventContext(player(game));
        assertFalse(only(GunEventType.ON_ACTION_1).canTrigger(ctx, -1));
        assertTrue(only(GunEventType.ON_ACTION_2).canTrigger(ctx, -1));
    }

    /** A delayed TARGET action runs after the hit is recorded and still hurts the mob once. */
    public static void delayedTargetHitsOnce(Game game) {
        load(skill("hit", "ON_HIT_ENTITY", "", "  - !<HealthCost>\n    amount: 5\n    delay: 2\n    selector: {type: TARGET}\n"));
        player(game);
        game.act("summon");
        game.act("hit");
        game.tick(3);
        Mob mob = null;
        for (Entity e : ((ServerLevel) game.level()).m_104735_()) if (e instanceof Mob m && !m.m_213877_()) mob = m;
        assertEquals(20f - 6 - 5, mob.m_21223_());
        mob.m_146870_();
    }

    /** The gun mod's zoom (with a scope), crawl (once per change) and the client's inspect raise ON_ZOOM, ON_CRAWL, ON_INSPECT. */
    public static void zoomCrawlInspect(Game game) {
        load(skill("zoom", "ON_ZOOM", "", COST),
                skill("crawl", "ON_CRAWL", "", "  - !<HealthCost>\n    amount: 2\n"),
                skill("inspect", "ON_INSPECT", "", "  - !<HealthCost>\n    amount: 4\n"));
        ServerPlayer p = player(game);
        ItemStack gun = p.m_21205_();
        IGun.getIGunOrNull(gun).installAttachment(gun, AttachmentType.SCOPE, new ResourceLocation("example", "scope"));
        game.act("zoom");
        game.act("crawl on");
        game.act("crawl on");
        game.act("inspect");
        game.act("crawl off");
        assertEquals(20f - 1 - 2 - 4, p.m_21223_());
    }

    /** HasItem counts the stacks in the inventory. */
    public static void hasItem(Game game) {
        load(skill("has", "ON_ACTION_1", "Conditions:\n  - !<HasItem>\n    items: [{item: \"tacz:ammo\", count: 2}]\n", COST));
        ServerPlayer p = player(game);
        p.m_150109_().m_6836_(5, new ItemStack(ModItems.AMMO.get(), 3));
        assertTrue(only(GunEventType.ON_ACTION_1).canTrigger(new PlayerEventContext(p), -1));
        p.m_150109_().m_6836_(5, ItemStack.f_41583_);
    }
}
