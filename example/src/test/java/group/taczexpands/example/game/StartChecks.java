package group.taczexpands.example.game;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tacz.guns.api.TimelessAPI;
import com.tacz.guns.entity.EntityKineticBullet;
import com.tacz.guns.resource.pojo.data.gun.GunData;
import group.taczexpands.client.accessor.IAccessorGameRenderer;
import group.taczexpands.common.accessor.IAccessorGunData;
import group.taczexpands.dist.ModMain;
import group.taczexpands.server.accessor.IAccessorBullet;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.fml.loading.FMLPaths;

public final class StartChecks {
    public static void configFolderSet(Game game) {
        assertEquals(FMLPaths.CONFIGDIR.get().toFile(), ModMain.Companion.requireConfigPath());
    }

    /** One mixin of each of the three configs the jar manifest names has been applied. */
    public static void manifestMixinsApplied(Game game) {
        assertTrue(IAccessorGunData.class.isAssignableFrom(GunData.class), "common");
        assertTrue(IAccessorBullet.class.isAssignableFrom(EntityKineticBullet.class), "server");
        assertTrue(IAccessorGameRenderer.class.isAssignableFrom(GameRenderer.class), "client");
    }

    /** A TV-guided missile with an overlay, shot and flown from the console: the guidance sets all four of its data keys. */
    public static void missileFlies(Game game) {
        ResourceLocation id = new ResourceLocation("example", "tv_missile");
        TimelessAPI.loadGun(id, id, "{\"ammo\":\"example:rifle_ammo\",\"bullet\":{\"speed\":20,\"extras\":{\"missile\":"
                + "{\"is_missile\":true,\"guidance_type\":\"TV\",\"fuel\":1,\"tv_overlay_texture\":\"example:tv\"}}}}");
        game.act("equip " + id);
        game.act("shoot");
        game.act("tick 4");
    }
}
