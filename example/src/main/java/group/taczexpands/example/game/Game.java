/*
 * Runs the example's game side inside the HostLoader. start builds the mods, registers the
 * subscribers, posts setup events to every mod container, loads guns and data packs, starts a
 * server and joins one player whose client half lives in the same process. After that, act turns
 * each typed line into a command, a gun action or ticks, and changes reports what differs since
 * the last report. Server and client are linked by hand: track copies tracked server entities into
 * the client level, changes puts the held item on the local player, and SimpleChannel's static
 * hooks print delivered messages. The entities and files maps keep the last reported state between
 * calls.
 */
package group.taczexpands.example.game;

import com.mojang.blaze3d.vertex.PoseStack;
import com.tacz.guns.api.TimelessAPI;
import com.tacz.guns.api.client.gameplay.IClientPlayerGunOperator;
import com.tacz.guns.api.entity.IGunOperator;
import com.tacz.guns.api.entity.ReloadState;
import com.tacz.guns.api.item.IGun;
import com.tacz.guns.entity.EntityKineticBullet;
import com.tacz.guns.init.ModItems;
import com.tacz.guns.item.ModernKineticGunItem;
import com.tacz.guns.resource.pojo.data.gun.GunData;
import group.taczexpands.example.Session;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;
import java.util.stream.Stream;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.AbstractPackResources;
import net.minecraft.server.packs.PackResources;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.resources.IoSupplier;
import net.minecraft.server.packs.resources.MultiPackResourceManager;
import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.minecraft.util.profiling.ProfilerFiller;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.MovementInputUpdateEvent;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.AddPackFindersEvent;
import net.minecraftforge.event.AddReloadListenerEvent;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.ModContainer;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.config.ConfigTracker;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.loading.FMLLoader;
import net.minecraftforge.network.simple.SimpleChannel;
import net.minecraftforge.server.ServerLifecycleHooks;

/** The game's and the loader's part, defined by the HostLoader: mods, events, data, server, player and client. */
public final class Game implements Session {
    /**
     * Both overridden methods are empty; every reload listener is given this one profiler in both
     * profiler slots.
     */
    private static final ProfilerFiller PROFILER = new ProfilerFiller() {
        @Override public void m_6180_(String name) {}
        @Override public void m_7238_() {}
    };
    private static final ResourceLocation GUN = new ResourceLocation("example", "rifle");
    /**
     * The type of mob that summon spawns.
     */
    private static final EntityType<Mob> TARGET = new EntityType<>(new ResourceLocation("example", "target"), Mob::new, 0.6f, 1.8f);
    /**
     * The number of ticks between reload and reloaded; tick counts it down.
     */
    private static final int RELOAD_TICKS = 5;

    private final Path dataDir;
    private final Path gameDir;
    private final Consumer<String> out;
    /**
     * Mod id to container. The map keeps insertion order, so postMod reaches mods in the order
     * they were first activated.
     */
    private final Map<String, ModContainer> containers = new LinkedHashMap<>();
    private final Minecraft minecraft = new Minecraft();
    private MinecraftServer server;
    private ServerPlayer player;
    private final RegisterKeyMappingsEvent keys = new RegisterKeyMappingsEvent();
    private Mob target;
    /**
     * Zero means no reload is pending; otherwise it is the number of ticks left.
     */
    private int reloadTicks;
    /**
     * The last reported health of each server entity, with 0 for entities that are not living;
     * changes compares against it to report spawns, removals and health changes.
     */
    private final Map<Entity, Float> entities = new HashMap<>();
    /**
     * The last stamp seen for each file under the game folder.
     */
    private final Map<Path, Long> files = new HashMap<>();
    /**
     * Filled by mods during client setup. Its renderer map decides which entities track copies and
     * render draws.
     */
    private final EntityRenderersEvent.RegisterRenderers renderers = new EntityRenderersEvent.RegisterRenderers();

    public Game(Path dataDir, Path gameDir, Consumer<String> out) {
        this.dataDir = dataDir;
        this.gameDir = gameDir;
        this.out = out;
    }

