/*
 * Raises each skill trigger in turn, from bullets, keys, hand changes, the ammo switch and a
 * skill's own bullet, and checks that each fires exactly once. Every step goes through fires,
 * which loads a fresh skill bound to that trigger, runs the raising actions and then reads the
 * player's health. The steps share world state and must stay in this order: the stone wall stays
 * up for the block hook steps, each detach step releases the hook attached in the step before, and
 * switching back to the gun follows the under-barrel switch.
 */
package group.taczexpands.example.game;

import static group.taczexpands.example.game.Checks.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.tacz.guns.api.TimelessAPI;
import com.tacz.guns.api.item.IGun;
import com.tacz.guns.api.item.attachment.AttachmentType;
import com.tacz.guns.api.item.builder.AmmoItemBuilder;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;

/** The triggers raised by bullets, keys, the ammo wheel and the hands: each skill fires once. */
public final class TriggerChecks {
    private static final ResourceLocation HOOK = new ResourceLocation("example", "hook");
    private static final ResourceLocation GRIP = new ResourceLocation("example", "grip");

    public static void eachFiresOnce(Game game) {
        ServerPlayer p = (ServerPlayer) game.player();
        ServerLevel level = (ServerLevel) game.level();
        // As the gun mod loads a pack: a grip that carries the rifle as its under-barrel gun.
        TimelessAPI.loadAttachment(GRIP, "{\"extras\":{\"under_barrel\":{\"gun_id\":\"example:rifle\"}}}");
        // The wall sits six units out along the player's view, where both the rifle shot and the
        // hook land.
        BlockPos wall = BlockPos.m_274446_(p.m_146892_().m_82549_(p.m_20154_().m_82490_(6)));
        level.m_7731_(wall, Blocks.f_50069_.m_49966_(), 3);
        fires(game, "ON_HIT_BLOCK", () -> act(game, "shoot", "tick 15"));
        fires(game, "ON_HOOK_ATTACH_BLOCK", () -> {
            equip(game, "hook", "{\"hook\":{\"type\":\"CHASING\"}}");
            act(game, "shoot", "tick 4");
        });
        fires(game, "ON_HOOK_DETACH_BLOCK", () -> act(game, "key release_hook", "tick 1"));
        // Replacing the wall before the entity steps lets the hook reach the summoned mob instead
        // of the block.
        level.m_7731_(wall, Blocks.f_50016_.m_49966_(), 3);
        fires(game, "ON_HOOK_ATTACH_ENTITY", () -> act(game, "summon", "hit"));
        fires(game, "ON_HOOK_DETACH_ENTITY", () -> act(game, "key release_hook", "tick 1"));
        // Removes the hooked mob so that later steps run without it.
        newest(game, Mob.class).m_146870_();

        game.act("equip example:rifle");
        // Equipping the rifle just before this step lets a single tick raise the hot-bar change.
        fires(game, "ON_HOT_BAR", () -> game.tick(1));
        fires(game, "ON_OFF_HAND", () -> {
            // A copy of the held gun in off-hand slot 0 raises the trigger on the next tick, and
            // the slot is emptied afterwards so later steps hold only the main-hand gun.
            p.m_150109_().f_35976_.set(0, p.m_21205_().m_41777_());
            game.tick(1);
            p.m_150109_().f_35976_.set(0, ItemStack.f_41583_);
        });
        fires(game, "ON_SWITCH_LASER", () -> game.act("key laser"));
        fires(game, "ON_SWITCH_FLASHLIGHT", () -> game.act("key flashlight"));
        fires(game, "ON_SWITCH_TO_UNDER_BARREL", () -> {
            // The grip carries the rifle as its under-barrel gun, which the switch key needs
            // before it can switch.
            IGun.getIGunOrNull(p.m_21205_()).installAttachment(p.m_21205_(), AttachmentType.GRIP, GRIP);
            game.act("key switch_underbarrel");
        });
        fires(game, "ON_SWITCH_TO_GUN", () -> game.act("key switch_underbarrel"));
        fires(game, "ON_SWITCH_AMMO", () -> {
            game.act("shoot");
            // Ten rounds of a second ammo type give the wheel an entry 1 to switch to.
            p.m_150109_().m_36054_(AmmoItemBuilder.create().setId(new ResourceLocation("example", "ap_ammo")).setCount(10).build());
            game.act("switchammo 1");
        });
        // A bullet spawns from a skill's GenerateBullet (not from the gun mod's shot).
        fires(game, "ON_BULLET_SPAWN", () -> game.act("key action_1"), skill("gen", "ON_ACTION_1", "", "  - !<GenerateBullet>\n    {gunId: \"example:rifle\","
                + " x: \"0\", y: \"0\", z: \"0\", yaw: \"0\", pitch: \"0\", inaccuracy: \"0\", isTracer: false, bypassSpawnTrigger: false, soundDistance: 0, silenceSound: false}\n"));
    }

    private static void act(Game game, String... lines) {
        for (String line : lines) game.act(line);
    }

    /** Loads a skill on the trigger (on the rifle and the hook gun) that costs 1 health, with any more skills; the raise must cost exactly 1. */
    private static void fires(Game game, String trigger, Runnable raise, String... more) {
        String[] files = new String[more.length + 1];
        // Binds the skill to both the rifle and the hook gun, because the hook steps hold the hook
        // gun.
        files[0] = skill(trigger, trigger, "", "  - !<HealthCost>\n    amount: 1\n").replace(GUN, "Guns: [\"example:rifle\", \"" + HOOK + "\"]\n");
        System.arraycopy(more, 0, files, 1, more.length);
        load(files);
        ServerPlayer p = player(game);
        raise.run();
        // Health 19 means the 1-point cost ran exactly once; two firings would leave 18.
        assertEquals(19f, p.m_21223_(), trigger + " fires once");
    }
}
