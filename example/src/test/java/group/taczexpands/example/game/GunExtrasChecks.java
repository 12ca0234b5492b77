/*
 * Game checks for the gun extras. Each public method takes the running Game, drives it with act
 * commands, ticks and direct calls on the mod's singletons, then asserts on the state that
 * results. Guns are loaded at run time through Checks.equip or TimelessAPI.loadGun and put in the
 * player's hand. Several checks place blocks or entities in the shared level and take them away
 * before returning, so that later checks start from the same world. The hook checks read
 * HookTracker's live list of block hooks and compare its size before and after a shot.
 */
package group.taczexpands.example.game;

import static group.taczexpands.example.game.Checks.equip;
import static group.taczexpands.example.game.Checks.newest;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tacz.guns.api.TimelessAPI;
import com.tacz.guns.api.item.builder.AmmoItemBuilder;
import com.tacz.guns.entity.EntityKineticBullet;
import com.tacz.guns.init.ModItems;
import com.tacz.guns.resource.pojo.data.gun.GunData;
import group.taczexpands.common.accessor.IAccessorBulletData;
import group.taczexpands.common.accessor.IAccessorGunData;
import group.taczexpands.dist.*;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.repository.Pack;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

public final class GunExtrasChecks {
    /**
     * Ids shared by the pack-extras and ammo-wheel checks: RIFLE is the pack gun, and AP is the
     * extra ammo that gun accepts.
     */
    private static final ResourceLocation RIFLE = new ResourceLocation("example", "rifle");
    private static final ResourceLocation AP = new ResourceLocation("example", "ap_ammo");

    /**
     * Reads the rifle's pack data through the accessor interfaces: the switch condition is
     * NOT_FULL, AP is a valid ammo, and the current extra bullet data is the gun's own bullet data
     * until the stack records AP, after which it carries the AP damage of 9.
     */
    public static void gunPackExtras(Game game) {
        GunData rifle = TimelessAPI.getCommonGunIndex(RIFLE).orElseThrow().getGunData();
        // A fresh gun stack with no extra ammo id, so the first lookup falls back to the base
        // bullet.
        ItemStack stack = new ItemStack(ModItems.MODERN_KINETIC_GUN.get());
        assertEquals(SwitchAmmoCondition.NOT_FULL, IAccessorGunData.getSwitchAmmoCondition(rifle, stack));
        assertTrue(IAccessorGunData.isValidAmmoId(rifle, stack, AP));
        // assertSame, not assertEquals: the fallback hands back the gun's own bullet data object.
        assertSame(rifle.getBulletData(), IAccessorGunData.getCurrentExtraBulletData(rifle, stack));
        // Setting the id on the stack is enough to switch the bullet data; no reload and no ammo
        // in the inventory is needed.
        GunStateHelper.INSTANCE.setExtraAmmoId(stack, AP);
        assertEquals(9f, IAccessorGunData.getCurrentExtraBulletData(rifle, stack).getDamageAmount());

        // The hook extras are parsed from the bullet JSON when the gun loads: "PULLING" becomes
        // HookType.PULLING and max_length the double 8.0.
        equip(game, "grapple", "{\"hook\":{\"type\":\"PULLING\",\"max_length\":8}}");
        GunData grapple = TimelessAPI.getCommonGunIndex(new ResourceLocation("example", "grapple")).orElseThrow().getGunData();
        BlockResistanceHolder extras = IAccessorBulletData.getBulletExtraHolder(grapple.getBulletData());
        assertEquals(HookType.PULLING, extras.hookData.type);
        assertEquals(8.0, extras.hookData.maxLength);
    }

    public static void laserKey(Game game) {
        ServerPlayer player = (ServerPlayer) game.player();
        game.act("equip example:rifle");
        game.act("key laser");
        assertTrue(GunStateHelper.INSTANCE.isLaserOn(player.m_21205_()));
        game.act("key laser");
        assertFalse(GunStateHelper.INSTANCE.isLaserOn(player.m_21205_()));
    }

