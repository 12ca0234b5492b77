package group.taczexpands.example.game;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tacz.guns.api.TimelessAPI;
import com.tacz.guns.api.client.animation.AnimationController;
import com.tacz.guns.client.resource.GunDisplayInstance;
import group.taczexpands.client.accessor.IAccessorAnimationStateContext;
import group.taczexpands.dist.*;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;

/** Skills fired by the action_1 key that animate the held gun and play grouped sounds on the client. */
public final class AnimationSoundChecks {
    /** Loads one skill file bound to the gun and fired by action_1 (replacing the last skills), then removes the file.
     *  A tick first: the reload the start schedules for the first tick would drop a skill registered before it. */
    private static void load(Game game, String gun, String actions) throws Exception {
        game.tick(1);
        Path yml = ModMain.Companion.requireConfigPath().toPath().resolve("anim-skill.yml");
        Files.writeString(yml, "Name: a\nLore: \"\"\nGuns: [\"" + gun + "\"]\nTrigger: ON_ACTION_1\nFlags: {}\nConditions: []\nActions:\n" + actions);
        ModMain.Companion.getINSTANCE().reloadAll();
        Files.delete(yml);
    }

    private static RangeModifier animation(ActionContainer.Action action, String name, String target, Integer delay) {
        return new RangeModifier(action, 0, name, target, 0f, 1f, 1, null, delay);
    }

    public static void skillAnimatesTheGun(Game game) throws Exception {
        ResourceLocation id = new ResourceLocation("example", "skillanim");
        GunDisplayInstance display = new GunDisplayInstance(Set.of("inspect", "inspect_alt"));
        TimelessAPI.loadGunDisplay(id, display);
        TimelessAPI.loadGun(id, id, "{\"ammo\":\"example:rifle_ammo\"}");
        game.act("equip " + id);
        AnimationController ac = display.getAnimationStateMachine().getAnimationController();
        List<Integer> tracks = ((IAccessorAnimationStateContext) display.getAnimationStateMachine().getContext()).taczexpands$getExtraTracks();

        // The action names are hidden strings (blank), so a skill file can only say REMOVE_REDIRECT: this skill is built here.
        game.tick(1);
        ModMain.Companion.getINSTANCE().reloadAll();
        FlagSet flags = TargetingUtilsKt.getYaml().decodeFromString(FlagSet.Companion.serializer(), "{}");
        ChainRegistry.INSTANCE.register(new SkillConfig("anim", "", List.of(id.toString()), null, "ON_ACTION_1", flags, List.of(), List.of(
                animation(ActionContainer.Action.ADD_REDIRECT, "inspect", "inspect_alt", null),
                animation(ActionContainer.Action.PLAY, "inspect", "", null),
                animation(ActionContainer.Action.STOP, "", "", 2)), null));
        NetworkSender.INSTANCE.sendToPlayer(new ActionContainer(ActionContainer.Action.PLAY, 0, "missing", "", 0f, 1f, 1), (ServerPlayer) game.player());
        assertTrue(tracks.isEmpty(), "an unknown animation is not played");
        game.act("key action_1");
        assertEquals("inspect_alt", ac.getPlaying(tracks.get(0)));
        game.tick(2);
        assertNull(ac.getPlaying(tracks.get(0)));

        load(game, id.toString(), "  - !<Animation> {action: \"\", animationName: inspect}\n");
        game.act("key action_1");
        assertNull(RenderStateCache.INSTANCE.getAnimationRedirect("inspect"));
    }

    public static void skillPlaysGroupedSound(Game game) throws Exception {
        game.act("equip example:rifle");
        load(game, "example:rifle", "  - !<Sound> {action: \"\", group: g, soundName: \"minecraft:ui.button.click\", mono: true}\n");
        List<String> sounds = Minecraft.m_91087_().m_91106_().log;
        int before = sounds.size();
        game.act("key action_1");
        assertEquals(before + 1, sounds.size());
        assertTrue(sounds.get(before).startsWith("play minecraft:ui.button.click"), sounds.get(before));
    }
}
