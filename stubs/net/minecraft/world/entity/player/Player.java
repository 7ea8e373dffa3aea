// Stand-in for the host (Minecraft): a player with a 36-slot inventory; slot 0 is the main hand.
package net.minecraft.world.entity.player;

import java.util.Arrays;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    public final AbstractContainerMenu f_36095_ = new AbstractContainerMenu();
    private final String name;
    private final ItemStack[] items = new ItemStack[36];
    private ItemStack offhand = ItemStack.f_41583_;

    public Player(Level level, String name) {
        super(EntityType.PLAYER, level);
        this.name = name;
        Arrays.fill(items, ItemStack.f_41583_);
    }

    public String getName() {
        return name;
    }

    public Component m_7755_() {
        return Component.m_237113_(name);
    }

    @Override
    public ItemStack m_21120_(InteractionHand hand) {
        // The main hand is always slot 0 here. Minecraft reads the selected hotbar slot, which can
        // be any of 0 to 8.
        return hand == InteractionHand.MAIN_HAND ? items[0] : offhand;
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        if (hand == InteractionHand.MAIN_HAND) {
            items[0] = stack;
        } else {
            offhand = stack;
        }
    }

    /** Fills stacks of the same item first, then empty slots; false when it does not all fit. */
    public synchronized boolean m_36356_(ItemStack stack) {
        int left = stack.m_41613_();
        int max = stack.m_41720_().getMaxStackSize();
        int room = 0;
        for (ItemStack slot : items) {
            room += slot.m_41619_() ? max : slot.m_41720_() == stack.m_41720_() ? max - slot.m_41613_() : 0;
        }
        // Nothing is added here unless all of it fits. Minecraft puts in as much as fits, leaves
        // the rest in the stack and returns true when any went in.
        if (left > room) {
            return false;
        }
        for (int i = 0; i < items.length && left > 0; i++) {
            if (!items[i].m_41619_() && items[i].m_41720_() == stack.m_41720_()) {
                int moved = Math.min(left, max - items[i].m_41613_());
                items[i].m_41764_(items[i].m_41613_() + moved);
                left -= moved;
            }
        }
        for (int i = 0; i < items.length && left > 0; i++) {
            if (items[i].m_41619_()) {
                int moved = Math.min(left, max);
                items[i] = new ItemStack(stack.m_41720_(), moved);
                left -= moved;
            }
        }
        stack.m_41764_(0);
        return true;
    }

    /** Counts an item across the inventory. */
    public synchronized int countItem(net.minecraft.world.item.Item item) {
        return Arrays.stream(items).filter(s -> s.m_41720_() == item).mapToInt(ItemStack::m_41613_).sum();
    }

    public void m_5661_(Component message, boolean actionBar) {
    }

    /** Players are not removed when their health runs out. */
    @Override
    protected void die() {
    }
}