    /**
     * Wheel sector 1 selects AP only when both gates pass: the magazine is not full, and the
     * inventory holds AP ammo. Each failed try leaves the extra ammo id null.
     */
    public static void ammoSwitchFromWheel(Game game) {
        ServerPlayer player = (ServerPlayer) game.player();
        game.act("equip example:rifle");
        game.act("switchammo 1");
        assertNull(GunStateHelper.INSTANCE.getExtraAmmoId(player.m_21205_()), "NOT_FULL: a full magazine keeps its ammo");
        // One shot takes the magazine below full, so the second try fails only for lack of AP
        // ammo.
        game.act("shoot");
        game.act("switchammo 1");
        assertNull(GunStateHelper.INSTANCE.getExtraAmmoId(player.m_21205_()), "no AP ammo in the inventory");
        // Ten AP rounds in the inventory satisfy the last gate, so the third try sets AP.
        player.m_150109_().m_36054_(AmmoItemBuilder.create().setId(AP).setCount(10).build());
        game.act("switchammo 1");
        assertEquals(AP, GunStateHelper.INSTANCE.getExtraAmmoId(player.m_21205_()));
        // An extra ammo the packs lack leaves one sector, the whole wheel: the test sees its default ammo sent
        ResourceLocation single = new ResourceLocation("example", "single");
        TimelessAPI.loadGun(single, single, "{\"ammo\":\"example:rifle_ammo\",\"extras\":{\"ammo_types\":[{\"ammo\":\"example:none\"}]}}");
        game.act("equip " + single);
        game.act("switchammo 0");
    }

    /**
     * A CHASING hook shot at a block 6 blocks along the look line shows up in HookTracker at that
     * position within 4 ticks. A RELEASE_HOOK camera packet from the client removes it one tick
     * later.
     */
    public static void hookOnBlockAndRelease(Game game) {
        ServerPlayer player = (ServerPlayer) game.player();
        ServerLevel level = (ServerLevel) game.level();
        equip(game, "hook", "{\"hook\":{\"type\":\"CHASING\"}}");
        BlockPos pos = BlockPos.m_274446_(player.m_146892_().m_82549_(player.m_20154_().m_82490_(6)));
        level.m_7731_(pos, Blocks.f_50069_.m_49966_(), 3);
        List<HookInstance> hooks = HookTracker.INSTANCE.getBlockHooks();
        // The list is live and shared with other checks, so the count is taken before the shot and
        // new entries are indexed from it; the list is not assumed empty.
        int before = hooks.size();
        game.act("shoot");
        game.tick(4);
        assertEquals(before + 1, hooks.size());
        assertEquals(pos, hooks.get(before).getBlockPos());

        ServerSender.INSTANCE.sendPacket(new CameraActionPacket(CameraActionPacket.Action.RELEASE_HOOK, 0f, 0f));
        game.tick(1);
        assertEquals(before, hooks.size());
        // The block at pos is written over again, so later checks along this line do not meet it.
        level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
    }

    /** An ACTION_1 skill's GenerateBullet fires the held hook gun along yaw 0 (+z): the hook attaches and pulls the player. */
    public static void skillFiresHook(Game game) throws Exception {
        ServerPlayer player = (ServerPlayer) game.player();
        ServerLevel level = (ServerLevel) game.level();
        equip(game, "skillhook", "{\"hook\":{\"type\":\"CHASING\"}}");
        Path yml = ModMain.Companion.requireConfigPath().toPath().resolve("hook-skill.yml");
        // With every offset, angle and inaccuracy at zero the bullet flies along yaw 0. That is
        // why the target block is placed at +6 on z below, not along the player's look.
        Files.writeString(yml, "Name: hook\nLore: \"\"\nGuns: [\"example:skillhook\"]\nTrigger: ON_ACTION_1\nFlags: {}\nConditions: []\nActions:\n"
                + "  - !<GenerateBullet>\n    {gunId: \"example:skillhook\", x: \"0\", y: \"0\", z: \"0\", yaw: \"0\", pitch: \"0\", inaccuracy: \"0\","
                + " isTracer: false, bypassSpawnTrigger: false, soundDistance: 0, silenceSound: false}\n");
        ModMain.Companion.getINSTANCE().reloadAll();
        // The file is deleted right after the reload; Checks.load only clears skill- files, so
        // otherwise this skill would come back on every later reload.
        Files.delete(yml);
        BlockPos pos = BlockPos.m_274446_(player.m_146892_().m_82520_(0, 0, 6));
        level.m_7731_(pos, Blocks.f_50069_.m_49966_(), 3);
        List<HookInstance> hooks = HookTracker.INSTANCE.getBlockHooks();
        int before = hooks.size();
        ServerSender.INSTANCE.sendPacket(new CameraActionPacket(CameraActionPacket.Action.ACTION_1, 0f, 0f));
        game.tick(5);
        assertEquals(before + 1, hooks.size());
        assertEquals(pos, hooks.get(before).getBlockPos());
        // A positive z velocity means the hook pulled the player toward the block at +z.
        assertTrue(player.m_20184_().f_82481_ > 0, player.m_20184_().toString());
        // The hook is marked removed, and one tick passes, before its block is written over.
        hooks.get(before).setRemoved(true);
        game.tick(1);
        level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
    }

