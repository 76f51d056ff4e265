// The host's own part: starts the mod as its loader would, then plays a short game and reports.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.attachment.v1.AttachmentRegistry;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.animal.feline.Cat;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

/** {@code Launcher fabric}: the loader's start, then a level with a stone floor, a player and the player's tamed cat, 40 ticks, and what the mod did. */
public final class Launcher {
    private static final String MOD = "dressupcats";
    private static final int FLOOR = 24;

    public record Game(ServerLevel level, ServerPlayer player, Cat cat, CommandDispatcher<CommandSourceStack> dispatcher) {}

    public static void main(String[] args) throws Exception {
        if (args.length != 1 || !args[0].equals("fabric")) {
            throw new IllegalArgumentException("usage: Launcher fabric");
        }
        Game game = startFabric();
        for (int i = 0; i < 40; i++) {
            game.level().tick();
        }
        System.out.println(MOD + " items: " + count(BuiltInRegistries.ITEM) + ", blocks: " + count(BuiltInRegistries.BLOCK));
        Path config = FabricLoader.getInstance().getConfigDir().resolve(MOD + ".properties");
        System.out.println("config " + config.toAbsolutePath() + ":\n" + Files.readString(config));
        Cat cat = game.cat();
        System.out.println("cat body: " + cat.getAttached(AttachmentRegistry.get(Identifier.fromNamespaceAndPath(MOD, "body"))));
        Field field = Mob.class.getDeclaredField("goalSelector");
        field.setAccessible(true);
        List<String> goals = new ArrayList<>();
        ((GoalSelector) field.get(cat)).getAvailableGoals().forEach(g -> goals.add(g.getGoal().getClass().getName().replaceAll(".*\\.", "")));
        System.out.println("cat goals (" + goals.size() + "): " + goals);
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

    /** A server with its command tree, a stone floor, a player at (0, 0, 0) and the player's tamed cat two blocks east. */
    public static Game play() {
        ServerLevel level = new ServerLevel();
        CommandDispatcher<CommandSourceStack> dispatcher = level.getServer().getCommands().getDispatcher();
        CommandRegistrationCallback.EVENT.invoker().register(dispatcher, new CommandBuildContext() {}, Commands.CommandSelection.INTEGRATED);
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
