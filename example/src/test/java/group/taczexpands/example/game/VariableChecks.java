package group.taczexpands.example.game;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tacz.guns.api.TimelessAPI;
import com.tacz.guns.entity.EntityKineticBullet;
import com.tacz.guns.resource.pojo.data.gun.InaccuracyType;
import group.taczexpands.dist.BuiltinVariables;
import group.taczexpands.dist.BulletSpawnContext;
import group.taczexpands.dist.ExplosionKnockbackVariable;
import group.taczexpands.dist.FoodLevel;
import group.taczexpands.dist.JumpAdsInaccuracyVariable;
import group.taczexpands.dist.JumpInaccuracyVariable;
import group.taczexpands.dist.LieAdsInaccuracyVariable;
import group.taczexpands.dist.LieInaccuracyVariable;
import group.taczexpands.dist.MoveAdsInaccuracyVariable;
import group.taczexpands.dist.MoveInaccuracyVariable;
import group.taczexpands.dist.SneakAdsInaccuracyVariable;
import group.taczexpands.dist.SneakInaccuracyVariable;
import group.taczexpands.dist.SneakMoveInaccuracyVariable;
import group.taczexpands.dist.StandAdsInaccuracyVariable;
import group.taczexpands.dist.StandInaccuracyVariable;
import group.taczexpands.dist.GunStateHelper;
import group.taczexpands.dist.PlaceholderEvaluator;
import group.taczexpands.dist.PlayerEventContext;
import group.taczexpands.dist.PlayerFlagVariable;
import group.taczexpands.dist.ScoreSavedData;
import group.taczexpands.dist.VariableCache;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.DimensionDataStorage;

public final class VariableChecks {
    /** Every prefix is blank, so each name is a float score. */
    public static void expression(Game game) throws Exception {
        ServerPlayer p = (ServerPlayer) game.player();
        ScoreSavedData.Companion.get().getOrCreateFloatScore("x").setValueFor(p, 3f);
        PlayerEventContext ctx = new PlayerEventContext(p);
        assertEquals(4, PlaceholderEvaluator.INSTANCE.buildExpression("x+1", ctx, p, null, null).evaluate().getNumberValue().intValue());
    }

    /** Builtin names are blank, so the registry holds one entry: the last registered, the held gun's aim base. */
    public static void builtinVariable(Game game) {
        ServerPlayer p = (ServerPlayer) game.player();
        BuiltinVariables.Variable v = BuiltinVariables.INSTANCE.findBuiltinVariable("");
        PlayerEventContext ctx = new PlayerEventContext(p);
        assertEquals(-1f, v.evaluate(ctx, p));
        GunStateHelper.INSTANCE.setAimBase(p.m_21205_(), 1.5f);
        assertEquals(1.5f, v.evaluate(ctx, p));
        // A mob has no food or flag: the player's variables give their no-value answers
        game.act("summon");
        Mob mob = Checks.newest(game, Mob.class);
        assertEquals(-1, new FoodLevel().evaluate(ctx, mob));
        assertEquals(false, new PlayerFlagVariable().evaluate(ctx, mob));
        mob.m_146870_();
    }

