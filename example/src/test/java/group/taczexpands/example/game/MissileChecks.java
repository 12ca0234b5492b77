package group.taczexpands.example.game;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tacz.guns.api.TimelessAPI;
import com.tacz.guns.entity.EntityKineticBullet;
import group.taczexpands.dist.BlockResistanceData;
import group.taczexpands.dist.BlockResistanceRegistry;
import group.taczexpands.dist.MissileClientConfig;
import group.taczexpands.dist.MissileGuidance;
import group.taczexpands.dist.TypeHolder;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

public final class MissileChecks {
    /** Loads a gun whose bullet (damage 6, 2 blocks a tick) has these extras and puts it in the player's hand. */
    private static void equip(Game game, String name, String bulletExtras) {
        ResourceLocation id = new ResourceLocation("example", name);
        TimelessAPI.loadGun(id, id, "{\"ammo\":\"example:rifle_ammo\",\"ammo_amount\":5,\"bullet\":{\"damage\":6,\"speed\":40,\"extras\":" + bulletExtras + "}}");
        game.act("equip " + id);
    }

    private static EntityKineticBullet shoot(Game game) {
        game.act("shoot");
        EntityKineticBullet found = null;
        for (Entity e : ((ServerLevel) game.level()).m_104735_()) {
            if (e instanceof EntityKineticBullet b && (found == null || b.m_19879_() > found.m_19879_())) found = b;
        }
        return found;
    }

    private static double yaw(Vec3 v) {
        return Math.toDegrees(Math.atan2(-v.f_82479_, v.f_82481_));
    }

    /** A TV missile binds the client's camera; the mouse steers it (the client a tick ahead) while the player's view stays; its end gives the view back. */
    public static void tvMissile(Game game) {
        ServerPlayer player = (ServerPlayer) game.player();
        Minecraft mc = Minecraft.m_91087_();
        game.act("equip example:tv_missile");
        EntityKineticBullet missile = shoot(game);
        game.tick(1);
        assertSame(missile, MissileGuidance.INSTANCE.getTvGuidancePlayers().get(player).getBullet());
        Entity camera = mc.f_91075_;
        assertEquals(missile.m_19879_(), camera.m_19879_());
        assertTrue(camera.m_9236_().f_46443_);

        float playerYaw = mc.f_91074_.m_146908_();
        game.act("mouse 200 0");
        assertEquals(playerYaw, mc.f_91074_.m_146908_());
        game.tick(1);
        // The client steered its copy by the camera this tick; the server hears of it only now.
        assertTrue(yaw(camera.m_20184_()) > yaw(missile.m_20184_()) + 5, yaw(camera.m_20184_()) + " vs " + yaw(missile.m_20184_()));
        game.tick(3);
        assertEquals(30.0, yaw(missile.m_20184_()), 0.5);

        // Without prediction (the client options share one blank key: the buffer goes too) the copy stays as the server has it.
        MissileClientConfig.INSTANCE.getEnableClientMissilePosPredicate().set(false);
        game.act("mouse 200 0");
        game.tick(1);
        MissileClientConfig.INSTANCE.getEnableClientMissilePosPredicate().set(true);
        assertEquals(missile.m_20184_(), camera.m_20184_());
        assertEquals(missile.m_20182_(), camera.m_20182_());

        missile.m_146870_();
        game.tick(1);
        assertSame(mc.f_91074_, mc.f_91075_);
        assertFalse(MissileGuidance.INSTANCE.getTvGuidancePlayers().containsKey(player));
        game.act("mouse 200 0");
        assertEquals(playerYaw + 30, mc.f_91074_.m_146908_(), 1e-3);
        mc.f_91074_.m_146922_(playerYaw);
    }

    /** Stone in the config table: resistance 2 and broken, the bullet goes on with 4 damage; resistance 10 and kept, it stops. */
    public static void blockResistance(Game game) {
        ServerLevel level = (ServerLevel) game.level();
        ServerPlayer player = (ServerPlayer) game.player();
        player.m_6034_(0.5, 0, 0);
        Blocks.f_50069_.m_204297_().bindTag(TagKey.m_203882_(Registries.f_256747_, new ResourceLocation("minecraft", "stone")));
        TypeHolder stone = new TypeHolder(Registries.f_256747_, "minecraft:stone");
        BlockPos pos = new BlockPos(0, 1, 3);
        equip(game, "plain", "{}");
        game.tick(1); // the reload the start schedules for its first tick sets the tables from the config

        BlockResistanceRegistry.INSTANCE.getBlockResistanceTable().put(stone, new BlockResistanceData(2, true));
        level.m_7731_(pos, Blocks.f_50069_.m_49966_(), 3);
        EntityKineticBullet bullet = shoot(game);
        game.tick(3);
        assertTrue(level.m_8055_(pos).m_60795_(), "broken");
        assertFalse(bullet.m_213877_());
        assertTrue(bullet.m_20189_() > 5, bullet.toString());
        assertEquals(4f, bullet.getDamageAmount());

        BlockResistanceRegistry.INSTANCE.getBlockResistanceTable().put(stone, new BlockResistanceData(10, false));
        level.m_7731_(pos, Blocks.f_50069_.m_49966_(), 3);
        bullet = shoot(game);
        game.tick(3);
        BlockResistanceRegistry.INSTANCE.getBlockResistanceTable().clear();
        player.m_6034_(0, 0, 0);
        assertTrue(bullet.m_213877_());
        assertFalse(level.m_8055_(pos).m_60795_(), "kept");
        level.m_46961_(pos, false);
    }
}