    @Override
    public void start(List<String> mods, List<String> subscribers) throws Exception {
        // The static SimpleChannel hooks are set first. Every message the channel delivers is
        // printed, and the local player supplier reads the player field, which stays null until
        // join.
        SimpleChannel.delivered = (direction, message) -> out.accept("[" + direction + "] " + describe(message));
        SimpleChannel.localPlayer = () -> player;
        // Mod id to the first class built for it, so a second @Mod class with the same id is
        // reported and skipped.
        Map<String, String> built = new HashMap<>();
        for (String name : mods) {
            // Loaded without initializing it; the class must carry @Mod, or the value call fails.
            Class<?> c = Class.forName(name, false, getClass().getClassLoader());
            String id = c.getAnnotation(Mod.class).value();
            if (built.putIfAbsent(id, name) != null) {
                out.accept("[error] @Mod(\"" + id + "\") " + name + " not built: the loader builds one class a mod id, " + built.get(id));
                continue;
            }
            out.accept("[mod] " + id + ": " + name);
            // The container is made active before the constructor runs, so ModLoadingContext.get()
            // inside the constructor sees this mod.
            activate(id);
            c.getConstructor().newInstance();
        }
        for (String name : subscribers) {
            // Unlike mods, subscribers are initialized on load. A subscriber whose value leaves
            // out the current dist is skipped before its container is activated.
            Class<?> c = Class.forName(name, true, getClass().getClassLoader());
            Mod.EventBusSubscriber sub = c.getAnnotation(Mod.EventBusSubscriber.class);
            if (!Arrays.asList(sub.value()).contains(FMLLoader.getDist())) continue;
            activate(sub.modid());
            // The class itself is registered on the bus the annotation names.
            sub.bus().bus().get().register(c);
        }
        // the gun mod's items, registered by the loader before setup
        ModItems.MODERN_KINETIC_GUN.get();
        // Common and client configs are loaded before any setup event, so setup handlers see
        // loaded values; server configs follow once the server exists.
        ConfigTracker.INSTANCE.loadConfigs(ModConfig.Type.COMMON, FMLPaths.CONFIGDIR.get());
        ConfigTracker.INSTANCE.loadConfigs(ModConfig.Type.CLIENT, FMLPaths.CONFIGDIR.get());
        postMod(new FMLCommonSetupEvent());
        // Client registration events are posted only on a client dist. renderers and keys are kept
        // as fields because track, render and press read them later.
        if (FMLLoader.getDist() == Dist.CLIENT) {
            postMod(renderers);
            postMod(keys);
            postMod(new RegisterGuiOverlaysEvent());
            postMod(new FMLClientSetupEvent());
        }

        // The example's own folder is always the first pack; packs that SERVER_DATA sources find
        // are appended after it.
        List<PackResources> packs = new ArrayList<>(List.of(new FolderPack(dataDir)));
        // Client pack sources run, but what they find is dropped. Each source runs under guard, so
        // one failing source does not stop the start.
        postMod(new AddPackFindersEvent(PackType.CLIENT_RESOURCES, source -> guard("pack source " + source, () -> source.m_7686_(pack -> {}))));
        postMod(new AddPackFindersEvent(PackType.SERVER_DATA, source -> guard("pack source " + source, () -> source.m_7686_(pack -> packs.add(pack.m_10445_())))));
        // Guns and ammo are registered before the server exists and before any reload listener
        // runs.
        loadGuns();

        server = new MinecraftServer(gameDir.resolve("world").toFile());
        ServerLifecycleHooks.handleServerAboutToStart(server);
        ConfigTracker.INSTANCE.loadConfigs(ModConfig.Type.SERVER, gameDir.resolve("world/serverconfig"));
        // Posted on the Forge bus, not on the mod buses.
        AddReloadListenerEvent reload = new AddReloadListenerEvent();
        MinecraftForge.EVENT_BUS.post(reload);
        // Listeners run one by one against the combined packs. Each join waits for its listener,
        // and with Runnable::run as both executors all the work happens on this thread. The
        // manager is closed only after the last listener.
        try (MultiPackResourceManager manager = new MultiPackResourceManager(PackType.SERVER_DATA, packs)) {
            for (PreparableReloadListener listener : reload.getListeners()) {
                guard("reload listener " + listener, () -> listener.m_5540_(CompletableFuture::completedFuture, manager, PROFILER, PROFILER, Runnable::run, Runnable::run).join());
            }
        }
        // Commands are registered after the reload listeners, and the server-started hook runs
        // after that.
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(server.m_129892_().m_82094_()));
        guard("server started", () -> ServerLifecycleHooks.handleServerStarted(server));
        // The player joins before the first changes call, so the first report lists every entity
        // and file present after start as new.
        join();
        changes();
    }

    /** Runs one pack source, reload listener or start event; a failure is reported to out and the start goes on. */
    private void guard(String what, Runnable step) {
        // Exceptions and LinkageErrors are reported; other Errors still propagate. The cause chain
        // is appended in order, e.g. "[error] x: java.lang.RuntimeException: a <-
        // java.io.IOException: b".
        try {
            step.run();
        } catch (Exception | LinkageError e) {
            StringBuilder line = new StringBuilder("[error] " + what + ": " + e);
            for (Throwable c = e.getCause(); c != null; c = c.getCause()) line.append(" <- ").append(c);
            out.accept(line.toString());
        }
    }

    private void activate(String modId) {
        // Exactly one container per mod id, version "1.0", reused when a subscriber or a later
        // class names the same id.
        ModLoadingContext.get().setActiveContainer(containers.computeIfAbsent(modId, id -> new ModContainer(id, "1.0")));
    }

    private void postMod(Event event) {
        // The same event object goes to each container's bus in turn.
        for (ModContainer c : containers.values()) c.getEventBus().post(event);
    }

    /** The gun mod's part: every data/&lt;namespace&gt;/guns|ammo/&lt;name&gt;.json is the gun or ammo &lt;namespace&gt;:&lt;name&gt;. */
    private void loadGuns() throws IOException {
        // Only files exactly three names deep count. data/example/guns/rifle.json has the relative
        // path example/guns/rifle.json and is loaded as gun example:rifle. Files that sit deeper
        // or shallower, or under any folder other than guns or ammo, are skipped. A missing data
        // folder loads nothing.
        Path data = dataDir.resolve("data");
        if (!Files.isDirectory(data)) return;
        try (Stream<Path> files = Files.walk(data)) {
            for (Path p : (Iterable<Path>) files::iterator) {
                Path rel = data.relativize(p);
                if (rel.getNameCount() != 3 || !p.toString().endsWith(".json")) continue;
                ResourceLocation id = new ResourceLocation(rel.getName(0).toString(), rel.getName(2).toString().replace(".json", ""));
                // A gun gets its JSON text; an ammo file registers only its id.
                if (rel.getName(1).toString().equals("guns")) TimelessAPI.loadGun(id, id, Files.readString(p));
                if (rel.getName(1).toString().equals("ammo")) TimelessAPI.loadAmmo(id);
            }
        }
    }

    /** One player joins, holding a loaded gun; its client (a LocalPlayer in a ClientLevel) runs in this process. */
    private void join() {
        // The ServerPlayer is named "Player". Every packet sent through this connection is added
        // to its sent list and printed.
        ServerLevel level = server.m_129783_();
        player = new ServerPlayer(server, level, "Player");
        Connection connection = new Connection() {
            @Override public void m_129512_(Packet<?> packet) { sent.add(packet); out.accept("[packet] " + packet); }
        };
        server.m_6846_().m_11261_(connection, player);
        // The client level and the LocalPlayer go into the Minecraft fields that track, render,
        // changes and client read. Both f_91074_ and f_91075_ hold the same LocalPlayer.
        ClientLevel clientLevel = new ClientLevel(server.m_206579_());
        minecraft.f_91073_ = clientLevel;
        minecraft.f_91074_ = new LocalPlayer(clientLevel, player.m_6302_());
        minecraft.f_91075_ = minecraft.f_91074_;
        // Runs last, since equip needs the player.
        equip(GUN);
    }

    /** The player holds a new gun of that id, loaded full; the client's copy follows in changes(). */
    private void equip(ResourceLocation id) {
        // Each call builds a fresh stack for the main hand. For an id with no loaded gun the stack
        // still goes in hand, but its ammo count is left unset.
        ModernKineticGunItem gun = ModItems.MODERN_KINETIC_GUN.get();
        ItemStack stack = new ItemStack(gun);
        gun.setGunId(stack, id);
        TimelessAPI.getCommonGunIndex(id).ifPresentOrElse(index -> gun.setCurrentAmmoCount(stack, index.getGunData().getAmmoAmount()),
                () -> out.accept("[equip] no gun " + id + " loaded"));
        player.m_21008_(InteractionHand.MAIN_HAND, stack);
    }

    @Override
    public void act(String line) {
        // Split on whitespace: "tick 5" gives the words tick and 5, with arg "5". Without a second
        // word arg is empty. A line starting with "/" goes whole to command.
        String[] words = line.split("\\s+");
        String arg = words.length > 1 ? words[1] : "";
        // Under guard, a bad number such as "tick x" is reported, and changes still runs
        // afterwards.
        guard(line, () -> {
            switch (line.startsWith("/") ? "/" : words[0]) {
                case "/" -> command(line);
                case "equip" -> equip(new ResourceLocation(arg));
                case "shoot" -> shoot(null);
                case "hit" -> {
                    // No shot when nothing was summoned or when m_213877_ is true for the current
                    // target.
                    if (target == null || target.m_213877_()) out.accept("[hit] no target, summon one");
                    else shoot(target);
                }
                case "reload" -> reload();
                case "aim" -> {
                    // The client operator goes first; the server operator aims only if the client
                    // recorded the action. The synced aiming state is printed either way.
                    if (client("aim", op -> op.aim(arg.equals("on")))) IGunOperator.fromLivingEntity(player).aim(arg.equals("on"));
                    out.accept("[aim] " + IGunOperator.fromLivingEntity(player).getSynIsAiming());
                }
                case "zoom" -> IGunOperator.fromLivingEntity(player).zoom();
                case "crawl" -> IGunOperator.fromLivingEntity(player).crawl(arg.equals("on"));
                case "inspect" -> IClientPlayerGunOperator.fromLocalPlayer(minecraft.f_91074_).inspect();
                // Without an argument, sector 1 is clicked.
                case "switchammo" -> switchAmmo(arg.isEmpty() ? 1 : Integer.parseInt(arg));
                case "key" -> press(arg);
                case "summon" -> summon();
                case "tick" -> tick(arg.isEmpty() ? 1 : Integer.parseInt(arg));
                // With a single number, dy is 0.
                case "mouse" -> minecraft.f_91067_.move(Double.parseDouble(arg), words.length > 2 ? Double.parseDouble(words[2]) : 0);
                default -> out.accept("[?] words: equip <gunId>, shoot, hit, reload, aim on|off, zoom, crawl on|off, inspect, switchammo [sector], key <name>, mouse dx dy, summon, tick N, quit");
            }
        });
        // Runs after every line, even after an error or an unknown word.
        changes();
    }

    /** The gun mod's shot: one round off the held gun, a bullet from the eyes along the look, or at the target (then it flies one tick). */
    private void shoot(Entity at) {
        ItemStack stack = player.m_21205_();
        IGun gun = IGun.getIGunOrNull(stack);
        GunData data = gun == null ? null : TimelessAPI.getCommonGunIndex(gun.getGunId(stack)).map(i -> i.getGunData()).orElse(null);
        // A missing or unknown gun, or an empty magazine, stops the shot before the client is
        // asked.
        if (data == null || gun.getCurrentAmmoCount(stack) <= 0) {
            out.accept("[shoot] " + (data == null ? "no gun in hand" : "no ammo, reload"));
            return;
        }
        // A round is taken off only after the client accepted the shot.
        if (!client("shoot", IClientPlayerGunOperator::shoot)) return;
        gun.setCurrentAmmoCount(stack, gun.getCurrentAmmoCount(stack) - 1);
        EntityKineticBullet bullet = new EntityKineticBullet(player.m_9236_(), player, stack, data.getAmmoId(), gun.getGunId(stack), gun.getGunId(stack), false, data, data.getBulletData());
        // The bullet data's speed divided by 20, but never below 0.5: 400 gives 20, while 5 gives
        // 0.25, which becomes 0.5.
        float speed = Math.max(data.getBulletData().getSpeed() / 20, 0.5f);
        bullet.m_37251_(player, player.m_146909_(), player.m_146908_(), 0, speed, 0);
        if (at != null) {
            // Aiming at the target: centre is its position raised by half its m_20206_. dir is the
            // unit vector from the bullet to centre, and the bullet is moved back one speed length
            // from centre along dir, then launched along dir at twice the speed.
            Vec3 centre = at.m_20182_().m_82520_(0, at.m_20206_() / 2, 0);
            Vec3 dir = centre.m_82546_(bullet.m_20182_()).m_82541_();
            Vec3 from = centre.m_82546_(dir.m_82490_(speed));
            bullet.m_6034_(from.f_82479_, from.f_82480_, from.f_82481_);
            bullet.m_6686_(dir.f_82479_, dir.f_82480_, dir.f_82481_, speed * 2, 0);
        }
        player.m_9236_().m_7967_(bullet);
        // track runs right after the spawn, so the client copy exists before the report; the
        // bullet aimed at a target gets its one tick only after the printout.
        track();
        out.accept("[shoot] " + gun.getGunId(stack) + ", ammo left " + gun.getCurrentAmmoCount(stack));
        if (at != null) bullet.m_8119_();
    }

    private void reload() {
        ItemStack stack = player.m_21205_();
        IGun gun = IGun.getIGunOrNull(stack);
        // Only a missing gun or a client refusal stops the reload; a full magazine does not.
        if (gun == null || !client("reload", IClientPlayerGunOperator::reload)) return;
        // The RELOADING state is set on the server operator directly, and a new reload restarts
        // the countdown at RELOAD_TICKS.
        IGunOperator.fromLivingEntity(player).getSynReloadState().setStateType(ReloadState.StateType.RELOADING);
        reloadTicks = RELOAD_TICKS;
        out.accept("[reload] reloading for " + RELOAD_TICKS + " ticks");
    }

    /** The reload's last tick: the held gun is filled and the operator stops reloading. */
    private void reloaded() {
        ItemStack stack = player.m_21205_();
        IGun gun = IGun.getIGunOrNull(stack);
        // The state is cleared even if the gun has left the hand. The ammo is filled to the gun
        // data's amount only when the gun's index is found.
        IGunOperator.fromLivingEntity(player).getSynReloadState().setStateType(ReloadState.StateType.NOT_RELOADING);
        if (gun == null) return;
        TimelessAPI.getCommonGunIndex(gun.getGunId(stack)).ifPresent(i -> gun.setCurrentAmmoCount(stack, i.getGunData().getAmmoAmount()));
        out.accept("[reload] ammo " + gun.getCurrentAmmoCount(stack));
    }

    /** The gun mod's client starts the action (its operator records what it did) and tells the server only when no add-on refused it. */
    private boolean client(String action, Consumer<IClientPlayerGunOperator> start) {
        IClientPlayerGunOperator operator = IClientPlayerGunOperator.fromLocalPlayer(minecraft.f_91074_);
        // Refusal is found by counting the operator's recorded actions: 3 before and 4 after means
        // accepted, while no growth means refused.
        int before = operator.getActions().size();
        start.accept(operator);
        if (operator.getActions().size() > before) return true;
        out.accept("[" + action + "] refused on the client");
        return false;
    }

    /** Presses one of the mod's keys (the last part of its name, or attack) for one tick. */
    private void press(String name) {
        // "attack" maps to the f_92096_ key. A mod key whose name ends in "." plus name replaces
        // it, and the last match wins: the name a.b.reload matches "reload".
        KeyMapping key = name.equals("attack") ? minecraft.f_91066_.f_92096_ : null;
        for (KeyMapping k : keys.getKeyMappings()) if (((String) field(k, "name")).endsWith("." + name)) key = k;
        if (key == null) {
            StringBuilder names = new StringBuilder("[key] keys: attack");
            // For an unknown name it lists attack and the part of each key's name after its last
            // dot.
            for (KeyMapping k : keys.getKeyMappings()) names.append(", ").append(((String) field(k, "name")).replaceAll(".*\\.", ""));
            out.accept(names.toString());
            return;
        }
        // The key is held down for exactly one tick and then released.
        key.m_7249_(true);
        tick(1);
        key.m_7249_(false);
    }

    /** Opens the ammo wheel with its key and clicks the middle of one sector. */
    private void switchAmmo(int sector) {
        press("ammo_wheel");
        // f_91080_ stays null when the wheel key did not open a screen.
        if (minecraft.f_91080_ == null) {
            out.accept("[switchammo] the wheel did not open (no other ammo for this gun)");
            return;
        }
        // With n items, sector i lies at angle 2π/n·i − π/2, and the click lands 80 pixels from
        // the screen centre. With 4 items, sector 1 gives angle 0, so x = width/2 + 80 and y =
        // height/2; sector 0 gives −π/2, straight above the centre. Values past n wrap around the
        // circle.
        double angle = 2 * Math.PI / ((List<?>) field(minecraft.f_91080_, "items")).size() * sector - Math.PI / 2;
        int x = minecraft.f_91080_.f_96543_ / 2 + (int) (80 * Math.cos(angle)), y = minecraft.f_91080_.f_96544_ / 2 + (int) (80 * Math.sin(angle));
        // The screen is drawn at the point first, then clicked there.
        minecraft.f_91080_.m_88315_(new GuiGraphics(), x, y, 0);
        minecraft.f_91080_.m_6348_(x, y, 0);
    }

    /** A message's class and fields, where it has no text of its own. */
    private static String describe(Object message) {
        // A message whose toString is overridden keeps its own text. Otherwise the instance fields
        // declared on its own class are listed as name=value; inherited fields are not.
        if (!message.toString().startsWith(message.getClass().getName() + "@")) return message.toString();
        StringBuilder text = new StringBuilder(message.getClass().getSimpleName());
        for (Field f : message.getClass().getDeclaredFields()) {
            if (!java.lang.reflect.Modifier.isStatic(f.getModifiers())) text.append(' ').append(f.getName()).append('=').append(field(message, f.getName()));
        }
        return text.toString();
    }

    private static Object field(Object owner, String name) {
        try {
            // Only fields declared on the runtime class are found; any failure is rethrown as
            // IllegalStateException.
            Field f = owner.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A target mob four blocks ahead of the player. */
    private void summon() {
        // Each summon makes a new target; an earlier one stays in the level, but hit aims only at
        // the newest.
        target = new Mob(TARGET, player.m_9236_());
        Vec3 at = player.m_20182_().m_82549_(player.m_20154_().m_82490_(4));
        target.m_6034_(at.f_82479_, at.f_82480_, at.f_82481_);
        player.m_9236_().m_7967_(target);
    }

    /** Syncs the held item to the client as the game does, then prints entities spawned, removed or hurt and files written. */
    private void changes() {
        // The local player's main hand is set from the server player's stack through m_41777_.
        minecraft.f_91074_.m_21008_(InteractionHand.MAIN_HAND, player.m_21205_().m_41777_());
        Map<Entity, Float> now = new HashMap<>();
        // A server entity missing from the last report is printed as new, and one whose value
        // changed is printed with both values. Non-living entities always map to 0, so they never
        // report a health change. Entries gone since the last report are printed as removed, and
        // the map is then replaced by the current state.
        for (Entity e : server.m_129783_().m_104735_()) {
            now.put(e, e instanceof LivingEntity l ? l.m_21223_() : 0f);
            Float before = entities.get(e);
            if (before == null) out.accept("[entity +] " + e);
            else if (!before.equals(now.get(e))) out.accept("[entity] " + e + " health " + before + " -> " + now.get(e));
        }
        for (Entity e : entities.keySet()) if (!now.containsKey(e)) out.accept("[entity -] " + e);
        entities.clear();
        entities.putAll(now);
        track();
        render();
        try (Stream<Path> walk = Files.walk(gameDir)) {
            walk.filter(Files::isRegularFile).forEach(p -> {
                // The stamp is lastModified·31 + length, e.g. a 100-byte file stamped t gives t·31
                // + 100. A file seen for the first time is always printed, because put returns
                // null for it. Deleted files are not reported and keep their entries.
                long stamp = p.toFile().lastModified() * 31 + p.toFile().length();
                if (!Long.valueOf(stamp).equals(files.put(p, stamp))) out.accept("[file] " + p + " (" + p.toFile().length() + " bytes)");
            });
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** One client frame: the client's copies of entities it has a renderer for (the mod's display entities) are drawn. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private void render() {
        // Only a client entity whose type has a renderer provider and whose id still exists on the
        // server is drawn. A new renderer is built for each one on every frame.
        for (Entity copy : minecraft.f_91073_.m_104735_()) {
            Object provider = renderers.getRenderers().get(copy.m_6095_());
            Entity e = server.m_129783_().m_6815_(copy.m_19879_());
            if (provider == null || e == null) continue;
            EntityRenderer r = ((EntityRendererProvider) provider).m_174009_(new EntityRendererProvider.Context());
            r.m_7392_(copy, copy.m_146908_(), 1f, new PoseStack(), new MultiBufferSource() {}, 0xF000F0);
        }
    }

    @Override
    public String command(String line) {
        // The source is made for the player at permission level 4. The dispatcher gets the line
        // with its slash, and the feedback collected on the source is joined with newlines.
        CommandSourceStack source = CommandSourceStack.of(player, 4);
        server.m_129892_().m_230957_(source, line);
        return String.join("\n", source.feedback);
    }

    @Override
    public void tick(int n) {
        // Each tick runs the phases in enum order. Every phase gets the server, player and client
        // tick events. Only START also ticks the server and, after the client tick event, posts
        // movement input, runs track and ticks the client level.
        for (int i = 0; i < n; i++) {
            for (TickEvent.Phase phase : TickEvent.Phase.values()) {
                MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(phase, () -> true, server));
                if (phase == TickEvent.Phase.START) server.m_5705_(() -> true);
                for (ServerPlayer p : server.m_6846_().m_11314_()) MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(phase, p));
                MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(phase));
                // the local player's tick reads its movement input
                if (phase == TickEvent.Phase.START) MinecraftForge.EVENT_BUS.post(new MovementInputUpdateEvent(minecraft.f_91074_, minecraft.f_91074_.f_108618_));
                if (phase == TickEvent.Phase.START) {
                    // track runs before the client level ticks, so entities the server just
                    // spawned already have copies.
                    track();
                    minecraft.f_91073_.tick();
                }
            }
            // The reload ends on the tick the count reaches zero: after reload, the fifth tick
            // calls reloaded.
            if (reloadTicks > 0 && --reloadTicks == 0) reloaded();
            // then a frame
            minecraft.f_91063_.m_109089_(minecraft.m_91296_(), System.nanoTime(), new PoseStack());
        }
    }

    /**
     * The game's entity tracking: the client holds a copy of each server bullet (made from its gun, as the gun mod's
     * spawn data says) and of each entity it has a renderer for, under the server's id, with its synced data, at the
     * server's place, motion and turn; a copy goes when the server's entity goes.
     */
    private void track() {
        // Copies share their server entity's id, so m_6815_ on either level finds the pair.
        ClientLevel client = minecraft.f_91073_;
        for (Entity e : server.m_129783_().m_104735_()) {
            // Server entities for which m_213877_ is true are skipped, as are types that are
            // neither bullets nor have a renderer.
            if (e.m_213877_() || !tracked(e)) continue;
            Entity copy = client.m_6815_(e.m_19879_());
            if (copy == null) {
                // A bullet copy needs its gun data, and another type is made by its m_20615_
                // factory. Either may give null, in which case no copy is made this time.
                copy = e instanceof EntityKineticBullet b ? bulletCopy(b) : e.m_6095_().m_20615_(client);
                if (copy == null) continue;
                // Synced values are copied only when m_252804_ returns a list. The id is set
                // before the copy enters the client level.
                List<SynchedEntityData.DataValue<?>> data = e.m_20088_().m_252804_();
                if (data != null) copy.m_20088_().m_135356_(data);
                copy.m_20234_(e.m_19879_());
                client.m_7967_(copy);
            }
            // Position, motion and both angles are refreshed on every call, not only on creation.
            copy.m_6034_(e.m_20185_(), e.m_20186_(), e.m_20189_());
            copy.m_20256_(e.m_20184_());
            copy.m_146922_(e.m_146908_());
            copy.m_146926_(e.m_146909_());
        }
        // A tracked client copy whose id has no server entity is removed this way.
        for (Entity copy : client.m_104735_()) if (tracked(copy) && server.m_129783_().m_6815_(copy.m_19879_()) == null) copy.m_146870_();
    }

    private boolean tracked(Entity e) {
        // Tracked means a bullet, or any type that a mod registered a renderer for.
        return e instanceof EntityKineticBullet || renderers.getRenderers().containsKey(e.m_6095_());
    }

    private EntityKineticBullet bulletCopy(EntityKineticBullet b) {
        // Without the gun's data no copy is made. The copy is built in the client level with the
        // local player and that player's held stack.
        GunData data = TimelessAPI.getCommonGunIndex(b.getGunId()).map(i -> i.getGunData()).orElse(null);
        if (data == null) return null;
        EntityKineticBullet made = new EntityKineticBullet(minecraft.f_91073_, minecraft.f_91074_, minecraft.f_91074_.m_21205_(), b.getAmmoId(), b.getGunId(), b.getGunId(), b.isTracerAmmo(), data, data.getBulletData());
        // A bullet whose m_19749_ is not the player gets m_5602_(null) on its copy.
        if (b.m_19749_() != player) made.m_5602_(null);
        return made;
    }

    @Override public Object server() { return server; }
    @Override public Object level() { return server.m_129783_(); }
    @Override public Object player() { return player; }
    @Override public Object localPlayer() { return minecraft.f_91074_; }

    /** A data pack read from a folder: &lt;folder&gt;/data/&lt;namespace&gt;/&lt;path&gt;. */
    private static final class FolderPack extends AbstractPackResources {
        private final Path root;

        FolderPack(Path root) {
            // The pack's name is the folder's own name.
            super(root.getFileName().toString(), true);
            this.root = root;
        }

        private static IoSupplier<InputStream> open(Path p) {
            // Returns null when no regular file exists at the path; each supplier opens a new
            // stream.
            return Files.isRegularFile(p) ? () -> Files.newInputStream(p) : null;
        }

        /**
         * Path parts are joined with "/" and resolved from the pack root.
         */
        @Override public IoSupplier<InputStream> m_8017_(String... path) { return open(root.resolve(String.join("/", path))); }

        @Override
        public IoSupplier<InputStream> m_214146_(PackType type, ResourceLocation location) {
            // Resolves <root>/<type folder>/<namespace>/<path>.
            return open(root.resolve(type.m_10305_()).resolve(location.m_135827_()).resolve(location.m_135815_()));
        }

        @Override
        public void m_8031_(PackType type, String namespace, String path, ResourceOutput output) {
            // Every regular file under the namespace folder's path is listed in sorted order. Its
            // id is its path relative to the namespace folder, with backslashes turned into
            // slashes: with path "guns", data/example/guns/rifle.json becomes
            // example:guns/rifle.json. A missing folder lists nothing.
            Path ns = root.resolve(type.m_10305_()).resolve(namespace);
            Path dir = ns.resolve(path);
            if (!Files.isDirectory(dir)) return;
            try (Stream<Path> files = Files.walk(dir)) {
                files.filter(Files::isRegularFile).sorted().forEach(p -> output.accept(
                        new ResourceLocation(namespace, ns.relativize(p).toString().replace('\\', '/')), open(p)));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }

        @Override
        public Set<String> m_5698_(PackType type) {
            // Namespaces are the folder names under the type folder, sorted by the TreeSet. A
            // missing or unreadable folder gives an empty set.
            Set<String> out = new TreeSet<>();
            try (Stream<Path> dirs = Files.list(root.resolve(type.m_10305_()))) {
                dirs.filter(Files::isDirectory).forEach(d -> out.add(d.getFileName().toString()));
            } catch (IOException e) {
                return out;
            }
            return out;
        }

        /**
         * Nothing is held open, since each supplier opens its own stream.
         */
        @Override public void close() {}
    }
}