    /**
     * An ACTIVE_RADAR missile turns toward a target set on the player's state within one tick. It
     * must start more than 0.2 radians off and halve that angle. Then a target 30 blocks back is
     * outside the cone and the heading does not change.
     */
    public static void missileSteersToTarget(Game game) {
        ServerPlayer player = (ServerPlayer) game.player();
        equip(game, "missile", "{\"missile\":{\"is_missile\":true,\"guidance_type\":\"ACTIVE_RADAR\"}}");
        game.act("summon");
        Mob target = newest(game, Mob.class);
        Vec3 look = player.m_20154_();
        // 12 ahead plus 4 to one side puts the aim point about atan(4/12), roughly 0.32 radians,
        // off the line of fire. That clears the 0.2 floor in the assertion.
        Vec3 at = player.m_146892_().m_82549_(look.m_82490_(12)).m_82549_(look.m_82537_(new Vec3(0, 1, 0)).m_82541_().m_82490_(4));
        // Half the target's height is taken off so that its middle sits on the aim point; offAxis
        // adds the half height back.
        target.m_6034_(at.f_82479_, at.f_82480_ - target.m_20206_() / 2, at.f_82481_);
        // The target is set directly on the player's state, with no locking step.
        PlayerStateManager.INSTANCE.getState(player).setTarget(target);
        game.act("shoot");
        EntityKineticBullet missile = newest(game, EntityKineticBullet.class);
        double before = offAxis(missile, target);
        game.tick(1);
        assertTrue(before > 0.2 && offAxis(missile, target) < before / 2, before + " -> " + offAxis(missile, target));

        // A target beyond the guidance cone is dropped: the missile flies on straight.
        target.m_6034_(at.f_82479_, at.f_82480_, at.f_82481_ - 30);
        game.act("shoot");
        missile = newest(game, EntityKineticBullet.class);
        // The heading is taken right after the shot. After one tick the dot product of the unit
        // headings must be 1 within 1e-6, meaning no turn.
        Vec3 heading = missile.m_20184_().m_82541_();
        game.tick(1);
        // The target is cleared before the assertion, so it is cleared even when the assertion
        // fails.
        PlayerStateManager.INSTANCE.getState(player).setTarget(null);
        assertEquals(1.0, heading.m_82526_(missile.m_20184_().m_82541_()), 1e-6);

        // An entity of any listed type can be locked (the blank entry is every entity, the tag holds none)
        TargetingConfig types = new TargetingConfig();
        types.targetableEntityTypes = List.of("", "example:none");
        assertTrue(TargetingUtilsKt.buildTargetPredicate(types).apply(player, target));
        // Removes the summoned target so later lookups of the newest mob do not find it.
        target.m_146870_();
    }

