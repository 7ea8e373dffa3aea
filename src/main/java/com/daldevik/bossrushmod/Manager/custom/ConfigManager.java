/*
 * Carries out the config actions behind the bossrush command: reloading the TOML file with
 * rollback, checking list sizes, printing a summary and teleporting a player to the audience
 * point. A reload first snapshots every Config list into a ConfigBackup, then re-reads the file
 * into Config.SPEC, then runs validateConfig. EV_Configinit is posted on the Forge event bus only
 * if validation passes; otherwise the snapshot is written back. All methods are static and read
 * values through Config, so they share the state held there. Errors go to the command source and
 * to the Log4j logger.
 */
package com.daldevik.bossrushmod.Manager.custom;

import com.daldevik.bossrushmod.config.Config;
import com.daldevik.bossrushmod.events.EV_Configinit;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.loading.FMLPaths;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ConfigManager {
    private static final Logger LOGGER = LogManager.getLogger();


    /**
     * The backup must be taken before reloadConfigFile, because that call swaps the config that
     * Config.SPEC reads from, and the old values would then be gone. On a validation failure the
     * backup is restored and an exception is thrown, so the one catch block sends the red message
     * and logs. For example, an arena list of 2 values makes the sender see the reload failure
     * together with the "previous config restored" text.
     */
    public static void reloadConfig(CommandSourceStack source) {
        try {
            ConfigBackup backup = createConfigBackup();
            // If reading the file throws, control jumps straight to the catch. No restore runs in
            // that case, and EV_Configinit is not posted.
            reloadConfigFile();
            if (validateConfig()) {
                source.m_288197_(() ->
                        Component.m_237113_("✅ BossRush 配置已成功重载!")
                                .m_130940_(ChatFormatting.GREEN), true);

                // Listeners are notified only after the size checks have passed on the new values.
                MinecraftForge.EVENT_BUS.post(new EV_Configinit());
                LOGGER.info("BossRush 配置文件已重新加载");
            } else {
                restoreConfigBackup(backup);
                throw new RuntimeException("配置验证失败，已恢复之前的配置");
            }
        } catch (Exception e) {
            source.m_81352_(Component.m_237113_("❌ 重载配置失败: " + e.getMessage())
                    .m_130940_(ChatFormatting.RED));
            LOGGER.error("重载 BossRush 配置失败", e);
        }
    }

    /**
     * Each list is copied into a new ArrayList, so the snapshot holds its own elements apart from
     * the list objects the config returns. The argument order must match the order of the
     * ConfigBackup components.
     */
    private static ConfigBackup createConfigBackup() {
        return new ConfigBackup(
                new ArrayList<>(Config.BOSS.get()),
                new ArrayList<>(Config.LITTLEBOSS.get()),
                new ArrayList<>(Config.RANDOM_LITTLEBOSS.get()),
                new ArrayList<>(Config.REWARD_ITEMS.get()),
                new ArrayList<>(Config.ARENA.get()),
                new ArrayList<>(Config.AUDIENCE.get()),
                new ArrayList<>(Config.SIZE.get()),
                new ArrayList<>(Config.HEALTHY.get()),
                new ArrayList<>(Config.ATTACK.get()),
                new ArrayList<>(Config.LITTLEHEALTHY.get()),
                new ArrayList<>(Config.LITTLEATTACK.get())
        );
    }

    // Writes every backed-up list back into Config.
    private static void restoreConfigBackup(ConfigBackup backup) {
        try {
            LOGGER.warn("正在恢复配置备份...");
            // The sets run in the order listed. If one throws, the earlier ones stay applied and
            // the rest are skipped. The error is only logged, so reloadConfig still goes on to
            // throw its own exception.
            Config.BOSS.set(backup.boss());
            Config.LITTLEBOSS.set(backup.littleboss());
            Config.RANDOM_LITTLEBOSS.set(backup.randomLittleboss());
            Config.REWARD_ITEMS.set(backup.rewardItems());
            Config.ARENA.set(backup.arena());
            Config.AUDIENCE.set(backup.audience());
            Config.SIZE.set(backup.size());
            Config.HEALTHY.set(backup.healthy());
            Config.ATTACK.set(backup.attack());
            Config.LITTLEHEALTHY.set(backup.littleHealthy());
            Config.LITTLEATTACK.set(backup.littleAttack());
        } catch (Exception e) {
            LOGGER.error("恢复配置备份失败", e);
        }
    }

    // Re-reads bossrush-common.toml from the config folder into Config.SPEC.
    private static void reloadConfigFile() {
        try {
            LOGGER.info("重新加载配置文件...");
            // load() reads the file from disk before setConfig hands it to Config.SPEC, so later
            // Config getters return the newly read values.
            CommentedFileConfig configData = CommentedFileConfig.builder(
                    FMLPaths.CONFIGDIR.get().resolve("bossrush-common.toml")).sync().build();
            configData.load();
            Config.SPEC.setConfig(configData);
        } catch (Exception e) {
            // Only the message text is kept and the original exception is not attached as a cause,
            // so the stack trace that reloadConfig logs starts here.
            throw new RuntimeException("重新加载配置文件时出错: " + e.getMessage());
        }
    }

    /**
     * Returns false instead of throwing, and the first failed check ends it with only the message
     * logged. An empty boss list only warns. Coordinate and size lists need exactly 3 values (x,
     * y, z), boss health and attack lists need exactly 5, one per difficulty, and little boss
     * health and attack lists exactly 4, since difficulty 5 has no little bosses. For example, a
     * boss health list of 3 values fails.
     */
    public static boolean validateConfig() {
        // An exception thrown by a Config getter itself is caught by the same block and also
        // yields false.
        try {
            List<EntityType<?>> bosses = Config.getboss();
            if (bosses.isEmpty()) {
                LOGGER.warn("BOSS 列表为空");
            }
            List<Integer> arenaCoords = Config.getboss_Coordinates();
            if (arenaCoords.size() != 3) {
                throw new RuntimeException("竞技场坐标需要3个数值 (x, y, z)");
            }
            List<Integer> audienceCoords = Config.getaudience_Coordinates();
            if (audienceCoords.size() != 3) {
                throw new RuntimeException("观众坐标需要3个数值 (x, y, z)");
            }
            List<Integer> size = Config.getbossrush_size();
            if (size.size() != 3) {
                throw new RuntimeException("场地大小需要3个数值 (x, y, z)");
            }
            List<Integer> bossHealth = Config.getboss_healthy();
            if (bossHealth.size() != 5) {
                throw new RuntimeException("BOSS血量需要5个数值对应5个难度");
            }
            List<Integer> bossAttack = Config.getboss_attack();
            if (bossAttack.size() != 5) {
                throw new RuntimeException("BOSS攻击需要5个数值对应5个难度");
            }
            List<Integer> littleHealth = Config.getlittle_healthy();
            if (littleHealth.size() != 4) {
                throw new RuntimeException("小怪血量需要4个数值对应4个难度");
            }
            List<Integer> littleAttack = Config.getlittle_attack();
            if (littleAttack.size() != 4) {
                throw new RuntimeException("小怪攻击需要4个数值对应4个难度");
            }
            LOGGER.info("配置验证通过");
            return true;

        } catch (Exception e) {
            LOGGER.error("配置验证失败: {}", e.getMessage());
            return false;
        }
    }

    /**
     * Reads the raw Config values without validating them, so it shows whatever is loaded even
     * after a failed check. The two counts are list sizes, and the coordinates are printed with
     * their collection's toString.
     */
    public static void showConfigInfo(CommandSourceStack source) {
        source.m_288197_(() ->
                Component.m_237113_("=== BossRush 配置信息 ===")
                        .m_130940_(ChatFormatting.GOLD), false);
        source.m_288197_(() ->
                        Component.m_237113_("BOSS 数量: " + Config.BOSS.get().size())
                                .m_130940_(ChatFormatting.YELLOW)
                , false);
        source.m_288197_(() ->
                        Component.m_237113_("随机小怪数量: " + Config.RANDOM_LITTLEBOSS.get().size())
                                .m_130940_(ChatFormatting.YELLOW),
                false);
        source.m_288197_(() ->
                        Component.m_237113_("竞技场坐标: " + Config.ARENA.get())
                                .m_130940_(ChatFormatting.YELLOW)
                , false);
        source.m_288197_(() ->
                        Component.m_237113_("观众坐标: " + Config.AUDIENCE.get())
                                .m_130940_(ChatFormatting.YELLOW)
                , false);
        source.m_288197_(() ->
                        Component.m_237113_("使用 /bossrush reload 重载配置")
                                .m_130940_(ChatFormatting.GREEN)
                , false);
    }

    /**
     * Holds one component per saved Config value: four String lists and seven Integer lists. The
     * components follow the same order as the arguments in createConfigBackup, and
     * restoreConfigBackup reads each one back by name.
     */
    private record ConfigBackup(
            List<String> boss,
            List<String> littleboss,
            List<String> randomLittleboss,
            List<String> rewardItems,
            List<Integer> arena,
            List<Integer> audience,
            List<Integer> size,
            List<Integer> healthy,
            List<Integer> attack,
            List<Integer> littleHealthy,
            List<Integer> littleAttack
    ) {
    }

    public static void tpauditorium(CommandSourceStack source) {
        // The coordinates are read before the player check and are not validated here. A list with
        // fewer than 3 values makes get throw IndexOutOfBoundsException.
        List<Integer> audience_Coordinates = Config.getaudience_Coordinates();
        // A source that is not a ServerPlayer, such as the server console, gets no teleport and no
        // message.
        if (source.m_81373_() instanceof ServerPlayer serverPlayer) {
            ServerLevel targetDimension = source.m_81377_().m_129880_(Level.f_46428_);
            // If the server has no level for that key, the command does nothing and sends nothing.
            if (targetDimension != null) {
                // The last two arguments are read from the player itself, so the player keeps its
                // own values for them, and only the level and position come from the config.
                serverPlayer.m_8999_(
                        targetDimension,
                        audience_Coordinates.get(0),
                        audience_Coordinates.get(1),
                        audience_Coordinates.get(2),
                        serverPlayer.m_146908_(),
                        serverPlayer.m_146909_()
                );
                // The message is looked up by translation key, so its text comes from the language
                // files, not from this code.
                serverPlayer.m_213846_(Component.m_237115_("instruction.bossrushmod.tpauditorium"));
            }
        }
    }


}
