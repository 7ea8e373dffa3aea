/*
 * Draws a 192 by 160 panel centred in the window with three 59 by 14 buttons. Clicks work in two
 * phases: a press inside a button sets that button's latch, and a release inside the same button
 * while the latch is set runs its action and plays a click sound. The left button sends a
 * BRP_Single packet and calls m_7379_. The right button replaces this screen with a More_Screen.
 * The upper middle button cycles a static difficulty from 0 to 4. Each frame, rendering reads the
 * latches and the mouse position to pick a normal, hover or pressed look.
 */
package com.daldevik.bossrushmod.screen.custom;

import com.daldevik.bossrushmod.networking.ModMessages;
import com.daldevik.bossrushmod.networking.packet.BRP_Single;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.player.Player;

public class Challenge_Screen extends Screen {
    /**
     * Used both as the hit-box size of every button and as the size of each sprite cut from the
     * texture. All hit tests are half-open, 0 <= offset < size, so the left button covers panel x
     * 26 to 84.
     */
    private static final int BUTTON_WIDTH = 59;
    private static final int BUTTON_HEIGHT = 14;

    /**
     * These offsets are relative to the panel's corner, not the window. Every handler adds leftPos
     * and topPos to them again on each call.
     */
    private static final int BUTTON_X01 = 26;
    private static final int BUTTON_Y01 = 90;
    private static final int BUTTON_X02 = 110;
    private static final int BUTTON_Y02 = 90;
    private static final int BUTTON_X03 = 68;
    private static final int BUTTON_Y03 = 70;
    /**
     * Static, so the choice outlives this screen and the next instance starts from it. It is kept
     * in 0..4 by the wrap in the release handler. It is separate from More_Screen's own
     * difficulty, so a choice made here is not carried over.
     */
    private static int difficulty=0;


    // 正确的资源路径格式
    private static final ResourceLocation BOSSRUSH_GUI = ResourceLocation.fromNamespaceAndPath("bossrush", "textures/gui/rush_gui.png");

    /**
     * Set on a press inside the button and required on release, so the release must land on the
     * button that was pressed. The render methods also read it to show the pressed sprite while
     * the button is held.
     */
    private boolean Button_01 = false;
    private boolean Button_02 = false;
    private boolean Button_03 = false;

    private int leftPos;
    private int topPos;

    public Challenge_Screen(Component component) {
        super(component);
    }

