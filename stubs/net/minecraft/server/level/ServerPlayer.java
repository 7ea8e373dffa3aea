// Stand-in for the host (Minecraft): a connected player on the server; keeps the messages it was
// sent, in order, chat and action bar apart.
package net.minecraft.server.level;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.BlockEvent;

public class ServerPlayer extends Player {
    private final MinecraftServer server;
    private final List<Component> messages = new CopyOnWriteArrayList<>();
    private final List<Component> actionBar = new CopyOnWriteArrayList<>();
    private volatile GameType gameMode = GameType.SURVIVAL;
    private int permissionLevel;

    public ServerPlayer(MinecraftServer server, ServerLevel level, String name) {
        super(level, name);
        this.server = server;
    }

    public MinecraftServer getServer() {
        return server;
    }

    @Override
    public ServerLevel m_9236_() {
        return (ServerLevel) level;
    }

    public void m_240418_(Component message, boolean overlay) {
        (overlay ? actionBar : messages).add(message);
    }

    @Override
    public void m_213846_(Component message) {
        m_240418_(message, false);
    }

    @Override
    public void m_5661_(Component message, boolean actionBar) {
        m_240418_(message, actionBar);
    }

    public List<Component> getMessages() {
        return messages;
    }

    public List<Component> getActionBar() {
        return actionBar;
    }

    /** The chat messages as the player reads them. */
    public List<String> chat() {
        return messages.stream().map(Component::getString).toList();
    }

    public void m_8999_(ServerLevel target, double x, double y, double z, float yRot, float xRot) {
        if (target != level) {
            level.removeEntity(this);
            setLevel(target);
            target.addEntity(this);
        }
        m_6034_(x, y, z);
        setRot(yRot, xRot);
    }

    public void m_143403_(GameType gameMode) {
        this.gameMode = gameMode;
    }

    public GameType getGameMode() {
        return gameMode;
    }

    public int getPermissionLevel() {
        return permissionLevel;
    }

    public void setPermissionLevel(int permissionLevel) {
        this.permissionLevel = permissionLevel;
    }

    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(server, this, permissionLevel, this::m_213846_);
    }

    /** Host action: the player types a command line. */
    public int runCommand(String line) {
        return server.runCommand(createCommandSourceStack(), line);
    }

    /** Host action: the player places a block; a cancelled place event leaves the level as it was. */
    public boolean placeBlock(BlockPos pos, BlockState state) {
        if (MinecraftForge.EVENT_BUS.post(new BlockEvent.EntityPlaceEvent(level, pos, state, this))) {
            return false;
        }
        return level.m_7731_(pos, state, 3);
    }

    /** Host action: the player breaks a block; a cancelled break event leaves it standing. */
    public boolean breakBlock(BlockPos pos) {
        if (MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, pos, level.m_8055_(pos), this))) {
            return false;
        }
        return level.m_7471_(pos, false);
    }

    /** Host action: the player uses the held item, on its client (if connected) and on the server. */
    public void useItem(InteractionHand hand) {
        Item item = m_21120_(hand).m_41720_();
        Minecraft client = Minecraft.of(m_20148_());
        if (client != null) {
            client.run(() -> item.m_7203_(client.f_91073_, client.f_91074_, hand));
        }
        item.m_7203_(level, this, hand);
    }
}
