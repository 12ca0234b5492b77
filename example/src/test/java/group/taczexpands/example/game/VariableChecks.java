package group.taczexpands.example.game;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import group.taczexpands.dist.BuiltinVariables;
import group.taczexpands.dist.GunStateHelper;
import group.taczexpands.dist.PlaceholderEvaluator;
import group.taczexpands.dist.PlayerEventContext;
import group.taczexpands.dist.ScoreSavedData;
import group.taczexpands.dist.VariableCache;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.storage.DimensionDataStorage;

public final class VariableChecks {
    /** Every prefix is blank, so each name is a float score; EvalEx's own functions work on it. */
    public static void expression(Game game) throws Exception {
        ServerPlayer p = (ServerPlayer) game.player();
        ScoreSavedData.Companion.get().getOrCreateFloatScore("x").setValueFor(p, 3f);
        PlayerEventContext ctx = new PlayerEventContext(p);
        assertEquals(4, PlaceholderEvaluator.INSTANCE.buildExpression("x+1", ctx, p, null, null).evaluate().getNumberValue().intValue());
        assertEquals(9, PlaceholderEvaluator.INSTANCE.buildExpression("MAX(x, 2) * x", ctx, p, null, null).evaluate().getNumberValue().intValue());
    }

    /** Builtin names are blank, so the registry holds one entry: the last registered, the held gun's aim base. */
    public static void builtinVariable(Game game) {
        ServerPlayer p = (ServerPlayer) game.player();
        BuiltinVariables.Variable v = BuiltinVariables.INSTANCE.findBuiltinVariable("");
        PlayerEventContext ctx = new PlayerEventContext(p);
        assertEquals(-1f, v.evaluate(ctx, p));
        GunStateHelper.INSTANCE.setAimBase(p.m_21205_(), 1.5f);
        assertEquals(1.5f, v.evaluate(ctx, p));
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