    /**
     * The held gun's inaccuracy and explosion data as each variable reads it, before and after a skill's writes
     * (GunStateHelper's setters, which the Modify action calls). Skills cannot name these variables here: every
     * name and prefix is blank, so an expression's names are all float scores. With the blank path separator and
     * root name, the gun-data path "" is the held gun's data itself.
     */
    public static void gunVariables(Game game) {
        ServerPlayer p = (ServerPlayer) game.player();
        ResourceLocation id = new ResourceLocation("example", "spread");
        TimelessAPI.loadGun(id, id, "{\"ammo\":\"example:rifle_ammo\",\"inaccuracy\":{\"stand\":5,\"move\":6,\"sneak\":3,\"lie\":2,\"aim\":0.5},"
                + "\"bullet\":{\"explosion\":{\"knockback\":true}}}");
        game.act("equip " + id);
        game.act("shoot");
        BuiltinVariables.Variable blank = BuiltinVariables.INSTANCE.findBuiltinVariable("");
        PlayerEventContext ctx = new PlayerEventContext(p);
        ItemStack gun = p.m_21205_();
        BuiltinVariables.Variable stand = new StandInaccuracyVariable(), standAds = new StandAdsInaccuracyVariable(), sneakAds = new SneakAdsInaccuracyVariable();
        Object[] table = {stand, 5f, new SneakInaccuracyVariable(), 3f, new LieInaccuracyVariable(), 2f, standAds, 0.5f, sneakAds, 0.3f,
                new LieAdsInaccuracyVariable(), 0.2f, new MoveInaccuracyVariable(), 6f, new MoveAdsInaccuracyVariable(), 0.6f,
                new SneakMoveInaccuracyVariable(), 3f, new JumpInaccuracyVariable(), 6f, new JumpAdsInaccuracyVariable(), 0.6f};
        for (int i = 0; i < table.length; i += 2) {
            BuiltinVariables.Variable v = (BuiltinVariables.Variable) table[i];
            assertEquals((Float) table[i + 1], (Float) v.evaluate(ctx, p), 1e-6f, v.getClass().getSimpleName());
        }
        GunStateHelper.INSTANCE.setInaccuracy(gun, InaccuracyType.STAND, 10f);
        GunStateHelper.INSTANCE.setInaccuracy(gun, InaccuracyType.AIM, 1f);
        assertEquals(10f, stand.evaluate(ctx, p));
        assertEquals(1f, standAds.evaluate(ctx, p));
        assertEquals(0.6f, (Float) sneakAds.evaluate(ctx, p), 1e-6f);
        EntityKineticBullet bullet = null;
        for (Entity e : ((ServerLevel) game.level()).m_104735_()) if (e instanceof EntityKineticBullet b && !b.m_213877_()) bullet = b;
        assertEquals(true, new ExplosionKnockbackVariable().evaluate(new BulletSpawnContext(p, bullet), p));
        assertSame(TimelessAPI.getCommonGunIndex(id).orElseThrow().getGunData(), BuiltinVariables.INSTANCE.createDynamicVariable("").evaluate(ctx, p));
        BuiltinVariables.INSTANCE.getBuiltinVars().put("", blank);
        game.act("equip example:rifle");
    }

    public static void placeholders(Game game) {
        PlayerEventContext ctx = new PlayerEventContext((ServerPlayer) game.player());
        assertEquals("a2 b", PlaceholderEvaluator.INSTANCE.replacePlaceholders("a$1 b", List.of("1+1"), ctx, null));
    }

    /** Saves the world, drops the loaded data and reads it back from the file; float values are lost (blank tag names). */
    public static void savedScores(Game game) throws Exception {
        ServerPlayer p = (ServerPlayer) game.player();
        ScoreSavedData before = ScoreSavedData.Companion.get();
        before.getOrCreateFloatScore("f").setValueFor(p, 2.5f);
        before.getOrCreateStringScore("s").setValue(p, "hi");
        MinecraftServer server = (MinecraftServer) game.server();
        server.m_129885_(false, true, false);
        DimensionDataStorage storage = server.m_129783_().m_8895_();
        for (String name : List.of("cache", "stored")) {
            Field f = DimensionDataStorage.class.getDeclaredField(name);
            f.setAccessible(true);
            ((Map<?, ?>) f.get(storage)).clear();
        }
        ScoreSavedData after = ScoreSavedData.Companion.get();
        assertNotSame(before, after);
        // blank tag names: the string list overwrites the float list, each store's value map its name
        assertEquals("hi", after.getStringScore("").getValue(p));
    }

    /** The client asks for a variable it has not cached; the server's answer fills the cache. */
    public static void variableCache(Game game) {
        VariableCache cache = VariableCache.INSTANCE;
        cache.clear();
        cache.getValue("x");
        assertTrue(cache.getFetchingVariables().isEmpty());
        assertEquals("", cache.getCachedVariables().get("x").getValue());
    }

    /** The blank literals merge: "/ " ends on the reload handler, "/  a 1 name" on the float score remover. */
    public static void commands(Game game) {
        ServerPlayer p = (ServerPlayer) game.player();
        MinecraftServer server = (MinecraftServer) game.server();
        CommandSourceStack source = CommandSourceStack.of(p, 4);
        assertEquals(1, server.m_129892_().m_230957_(source, "/ "));
        assertEquals(2, source.feedback.size(), String.join("\n", source.feedback));
        ScoreSavedData.Companion.get().getOrCreateFloatScore("gone");
        assertEquals(1, server.m_129892_().m_230957_(source, "/  a 1 gone"));
        assertFalse(ScoreSavedData.Companion.get().hasFloatScore("gone"));
        assertEquals(0, server.m_129892_().m_230957_(source, "/  a 1 gone"));
        assertEquals(4, source.feedback.size(), String.join("\n", source.feedback));
    }
}