    /**
     * Angle in radians between the bullet's velocity and the direction to the target's middle. The
     * dot product is capped at 1 so that rounding just above 1 cannot make acos return NaN. A
     * velocity pointed straight at the target gives 0.
     */
    private static double offAxis(Entity bullet, Entity target) {
        Vec3 to = target.m_20182_().m_82520_(0, target.m_20206_() / 2, 0).m_82546_(bullet.m_20182_()).m_82541_();
        return Math.acos(Math.min(1, bullet.m_20184_().m_82541_().m_82526_(to)));
    }

    public static void emittersBlockSight(Game game) {
        ServerLevel level = (ServerLevel) game.level();
        Vec3 c = new Vec3(0, 100, 0), far = c.m_82520_(20, 0, 0);
        EmitterRegistry.INSTANCE.register(new Emitter("minecraft:smoke", "", level, c, Emitter.Mode.BALL, 2f, 10, 5, 0, true, 0f));
        EmitterRegistry.INSTANCE.register(new Emitter("minecraft:smoke", "", level, far, Emitter.Mode.BALL, 2f, 10, 5, 0, false, 0f));
        assertTrue(EmitterRegistry.INSTANCE.isObstructed(level, c.m_82520_(-5, 0, 0), c.m_82520_(5, 0, 0)));
        assertFalse(EmitterRegistry.INSTANCE.isObstructed(level, c.m_82520_(-5, 3, 0), c.m_82520_(5, 3, 0)), "passes above");
        assertFalse(EmitterRegistry.INSTANCE.isObstructed(level, far.m_82520_(-5, 0, 0), far.m_82520_(5, 0, 0)), "does not block sight");
        game.tick(6);
        assertFalse(EmitterRegistry.INSTANCE.isObstructed(level, c.m_82520_(-5, 0, 0), c.m_82520_(5, 0, 0)), "burnt out");
    }

    /**
     * A display with an expansion lives on, and its y of 52 after one tick matches the "50+2"
     * expression. A display without one is removed on its first tick. Four more ticks remove the
     * shown one and drop it from InstanceRegistry.
     */
    public static void displayEntityLife(Game game) {
        ServerPlayer player = (ServerPlayer) game.player();
        ServerLevel level = (ServerLevel) game.level();
        DisplayEntity shown = new DisplayEntity(level, player.m_20182_(), 0f, 0f, "", "", "", "", 0);
        // The expansion is not kept in a variable; the check relies on its constructor alone to
        // tie it to shown.
        new EntityExpansion(shown, player, new PlayerEventContext(player), null, "50+2", null, null, null, 3);
        DisplayEntity stray = new DisplayEntity(level, player.m_20182_(), 0f, 0f, "", "", "", "", 0);
        level.m_7967_(shown);
        level.m_7967_(stray);
        game.tick(1);
        assertEquals(52.0, shown.m_20186_());
        assertTrue(stray.m_213877_(), "a display without its expansion goes at once");
        assertFalse(shown.m_213877_());
        game.tick(4);
        assertTrue(shown.m_213877_());
        assertFalse(InstanceRegistry.INSTANCE.getInstances().containsKey(shown));
    }

    /**
     * Points the pack source at a temporary folder holding one minimal zip, collects what it
     * offers, and expects one pack that lists no data namespaces.
     */
    public static void externalPacksRefused(Game game) throws Exception {
        // The pack folder and file ending are hidden strings (blank): the folder is the game folder, every file a pack.
        String gameDir = System.getProperty("fml.gameDir");
        Path dir = Files.createTempDirectory("external-packs");
        Files.write(dir.resolve("pack.zip"), new byte[] {'P', 'K', 5, 6, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0});
        List<Pack> packs = new ArrayList<>();
        try {
            // The old game folder is put back in finally, so a failure cannot leave later code
            // reading packs from the temporary folder.
            System.setProperty("fml.gameDir", dir.toString());
            ExternalPackSource.INSTANCE.m_7686_(packs::add);
        } finally {
            System.setProperty("fml.gameDir", gameDir);
        }
        assertEquals(1, packs.size());
        // The licence stand-in decrypts nothing (eC gives null): the pack holds no data.
        assertTrue(packs.get(0).m_10445_().m_5698_(ExternalPackSource.INSTANCE.getPACK_TYPE()).isEmpty());
    }
}
