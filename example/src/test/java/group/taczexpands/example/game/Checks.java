package group.taczexpands.example.game;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.tacz.guns.api.TimelessAPI;
import group.taczexpands.dist.ChainRegistry;
import group.taczexpands.dist.GunEventType;
import group.taczexpands.dist.ModMain;
import group.taczexpands.dist.TriggerHandler;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.List;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

/** What the checks share: skills written to the config folder as a player writes them (it is the skill folder: names are blank), the player, the newest entity. */
final class Checks {
    static final String GUN = "Guns: [\"example:rifle\"]\n";

    private Checks() {}

    /** Writes skill-N.yml files to the config folder (removing the last ones), reloads through ModMain; returns the log. */
    static String load(String... files) {
        File dir = ModMain.Companion.requireConfigPath();
        try {
            for (File f : dir.listFiles((d, n) -> n.startsWith("skill-"))) Files.delete(f.toPath());
            for (int i = 0; i < files.length; i++) Files.writeString(new File(dir, "skill-" + i + ".yml").toPath(), files[i]);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return stderr(ModMain.Companion.getINSTANCE()::reloadAll);
    }

    /** What the run logged to System.err. */
    static String stderr(Runnable run) {
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setErr(new PrintStream(log, true));
        try {
            run.run();
        } finally {
            System.setErr(err);
        }
        return log.toString();
    }

    /** A skill on the rifle; extra may set Flags and Conditions. */
    static String skill(String name, String trigger, String extra, String actions) {
        return "Name: " + name + "\nLore: \"\"\n" + GUN + "Trigger: " + trigger + "\n" + extra
                + (extra.contains("Flags:") ? "" : "Flags: {}\n") + (extra.contains("Conditions:") ? "" : "Conditions: []\n") + "Actions:\n" + actions;
    }

    static TriggerHandler only(GunEventType type) {
        List<TriggerHandler> list = ChainRegistry.INSTANCE.getHandlers().get(type);
        assertEquals(1, list.size());
        return list.get(0);
    }

    /** The player, at full health. */
    static ServerPlayer player(Game game) {
        ServerPlayer p = (ServerPlayer) game.player();
        p.m_21153_(20);
        return p;
    }

    /** Loads a gun of the example ammo whose bullet has these extras, as the gun mod loads a pack, and puts it in the player's hand. */
    static void equip(Game game, String name, String bulletExtras) {
        ResourceLocation id = new ResourceLocation("example", name);
        TimelessAPI.loadGun(id, id, "{\"ammo\":\"example:rifle_ammo\",\"ammo_amount\":5,\"bullet\":{\"speed\":40,\"extras\":" + bulletExtras + "}}");
        game.act("equip " + id);
    }

    static <T extends Entity> T newest(Game game, Class<T> type) {
        T found = null;
        for (Entity e : ((ServerLevel) game.level()).m_104735_()) {
            if (type.isInstance(e) && !e.m_213877_() && (found == null || e.m_19879_() > found.m_19879_())) found = type.cast(e);
        }
        return found;
    }
}