    /** Opens this screen on the client; the scroll calls it, so its own class names no client type. */
    public static void open() {
        Minecraft.m_91087_().m_91152_(new Challenge_Screen(Component.m_237113_("BossRush")));
    }
    @Override
    protected void m_7856_() {
        super.m_7856_(); // 调用父类方法（必须）
        // Centres the panel; for example, a 400 by 300 window gives leftPos (400 - 192) / 2 = 104
        // and topPos (300 - 160) / 2 = 70.
        this.leftPos = (this.f_96543_ - 192) / 2; // 屏幕水平居中
        this.topPos = (this.f_96544_ - 160) / 2;  // 屏幕垂直居中
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
        // Draw order matters because later draws cover earlier ones: background, then panel, then
        // buttons, with the superclass render last.
        this.m_280273_(guiGraphics);
        guiGraphics.m_280218_(BOSSRUSH_GUI, this.leftPos, this.topPos, 16, 16, 192, 160);
        this.renderButtons01(guiGraphics, mouseX, mouseY, this.leftPos + BUTTON_X01, this.topPos + BUTTON_Y01);
        this.renderButtons02(guiGraphics, mouseX, mouseY, this.leftPos + BUTTON_X02, this.topPos + BUTTON_Y02);
        this.renderButtons03(guiGraphics, mouseX, mouseY, this.leftPos + BUTTON_X03, this.topPos + BUTTON_Y03);
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTicks);
    }


    @Override
    public void m_280273_(GuiGraphics guiGraphics) {
        super.m_280273_(guiGraphics); // 渲染背景
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // Buttons are tested in the order 1, 2, 3, and the first hit consumes the press. A press
        // outside all three goes to the superclass.
        int buttonX01 = this.leftPos + BUTTON_X01;
        int buttonY01 = this.topPos + BUTTON_Y01;
        int buttonX02 = this.leftPos + BUTTON_X02;
        int buttonY02 = this.topPos + BUTTON_Y02;
        int buttonX03 = this.leftPos + BUTTON_X03;
        int buttonY03 = this.topPos + BUTTON_Y03;

        double relativeX01 = mouseX - buttonX01;
        double relativeY01 = mouseY - buttonY01;
        double relativeX02 = mouseX - buttonX02;
        double relativeY02 = mouseY - buttonY02;
        double relativeX03 = mouseX - buttonX03;
        double relativeY03 = mouseY - buttonY03;

        if (relativeX01 >= 0 && relativeY01 >= 0 && relativeX01 < BUTTON_WIDTH && relativeY01 < BUTTON_HEIGHT) {
            Button_01 = true;
            return true;
        }
        else
        if (relativeX02 >= 0 && relativeY02 >= 0 && relativeX02 < BUTTON_WIDTH && relativeY02 < BUTTON_HEIGHT) {
            Button_02 = true;
            return true;
        }
        else
        if (relativeX03 >= 0 && relativeY03 >= 0 && relativeX03 < BUTTON_WIDTH && relativeY03 < BUTTON_HEIGHT) {
            Button_03 = true;
            return true;
        }
        return super.m_6375_(mouseX, mouseY, button);
    }
    @Override
    public boolean m_6348_(double mouseX, double mouseY, int button) {
        // An action fires only if the release is inside a button whose latch is set. A press
        // dragged to another button therefore matches no branch and just clears the latches at the
        // end.
        int buttonX01 = this.leftPos + BUTTON_X01;
        int buttonY01 = this.topPos + BUTTON_Y01;
        int buttonX02 = this.leftPos + BUTTON_X02;
        int buttonY02 = this.topPos + BUTTON_Y02;
        int buttonX03 = this.leftPos + BUTTON_X03;
        int buttonY03 = this.topPos + BUTTON_Y03;

        double relativeX01 = mouseX - buttonX01;
        double relativeY01 = mouseY - buttonY01;
        double relativeX02 = mouseX - buttonX02;
        double relativeY02 = mouseY - buttonY02;
        double relativeX03 = mouseX - buttonX03;
        double relativeY03 = mouseY - buttonY03;

        // 检查是否点击在按钮区域内
        if (relativeX01 >= 0 && relativeY01 >= 0
                && relativeX01 < BUTTON_WIDTH && relativeY01 < BUTTON_HEIGHT
                &&Button_01 == true) {
            Button_01 = false;
            handleButton1Click(); // 调用按钮点击逻辑
            // 播放按钮点击音效
            Minecraft.m_91087_().m_91106_().m_120367_(SimpleSoundInstance.m_119752_(SoundEvents.f_12495_, 1.0F));
            return true;
        }
        else
        if (relativeX02 >= 0 && relativeY02 >= 0
                && relativeX02 < BUTTON_WIDTH && relativeY02 < BUTTON_HEIGHT
                &&Button_02 == true) {
            Button_02 = false;
            handleButton2Click(); // 调用按钮点击逻辑
            // 播放按钮点击音效
            Minecraft.m_91087_().m_91106_().m_120367_(SimpleSoundInstance.m_119752_(SoundEvents.f_12495_, 1.0F));
            return true;
        }
        else
        if (relativeX03 >= 0 && relativeY03 >= 0
                && relativeX03 < BUTTON_WIDTH && relativeY03 < BUTTON_HEIGHT
                &&Button_03 == true) {
            Button_03=false;
            // Wraps 4 + 1 = 5 back to 0 before the handler, sound or render sees it, so the values
            // run 0, 1, 2, 3, 4, 0.
            difficulty++;
            if(difficulty==5)
            {
                difficulty = 0;
            }
            handleButton3Click(); // 调用按钮点击逻辑
            // 播放按钮点击音效
            Minecraft.m_91087_().m_91106_().m_120367_(SimpleSoundInstance.m_119752_(SoundEvents.f_12495_, 1.0F));
            // The extra sound plays only on arriving at 3, so it plays once per full cycle on top
            // of the click.
            if (difficulty == 3)
            {
                Minecraft.m_91087_().m_91106_().m_120367_(SimpleSoundInstance.m_119752_(SoundEvents.f_11896_, 1.0F));
            }
            return true;
        }

        // Reached by any release that fired nothing, so every button returns to its normal sprite.
        Button_01 = false;
        Button_02 = false;
        Button_03 = false;
        return super.m_6348_(mouseX, mouseY, button);
    }


    /**
     * Sends difficulty minus one, so 0 goes out as -1 and 4 as 3. The packet is sent before
     * m_7379_ is called.
     */
    private void handleButton1Click() {
        Minecraft minecraft = Minecraft.m_91087_();
        Player player = minecraft.f_91074_;
        ModMessages.sendToServer(new BRP_Single(player.m_20148_(),0,difficulty-1));
        this.m_7379_();

    }

    /**
     * Only a literal title is passed; the new screen keeps its own static difficulty.
     */
    private void handleButton2Click() {
        Minecraft.m_91087_().m_91152_(new More_Screen(Component.m_237113_("多人模式")));

    }
    private void handleButton3Click() {

    }

    /**
     * Sprite rows are 14 pixels apart at v = 206 + row * 14: row 2 (v 234) while latched, row 1 (v
     * 220) under the mouse, otherwise row 0 (v 206). The text colour follows the row. The label
     * starts at x + (59 - width) / 2, so a 41-pixel label sits 9 pixels in.
     */
    private void renderButtons01(GuiGraphics guiGraphics, int mouseX, int mouseY, int x, int y) {
        int textureY = 0;

        if (Button_01) {
            textureY = 2;
        } else {
            int relativeX = mouseX - x;
            int relativeY = mouseY - y;
            if (relativeX >= 0 && relativeY >= 0 && relativeX < BUTTON_WIDTH && relativeY < BUTTON_HEIGHT) {
                textureY = 1;
            }
        }

        guiGraphics.m_280218_(BOSSRUSH_GUI, x, y, 6, 206 + textureY * BUTTON_HEIGHT, BUTTON_WIDTH, BUTTON_HEIGHT);

        Component buttoncomponent = Component.m_237115_("gui.bossrushmod.difficulty.onlychallenge");
        int textWidth = this.f_96547_.m_92852_(buttoncomponent);
        int textX = x + (BUTTON_WIDTH - textWidth) / 2;
        int textY = y + 3;

        int textColor = 0xFFFFFF;

        if (textureY == 2)textColor = 0xFFD700;
        else if (textureY == 1)textColor = 0xFFFFA0;

        guiGraphics.m_280430_(this.f_96547_, buttoncomponent, textX, textY, textColor);
    }
    private void renderButtons02(GuiGraphics guiGraphics, int mouseX, int mouseY, int x, int y) {
        int textureY = 0;

        if (Button_02) {
            textureY = 2;
        } else {
            int relativeX = mouseX - x;
            int relativeY = mouseY - y;
            if (relativeX >= 0 && relativeY >= 0 && relativeX < BUTTON_WIDTH && relativeY < BUTTON_HEIGHT) {
                textureY = 1;
            }
        }

        guiGraphics.m_280218_(BOSSRUSH_GUI, x, y, 6, 206 + textureY * BUTTON_HEIGHT, BUTTON_WIDTH, BUTTON_HEIGHT);

        Component buttoncomponent = Component.m_237115_("gui.bossrushmod.difficulty.morechallenge");
        int textWidth = this.f_96547_.m_92852_(buttoncomponent);
        int textX = x + (BUTTON_WIDTH - textWidth) / 2;
        int textY = y + 3;

        int textColor = 0xFFFFFF;

        if (textureY == 2)textColor = 0xFFD700;
        else if (textureY == 1)textColor = 0xFFFFA0;

        guiGraphics.m_280430_(this.f_96547_, buttoncomponent, textX, textY, textColor);
    }
    /**
     * The sprite column is u = 6 + difficulty * 61, giving 6, 67, 128, 189 and 250. For 4, a
     * second draw at u = 189 lands over the first and is the one that shows.
     */
    private void renderButtons03(GuiGraphics guiGraphics, int mouseX, int mouseY, int x, int y) {
        int textureY = 0;

        if (Button_03) {
            textureY = 2;
        } else {
            int relativeX = mouseX - x;
            int relativeY = mouseY - y;
            if (relativeX >= 0 && relativeY >= 0 && relativeX < BUTTON_WIDTH && relativeY < BUTTON_HEIGHT) {
                textureY = 1;
            }
        }

        guiGraphics.m_280218_(BOSSRUSH_GUI, x, y, 6 + difficulty * 61, 206 + textureY * BUTTON_HEIGHT, BUTTON_WIDTH, BUTTON_HEIGHT);
        // The first assignment is the fallback for any value outside 0..4. Otherwise exactly one
        // of the separate ifs matches.
        Component buttoncomponent = Component.m_237115_("gui.bossrushmod.difficulty.easy");
        if (difficulty == 0) buttoncomponent = Component.m_237115_("gui.bossrushmod.difficulty.easy");
        if (difficulty == 1) buttoncomponent = Component.m_237115_("gui.bossrushmod.difficulty.normal");
        if (difficulty == 2) buttoncomponent = Component.m_237115_("gui.bossrushmod.difficulty.hard");
        if (difficulty == 3) buttoncomponent = Component.m_237115_("gui.bossrushmod.difficulty.hell");
        if (difficulty == 4)
        {
            buttoncomponent = Component.m_237115_("gui.bossrushmod.difficulty.fierce");
            guiGraphics.m_280218_(BOSSRUSH_GUI, x, y, 189, 206 + textureY * BUTTON_HEIGHT, BUTTON_WIDTH, BUTTON_HEIGHT);
        }
        int textWidth = this.f_96547_.m_92852_(buttoncomponent);
        int textX = x + (BUTTON_WIDTH - textWidth) / 2;
        int textY = y + 3;

        int textColor = 0xFFFFFF;

        if (textureY == 2) textColor = 0xFFD700;
        else if (textureY == 1) textColor = 0xFFFFA0;

        guiGraphics.m_280430_(this.f_96547_, buttoncomponent, textX, textY, textColor);
    }
}
