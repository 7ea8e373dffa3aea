/*
 * Registers the /bossrush command tree with Brigadier and hands each subcommand to ConfigManager.
 * Bare /bossrush prints a help list. The reload, info and tpauditorium subcommands pass the
 * command source on to the matching ConfigManager method. The validate subcommand calls
 * ConfigManager.validateConfig and turns its boolean into a green or red chat message. Every
 * handler returns 1 as the command result.
 */
package com.daldevik.bossrushmod.Manager;

import com.daldevik.bossrushmod.Manager.custom.ConfigManager;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;

public class BossrushManager {


    /**
     * The root's executes runs only when no subcommand word follows, because Brigadier runs the
     * deepest node that matches the input. The root and tpauditorium pass 0 to the source check,
     * while reload, info and validate pass 4. Each subcommand's check gates it on its own, after
     * the root's check has let the source in.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.m_82127_("bossrush")
                .requires((source) -> source.m_6761_(0))
                .then(Commands.m_82127_("reload")
                        .requires((source) -> source.m_6761_(4))
                        .executes(BossrushManager::reloadConfig)
                )
                .then(Commands.m_82127_("info")
                        .requires((source) -> source.m_6761_(4))
                        .executes(BossrushManager::showConfigInfo)
                )
                .then(Commands.m_82127_("validate")
                        .requires((source) -> source.m_6761_(4))
                        .executes(BossrushManager::validateConfig)
                )
                .then(Commands.m_82127_("tpauditorium")
                        .requires((source) -> source.m_6761_(0))
                        .executes(BossrushManager::tpauditorium)
                )
                .executes(BossrushManager::showHelp)
        );

    }

    private static int reloadConfig(CommandContext<CommandSourceStack> ctx) {
        ConfigManager.reloadConfig(ctx.getSource());
        return 1;
    }

    private static int showConfigInfo(CommandContext<CommandSourceStack> ctx) {
        ConfigManager.showConfigInfo(ctx.getSource());
        return 1;
    }

    private static int validateConfig(CommandContext<CommandSourceStack> ctx) {
        // The outcome reaches the sender only through chat. The method returns 1 on both branches,
        // so the command result is the same whether validation passed or failed.
        if (ConfigManager.validateConfig()) {
            ctx.getSource().m_288197_(() ->
                    Component.m_237113_("✅ BossRush 配置验证通过")
                            .m_130940_(ChatFormatting.GREEN), true);
        } else {
            // The text points to the log because validateConfig writes the failure reason there,
            // not to the sender.
            ctx.getSource().m_81352_(Component.m_237113_("❌ BossRush 配置验证失败，详情见日志")
                    .m_130940_(ChatFormatting.RED));
        }
        return 1;
    }

    private static int tpauditorium(CommandContext<CommandSourceStack> ctx) {
        ConfigManager.tpauditorium(ctx.getSource());
        return 1;
    }

    /**
     * Each help line goes out as its own message in a fixed order, heading first. All of them pass
     * false as the second argument, unlike the validation success message.
     */
    private static int showHelp(CommandContext<CommandSourceStack> ctx) {
        ctx.getSource().m_288197_(() ->
                Component.m_237113_("BossRush 指令帮助:")
                        .m_130940_(ChatFormatting.AQUA), false);
        ctx.getSource().m_288197_(() ->
                        Component.m_237113_("/bossrush reload - 重载配置文件")
                                .m_130940_(ChatFormatting.GREEN)
                , false);
        ctx.getSource().m_288197_(() ->
                        Component.m_237113_("/bossrush info - 显示当前配置信息")
                                .m_130940_(ChatFormatting.GREEN)
                , false);
        ctx.getSource().m_288197_(() ->
                        Component.m_237113_("/bossrush validate - 验证配置有效性")
                                .m_130940_(ChatFormatting.GREEN)
                , false);

        return 1;
    }

}
