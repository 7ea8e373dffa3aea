// Stand-in for the host (Minecraft): something in a level, with one UUID object for its life.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;

public class Entity {
    private final EntityType<?> type;
    protected Level level;
    private UUID uuid = UUID.randomUUID();
    private volatile double x;
    private volatile double y;
    private volatile double z;
    private float yRot;
    private float xRot;
    private volatile RemovalReason removalReason;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    public EntityType<?> getType() {
        return type;
    }

    public UUID m_20148_() {
        return uuid;
    }

    /** Host side: gives a client's copy of a player the server player's UUID. */
    public void setUUID(UUID uuid) {
        this.uuid = uuid;
    }

    public Level m_9236_() {
        return level;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    public void m_6034_(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void m_6021_(double x, double y, double z) {
        m_6034_(x, y, z);
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public float m_146908_() {
        return yRot;
    }

    public float m_146909_() {
        return xRot;
    }

    public void setRot(float yRot, float xRot) {
        this.yRot = yRot;
        this.xRot = xRot;
    }

    public void m_142687_(RemovalReason reason) {
        this.removalReason = reason;
        if (level != null) {
            level.removeEntity(this);
        }
    }

    public boolean m_213877_() {
        return removalReason != null;
    }

    /** Only players read system messages; other entities drop them. */
    public void m_213846_(Component message) {
    }

    /**
     * The int is taken as the stack count here. In Minecraft it is a height offset and one item
     * drops, and an empty stack or a client level gives null instead of a drop.
     */
    public ItemEntity m_20000_(ItemLike item, int count) {
        ItemEntity drop = new ItemEntity(level, x, y, z, new ItemStack(item, count));
        level.addEntity(drop);
        return drop;
    }

    public enum RemovalReason {
        KILLED, DISCARDED, UNLOADED_WITH_PLAYER, CHANGED_DIMENSION
    }
}
