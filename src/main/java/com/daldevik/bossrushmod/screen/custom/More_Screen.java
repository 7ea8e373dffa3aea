/*
 * Shows a 192 by 160 multiplayer panel with a difficulty button, an add/remove toggle, a start
 * button and up to four player names. Clicks become BRP_Multiplayer packets holding the local
 * player's UUID, an action code, 0 and the difficulty minus one. The toggle sends action 10 or 11
 * depending on its state, start sends 1, and m_6913_ also sends 11. Player names arrive through
 * Net_Packet events on the Forge client bus and are kept in a static list that each frame draws. A
 * Close event empties that list and clears the screen, but only while this screen is showing.
 */
package com.daldevik.bossrushmod.screen.custom;

import com.daldevik.bossrushmod.events.Close;
import com.daldevik.bossrushmod.events.Net_Packet;
import com.daldevik.bossrushmod.networking.ModMessages;
import com.daldevik.bossrushmod.networking.packet.BRP_Multiplayer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "bossrush", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class More_Screen extends Screen {
    private static final int BUTTON_WIDTH = 59;
    private static final int BUTTON_HEIGHT = 14;

    /**
     * The name rows at panel y 75 and 90 fall between the difficulty button (y 60 to 73) and the
     * lower buttons at y 107.
     */
    private static final int BUTTON_X01 = 26;
    private static final int BUTTON_Y01 = 107;
    private static final int Playertext_X = 26;
    private static final int Playertext_Y = 75;
    private static final int BUTTON_X02 = 110;
    private static final int BUTTON_Y02 = 107;
    private static final int BUTTON_X03 = 68;
    private static final int BUTTON_Y03 = 60;
    /**
     * Static and separate from Challenge_Screen's field. It is stored as 0..4 and sent minus one
     * in every packet.
     */
    private static int difficulty=0;
    /**
     * Static, so names received while no More_Screen is open appear when one opens. It is replaced
     * by onNetPacket and emptied by onClose.
     */
    private static List<Component> playerlist=new ArrayList<>();

    // 正确的资源路径格式
    private static final ResourceLocation BOSSRUSH_GUI = ResourceLocation.fromNamespaceAndPath("bossrush", "textures/gui/more_gui.png");

    /**
     * Button_01 acts as a toggle rather than a press latch. Because it is an instance field, every
     * newly opened screen starts with it clear.
     */
    private boolean Button_01 = false;
    private boolean Button_02 = false;
    private boolean Button_03 = false;

    private int leftPos;
    private int topPos;

    public More_Screen(Component component) {
        super(component);
    }
    @Override
    protected void m_7856_() {
        super.m_7856_(); // 调用父类方法（必须）
        this.leftPos = (this.f_96543_ - 192) / 2; // 屏幕水平居中
        this.topPos = (this.f_96544_ - 160) / 2;  // 屏幕垂直居中
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
        // Draws the panel with no background pass and no superclass render, then the buttons and
        // names on top.
        guiGraphics.m_280218_(BOSSRUSH_GUI, this.leftPos, this.topPos, 16, 16, 192, 160);
        this.renderButtons01(guiGraphics, mouseX, mouseY, this.leftPos + BUTTON_X01, this.topPos + BUTTON_Y01);
        this.renderButtons02(guiGraphics, mouseX, mouseY, this.leftPos + BUTTON_X02, this.topPos + BUTTON_Y02);
        this.renderButtons03(guiGraphics, mouseX, mouseY, this.leftPos + BUTTON_X03, this.topPos + BUTTON_Y03);
        this.renderplayertext(guiGraphics);

    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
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

        // Each press on the first button flips its latch, so successive presses set it true,
        // false, true. The release handler chooses the action from the flipped value.
        if (relativeX01 >= 0 && relativeY01 >= 0 && relativeX01 < BUTTON_WIDTH && relativeY01 < BUTTON_HEIGHT) {
            if(Button_01==false)
            {
                Button_01 = true;
            }
            else if (Button_01 == true) {
                Button_01=false;
            }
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
        // Button 1 is tested twice, once for each latch value, and both branches return. A release
        // on button 1 therefore always sends a packet, wherever the press began.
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
            // The latch stays set after sending action 10, so the button keeps its pressed sprite
            // and remove label.
            handleButton10Click(); // 调用按钮点击逻辑
            // 播放按钮点击音效
            Minecraft.m_91087_().m_91106_().m_120367_(SimpleSoundInstance.m_119752_(SoundEvents.f_12495_, 1.0F));
            return true;
        }
        if (relativeX01 >= 0 && relativeY01 >= 0
                && relativeX01 < BUTTON_WIDTH && relativeY01 < BUTTON_HEIGHT
                &&Button_01 == false) {
                // With the latch clear this sends action 11, the same code m_6913_ sends.
                handleButton11Click(); // 调用按钮点击逻辑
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
            // Uses the same 0 to 4 wrap as the single-player screen but sends nothing. The new
            // value reaches the server only inside the next action 10, 11 or 1 packet.
            difficulty++;
            if(difficulty==5)
            {
                difficulty = 0;
            }
            Button_03=false;
            // 播放按钮点击音效
            Minecraft.m_91087_().m_91106_().m_120367_(SimpleSoundInstance.m_119752_(SoundEvents.f_12495_, 1.0F));
            if (difficulty == 3)
            {
                Minecraft.m_91087_().m_91106_().m_120367_(SimpleSoundInstance.m_119752_(SoundEvents.f_11896_, 1.0F));
            }
            return true;
        }

        // Button 1's latch stays, since the server keeps the player listed until the next press.
        Button_02 = false;
        Button_03 = false;
        return super.m_6348_(mouseX, mouseY, button);
    }


    /**
     * Difficulty goes out minus one, so a stored 0 is sent as -1 and 4 as 3.
     */
    private void handleButton10Click() {
        Minecraft minecraft = Minecraft.m_91087_();
        Player player = minecraft.f_91074_;
        ModMessages.sendToServer(new BRP_Multiplayer(player.m_20148_(),10,0,difficulty-1));
    }

    private void handleButton11Click() {
        Minecraft minecraft = Minecraft.m_91087_();
        Player player = minecraft.f_91074_;
        ModMessages.sendToServer(new BRP_Multiplayer(player.m_20148_(),11,0,difficulty-1));
    }

    private void handleButton2Click() {
        Minecraft minecraft = Minecraft.m_91087_();
        Player player = minecraft.f_91074_;
        ModMessages.sendToServer(new BRP_Multiplayer(player.m_20148_(),1,0,difficulty-1));
    }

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

        // The label follows the sprite row: the remove key while latched, otherwise add. The hover
        // state keeps the add text from the initial assignment.
        guiGraphics.m_280218_(BOSSRUSH_GUI, x, y, 6, 206 + textureY * BUTTON_HEIGHT, BUTTON_WIDTH, BUTTON_HEIGHT);
        Component buttoncomponent = Component.m_237115_("gui.bossrushmod.difficulty.add"); // 默认文本
        int textY = y + 3;

        int textColor = 0xFFFFFF; // 默认白色

        if (textureY == 2) { // 按下状态
            textColor = 0xFFD700; // 亮黄色
            buttoncomponent = Component.m_237115_("gui.bossrushmod.difficulty.remove");
        } else if (textureY == 1) {
            textColor = 0xFFFFA0;
        } else {
            buttoncomponent = Component.m_237115_("gui.bossrushmod.difficulty.add");
        }
        int textWidth = this.f_96547_.m_92852_(buttoncomponent);
        int textX = x + (BUTTON_WIDTH - textWidth) / 2;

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

        Component buttoncomponent = Component.m_237115_("gui.bossrushmod.difficulty.start");
        int textWidth = this.f_96547_.m_92852_(buttoncomponent);
        int textX = x + (BUTTON_WIDTH - textWidth) / 2;
        int textY = y + 3;

        int textColor = 0xFFFFFF;

        if (textureY == 2)textColor = 0xFFD700;
        else if (textureY == 1)textColor = 0xFFFFA0;

        guiGraphics.m_280430_(this.f_96547_, buttoncomponent, textX, textY, textColor);
    }
    /**
     * Names go in a 2 by 2 grid relative to the panel: index 0 at (26, 75), 1 at (110, 75), 2 at
     * (26, 90) and 3 at (110, 90), all in red. A short list draws fewer names, null entries are
     * skipped, and entries past index 3 never appear.
     */
    private void renderplayertext(GuiGraphics guiGraphics) {
        // 以两列两行显示最多四名玩家
        if(playerlist.size() > 0 && playerlist.get(0)!=null)
        {
            guiGraphics.m_280430_(this.f_96547_, playerlist.get(0),Playertext_X + this.leftPos,Playertext_Y+ this.topPos, 0xFF0000);
        }
        if(playerlist.size() > 1 && playerlist.get(1)!=null)
        {
            guiGraphics.m_280430_(this.f_96547_, playerlist.get(1),Playertext_X+ 84+ this.leftPos, Playertext_Y+ this.topPos, 0xFF0000);
        }
        if(playerlist.size() > 2 && playerlist.get(2)!=null)
        {
            guiGraphics.m_280430_(this.f_96547_, playerlist.get(2),Playertext_X + this.leftPos, Playertext_Y+15+ this.topPos, 0xFF0000);
        }
        if(playerlist.size() > 3 && playerlist.get(3)!=null)
        {
            guiGraphics.m_280430_(this.f_96547_, playerlist.get(3),Playertext_X+ 84+ this.leftPos, Playertext_Y+15+ this.topPos, 0xFF0000);
        }
    }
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

        // Same column rule as the single-player button: u = 6 + difficulty * 61, with the draw at
        // u = 189 over it for 4.
        guiGraphics.m_280218_(BOSSRUSH_GUI, x, y, 6 + difficulty * 61, 206 + textureY * BUTTON_HEIGHT, BUTTON_WIDTH, BUTTON_HEIGHT);
        Component buttoncomponent = Component.m_237115_("gui.bossrushmod.difficulty.easy");
        if(difficulty==0)buttoncomponent = Component.m_237115_("gui.bossrushmod.difficulty.easy");
        if(difficulty==1)buttoncomponent = Component.m_237115_("gui.bossrushmod.difficulty.normal");
        if(difficulty==2)buttoncomponent = Component.m_237115_("gui.bossrushmod.difficulty.hard");
        if(difficulty==3)buttoncomponent = Component.m_237115_("gui.bossrushmod.difficulty.hell");
        if(difficulty==4)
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
    /**
     * Returns the stored 0..4 value, not the minus-one form sent in packets.
     */
    public static int getDifficulty() {
        return difficulty;
    }

    /**
     * An event with a null list leaves the shown names unchanged. Otherwise the event's list
     * reference is stored directly.
     */
    @SubscribeEvent
    public static void onNetPacket(Net_Packet event) {
        if(event.getComponentList()!=null)
        {
            playerlist=event.getComponentList();
        }
    }
    @SubscribeEvent
    public static void onClose(Close event) {
        // Only while a More_Screen is current does it empty the list and pass null to m_91152_.
        // With any other screen showing, both are left alone.
        Screen currentScreen = Minecraft.m_91087_().f_91080_;
        if (currentScreen instanceof More_Screen) {
            playerlist=new ArrayList<>();
            Minecraft.m_91087_().m_91152_(null);
        }
    }

    @Override
    public boolean m_6913_() {
        // Sends action 11 with the current difficulty, the same packet as a release on button 1
        // with its latch clear, then returns the superclass result.
        Minecraft minecraft = Minecraft.m_91087_();
        Player player = minecraft.f_91074_;
        ModMessages.sendToServer(new BRP_Multiplayer(player.m_20148_(),11,0,difficulty-1));
        return super.m_6913_();
    }

}
