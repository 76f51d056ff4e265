// The host's own part: starts the mod as its loader would, then plays a short game and reports.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.attachment.v1.AttachmentRegistry;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.animal.feline.Cat;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.client.network.event.RegisterClientPayloadHandlersEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.ClassNode;

/** {@code Launcher fabric} or {@code Launcher neoforge}: the loader's start, then a level with a stone floor, a player and the player's tamed cat, 40 ticks, and what the mod did. */
public final class Launcher {
    private static final String MOD = "dressupcats";
    private static final int FLOOR = 24;
    private static final List<IEventBus> MOD_BUSES = new ArrayList<>();

    public record Game(ServerLevel level, ServerPlayer player, Cat cat, CommandDispatcher<CommandSourceStack> dispatcher) {}

    public static void main(String[] args) throws Exception {
        boolean fabric = args.length == 1 && args[0].equals("fabric");
        if (!fabric && !(args.length == 1 && args[0].equals("neoforge"))) {
            throw new IllegalArgumentException("usage: Launcher fabric|neoforge");
        }
        Game game = fabric ? startFabric() : startNeoForge();
        for (int i = 0; i < 40; i++) {
            game.level().tick();
            Client.tick();
        }
        System.out.println(MOD + " items: " + count(BuiltInRegistries.ITEM) + ", blocks: " + count(BuiltInRegistries.BLOCK));
        Path config = (fabric ? FabricLoader.getInstance().getConfigDir() : FMLPaths.CONFIGDIR.get()).resolve(MOD + ".properties");
        System.out.println("config " + config.toAbsolutePath() + ":\n" + Files.readString(config));
        Cat cat = game.cat();
        System.out.println("cat body: " + cat.getAttached(AttachmentRegistry.get(Identifier.fromNamespaceAndPath(MOD, "body"))));
        Field field = Mob.class.getDeclaredField("goalSelector");
        field.setAccessible(true);
        List<String> goals = new ArrayList<>();
        ((GoalSelector) field.get(cat)).getAvailableGoals().forEach(g -> goals.add(g.getGoal().getClass().getName().replaceAll(".*\\.", "")));
        System.out.println("cat goals (" + goals.size() + "): " + goals);
        System.out.println("cat frame: " + Render.entity(cat).submits().stream()
                .map(sub -> sub.renderType() == null ? sub.what() : sub.renderType().texture()).toList());
        game.player().setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(BuiltInRegistries.ITEM.getValue(Identifier.fromNamespaceAndPath(MOD, "training_stick"))));
        PlayerActions.useItemOn(game.player(), cat);
        Client.tick();
        Screen screen = Minecraft.getInstance().gui.screen();
        System.out.println("client screen: " + (screen == null ? null : screen.getClass().getSimpleName() + " " + Client.frame(0, 0).calls.stream()
                .filter(c -> c.what().equals("text")).map(c -> c.subject()).toList()));
    }

    /** Fabric's start: the entrypoints of fabric.mod.json, then a level with a player and the player's tamed cat. */
    public static Game startFabric() throws Exception {
        initFabric();
        return play();
    }

    /** What Fabric Loader does once per game: the "main" entrypoints, then the "client" ones. */
    public static void initFabric() throws Exception {
        JsonObject entrypoints;
        try (InputStream in = Launcher.class.getClassLoader().getResourceAsStream("fabric.mod.json")) {
            if (in == null) {
                throw new IllegalStateException("fabric.mod.json is not on the class path");
            }
            entrypoints = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonObject("entrypoints");
        }
        // Each entry is read as a plain class name and built with its no-argument constructor.
        // Fabric Loader also accepts entries written as objects with a value and an adapter, and
        // entries that name a method or field as Class::member; neither form works here.
        for (JsonElement name : entrypoints.getAsJsonArray("main")) {
            ((ModInitializer) create(name.getAsString())).onInitialize();
        }
        JsonArray client = entrypoints.getAsJsonArray("client");
        for (JsonElement name : client == null ? new JsonArray() : client) {
            try {
                Class.forName(name.getAsString());
            } catch (ClassNotFoundException e) {
                System.out.println("client entrypoint " + name.getAsString() + " is not on the class path: skipped");
                continue;
            }
            ((ClientModInitializer) create(name.getAsString())).onInitializeClient();
        }
    }

    /** NeoForge's start: the mod's @Mod classes and subscribers, then a level with a player and the player's tamed cat. */
    public static Game startNeoForge() throws Exception {
        initNeoForge();
        return play();
    }

    /**
     * What FML does once per game for the mod neoforge.mods.toml names, on the client dist (this host plays both sides):
     * its subscribers on their buses, its @Mod classes (those of every dist first) with the mod's bus and container,
     * then the registration events on the mod's bus.
     */
    public static void initNeoForge() throws Exception {
        URL toml = Launcher.class.getClassLoader().getResource("META-INF/neoforge.mods.toml");
        if (toml == null) {
            throw new IllegalStateException("META-INF/neoforge.mods.toml is not on the class path");
        }
        Matcher id;
        try (InputStream in = toml.openStream()) {
            id = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"").matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        // Only the first modId in the file is taken, so one mod is loaded. FML loads every mod
        // entry that neoforge.mods.toml lists.
        String modId = id.find() ? id.group(1) : null;
        IEventBus modBus = BusBuilder.builder().markerType(IModBusEvent.class).build();
        MOD_BUSES.add(modBus);
        ModContainer container = new ModContainer();
        List<Class<?>> classes = annotatedClasses(toml.toURI());
        for (Class<?> c : classes) {
            EventBusSubscriber subscriber = c.getAnnotation(EventBusSubscriber.class);
            if (subscriber != null && subscriber.modid().equals(modId) && List.of(subscriber.value()).contains(Dist.CLIENT)) {
                for (Method method : c.getDeclaredMethods()) {
                    subscribe(method, modBus);
                }
            }
        }
        List<Class<?>> mods = classes.stream().filter(c -> c.isAnnotationPresent(Mod.class) && c.getAnnotation(Mod.class).value().equals(modId)
                && List.of(c.getAnnotation(Mod.class).dist()).contains(Dist.CLIENT)).sorted(Comparator.comparingInt(c -> -c.getAnnotation(Mod.class).dist().length)).toList();
        for (Class<?> c : mods) {
            Constructor<?> constructor = c.getConstructors()[0];
            constructor.newInstance(Arrays.stream(constructor.getParameterTypes())
                    .map(t -> t == IEventBus.class ? modBus : t == ModContainer.class ? container : t == Dist.class ? Dist.CLIENT : null).toArray());
        }
        if (mods.stream().allMatch(c -> List.of(c.getAnnotation(Mod.class).dist()).contains(Dist.DEDICATED_SERVER))) {
            System.out.println("no client @Mod class of " + modId + " is on the class path: skipped");
        }
        postModEvent(new RegisterPayloadHandlersEvent());
        postModEvent(new RegisterClientPayloadHandlersEvent());
        postModEvent(new RegisterMenuScreensEvent());
    }

    /** A mod bus event posted to every NeoForge mod's bus, as FML does (there is none under Fabric's start). */
    public static <T extends Event & IModBusEvent> T postModEvent(T event) {
        MOD_BUSES.forEach(bus -> bus.post(event));
        return event;
    }

    /** The classes beside neoforge.mods.toml annotated with @Mod or @EventBusSubscriber, found with ASM without loading the others, as FML's scan does. */
    private static List<Class<?>> annotatedClasses(URI toml) throws Exception {
        if (toml.getScheme().equals("jar")) {
            FileSystems.newFileSystem(toml, Map.of());
        }
        Set<String> wanted = Set.of(Type.getDescriptor(Mod.class), Type.getDescriptor(EventBusSubscriber.class));
        List<Class<?>> found = new ArrayList<>();
        try (Stream<Path> files = Files.walk(Path.of(toml).getParent().getParent())) {
            for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class")).sorted()::iterator) {
                ClassNode node = new ClassNode();
                new ClassReader(Files.readAllBytes(file)).accept(node, ClassReader.SKIP_CODE);
                if (node.visibleAnnotations != null && node.visibleAnnotations.stream().anyMatch(a -> wanted.contains(a.desc))) {
                    found.add(Class.forName(node.name.replace('/', '.')));
                }
            }
        }
        return found;
    }

    /** A static @SubscribeEvent method, on the mod's bus if its event is a mod bus event, else on the game's. */
    @SuppressWarnings("unchecked")
    private static void subscribe(Method method, IEventBus modBus) {
        SubscribeEvent subscribe = method.getAnnotation(SubscribeEvent.class);
        if (subscribe == null) {
            return;
        }
        Class<Event> type = (Class<Event>) method.getParameterTypes()[0];
        method.setAccessible(true);
        (IModBusEvent.class.isAssignableFrom(type) ? modBus : NeoForge.EVENT_BUS).addListener(subscribe.priority(), subscribe.receiveCanceled(), type, event -> {
            try {
                method.invoke(null, event);
            } catch (InvocationTargetException e) {
                throw e.getCause() instanceof RuntimeException r ? r : new IllegalStateException(e.getCause());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    /** A server with its command tree, a stone floor, a player at (0, 0, 0) and the player's tamed cat two blocks east. */
    public static Game play() {
        ServerLevel level = new ServerLevel();
        CommandDispatcher<CommandSourceStack> dispatcher = level.getServer().getCommands().getDispatcher();
        CommandRegistrationCallback.EVENT.invoker().register(dispatcher, new CommandBuildContext() {}, Commands.CommandSelection.INTEGRATED);
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
        for (int x = -FLOOR; x <= FLOOR; x++) {
            for (int z = -FLOOR; z <= FLOOR; z++) {
                level.setBlock(new BlockPos(x, -1, z), Blocks.SMOOTH_STONE.defaultBlockState(), Block.UPDATE_ALL);
            }
        }
        ServerPlayer player = new ServerPlayer(level, "Player");
        level.addFreshEntity(player);
        Cat cat = EntityTypes.CAT.create(level, EntitySpawnReason.SPAWN_ITEM_USE);
        cat.setPos(player.getX() + 2, player.getY(), player.getZ());
        cat.tame(player);
        level.addFreshEntity(cat);
        Client.join(player);
        return new Game(level, player, cat, dispatcher);
    }

    private static Object create(String className) throws Exception {
        return Class.forName(className).getConstructor().newInstance();
    }

    private static long count(Registry<?> registry) {
        return registry.keySet().stream().filter(id -> id.getNamespace().equals(MOD)).count();
    }

    private Launcher() {}
}
